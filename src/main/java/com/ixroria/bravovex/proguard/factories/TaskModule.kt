/*
 * Builds a new TaskPresenter for the stored Activity each time a presenter is requested.
 */
package com.ixroria.bravovex.proguard.factories

import android.app.Activity
import com.ixroria.bravovex.proguard.presenter.TaskPresenter
import dagger.Module
import dagger.Provides

@Module
class TaskModule(val activity: Activity) {
    @Provides
    fun providePresenter(): TaskPresenter = TaskPresenter(activity)
}
