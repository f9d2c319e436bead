/*
 * Sends the user's email to the video-tracking API endpoint, ignoring the response and only
 * printing exceptions.
 */
package com.alrazo.fhe.viewmodel

import com.alrazo.fhe.data.UpdateVideoTrackingRequest

internal suspend fun AuthViewModel.updateVideoTracking(email: String) {
    try {

        getApiService().updateVideoTracking(UpdateVideoTrackingRequest(email))

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
