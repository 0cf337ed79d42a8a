/*
 * Sends an SOS text message and uploads SOS audio or video recordings, reporting progress and
 * results to a StatusView. Each method turns on loading on the view, gets an API service from
 * ApiClient, runs the request on the io scheduler and handles the outcome on the Android main
 * thread. Errors are wrapped in ApiError: one with a message goes to showError, otherwise
 * showNetworkError(true) is called. The view must be assigned before any method runs, because
 * every method reads it straight away.
 */
package com.ixroria.bravovex.proguard.presenter

import android.app.Activity
import com.ixroria.bravovex.proguard.apiService.ApiClient
import com.ixroria.bravovex.proguard.entities.model.ApiError
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SosPresenter(private val activity: Activity) {


    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so callers
     * set it right after creating the presenter.
     */
    lateinit var view: ProfileContracts.StatusView


    /**
     * sos message and file upload apis
     */

    fun sendSosMessage(sosText: String) {
        view.setLoading(true)
        val apiService = ApiClient().getApiService()

        // subscribeOn moves the network call onto the io pool, and observeOn delivers both
        // callbacks on the main thread so the view calls run on the UI thread.
        apiService.sosMessage(sosText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view.setLoading(false)
                    // A text message result goes to showSuccess, while the audio result goes to
                    // showWarning and the video result goes to showInfo, each with
                    // response.result.
                    view.showSuccess(response.result)
                }) { throwable ->
                    val error = ApiError(throwable)
                    if (error.message != null) {
                        view.showError(error.message)
                    } else {
                        view.showNetworkError(true)
                    }
                }
    }

    fun uploadSosAudio(filePath: String?) {
        // With a null path, no request is made and nothing changes the loading state; only an
        // error message is shown.
        if (filePath != null) {
            val file = File(filePath)

            // The whole file becomes the request body, sent with the multipart/form-data media
            // type.
            val reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part is sent under the form field name SOSVoice, with the file's own name as its
            // filename.
            val body = MultipartBody.Part.createFormData("SOSVoice", file.name, reqFile)

            view.setLoading(true)
            val apiService = ApiClient().getApiService()

            apiService.sosAudio(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        view.setLoading(false)
                        view.showWarning(response.result)
                    }) { throwable ->
                        view.setLoading(false)
                        val error = ApiError(throwable)
                        if (error.message != null) {
                            view.showError(error.message)
                        } else {
                            view.showNetworkError(true)
                        }
                    }
        } else {
            view.showError("null path  .... ")
        }
    }

    fun uploadSosVideo(filePath: String?) {

        if (filePath != null) {
            val file = File(filePath)
            // Prints the size in KiB using integer division, so a 2047-byte file prints 1 and an
            // empty or missing file prints 0.
            println("sizeFile  ...   " + file.length() / 1024)

            val reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The same upload as the audio method, but the form field is named SOSVideo.
            val body = MultipartBody.Part.createFormData("SOSVideo", file.name, reqFile)

            view.setLoading(true)
            val apiService = ApiClient().getApiService()

            apiService.sosVideo(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        view.setLoading(false)
                        view.showInfo(response.result)
                    }) { throwable ->
                        view.setLoading(false)
                        val error = ApiError(throwable)
                        if (error.message != null) {
                            view.showError(error.message)
                        } else {
                            view.showNetworkError(true)
                        }
                    }
        } else {
            view.showError("null path  .... ")
        }
    }
}
