package com.elrolix.app

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Cliente del backend, creado una sola vez. La URL base es la propiedad del sistema "elrolix.api". */
object Api {
    val svc: ElrolixApi = Retrofit.Builder()
        .baseUrl(System.getProperty("elrolix.api") ?: "http://127.0.0.1:8080/")
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(ElrolixApi::class.java)
}
