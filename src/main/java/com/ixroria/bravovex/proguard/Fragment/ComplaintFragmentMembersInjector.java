/*
 * Gives a ComplaintFragment its ComplainPresenter; a later call replaces the earlier presenter and
 * a null is stored as given.
 */
package com.ixroria.bravovex.proguard.Fragment;

import com.ixroria.bravovex.proguard.presenter.ComplainPresenter;

public final class ComplaintFragmentMembersInjector {
    /**
     * Assigns the presenter directly, so that field must stay visible within this package.
     */
    public static void inject(ComplaintFragment fragment, ComplainPresenter p) {
        fragment.presenter  = p;
    }
}
