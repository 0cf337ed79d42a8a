/*
 * Gives a ServicesFragment the ServicesPresenter it works with; a later call replaces the earlier
 * presenter and a null is stored as given.
 */
package com.ixroria.bravovex.proguard.Fragment;

import com.ixroria.bravovex.proguard.presenter.ServicesPresenter;

public final class ServicesFragmentMembersInjector {
    /**
     * Assigns the presenter directly, so that field must stay visible within this package.
     */
    public static void inject(ServicesFragment fragment, ServicesPresenter presenter) {
        fragment.presenter = presenter;
    }
}
