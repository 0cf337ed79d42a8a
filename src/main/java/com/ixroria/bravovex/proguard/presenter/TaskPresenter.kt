/*
 * Loads paged task lists and starts or ends a task by id through the API, on the io scheduler with
 * results on the main thread, and passes the outcomes to a TaskView. The view must be assigned
 * before any call. Page 1 uses the base view's loading, empty, no-data and message-error states.
 * Later pages only get showTasks or the argument-less showError. Starting and ending a task use
 * setTaskLoading instead of setLoading.
 */
package com.ixroria.bravovex.proguard.presenter

import android.app.Activity
import com.ixroria.bravovex.proguard.apiService.ApiClient
import com.ixroria.bravovex.proguard.entities.model.ApiError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TaskPresenter(private val activity: Activity) {

    lateinit var view: TaskContract.TaskView

    /**
     * tasks apis and request
     */

    fun loadTasks(page: Int) {
        // Only the first page shows the main loading indicator, so page 2 onward loads without
        // toggling it.
        if (page == 1) {
            view.setLoading(true)
        }
        val apiService = ApiClient().getApiService()

        apiService.getTasks(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (page == 1) {
                        view.setLoading(false)
                    }
                    // Any exception from reading response.tasks or from the view call lands in the
                    // catch below instead of escaping the subscriber.
                    try {
                        // Only an empty first page counts as empty; an empty page 2 still goes to
                        // showTasks with zero tasks.
                        if (response.tasks.size == 0 && page == 1) {
                            view.showEmpty(true)
                        } else {
                            view.showTasks(response)
                        }
                    } catch (ex: Exception) {
                        // On page 1 a failure shows the no-data state, while on later pages it
                        // shows the argument-less error.
                        if (page == 1) {
                            view.showNoData(true)
                        } else {
                            view.showError()
                        }
                    }
                }) { throwable ->
                    val error = ApiError(throwable)
                    // For pages after the first, the ApiError message is dropped and the
                    // argument-less showError is used.
                    if (page == 1) {
                        if (error.message != null) {
                            view.showError(error.message)
                        } else {
                            view.showNetworkError(true)
                        }
                    } else {
                        view.showError()
                    }

                }
    }


    fun startTask(id: Int) {
        // Uses the per-task indicator rather than the full-screen one used by loadTasks.
        view.setTaskLoading(true)
        val apiService = ApiClient().getApiService()

        apiService.startTask(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view.setTaskLoading(false)
                    try {
                        // Any exception thrown by showStartedTask is caught and ignored; the task
                        // loading indicator has already been cleared.
                        view.showStartedTask(response)
                    } catch (e: Exception) {

                    }


                }) { throwable ->
                    view.setTaskLoading(false)
                    val error = ApiError(throwable)
                    // An error without a message is shown as a network error.
                    if (error.message != null) {
                        view.showError(error.message)
                    } else {
                        view.showNetworkError(true)
                    }
                }
    }


    fun endTask(id: Int) {
        view.setTaskLoading(true)
        val apiService = ApiClient().getApiService()

        apiService.endTask(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view.setTaskLoading(false)
                    try {
                        // Works like startTask, but passes the returned task to showEndedTask.
                        view.showEndedTask(response)
                    } catch (e: Exception) {

                    }

                }) { throwable ->
                    view.setTaskLoading(false)
                    val error = ApiError(throwable)
                    // Maps errors the same way as startTask: the message if present, otherwise a
                    // network error.
                    if (error.message != null) {
                        view.showError(error.message)
                    } else {
                        view.showNetworkError(true)
                    }
                }
    }
}
