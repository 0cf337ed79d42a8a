// Stand-in for com.roughike:bottom-bar's BottomBar, written from its callers: that library is not served by any registry here.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal bar whose tabs are its {@link BottomBarTab} children (declared in the layout or
 * added in code). The first tab starts selected. Tapping a tab selects it and tells the select
 * listener its id; tapping the selected tab tells the reselect listener instead. Setting the
 * select listener tells it the currently selected tab at once, so a screen can show its first
 * content that way.
 */
public class BottomBar extends LinearLayout {
    private int currentPosition = 0;
    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Every tab added, from the layout or in code, shows whether it is the selected one. */
    @Override
    public void onViewAdded(View child) {
        // This stub takes its tabs from its own child views. The library builds them from the tab
        // XML resource named by the bar's bb_tabXmlResource attribute.
        super.onViewAdded(child);
        refreshSelectedState();
    }

    /** Sets the listener and tells it the id of the selected tab, if there is a tab. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
        BottomBarTab current = getCurrentTab();
        if (listener != null && current != null) {
            listener.onTabSelected(current.getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        reselectListener = listener;
    }

    /**
     * Selects the tab at {@code position} (0-based, counting only tabs) and tells the select
     * listener. Selecting the tab that is already selected, or a position with no tab, does
     * nothing.
     */
    public void selectTabAtPosition(int position) {
        // This stub ignores a position with no tab. The library throws IndexOutOfBoundsException
        // for such a position.
        if (getTabAtPosition(position) == null || position == currentPosition) return;
        select(position);
    }

    /** The selected tab, or null when the bar has no tab. */
    public BottomBarTab getCurrentTab() {
        return getTabAtPosition(currentPosition);
    }

    public int getCurrentTabPosition() {
        return currentPosition;
    }

    /** The id of the selected tab, or {@link View#NO_ID} when the bar has no tab. */
    public int getCurrentTabId() {
        BottomBarTab tab = getCurrentTab();
        return tab == null ? View.NO_ID : tab.getId();
    }

    /** The tab at {@code position} (0-based, counting only tabs), or null when there is none. */
    public BottomBarTab getTabAtPosition(int position) {
        if (position < 0) return null;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarTab) {
                if (index == position) return (BottomBarTab) child;
                index++;
            }
        }
        return null;
    }

    /** Called by a tab when the user taps it. */
    void onTabTapped(BottomBarTab tab) {
        int position = positionOf(tab);
        if (position < 0) return;
        if (position == currentPosition) {
            if (reselectListener != null) reselectListener.onTabReSelected(tab.getId());
        } else {
            select(position);
        }
    }

    private void select(int position) {
        currentPosition = position;
        refreshSelectedState();
        BottomBarTab tab = getTabAtPosition(position);
        if (selectListener != null && tab != null) selectListener.onTabSelected(tab.getId());
    }

    private int positionOf(BottomBarTab tab) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarTab) {
                if (child == tab) return index;
                index++;
            }
        }
        return -1;
    }

    private void refreshSelectedState() {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarTab) {
                child.setSelected(index == currentPosition);
                index++;
            }
        }
    }
}
