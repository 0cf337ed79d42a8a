/*
 * Builds a new LoginPresenter for the stored Activity each time a presenter is requested.
 */
package com.ixroria.bravovex.proguard.factories

import android.app.Activity
import com.bravovex.login.LoginPresenter
import dagger.Module
import dagger.Provides

@Module
class LoginModule(val activity: Activity) {
    @Provides
    fun providePresenter(): LoginPresenter = LoginPresenter(activity)
}
