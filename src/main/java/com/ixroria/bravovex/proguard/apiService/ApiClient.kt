/*
 * Builds a Retrofit service over one shared OkHttp client. The client is created lazily on first
 * use and reused by every service that getApiService returns. Each call to getApiService builds a
 * new Retrofit instance.
 */
package com.ixroria.bravovex.proguard.apiService

import com.ixroria.bravovex.proguard.App
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the server API on ApiConfig.apiUrl: JSON through Gson, answers as RxJava 2 Observables.
 */
class ApiClient {

    companion object {
        /**
         * One HTTP client for all calls. It adds "Authorization: Bearer <token>" while App keeps a
         * token, read at the time of each request.
         */
        private val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                    .addInterceptor { chain ->
                        val token = App.token
                        // A null or empty token sends the request unchanged, for example before
                        // login.
                        val request = if (token.isNullOrEmpty()) chain.request()
                        else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                        chain.proceed(request)
                    }
                    .build()
        }
    }

    /**
     * Callers may keep the returned service, because a later token change still applies to its
     * requests.
     */
    fun getApiService(): ApiInterfaces {
        return Retrofit.Builder()
                .baseUrl(ApiConfig.apiUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiInterfaces::class.java)
    }
}
