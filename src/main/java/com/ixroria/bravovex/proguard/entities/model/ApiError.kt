package com.ixroria.bravovex.proguard.entities.model

import com.google.gson.JsonParser
import retrofit2.adapter.rxjava2.HttpException

class ApiError(error: Throwable) {

    val message: String?

    init {
        // Only HTTP errors yield a message, read from the "message" field of the JSON error body.
        // Any other throwable leaves it null.
        if (error is HttpException) {
            val response = error.response()
            val errorBody = response?.errorBody()?.string()
            val jsonObject = JsonParser()
                .parse(errorBody)
                .asJsonObject

            this.message = jsonObject["message"].asString
        }
        else {
            this.message = null
        }
    }

}
