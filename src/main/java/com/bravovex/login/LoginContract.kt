/*
 * Declares the callbacks a login screen implements so the presenter can report a customer or
 * manager login, account details, logout and rating.
 */
package com.bravovex.login

import com.ixroria.bravovex.proguard.entities.User
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse
import com.ixroria.bravovex.proguard.presenter.BaseContracts

object LoginContract {
    interface  View : BaseContracts.BaseView {
        fun onCustomerLogin(loginResponse: LoginResponse)
        fun onManagerLogin(loginResponse: LoginResponse)
        fun showAccountInfo(account: User)
        fun onLogout()
        fun onRated()
    }
}
