package com.ixroria.bravovex.proguard.entities.model

import com.google.gson.JsonParser
import retrofit2.adapter.rxjava2.HttpException

class ApiError(error: Throwable) {

    val message: String?

    init {
        // Only HTTP errors yield a message, read from the "message" field of the JSON error body.
        // Any other throwable, or a body that is empty, not JSON or without a message, leaves it
        // null.
        if (error is HttpException) {
            val response = error.response()
            val errorBody = response?.errorBody()?.string()
            this.message = try {
                val jsonObject = JsonParser()
                    .parse(errorBody)
                    .asJsonObject

                jsonObject["message"].asString
            } catch (e: Exception) {
                null
            }
        }
        else {
            this.message = null
        }
    }

}
