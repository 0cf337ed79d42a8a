// Stand-in for com.daimajia.swipe's SwipeLayout, written from its callers: that library is not served by any registry here.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row with two children: the first is the bottom view (the actions, revealed by the swipe), the
 * second (the last child) is the surface. The bottom view sits at the drag edge (left or right)
 * given with {@link #addDrag(DragEdge, View)}; opening moves the surface away from that edge by the bottom
 * view's width and reveals it. The user drags the surface sideways; letting go past half way (or
 * flinging) opens it, otherwise it closes.
 */
public class SwipeLayout extends FrameLayout {

    /** The edge the bottom view is revealed from. */
    public enum DragEdge {
        /**
         * Only Left and Right exist here; the library's DragEdge also has Top and Bottom.
         */
        Left, Right
    }

    /** PullOut: the bottom view slides in with the surface. LayDown: it lies still under it. */
    public enum ShowMode {
        PullOut, LayDown
    }

    /** Where the surface is. */
    public enum Status {
        Open, Close, Middle
    }

    /**
     * Told about the surface's movement; onUpdate gives the surface's new offsets in pixels,
     * onHandRelease the velocity in pixels per second when the user lets go.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private DragEdge dragEdge = DragEdge.Right;
    private View bottomView;
    private ShowMode showMode = ShowMode.PullOut;
    private final List<SwipeListener> listeners = new ArrayList<>();

    /** How far the surface is moved away from the drag edge, 0 (closed) to the drag distance. */
    private int offset;
    /** Whether the last listener event was a start-open (true) or start-close (false). */
    private Boolean moving;
    private boolean openAfterLayout;

    private final int touchSlop;
    private final int minFling;
    private float downX, downY;
    private int downOffset;
    private boolean dragging;
    private VelocityTracker velocity;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity() * 4;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode == null ? ShowMode.PullOut : mode;
        applyOffset();
    }

    /**
     * Reveals {@code child} (the bottom view, a child of this layout) from {@code edge}. A second
     * call replaces the first; an open row closes first when its edge or bottom view changes.
     */
    public void addDrag(DragEdge edge, View child) {
        if (edge == null || child == null) return;
        if ((edge != dragEdge || child != bottomView) && offset != 0) setOffset(0, true);
        // Only one bottom view at a time here: a second addDrag replaces the first, while the
        // library keeps a separate bottom view for each edge.
        dragEdge = edge;
        bottomView = child;
        requestLayout();
    }

    public DragEdge getDragEdge() {
        return dragEdge;
    }

    /** Adds a listener of the surface's movement. */
    public void addSwipeListener(SwipeListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** The surface: the last child. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The view revealed by the swipe: the one given with addDrag, else the first child. */
    private View getBottomView() {
        if (bottomView != null) return bottomView;
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    public Status getOpenStatus() {
        if (offset == 0) return openAfterLayout ? Status.Open : Status.Close;
        return offset >= dragDistance() ? Status.Open : Status.Middle;
    }

    /** Opens the row (reveals the bottom view). */
    public void open() {
        if (dragDistance() == 0) {
            // Not measured yet: open as soon as the row is laid out.
            openAfterLayout = true;
            return;
        }
        // The row jumps open at once here, while the library's open() slides the surface there
        // with an animation.
        setOffset(dragDistance(), true);
    }

    /** Closes the row (covers the bottom view). */
    public void close() {
        openAfterLayout = false;
        // close() likewise jumps shut here, where the library animates the surface back.
        setOffset(0, true);
    }

    // ---- layout ----

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View under = getBottomView();
        if (under != null) {
            int w = under.getMeasuredWidth();
            int l = dragEdge == DragEdge.Left ? getPaddingLeft() : right - left - getPaddingRight() - w;
            under.layout(l, under.getTop(), l + w, under.getTop() + under.getMeasuredHeight());
        }
        int max = dragDistance();
        if (offset > max) offset = max;
        applyOffset();
        if (openAfterLayout && max > 0) {
            openAfterLayout = false;
            setOffset(max, true);
        }
    }

    /** How far the surface moves to open: the bottom view's width. */
    private int dragDistance() {
        View under = getBottomView();
        if (under == null) return 0;
        int size = under.getWidth();
        return size == 0 ? under.getMeasuredWidth() : size;
    }

    /** +1 when opening moves the surface right, -1 when left. */
    private int direction() {
        return dragEdge == DragEdge.Left ? 1 : -1;
    }

    private void applyOffset() {
        View surface = getSurfaceView();
        View under = getBottomView();
        if (surface == null || surface == under) return;
        int shift = offset * direction();
        int hidden = dragDistance() - offset;
        int underShift = showMode == ShowMode.PullOut ? -hidden * direction() : 0;
        // The surface moves by translationX here, so its getLeft() stays the same; the library
        // moves the surface's laid-out position instead.
        surface.setTranslationX(shift);
        if (under != null) {
            under.setTranslationX(underShift);
            under.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }
    }

    /** Moves the surface to {@code target} and tells the listeners; {@code settle} ends a move. */
    private void setOffset(int target, boolean settle) {
        int max = dragDistance();
        target = Math.max(0, Math.min(max, target));
        int old = offset;
        if (target != old) {
            boolean opening = target > old;
            if (moving == null || moving != opening) {
                moving = opening;
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    if (opening) l.onStartOpen(this); else l.onStartClose(this);
                }
            }
            offset = target;
            applyOffset();
            int shift = offset * direction();
            for (SwipeListener l : new ArrayList<>(listeners)) l.onUpdate(this, shift, 0);
        }
        if (settle && moving != null) {
            boolean open = offset > 0 && offset >= max;
            boolean closed = offset == 0;
            if (open || closed) {
                moving = null;
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    if (open) l.onOpen(this); else l.onClose(this);
                }
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && beyondSlop(ev)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackVelocity(ev);
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                if (!dragging && beyondSlop(ev)) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    cancelPress(ev);
                }
                if (dragging) {
                    float moved = (ev.getX() - downX) * direction();
                    setOffset(downOffset + Math.round(moved), false);
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    trackVelocity(ev);
                    release();
                    endTouch();
                    return true;
                }
                endTouch();
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_CANCEL:
                if (dragging) setOffset(offset * 2 >= dragDistance() ? dragDistance() : 0, true);
                endTouch();
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downOffset = offset;
        dragging = false;
        if (velocity != null) velocity.recycle();
        velocity = VelocityTracker.obtain();
        velocity.addMovement(ev);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocity != null) velocity.addMovement(ev);
    }

    private boolean beyondSlop(MotionEvent ev) {
        float along = ev.getX() - downX;
        float across = ev.getY() - downY;
        return dragDistance() > 0 && Math.abs(along) > touchSlop && Math.abs(along) > Math.abs(across);
    }

    private void cancelPress(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /** Finger lifted after a drag: fling or half way decides open or closed. */
    private void release() {
        float xvel = 0, yvel = 0;
        if (velocity != null) {
            velocity.computeCurrentVelocity(1000);
            xvel = velocity.getXVelocity();
            yvel = velocity.getYVelocity();
        }
        for (SwipeListener l : new ArrayList<>(listeners)) l.onHandRelease(this, xvel, yvel);
        float along = xvel * direction();
        boolean open;
        if (along > minFling) open = true;
        else if (along < -minFling) open = false;
        else open = offset * 2 >= dragDistance();
        setOffset(open ? dragDistance() : 0, true);
    }

    private void endTouch() {
        dragging = false;
        if (velocity != null) {
            velocity.recycle();
            velocity = null;
        }
    }
}
