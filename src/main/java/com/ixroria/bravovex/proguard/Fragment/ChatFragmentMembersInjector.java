/*
 * Gives a ChatFragment the ChatPresenter it will use; a later call replaces the earlier presenter
 * and a null is stored as given.
 */
package com.ixroria.bravovex.proguard.Fragment;

import com.ixroria.bravovex.proguard.presenter.ChatPresenter;

public final class ChatFragmentMembersInjector {
    /**
     * Assigns the presenter directly, so that field must stay visible within this package.
     */
    public static void inject(ChatFragment fragment, ChatPresenter presenter ) {
        fragment.presenter = presenter;
    }
}
