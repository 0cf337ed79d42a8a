/*
 * Keeps the ErrorView given to attachView; view must be attached before anything reads it.
 */
package com.ixroria.bravovex.proguard.presenter

import android.app.Application

class ApplicationPresenter (private val application: Application){

    lateinit var view:ErrorContracts.ErrorView

    fun attachView(view: ErrorContracts.ErrorView){
        this.view = view
    }
}
