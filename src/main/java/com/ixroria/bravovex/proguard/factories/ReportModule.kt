/*
 * Builds a new ReportPresenter bound to the stored Activity each time a presenter is requested.
 */
package com.ixroria.bravovex.proguard.factories

import android.app.Activity
import com.ixroria.bravovex.proguard.presenter.ReportPresenter
import dagger.Module
import dagger.Provides

@Module
class ReportModule(val activity: Activity) {
    @Provides
    fun providePresenter(): ReportPresenter = ReportPresenter(activity)
}
