package com.alrazo.fhe.utils

import android.content.Context
import android.content.SharedPreferences

class VideoPrefs(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("video_prefs", Context.MODE_PRIVATE)

    fun getVideosWatched(): Int = prefs.getInt(KEY_VIDEOS_WATCHED, 0)

    fun setVideosWatched(count: Int) {
        prefs.edit().putInt(KEY_VIDEOS_WATCHED, count).apply()
    }

    fun getLastVideoTime(): Long = prefs.getLong(KEY_LAST_VIDEO_TIME, 0L)

    fun setLastVideoTime(time: Long) {
        prefs.edit().putLong(KEY_LAST_VIDEO_TIME, time).apply()
    }

    fun getTimerStarted(): Boolean = prefs.getBoolean(KEY_TIMER_STARTED, false)

    fun setTimerStarted(started: Boolean) {
        prefs.edit().putBoolean(KEY_TIMER_STARTED, started).apply()
    }

    fun getTimerEndTime(): Long = prefs.getLong(KEY_TIMER_END_TIME, 0L)

    fun setTimerEndTime(time: Long) {
        prefs.edit().putLong(KEY_TIMER_END_TIME, time).apply()
    }

    fun getFirstVideoAfterReset(): Boolean = prefs.getBoolean(KEY_FIRST_VIDEO_AFTER_RESET, true)

    fun setFirstVideoAfterReset(value: Boolean) {
        prefs.edit().putBoolean(KEY_FIRST_VIDEO_AFTER_RESET, value).apply()
    }

    fun getAlertEnabled(): Boolean = prefs.getBoolean(KEY_ALERT_ENABLED, false)
    fun setAlertEnabled(value: Boolean) {
        prefs.edit().putBoolean(KEY_ALERT_ENABLED, value).apply()
    }

    fun getStartVideoTime(): Long = prefs.getLong(KEY_START_VIDEO_TIME, 0L)
    fun setStartVideoTime(time: Long) {
        prefs.edit().putLong(KEY_START_VIDEO_TIME, time).apply()
    }

    fun reset() {
        prefs.edit().apply {
            putInt(KEY_VIDEOS_WATCHED, 0)
            putLong(KEY_LAST_VIDEO_TIME, 0L)
            putBoolean(KEY_TIMER_STARTED, false)
            putLong(KEY_TIMER_END_TIME, 0L)
            putBoolean(KEY_FIRST_VIDEO_AFTER_RESET, true)
            apply()
        }
    }

    companion object {
        const val KEY_VIDEOS_WATCHED = "videos_watched"
        const val KEY_LAST_VIDEO_TIME = "last_video_time"
        const val KEY_TIMER_STARTED = "timer_started"
        const val KEY_TIMER_END_TIME = "timer_end_time"
        const val KEY_FIRST_VIDEO_AFTER_RESET = "first_video_after_reset"
        const val KEY_ALERT_ENABLED = "alert_enabled"
        const val KEY_START_VIDEO_TIME = "start_video_time"
    }
}
