/*
 * Models a user record where only email and user are required; points and alert default to zero
 * and all other fields default to null, so a partly filled record still builds.
 */
package com.alrazo.fhe.data

data class User(
    val id: Int? = null,
    val email: String,
    val password: String? = null,
    val user: String,
    val points: Int = 0,
    val created_at: String? = null,
    val lastLogin: String? = null,
    val passwordChangedAt: String? = null,
    val alert: Int = 0,
    val videos_today: Int? = null,
    val server_time: String? = null,
    val can_watch_video: Boolean? = null,
    val video_start_count: Int? = null,
    val video_stats: VideoStats? = null,
    val language_code: String? = null
)

/**
 * The video counters that get_user.php nests under video_stats.
 */
data class VideoStats(val videos_remaining: Int? = null)
