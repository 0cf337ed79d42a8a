// Stand-in for com.daimajia.swipe's row-state keeper of a swipe adapter (own name b; its callers only reach it as the adapter's field a), written from its callers: that library is not served by any registry here.
package com.daimajia.swipe.a;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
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
public class b {
    private final a adapter;
    private Attributes.Mode mode = Attributes.Mode.Multiple;
    private final Set<Integer> openPositions = new HashSet<>();
    /** Every row layout bound so far, with the listener that knows its current position. */
    private final Map<SwipeLayout, RowListener> rows = new WeakHashMap<>();
    private boolean restoring;

    public b(a adapter) {
        this.adapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode == null ? Attributes.Mode.Multiple : mode;
        if (this.mode == Attributes.Mode.Single && openPositions.size() > 1) {
            closeAllExcept(null);
            openPositions.clear();
        }
    }

    /**
     * Binds the row {@code itemView} to {@code position}: finds its SwipeLayout (id
     * {@code adapter.a(position)}), and shows it open or closed as that position was left.
     */
    public void a(View itemView, int position) {
        View found = itemView.findViewById(adapter.a(position));
        if (!(found instanceof SwipeLayout)) return;
        SwipeLayout layout = (SwipeLayout) found;
        RowListener listener = rows.get(layout);
        if (listener == null) {
            listener = new RowListener();
            rows.put(layout, listener);
            layout.a(listener);
        }
        listener.position = position;
        boolean shouldBeOpen = openPositions.contains(position);
        boolean isClosed = layout.getOpenStatus() == SwipeLayout.f.Close;
        if (shouldBeOpen == isClosed) {
            restoring = true;
            try {
                if (shouldBeOpen) layout.h(); else layout.i();
            } finally {
                restoring = false;
            }
        }
    }

    private void closeAllExcept(SwipeLayout keep) {
        for (SwipeLayout layout : new ArrayList<>(rows.keySet())) {
            if (layout != keep && layout.getOpenStatus() != SwipeLayout.f.Close) layout.i();
        }
    }

    private class RowListener implements SwipeLayout.i {
        int position = -1;

        @Override
        public void a(SwipeLayout layout) {
            if (restoring) return;
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
                openPositions.clear();
            }
        }

        @Override
        public void a(SwipeLayout layout, float xvel, float yvel) {
        }

        @Override
        public void a(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        @Override
        public void b(SwipeLayout layout) {
            if (restoring) return;
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
                openPositions.clear();
            }
            openPositions.add(position);
        }

        @Override
        public void c(SwipeLayout layout) {
        }

        @Override
        public void d(SwipeLayout layout) {
            if (restoring) return;
            openPositions.remove(position);
        }
    }
}
