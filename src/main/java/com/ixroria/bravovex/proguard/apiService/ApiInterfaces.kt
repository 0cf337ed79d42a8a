/*
 * Retrofit endpoint declarations for the backend: account login, logout, profile and rating; paged
 * requests, reports, tasks, services and branches; project settings; complaints; and SOS messages.
 * Each call returns an RxJava Observable that emits the parsed body. Calls typed Response<Void>
 * expose only the status and headers. Relative paths resolve against the Retrofit base URL.
 */
package com.ixroria.bravovex.proguard.apiService

import com.ixroria.bravovex.proguard.entities.DailyReport
import com.ixroria.bravovex.proguard.entities.ProjectSetting
import com.ixroria.bravovex.proguard.entities.Request
import com.ixroria.bravovex.proguard.entities.Task
import com.ixroria.bravovex.proguard.entities.User
import com.ixroria.bravovex.proguard.entities.model.ComplainModel
import com.ixroria.bravovex.proguard.entities.model.LoginModel
import com.ixroria.bravovex.proguard.entities.model.RateModel
import com.ixroria.bravovex.proguard.entities.model.RequestModel
import com.ixroria.bravovex.proguard.entities.responses.DailyReportResponse
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse
import com.ixroria.bravovex.proguard.entities.responses.ReportResponse
import com.ixroria.bravovex.proguard.entities.responses.RequestsResponse
import com.ixroria.bravovex.proguard.entities.responses.ServicesResponse
import com.ixroria.bravovex.proguard.entities.responses.SosResponse
import com.ixroria.bravovex.proguard.entities.responses.TaskResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterfaces {

    /**
     * LoginModel is sent as the request body, serialized by the configured converter.
     */
    @POST("api/Account/Login")
    fun login(@Body model: LoginModel): Observable<LoginResponse>

    @POST("api/Account/Logout")
    fun logout(): Observable<Response<Void>>


    @GET("api/Account/Me")
    fun getAccountInfo(): Observable<User>

    @POST("api/Account/Rates")
    fun rate(@Body model: RateModel): Observable<Response<Void>>

    @GET("api/Requests")
    fun getRequests(@Query("page") page: Int): Observable<RequestsResponse>

    @POST("api/Requests/Customer")
    fun addRequest(@Body model: RequestModel): Observable<Request>

    @GET("api/Reports")
    fun getDailyReports(@Query("page") page: Int): Observable<DailyReportResponse>

    /**
     * {id} is replaced by the argument, so id 7 fetches api/Reports/7.
     */
    @GET("api/Reports/{id}")
    fun getDetailsDailyReports(@Path("id") id: Int): Observable<DailyReport>

    @GET("api/Tasks")
    fun getTasks(@Query("page") page: Int): Observable<TaskResponse>

    /**
     * Start and end send no body: the task id travels only in the path, and the response is parsed
     * as a Task.
     */
    @POST("api/Tasks/{id}/Start")
    fun startTask(@Path("id") id: Int): Observable<Task>

    @POST("api/Tasks/{id}/End")
    fun endTask(@Path("id") id: Int): Observable<Task>

    @GET("api/ProjectSetting")
    fun getProjectSetting(): Observable<ProjectSetting>

    /**
     * The text goes as the SOSText query parameter, which Retrofit URL-encodes, not in a body.
     */
    @POST("SendMessage")
    fun sosMessage(@Query("SOSText") sosText: String): Observable<SosResponse>

    @POST("api/Complains")
    fun complain(@Body model: ComplainModel): Observable<Response<Void>>

    /**
     * Audio and video share SendMessage with the text call; each sends one multipart part, whose
     * name and content type the caller sets when building it.
     */
    @Multipart
    @POST("SendMessage")
    fun sosAudio(@Part part: MultipartBody.Part): Observable<SosResponse>

    @Multipart
    @POST("SendMessage")
    fun sosVideo(@Part part: MultipartBody.Part): Observable<SosResponse>

    @GET("api/Services")
    fun getServices(@Query("page") page: Int) : Observable<ServicesResponse>

    /**
     * Requests the api/Branches list and parses it as ReportResponse.
     */
    @GET("api/Branches")
    fun getReports(@Query("page") page: Int) : Observable<ReportResponse>

}
