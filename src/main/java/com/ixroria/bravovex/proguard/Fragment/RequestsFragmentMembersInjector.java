/*
 * Gives a RequestsFragment the RequestPresenter it works with; a later call replaces the earlier
 * presenter and a null is stored as given.
 */
package com.ixroria.bravovex.proguard.Fragment;

import com.ixroria.bravovex.proguard.presenter.RequestPresenter;

public final class RequestsFragmentMembersInjector {
    /**
     * Assigns the presenter directly, so that field must stay visible within this package.
     */
    public static void inject(RequestsFragment fragment, RequestPresenter presenter ) {
        fragment.presenter = presenter;
    }
}
