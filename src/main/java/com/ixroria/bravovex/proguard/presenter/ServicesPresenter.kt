/*
 * Fetches one page of services from the REST service and hands it to the attached ServicesView. A
 * new ApiClient is built for each call; the request runs on the io scheduler and the consumers run
 * on the main thread. Page 1 drives the loading, empty, no-data and error states, while other
 * pages report failures with onFailure. attachView must be called first, since view is lateinit.
 */
package com.ixroria.bravovex.proguard.presenter

import android.app.Activity
import com.ixroria.bravovex.proguard.apiService.ApiClient
import com.ixroria.bravovex.proguard.entities.model.ApiError
import com.ixroria.bravovex.proguard.entities.responses.ServicesResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ServicesPresenter (private val activity: Activity){
    lateinit var view: ServicesContracts.ServicesView

    fun attachView(view: ServicesContracts.ServicesView){
        this.view = view
    }

    /**
     * Page 1 shows the loading, empty, no-data and error states. Other pages skip loading and get
     * onFailure on any failure.
     */
    fun loadServices(page:Int){
        // Without braces this if guards only the next line; the ApiClient below is built for every
        // page.
        if (page == 1)
        view.setLoading(true)
        val apiService= ApiClient().getApiService()
        apiService.getServices(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ServicesResponse>{
                    override fun accept(t: ServicesResponse) {
                        onServicesLoaded(t)
                    }

                    private fun onServicesLoaded(servicesResponse: ServicesResponse) {
                        if (page == 1)
                        // Cleared only for page 1, mirroring where it was set.
                        view.setLoading(false)
                        // An exception while reading services or inside showServices is routed by
                        // page, like a load error.
                        try{
                            // An empty services list still calls showEmpty on later pages, for
                            // example page 4 with no services.
                            if (servicesResponse.services.size == 0)
                            {
                                view.showEmpty(true)
                            }
                            else
                            {
                                view.showServices(servicesResponse)
                            }
                        }catch (ex:Exception){
                            if (page == 1)
                            view.showNoData(true)
                            else
                            view.onFailure()
                        }
                    }


                },object : Consumer<Throwable>
                {
                    override fun accept(t: Throwable) {
                        onError(t)
                    }

                    // For page 1, a null ApiError message is treated as a network error. Otherwise
                    // the message is shown.
                    private fun onError(e: Throwable) {
                        val message = ApiError(e).message
                        if(page == 1) {
                            if (message != null) {
                                view.showError(message)
                            } else {
                                view.showNetworkError(true)
                            }
                        }
                        else{
                            // Whatever the message, later pages only get onFailure.
                            view.onFailure()
                        }
                    }

                } )
    }
}
