/*
 * Gives a RateFragment a LoginPresenter; a later call replaces the earlier one and a null is
 * stored as given.
 */
package com.ixroria.bravovex.proguard.Fragment;

import com.bravovex.login.LoginPresenter;

public final class RateFragmentMembersInjector {
    /**
     * Assigns the presenter directly, so that field must stay visible within this package.
     */
    public static void inject(RateFragment fragment, LoginPresenter presenter ) {
        fragment.presenter = presenter;
    }
}
