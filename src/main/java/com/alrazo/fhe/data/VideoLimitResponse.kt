/*
 * Carries a success flag plus optional daily video count, watch permission, limit state and
 * remaining time.
 */
package com.alrazo.fhe.data

data class VideoLimitResponse(
    val success: Boolean,
    val message: String? = null,
    val videos_today: Int? = null,
    val start_video: String? = null,
    val can_watch_video: Boolean? = null,
    val limit_reached: Boolean? = null,
    val time_remaining: String? = null,
    val time_remaining_seconds: Int? = null
)
