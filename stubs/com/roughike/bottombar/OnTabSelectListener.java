// Stand-in for com.roughike:bottom-bar's select listener, written from its callers: that library is not served by any registry here.
package com.roughike.bottombar;

/** Told the id of the tab that became the selected one. */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
