/*
 * Sends the user's email to the last-video API endpoint, ignoring the response and only printing
 * exceptions.
 */
package com.alrazo.fhe.viewmodel

import com.alrazo.fhe.data.UpdateLastVideoRequest

internal suspend fun AuthViewModel.updateLastVideo(email: String) {
    try {

        getApiService().updateLastVideo(UpdateLastVideoRequest(email))

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
