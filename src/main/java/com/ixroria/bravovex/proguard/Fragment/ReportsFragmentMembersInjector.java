/*
 * Gives a ReportsFragment its ReportPresenter; a later call replaces the earlier presenter and a
 * null is stored as given.
 */
package com.ixroria.bravovex.proguard.Fragment;

import com.ixroria.bravovex.proguard.presenter.ReportPresenter;

public final class ReportsFragmentMembersInjector {
    /**
     * Assigns the presenter directly, so that field must stay visible within this package.
     */
    public static void inject(ReportsFragment fragment, ReportPresenter presenter) {
        fragment.presenter = presenter;
    }
}
