package com.alrazo.fhe.network

import android.content.Context
import com.alrazo.fhe.security.SecurityInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * Retrofit rejects a base URL that does not end in "/".
     */
    const val BASE_URL = "https://alrazo.com/"

    /**
     * The system property that points the app at another backend, such as the stand-in in stubs/.
     */
    const val BASE_URL_PROPERTY = "fhe.baseUrl"

    private var apiService: ApiService? = null
    private var retrofit: Retrofit? = null
    private var okHttpClient: OkHttpClient? = null

    // Requests carry passwords in their bodies and emails in their URLs, so nothing is logged.
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    /**
     * The first caller's context is the one SecurityInterceptor keeps. Later calls reuse the same
     * client.
     */
    fun getApiService(context: Context): ApiService {
        if (apiService == null) {
            init(context)
        }
        return apiService!!
    }

    // Builds the shared HTTP client and Retrofit service only once.
    fun init(context: Context) {
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                .addInterceptor(SecurityInterceptor(context)) // 👈 security
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()

            retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                .client(okHttpClient!!)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            apiService = retrofit!!.create(ApiService::class.java)
        }
    }
}
