/*
 * Builds a new RequestPresenter bound to the stored Activity each time a presenter is requested.
 */
package com.ixroria.bravovex.proguard.factories

import android.app.Activity
import com.ixroria.bravovex.proguard.presenter.RequestPresenter
import dagger.Module
import dagger.Provides

@Module
class RequestModule(val activity: Activity) {
    @Provides
    fun providePresenter(): RequestPresenter = RequestPresenter(activity)
}
