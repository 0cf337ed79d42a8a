/*
 * Builds a new ChatPresenter for the stored Activity every time a presenter is requested.
 */
package com.ixroria.bravovex.proguard.factories

import android.app.Activity
import com.ixroria.bravovex.proguard.presenter.ChatPresenter
import dagger.Module
import dagger.Provides

@Module
class ChatModule(val activity: Activity) {
    @Provides
    fun providePresenter(): ChatPresenter = ChatPresenter(activity)
}
