/*
 * Builds a new ComplainPresenter bound to the stored Activity each time a presenter is requested.
 */
package com.ixroria.bravovex.proguard.factories

import android.app.Activity
import com.ixroria.bravovex.proguard.presenter.ComplainPresenter
import dagger.Module
import dagger.Provides

@Module
class ComplainModule(val activity: Activity) {
    @Provides
    fun providePresenter(): ComplainPresenter = ComplainPresenter(activity)
}
