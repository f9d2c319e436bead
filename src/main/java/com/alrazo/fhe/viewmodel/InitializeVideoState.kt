/*
 * Loads the user's daily video status from the API into the VideoManager, then starts the
 * 75-second countdown when canWatchVideo says the user cannot watch yet; failures are only logged.
 */
package com.alrazo.fhe.viewmodel

import android.util.Log
import com.alrazo.fhe.utils.VideoManager

internal suspend fun AuthViewModel.initializeVideoState(
    email: String,
    videoManager: VideoManager
) {
    try {
        val response = getApiService().checkVideoLimit(email)

        // Both the HTTP status and the body's success flag must hold; otherwise the VideoManager
        // is left unchanged.
        if (response.isSuccessful && response.body()?.success == true) {
            val videosToday = response.body()?.videos_today ?: 0
            val startVideo = response.body()?.start_video
            val canWatchToday = response.body()?.can_watch_video ?: false
            val timeRemaining = response.body()?.time_remaining ?: "0h 0m 0s"
            val canWatchVideoResult = canWatchVideo(email)

            videoManager.updateVideoState(videosToday, startVideo, canWatchToday, timeRemaining, "es")

            // Si no puede ver video, iniciar countdown
            if (!canWatchVideoResult) {
                // This is decided by the separate canWatchVideo call, not by the can_watch_video
                // field read above.
                start75SecondCountdown(email, videoManager)
            } else {
                Log.d("AuthViewModel", "Initialize - 75 seconds passed, no countdown needed")
            }
        } else {
            Log.e("AuthViewModel", "Failed to initialize video state: ${response.code()}, body: ${response.body()}")
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
