/*
 * Dagger module that supplies a new ApplicationPresenter, bound to the given Application, on every
 * request.
 */
package com.ixroria.bravovex.proguard.factories

import android.app.Application
import com.ixroria.bravovex.proguard.presenter.ApplicationPresenter
import dagger.Module
import dagger.Provides

@Module
class ApplicationModule(var application: Application) {
    @Provides
    fun providePresenter(): ApplicationPresenter = ApplicationPresenter(application)
}
