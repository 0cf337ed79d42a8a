/*
 * Builds a new SosPresenter for the stored Activity each time a presenter is requested.
 */
package com.ixroria.bravovex.proguard.factories

import android.app.Activity
import com.ixroria.bravovex.proguard.presenter.SosPresenter
import dagger.Module
import dagger.Provides

@Module
class SosModule(val activity: Activity) {
    @Provides
    fun providePresenter(): SosPresenter = SosPresenter(activity)
}
