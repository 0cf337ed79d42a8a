/*
 * Gives a TasksFragment its TaskPresenter; a later call replaces the earlier presenter and a null
 * is stored as given.
 */
package com.ixroria.bravovex.proguard.Fragment;

import com.ixroria.bravovex.proguard.presenter.TaskPresenter;

public final class TasksFragmentMembersInjector {
    /**
     * Assigns the presenter directly, so that field must stay visible within this package.
     */
    public static void inject(TasksFragment fragment, TaskPresenter presenter) {
        fragment.presenter = presenter;
    }
}
