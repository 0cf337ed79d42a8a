// Stand-in for com.roughike:bottom-bar's reselect listener, written from its callers: that library is not served by any registry here.
package com.roughike.bottombar;

/** Told the id of the selected tab when the user taps it again. */
public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
