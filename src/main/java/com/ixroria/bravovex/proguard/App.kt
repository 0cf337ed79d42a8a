/*
 * Application entry point: it applies the stored locale to the base context, then in onCreate
 * publishes itself as App.app, injects its presenter through Dagger and registers as that
 * presenter's error view. The companion holds process-wide state.
 */
package com.ixroria.bravovex.proguard

import android.app.Application
import android.content.Context
import com.ixroria.bravovex.proguard.factories.ApplicationModule
import com.ixroria.bravovex.proguard.injection.DaggerAppComponent
import com.ixroria.bravovex.proguard.presenter.ApplicationPresenter
import com.ixroria.bravovex.proguard.presenter.ErrorContracts
import com.ixroria.bravovex.proguard.util.LocaleUtils

class App : Application(), ErrorContracts.ErrorView {

    lateinit var presenter: ApplicationPresenter

    companion object {
        lateinit var app: App
        var appName = ""

        /**
         * The token of the logged-in user; ApiClient sends it with every request while it is set.
         */
        var token: String? = null
            private set

        /**
         * This is the only way to write token from outside, because its setter is private.
         */
        fun saveToken(token: String?) {
            this.token = token
        }
    }

    override fun attachBaseContext(base: Context) {
        // This runs before onCreate, so the application context already carries the chosen locale.
        super.attachBaseContext(LocaleUtils.setLocale(base, LocaleUtils.getLanguage(base)))
    }

    override fun onCreate() {
        super.onCreate()
        // This must come before initInjection, which builds ApplicationModule from app.
        app = this
        initInjection()
        // Obtains the Wi-Fi service from the application context; the result is not used
        applicationContext.getSystemService(Context.WIFI_SERVICE)
    }

    override fun showError(message: String) {
        super.showError(message)
    }

    /**
     * Only showError does anything here; the loading, network, no-data and empty callbacks are
     * ignored.
     */
    override fun setLoading(loading: Boolean) {
    }


    override fun showNetworkError(networkError: Boolean) {
    }

    override fun showNoData(noData: Boolean) {
    }

    override fun showEmpty(empty: Boolean) {
    }

    private fun initInjection() {
        DaggerAppComponent.builder().module(ApplicationModule(app)).build().inject(this)
        // This works only after inject has set the lateinit presenter.
        presenter.attachView(this)
    }

}
