/*
 * Runs login, account-info, logout and rating requests on the IO scheduler and hands their results
 * to a view on the main thread. The view has to be assigned first, since each method touches it
 * before or after its request. All four share one error path: a message extracted by ApiError goes
 * to showError, and a null message shows the network-error state. Login also stores the token and
 * picks a customer or manager flow.
 */
package com.bravovex.login

import android.annotation.SuppressLint
import android.app.Activity
import com.ixroria.bravovex.proguard.App
import com.ixroria.bravovex.proguard.apiService.ApiClient
import com.ixroria.bravovex.proguard.entities.model.ApiError
import com.ixroria.bravovex.proguard.entities.model.LoginModel
import com.ixroria.bravovex.proguard.entities.model.RateModel
import com.ixroria.bravovex.proguard.enums.AccountType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.adapter.rxjava2.HttpException

class LoginPresenter(private val activity: Activity) {
    /**
     * Assign before any call, because reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: LoginContract.View

    @SuppressLint("CheckResult")
    fun login(loginModel: LoginModel) {
        view.setLoading(true)
        ApiClient().getApiService().login(loginModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loginResponse ->
                    view.setLoading(false)
                    try {
                        // The token is stored before routing, so it is already saved when either
                        // view callback runs.
                        App.saveToken(loginResponse.fullToken)
                        // The first role decides which post-login flow is shown
                        when {
                            // Any first role other than the customer value goes to onManagerLogin,
                            // and a null or empty roles list throws and ends in the catch.
                            loginResponse.user.roles!![0].equals(AccountType.CUSTOMER_TYPE.value) -> view.onCustomerLogin(loginResponse)
                            else -> view.onManagerLogin(loginResponse)
                        }
                    } catch (e: Exception) {
                        view.showNoData(true)
                    }
                }, { e ->
                    val errorMsg = ApiError(e).message
                    if (errorMsg != null) view.showError(errorMsg)
                    else view.showNetworkError(true)
                })
    }

    @SuppressLint("CheckResult")
    fun loadAccountInfo() {
        view.setLoading(true)
        ApiClient().getApiService().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    view.setLoading(false)
                    try {
                        // A throw from the view while it shows the user becomes the no-data state.
                        view.showAccountInfo(user)
                    } catch (e: Exception) {
                        view.showNoData(true)
                    }
                }, { e ->
                    val errorMsg = ApiError(e).message
                    if (errorMsg != null) view.showError(errorMsg)
                    else view.showNetworkError(true)
                })
    }

    @SuppressLint("CheckResult")
    fun logout() {
        // Logout shows no loading state and ignores the response value, so any success calls
        // onLogout.
        ApiClient().getApiService().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    view.onLogout()
                }, { e ->
                    val errorMsg = ApiError(e).message
                    if (errorMsg != null) view.showError(errorMsg)
                    else view.showNetworkError(true)
                })
    }

    @SuppressLint("CheckResult")
    fun rate(rateModel: RateModel) {
        view.setLoading(true)
        // subscribeOn applies to the whole chain, so the success check below also runs on the IO
        // thread.
        ApiClient().getApiService().rate(rateModel)
                // A refusal arrives as a Response with an error status: it goes to the error
                // handler, as a failed call does.
                .map { if (it.isSuccessful) it else throw HttpException(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    view.setLoading(false)
                    // Only successful responses get here, because the map rethrew the others.
                    view.onRated()
                }, { e ->
                    val errorMsg = ApiError(e).message
                    if (errorMsg != null) view.showError(errorMsg)
                    else view.showNetworkError(true)
                })
    }
}
