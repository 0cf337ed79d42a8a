// Stand-in for com.daimajia.swipe's row-state keeper of a swipe adapter (its callers reach it as the adapter's field mItemManger), written from its callers: that library is not served by any registry here.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Remembers which adapter positions are open, so recycled rows show their own state, and in
 * {@link Attributes.Mode#Single} mode closes the other rows when one starts to open.
 */
public class SwipeItemRecyclerMangerImpl {
    private final RecyclerSwipeAdapter<?> adapter;
    private Attributes.Mode mode = Attributes.Mode.Multiple;
    private final Set<Integer> openPositions = new HashSet<>();
    /** Every row layout bound so far, with the listener that knows its current position. */
    private final Map<SwipeLayout, RowListener> rows = new WeakHashMap<>();
    private boolean restoring;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        // A null mode becomes Multiple here, and remembered open rows are kept unless Single mode
        // finds more than one. The library's setMode instead clears every remembered open position
        // on any call.
        this.mode = mode == null ? Attributes.Mode.Multiple : mode;
        if (this.mode == Attributes.Mode.Single && openPositions.size() > 1) {
            closeAllExcept(null);
            openPositions.clear();
        }
    }

    /**
     * Binds the row {@code itemView} to {@code position}: finds its SwipeLayout (id
     * {@code adapter.getSwipeLayoutResourceId(position)}), and shows it open or closed as that position was left.
     */
    public void bindView(View itemView, int position) {
        View found = itemView.findViewById(adapter.getSwipeLayoutResourceId(position));
        // This stub silently skips a row whose view under that id is missing or is not a
        // SwipeLayout. The library throws IllegalStateException when it finds no SwipeLayout
        // there.
        if (!(found instanceof SwipeLayout)) return;
        SwipeLayout layout = (SwipeLayout) found;
        RowListener listener = rows.get(layout);
        if (listener == null) {
            listener = new RowListener();
            rows.put(layout, listener);
            layout.addSwipeListener(listener);
        }
        listener.position = position;
        boolean shouldBeOpen = openPositions.contains(position);
        boolean isClosed = layout.getOpenStatus() == SwipeLayout.Status.Close;
        if (shouldBeOpen == isClosed) {
            restoring = true;
            try {
                if (shouldBeOpen) layout.open(); else layout.close();
            } finally {
                restoring = false;
            }
        }
    }

    private void closeAllExcept(SwipeLayout keep) {
        for (SwipeLayout layout : new ArrayList<>(rows.keySet())) {
            if (layout != keep && layout.getOpenStatus() != SwipeLayout.Status.Close) layout.close();
        }
    }

    private class RowListener implements SwipeLayout.SwipeListener {
        int position = -1;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (restoring) return;
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
                openPositions.clear();
            }
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (restoring) return;
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
                openPositions.clear();
            }
            openPositions.add(position);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (restoring) return;
            openPositions.remove(position);
        }
    }
}
