/*
 * Searches a view tree depth first for a visible TextView whose text equals a given string
 * exactly, for tests that check what is shown on screen.
 */
package com.ixroria.bravovex.proguard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Looks through the views the tests read on screen. */
final class Views {
    private Views() {
    }

    /** The visible text view under {@code view} that shows exactly {@code text}, else null. */
    static View findText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree: none of its children are searched.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
