/*
 * Sends a complaint through the REST service from ApiClient and reports the outcome to the
 * attached ComplainView. The call runs on the io scheduler and its result is observed on the
 * Android main thread, so both consumers touch the view there. Error statuses are turned into
 * exceptions, so success goes to one consumer and failure to the other. attachView must run before
 * submitComplaint because view is lateinit.
 */
package com.ixroria.bravovex.proguard.presenter

import android.app.Activity
import com.ixroria.bravovex.proguard.apiService.ApiClient
import com.ixroria.bravovex.proguard.entities.model.ApiError
import com.ixroria.bravovex.proguard.entities.model.ComplainModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import retrofit2.adapter.rxjava2.HttpException

class ComplainPresenter (private val activity: Activity){
    lateinit var view: ComplainContracts.ComplainView

    fun attachView(view: ComplainContracts.ComplainView){
        this.view = view
    }

    fun submitComplaint(complainModel: ComplainModel){
        view.setLoading(true)
        // A new ApiClient is built for each submission.
        val apiService= ApiClient().getApiService()
        apiService.complain(complainModel)
                // A refusal arrives as a Response with an error status: it goes to the error
                // handler, as a failed call does.
                .map { if (it.isSuccessful) it else throw HttpException(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Response<Void>>{
                    // The response's body is never read.
                    override fun accept(t: Response<Void>) {
                        onComplainSent(t)
                    }

                    private fun onComplainSent(response: Response<Void>) {
                        view.setLoading(false)
                        view.onComplainSent()
                    }


                },object : Consumer<Throwable>
                {
                    override fun accept(t: Throwable) {
                        onError(t)
                    }

                    // A non-null message from ApiError is shown as text. A null one becomes the
                    // network-error state, whatever the cause of e.
                    private fun onError(e: Throwable) {
                        val message = ApiError(e).message
                        if (message != null) {
                            view.showError(message)
                        } else {
                            view.showNetworkError(true)
                        }
                    }

                } )
    }
}
