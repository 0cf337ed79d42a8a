/*
 * Loads paged service requests and submits new ones through the REST service, reporting to the
 * attached RequestView. Each call builds a new ApiClient, subscribes on the io scheduler and
 * observes on the main thread, so the view callbacks run on the UI thread. Page 1 of the list owns
 * the loading, empty, no-data and error states; later pages report failures through onFailure.
 * view is lateinit, so attachView must come before either call.
 */
package com.ixroria.bravovex.proguard.presenter

import android.app.Activity
import com.ixroria.bravovex.proguard.apiService.ApiClient
import com.ixroria.bravovex.proguard.entities.Request
import com.ixroria.bravovex.proguard.entities.model.ApiError
import com.ixroria.bravovex.proguard.entities.model.RequestModel
import com.ixroria.bravovex.proguard.entities.responses.RequestsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class RequestPresenter (private val activity: Activity){
    lateinit var view: RequestContracts.RequestView

    fun attachView(view: RequestContracts.RequestView){
        this.view = view
    }

    /**
     * Page 1 gets the loading, empty, no-data and error states. Other pages skip loading and get
     * onFailure on any failure.
     */
    fun loadRequests(page:Int){
        if (page == 1)
            view.setLoading(true)
        val apiService= ApiClient().getApiService()
        apiService.getRequests(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<RequestsResponse>{
                    // The page captured from loadRequests decides, inside each consumer, which
                    // states the view gets.
                    override fun accept(t: RequestsResponse) {
                        onRequestsLoaded(t)
                    }

                    private fun onRequestsLoaded(requestsResponse: RequestsResponse) {
                        if (page == 1)
                            // Cleared only for page 1, where it was set.
                            view.setLoading(false)
                        // Any exception while reading requests or inside showRequests becomes
                        // no-data for page 1 and onFailure otherwise.
                        try{
                            // An empty requests list shows the empty state on every page,
                            // including page 2 and later.
                            if (requestsResponse.requests.size == 0)
                            {
                                view.showEmpty(true)
                            }
                            else
                            {
                                view.showRequests(requestsResponse)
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

                    // Page 1 shows the ApiError message or, when it is null, the network-error
                    // state. Later pages only get onFailure.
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
                            view.onFailure()
                        }
                    }

                } )
    }

    /**
     * Always turns loading on, since there is no page here; a new ApiClient is built for the call.
     */
    fun submitRequest(requestModel: RequestModel){
        view.setLoading(true)
        val apiService= ApiClient().getApiService()
        apiService.addRequest(requestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Request>{
                    override fun accept(t: Request) {
                        onRequestAdded(t)
                    }

                    // The Request returned by the server, not the submitted model, is passed to
                    // showRequest.
                    private fun onRequestAdded(request: Request) {
                        view.setLoading(false)
                        try{
                            view.showRequest(request)
                        }catch (ex:Exception){
                            // An exception thrown inside showRequest becomes the no-data state.
                            view.showNoData(true)
                        }

                    }


                },object : Consumer<Throwable>
                {
                    override fun accept(t: Throwable) {
                        onSubmitError(t)
                    }

                    // As in ComplainPresenter, a message from ApiError is shown, and a null one
                    // gives the network-error state.
                    private fun onSubmitError(e: Throwable) {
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
