/*
 * Builds a new ServicesPresenter bound to the stored Activity each time a presenter is requested.
 */
package com.ixroria.bravovex.proguard.factories

import android.app.Activity
import com.ixroria.bravovex.proguard.presenter.ServicesPresenter
import dagger.Module
import dagger.Provides

@Module
class ServicesModule(val activity: Activity) {
    @Provides
    fun providePresenter(): ServicesPresenter = ServicesPresenter(activity)
}
