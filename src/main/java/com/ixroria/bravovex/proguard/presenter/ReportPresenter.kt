/*
 * Fetches reports, daily reports and the details of one daily report from the REST service, and
 * passes each outcome to the attached ReportView. Each request builds a fresh ApiClient,
 * subscribes on the io scheduler and observes on the main thread, so every view call happens on
 * the UI thread. The two list loads share a page rule. Page 1 owns the full-screen loading,
 * no-data and error states, and later pages report problems through onFailure. attachView must be
 * called before any load.
 */
package com.ixroria.bravovex.proguard.presenter

import android.app.Activity
import com.ixroria.bravovex.proguard.apiService.ApiClient
import com.ixroria.bravovex.proguard.entities.DailyReport
import com.ixroria.bravovex.proguard.entities.model.ApiError
import com.ixroria.bravovex.proguard.entities.responses.DailyReportResponse
import com.ixroria.bravovex.proguard.entities.responses.ReportResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ReportPresenter (private val activity: Activity){

    /**
     * lateinit: reading it before attachView throws UninitializedPropertyAccessException.
     */
    lateinit var view: ReportContracts.ReportView

    fun attachView(view: ReportContracts.ReportView){
        this.view = view
    }

    /**
     * Page 1 drives the full-screen states: loading, empty, no-data and error. Other pages skip
     * the loading indicator and get onFailure on any failure.
     */
    fun loadReports(page:Int){
        // The unbraced if covers only the next line, so only page 1 shows loading.
        if (page == 1)
        view.setLoading(true)
        // A fresh ApiClient is created for each load.
        val apiService= ApiClient().getApiService()
        // The call runs on the io scheduler and its results arrive on the main thread, where both
        // consumers below touch the view.
        apiService.getReports(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ReportResponse>{
                    // Both consumers are anonymous objects that read page from the enclosing call,
                    // so each subscription keeps the page it was started with.
                    override fun accept(t: ReportResponse) {
                        onReportsLoaded(t)
                    }

                    // Clears loading only for page 1, matching where it was turned on.
                    private fun onReportsLoaded(reportsResponse: ReportResponse) {
                        if (page == 1)
                        view.setLoading(false)
                        // Any exception while reading branches or inside showReports becomes
                        // no-data for page 1 and onFailure otherwise.
                        try{
                            // An empty branches list calls showEmpty on any page, not only page 1.
                            // For page 3 with no branches, the view still gets showEmpty(true).
                            if (reportsResponse.branches.size == 0)
                            {
                                view.showEmpty(true)
                            }
                            else
                            {
                                // The whole response goes to the view, not just its branches.
                                view.showReports(reportsResponse)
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

                    // For page 1, a server message from ApiError is shown, or the network-error
                    // state if there is none. Other pages only get onFailure.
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
     * Follows the same page rules as loadReports, applied to the daily reports list.
     */
    fun loadDailyReports(page:Int){
        if (page == 1)
            // Loading is shown only for page 1; page 2 and later start without it.
            view.setLoading(true)
        val apiService= ApiClient().getApiService()
        apiService.getDailyReports(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<DailyReportResponse>{
                    override fun accept(t: DailyReportResponse) {
                        onDailyReportsLoaded(t)
                    }

                    private fun onDailyReportsLoaded(reportsResponse: DailyReportResponse) {
                        if (page == 1)
                            // Mirrors the page-1 check above, so loading is cleared only where it
                            // was set.
                            view.setLoading(false)
                        // Exceptions from reading dailyReports or from showDailyReports are routed
                        // by page, as in loadReports.
                        try{
                            // An empty dailyReports list calls showEmpty whatever the page.
                            if (reportsResponse.dailyReports.size == 0)
                            {
                                view.showEmpty(true)
                            }
                            else
                            {
                                view.showDailyReports(reportsResponse)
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

                    // Page 1 shows the ApiError message, or the network-error state when that
                    // message is null. Any other page only gets onFailure.
                    private fun onError(e: Throwable) {
                        val message = ApiError(e).message
                        if(page == 1)
                        {
                            if (message != null) {
                                view.showError(message)
                            } else {
                                view.showNetworkError(true)
                            }
                        }
                        else
                        {
                            view.onFailure()
                        }
                    }

                } )
    }

    /**
     * Always shows the loading indicator, since there is no page switch here.
     */
    fun loadDailyReportDetails(reportId:Int){
        view.setLoading(true)
        val apiService= ApiClient().getApiService()
        // Requests one daily report by reportId; the result is observed on the main thread, as in
        // the list loads.
        apiService.getDetailsDailyReports(reportId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<DailyReport>{
                    override fun accept(t: DailyReport) {
                        onDailyReportLoaded(t)
                    }

                    private fun onDailyReportLoaded(report: DailyReport) {
                        view.setLoading(false)
                        try{
                                // An exception thrown inside showDailyReport is caught and turned
                                // into the no-data state.
                                view.showDailyReport(report)
                        }catch (ex:Exception){
                            view.showNoData(true)
                        }
                    }


                },object : Consumer<Throwable>
                {
                    override fun accept(t: Throwable) {
                        onError(t)
                    }

                    private fun onError(e: Throwable) {
                        // A non-null ApiError message is shown as text; a null one gives the
                        // network-error state.
                        val message = ApiError(e).message
                        if (message != null) {
                            view.setLoading(false)
                            view.showError(message)
                        } else {
                            view.showNetworkError(true)
                        }
                    }

                } )
    }
}
