package com.alrazo.fhe.security

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class SecurityInterceptor(private val appContext: Context) : Interceptor {

    /**
     * The full check set, which starts external processes, runs on every request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Run all security checks
        try {
            // Any exception from the checks is swallowed, so a failing check never stops the
            // request.
            val securityResults = SecurityUtils.runSecurityChecks(appContext)

            if (!securityResults.isSecure) {
                // Breaches do not block the request; the result is only rendered
                securityResults.toString()
            }
        } catch (e: Exception) {
            e.message
        }

        // Continue with the request regardless of the check results
        val requestBuilder = originalRequest.newBuilder()

        // Automatically add Content-Type to POST requests, but only if not already set
        if (originalRequest.method == "POST" && originalRequest.header("Content-Type") == null) {
            // Added only when absent, so a Content-Type set by the caller is kept.
            requestBuilder.addHeader("Content-Type", "application/json")
        }

        return chain.proceed(requestBuilder.build())
    }
}
