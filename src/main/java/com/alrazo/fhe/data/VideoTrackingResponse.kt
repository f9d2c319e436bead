/*
 * Carries a success flag and optional reset, daily-count and video fields, each defaulting to
 * null.
 */
package com.alrazo.fhe.data

data class VideoTrackingResponse(
    val success: Boolean,
    val message: String? = null,
    val is_first_video_after_reset: Boolean? = null,
    val start_video: String? = null,
    val videos_today: Int? = null,
    val last_video: String? = null
)
