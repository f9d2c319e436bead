/*
 * Runs a daily rewarded-video quota screen: it keeps a VideoState in a StateFlow that the UI
 * observes, shows rewarded ads, and schedules a reminder alarm for when videos can be watched
 * again. Server data comes in through updateVideoState or setVideoState, which derive the
 * remaining count from a limit of 20, store the start_video timestamp and start a one-second
 * countdown coroutine that resets the counters at zero. Every reminder alarm goes to
 * NotificationReceiver through one PendingIntent identity (alarmRequestCode), so a new schedule
 * replaces the old one and cancelScheduledNotifications removes it. The notifications flag is kept
 * in three places: a StateFlow, VideoPrefs and, when an email is given, the backend through
 * ApiService. A separate cooldown countdown blocks the play button between videos.
 */
package com.alrazo.fhe.utils

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alrazo.fhe.data.UpdateAlertRequest
import com.alrazo.fhe.network.ApiClient
import com.alrazo.fhe.network.ApiService
import com.alrazo.fhe.receiver.NotificationReceiver
import com.alrazo.fhe.receiver.ReceiverRegistry
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds a Context as a constructor argument; showRewardedAd casts it to ComponentActivity, so ads
 * can only be shown when the ViewModel is built with an activity, otherwise that cast throws
 * ClassCastException.
 */
class VideoManager(private val context: Context) : ViewModel() {

    /**
     * Persists the alert-enabled flag, read back in init, and the start_video time, read back by
     * debugAlarm23Hours.
     */
    private val alertStore = VideoPrefs(context)

    /**
     * Stays null until createApiService runs; while it is null, loadAlertStateFromDatabase and
     * updateAlertInDatabase do nothing, because both go through apiService?.let.
     */
    private var apiService: ApiService? = null
    fun createApiService() {
        apiService = ApiClient.getApiService(context)
    }

    /**
     * The defaults describe a fresh day: 20 of 20 remaining, play enabled, no timers. The string
     * "0h 0m 0s" serves as the "no countdown" value that updateVideoState, setVideoState and
     * scheduleTimeRemainingAlarm compare against.
     */
    data class VideoState(
        val videosRemaining: Int = 20,
        val maxVideos: Int = 20,
        val timeRemaining: String = "0h 0m 0s",
        val canWatchVideo: Boolean = true,
        val isTimerActive: Boolean = false,
        val showPlayButton: Boolean = true,
        val playButtonText: String = "¡Reproducir Video!",
        val videosToday: Int = 0,
        val startVideo: String? = null,
        val showTillTomorrow: Boolean = false,
        val isLinkDisabled: Boolean = false,
        val timerSeconds: Int = 0,
        val show75SecondTimer: Boolean = false
    )

    /**
     * Each update either replaces the whole VideoState or copies it. Writes from the countdown
     * loops run in viewModelScope, which uses the main dispatcher, so they do not race with
     * UI-thread callers.
     */
    private val _videoState = MutableStateFlow(VideoState())
    val videoState: StateFlow<VideoState> = _videoState.asStateFlow()

    /**
     * Each loaded rewarded ad is used once: the full-screen callbacks clear this field after
     * dismissal or failure and start a new load.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Prevents overlapping loads; it is reset in both load callbacks, so a load that never calls
     * back would block further loads.
     */
    private var adLoading = false
    private val adUnitId = "YOUR_AD_UNIT_ID"

    /**
     * Each job is cancelled before it is relaunched, so at most one user-refresh loop, one daily
     * countdown and one cooldown countdown run at a time.
     */
    private var userRefreshJob: Job? = null
    private var countdownJob: Job? = null
    private var countdown75Job: Job? = null
    /**
     * Seconds left in the daily countdown, decremented only inside countdownJob.
     * startCountdownTimer overwrites it before launching a new job.
     */
    private var countdownSeconds = 0L
    /**
     * Seconds left in the cooldown started by start75SecondCountdown, decremented only inside
     * countdown75Job.
     */
    private var secondsRemaining75 = 0L

    // Notification system properties
    private val channelId = "video_reset_notifications"
    /**
     * The same value 1001 is used as the posted notification id and the alarm request code. The
     * test alarms use 1002 and 1003, so they neither replace nor get cancelled together with the
     * real reminder.
     */
    private val resetNotificationId = 1001
    private val alarmRequestCode = 1001

    /**
     * One-shot messages for the UI; clearMessage sets this back to null after the message has been
     * shown.
     */
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    private val _notificationsEnabled = MutableStateFlow(false)
    val notificationsEnabled: StateFlow<Boolean> = _notificationsEnabled.asStateFlow()

    /**
     * The persisted flag is loaded before any server update arrives, so syncAlertTime and
     * startCountdownTimer see the user's saved choice. The ad preload has no email, so its
     * verification data carries the ad unit id.
     */
    init {
        // Initialize notifications state from the stored alert setting
        _notificationsEnabled.value = alertStore.getAlertEnabled()
        loadRewardedAd("")
    }

    /**
     * setVideoState already starts the countdown when startVideo is non-null. The second call here
     * cancels that job and restarts it from the same parsed value, so only one loop survives.
     */
    fun updateVideoState(
        videosToday: Int,
        startVideo: String?,
        canWatch: Boolean,
        timeRemaining: String = "0h 0m 0s",
        language: String = "es"
    ) {
        setVideoState(videosToday, startVideo, canWatch, timeRemaining, language)

        // Start countdown timer if we have a time remaining
        if (timeRemaining != "0h 0m 0s") {
            startCountdownTimer(timeRemaining, language)
        }
    }

    /**
     * Derives the button state from the count. With videos_today = 20, remaining is 0: the limit
     * is reached, the button is hidden and the text is the limit message. With videos_today = 7
     * and canWatchVideo = false, remaining is 13, the button is hidden and the text says no more
     * videos today.
     */
    fun setVideoState(
        videos_today: Int,
        start_video: String?,
        canWatchVideo: Boolean,
        timeRemaining: String = "0h 0m 0s",
        language: String = "es"
    ) {
        val remaining = 20 - videos_today
        val showTillTomorrow = (remaining == 0)
        val limitReached = (remaining == 0)
        val showButton = canWatchVideo && !limitReached

        // The limit is checked first, so the limit text wins even when the server still reports
        // canWatchVideo as true.
        val buttonText = when {
            limitReached -> "¡Límite alcanzado!"
            canWatchVideo -> "¡Reproducir Video!"
            else -> "¡No hay más videos disponibles hoy!"
        }

        // Builds a fresh state, so show75SecondTimer and timerSeconds fall back to their defaults.
        // A running cooldown loop still sets timerSeconds again on its next tick.
        _videoState.value = VideoState(
            videosRemaining = remaining,
            maxVideos = 20,
            timeRemaining = timeRemaining,
            canWatchVideo = canWatchVideo,
            isTimerActive = false,
            showPlayButton = showButton,
            playButtonText = buttonText,
            videosToday = videos_today,
            startVideo = start_video,
            showTillTomorrow = showTillTomorrow,
            isLinkDisabled = limitReached
        )

        // Always reschedule alarm based on start_video from server
        syncAlertTime(start_video)

        // Start countdown timer using the timeRemaining from server
        if (start_video != null && timeRemaining != "0h 0m 0s") {
            startCountdownTimer(timeRemaining, language)
        }
    }

    /**
     * start_video must be a numeric string of epoch milliseconds. A non-numeric value makes toLong
     * throw, the exception is swallowed, and nothing is stored or scheduled. The caller must
     * assign _videoState first, because scheduleAlertNotification reads startVideo from the state,
     * not from this parameter.
     */
    private fun syncAlertTime(start_video: String?) {
        if (start_video != null) {
            try {
                val startVideoTime = start_video.toLong()
                alertStore.setStartVideoTime(startVideoTime)

                // If notifications are enabled, reschedule alarm
                if (_notificationsEnabled.value) {
                    // The language is fixed to "es" here, so an alarm rescheduled this way carries
                    // Spanish in its intent extra whatever the UI language is.
                    scheduleAlertNotification("es") // Default language for sync
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Cancels the previous countdown first. If the text parses to 0 seconds, for example "0h 0m
     * 0s" or an unparseable string, no new job starts and the display stops updating.
     */
    private fun startCountdownTimer(timeRemaining: String, language: String = "es") {
        countdownJob?.cancel()

        // Parse the time string to extract seconds
        val totalSeconds = parseDuration(timeRemaining)

        if (totalSeconds > 0) {
            // Always store the current countdown seconds for alarm schedule accuracy
            countdownSeconds = totalSeconds

            // Schedule the 23-hour alarm when the timer starts/updates
            if (_notificationsEnabled.value) {
                // The alarm time comes from startVideo plus 23 hours, not from the duration passed
                // here.
                schedule23HourAlarm(totalSeconds.toInt(), language)
            }

            // Ticks once a second. For "0h 0m 3s" the display shows 0h 0m 2s, then 0h 0m 1s, then
            // 0h 0m 0s, and then the reset below runs.
            countdownJob = viewModelScope.launch {
                while (countdownSeconds > 0) {
                    delay(1000) // Wait 1 second
                    countdownSeconds--

                    // Update the UI
                    _videoState.value = _videoState.value.copy(
                        timeRemaining = formatDuration(countdownSeconds)
                    )
                }

                // When countdown reaches 0, reset video count and enable videos
                _videoState.value = _videoState.value.copy(
                    videosRemaining = 20,
                    showPlayButton = true,
                    playButtonText = "¡Reproducir Video!",
                    videosToday = 0,
                    showTillTomorrow = false,
                    isLinkDisabled = false
                )

                // Show notification that videos are available again
                if (_notificationsEnabled.value) {
                    // This in-app notification only fires while viewModelScope is alive, because
                    // onCleared cancels the loop. The AlarmManager alarm is the path that works
                    // with the screen gone.
                    showRewardNotification(language)
                }
            }
        }
    }

    /**
     * Splits on single spaces and adds each token by its suffix. For example, "1h 2m 3s" gives
     * 3600 + 120 + 3 = 3723. A token with another suffix adds nothing, and a token whose number
     * fails to parse adds 0.
     */
    private fun parseDuration(duration: String): Long {
        return try {
            var totalSeconds = 0L

            // Split by spaces and parse each part
            val parts = duration.split(" ")
            for (part in parts) {
                when {
                    part.endsWith("h") -> {
                        val hours = part.replace("h", "").toLongOrNull() ?: 0
                        totalSeconds += hours * 3600
                    }
                    part.endsWith("m") -> {
                        val minutes = part.replace("m", "").toLongOrNull() ?: 0
                        totalSeconds += minutes * 60
                    }
                    part.endsWith("s") -> {
                        val seconds = part.replace("s", "").toLongOrNull() ?: 0
                        totalSeconds += seconds
                    }
                }
            }

            totalSeconds
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * The inverse of parseDuration: 3723 becomes "1h 2m 3s". Hours are not capped, so 90000
     * becomes "25h 0m 0s", and 0 gives the "0h 0m 0s" value that means no countdown.
     */
    private fun formatDuration(totalSeconds: Long): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return "${hours}h ${minutes}m ${seconds}s"
    }

    /**
     * Schedules the reminder for startVideo + 82,800,000 ms (23 × 3600 × 1000). Unlike
     * scheduleAlertNotification, it does not check canScheduleExactAlarms first, so on API 31+
     * without that access the call below throws, the catch prints the error and no alarm is set.
     */
    private fun schedule23HourAlarm(durationSeconds: Int, language: String) {
        val startVideoTime = _videoState.value.startVideo
        if (startVideoTime == null) {
            return
        }

        try {
            val startTime = startVideoTime.toLong()

            val currentTime = System.currentTimeMillis()
            // Schedule notification for exactly 23 hours after start_video
            val notificationTime = startTime + 82800000 // 23 hours in milliseconds

            // If the notification time has passed, don't schedule
            if (notificationTime <= currentTime) {
                return
            }

            // Always cancel existing alarm before scheduling new one
            cancelScheduledNotifications()

            // Create intent for the alarm
            val intent = Intent(context, NotificationReceiver::class.java).apply {
                putExtra("language", language)
            }
            // Intent matching ignores extras, so this PendingIntent, with request code 1001 and
            // the NotificationReceiver component, is the same one cancelScheduledNotifications
            // rebuilds without extras. FLAG_UPDATE_CURRENT replaces the stored language extra.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                alarmRequestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC_WAKEUP uses wall-clock time, which matches the epoch-millisecond start time, and
            // AllowWhileIdle lets the alarm fire in Doze.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                notificationTime,
                pendingIntent
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs its steps in a set order: the enabled check, then the cancel, then the start-time
     * checks. Because the cancel comes before those checks, a null, non-numeric or past start time
     * leaves no alarm scheduled at all.
     */
    private fun scheduleAlertNotification(language: String) {
        _notificationsEnabled.value.toString()
        if (!_notificationsEnabled.value) {
            return
        }

        cancelScheduledNotifications()

        val startVideoTime = _videoState.value.startVideo
        if (startVideoTime == null) {
            return
        }

        // The start_video from server is already in milliseconds
        val startVideoTimeMs = try {
            startVideoTime.toLong()
        } catch (e: Exception) {
            return
        }

        // Calculate notification time: start_video + 23 hours (82800000 ms)
        val twentyThreeHoursMs = 82800000L
        // For example, a start time of 1,000 ms gives a notification time of 82,801,000 ms.
        val notificationTimeMs = startVideoTimeMs + twentyThreeHoursMs

        // Check if notification time has already passed
        val currentTimeMs = System.currentTimeMillis()

        if (notificationTimeMs <= currentTimeMs) {
            return
        }

        // Schedule notification
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Opens the system settings screen and returns without scheduling. Nothing is
            // scheduled until this method runs again, for example on the next syncAlertTime.
            if (!alarmManager.canScheduleExactAlarms()) {
                requestExactAlarmPermission()
                return
            }
        }
        // Only asks for the battery exemption; scheduling goes ahead whether or not it is granted.
        if (!isBatteryOptimizationIgnored()) {
            requestBatteryOptimizationExemption()
        }
        val intent = Intent(context, NotificationReceiver::class.java).apply {
            putExtra("language", language)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            alarmRequestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        try {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notificationTimeMs, pendingIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the countdown text currently displayed instead of startVideo. For example, "2h 0m 0s"
     * gives now + 7,200,000 ms. It does not read _notificationsEnabled, so callers set the flag
     * before calling it.
     */
    private fun scheduleTimeRemainingAlarm(language: String) {
        val timeRemaining = _videoState.value.timeRemaining
        if (timeRemaining == "0h 0m 0s") {
            return
        }

        // Parse the time remaining to get seconds
        val totalSeconds = parseDuration(timeRemaining)
        if (totalSeconds <= 0) {
            return
        }

        val currentTime = System.currentTimeMillis()
        val notificationTime = currentTime + (totalSeconds * 1000) // Convert to milliseconds

        // Cancel any existing alarms
        cancelScheduledNotifications()

        val intent = Intent(context, NotificationReceiver::class.java).apply {
            putExtra("language", language)
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            alarmRequestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Without exact-alarm access on API 31+ this throws SecurityException; no alarm is set.
        try {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                notificationTime,
                pendingIntent
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The notification is posted only when both the early check and the inner POST_NOTIFICATIONS
     * check pass. On API 26+ channelId must already exist, which createNotificationChannel ensures
     * when notifications are enabled.
     */
    private fun showRewardNotification(language: String?) {
        if (!hasPostNotificationPermission()) {
            return
        }

        // Only "en" and "zh" are recognised; any other value, null included, falls back to
        // Spanish.
        val notificationText = when (language) {
            "en" -> "It's time! You can watch more videos now!"
            "zh" -> "时间到了！你现在可以看更多视频了！"
            else -> "¡Es la hora! ¡Ya puedes ver más videos!"
        }

        // Targets the class of the held context, with a new, cleared task, so a tap reopens that
        // component. That component must be an activity for the tap to open anything.
        val intent = Intent(context, context.javaClass).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Request code 0 here belongs to activity PendingIntents, so it does not clash with the
        // broadcast alarm codes.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle("Bright Horizon")
            .setContentText(notificationText)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notify(resetNotificationId, builder.build())
            }
        }
    }

    fun isNotificationsAllowed(): Boolean {
        return hasPostNotificationPermission()
    }

    /**
     * On API 33+ this only reports false and changes nothing, so the caller has to request the
     * runtime permission itself. Below API 33 there is no runtime permission, so it enables,
     * persists, creates the channel and schedules from startVideo. The context parameter shadows
     * the field inside this method.
     */
    fun requestNotificationPermission(
        language: String,
        context: Context,
        onPermissionResult: (Boolean) -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onPermissionResult(false)
        } else {
            _notificationsEnabled.value = true
            alertStore.setAlertEnabled(true)
            createNotificationChannel()
            scheduleAlertNotification(language)
            onPermissionResult(true)
        }
    }

    /**
     * Unlike toggleNotifications, this turns notifications on without checking permission. The
     * permission Toast and the settings screens are launched first, through startActivity with
     * NEW_TASK. After that the flag is set and the channel created, so the alarm scheduled below,
     * and the later reset notification, have a channel to use.
     */
    fun enableNotifications(language: String, userEmail: String = "") {
        showPermissionsDialog()
        requestBatteryOptimizationExemption()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestExactAlarmPermission()
        }
        _notificationsEnabled.value = true
        alertStore.setAlertEnabled(true)
        createNotificationChannel()
        scheduleTimeRemainingAlarm(language)
        if (userEmail.isNotEmpty()) {
            // Backend convention: 1 means enabled and 0 means disabled, which matches how
            // loadAlertStateFromDatabase reads the alert field.
            updateAlertInDatabase(userEmail, 1)
        }
    }

    /**
     * Returns the new state. Turning it on without POST_NOTIFICATIONS returns false and changes
     * nothing, so the caller must obtain the permission and call this again.
     */
    fun toggleNotifications(language: String = "es", userEmail: String = ""): Boolean {
        return if (_notificationsEnabled.value) {
            // Disabling notifications
            _notificationsEnabled.value = false
            alertStore.setAlertEnabled(false)
            cancelScheduledNotifications()
            // disableNotificationChannel calls cancelScheduledNotifications again; cancelling
            // twice has no further effect.
            disableNotificationChannel()
            checkBatteryOptimization()
            if (userEmail.isNotEmpty()) {
                updateAlertInDatabase(userEmail, 0)
            }
            false
        } else {
            // Enabling notifications
            if (!hasPostNotificationPermission()) {
                false
            } else {
                showPermissionsDialog()
                requestBatteryOptimizationExemption()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    requestExactAlarmPermission()
                }
                _notificationsEnabled.value = true
                alertStore.setAlertEnabled(true)
                createNotificationChannel()
                scheduleTimeRemainingAlarm(language)
                if (userEmail.isNotEmpty()) {
                    updateAlertInDatabase(userEmail, 1)
                }
                true
            }
        }
    }

    /**
     * Only sets the flag in memory and in VideoPrefs. It does not schedule, cancel, create a
     * channel or update the backend.
     */
    fun setNotificationsEnabled(enabled: Boolean) {
        _notificationsEnabled.value = enabled
        alertStore.setAlertEnabled(enabled)
    }

    fun disableNotificationChannel() {
        try {
            cancelScheduledNotifications()

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.deleteNotificationChannel("fhe_notifications")
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Removes both a posted reset notification (id 1001) and the pending reminder alarm.
     * FLAG_UPDATE_CURRENT returns a matching PendingIntent or creates one, and AlarmManager.cancel
     * then drops any alarm that matches it. The test alarms (1002 and 1003) are not affected.
     */
    fun cancelScheduledNotifications() {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(resetNotificationId)

        val intent = Intent(context, NotificationReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            alarmRequestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Reports a fixed 10 points to the callback, the same amount the completed-video messages
     * announce.
     */
    fun grantReward(serverTimestamp: Long, onPointsAdded: (Int) -> Unit, userEmail: String = "") {
        onPointsAdded(10)

        if (userEmail.isNotEmpty()) {
        }
    }

    /**
     * With no loaded ad, it posts a retry message and starts a load, and the adLoading guard
     * prevents a duplicate load. Dismissal and show failure both clear the ad and reload it, so
     * the next call gets a fresh ad.
     */
    fun showRewardedAd(onPointsAdded: (Int) -> Unit, userEmail: String = "") {
        val ad = rewardedAd
        if (ad == null) {
            _message.value = "Video no disponible. Intenta más tarde."
            loadRewardedAd(userEmail)
            return
        }

        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {}
            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
                loadRewardedAd(userEmail)
            }
            override fun onAdFailedToShowFullScreenContent(e: AdError) {
                e.message
                rewardedAd = null
                loadRewardedAd(userEmail)
            }
        }

        // The lambda runs when the user earns the reward, not when the ad is dismissed, so points
        // may be granted before onAdDismissedFullScreenContent runs.
        ad.show(context as ComponentActivity) {
            grantReward(System.currentTimeMillis(), onPointsAdded, userEmail)
        }
    }

    /**
     * If a load is already in progress, this call returns at once and its email is dropped. An ad
     * requested in init with no email therefore carries the ad-unit-id custom data even if a later
     * call passes an email.
     */
    fun loadRewardedAd(userEmail: String = "") {
        if (adLoading) return
        adLoading = true
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(context, adUnitId, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                adError.message
                rewardedAd = null
                adLoading = false
            }

            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                // Attached to the loaded ad for server-side reward verification: the user's email
                // when known, otherwise the ad unit id.
                val customData = if (userEmail.isNotEmpty()) {
                    "{\"email\":\"$userEmail\"}"
                } else {
                    "{\"ad_unit_id\":\"$adUnitId\"}"
                }
                val options = ServerSideVerificationOptions.Builder()
                    .setCustomData(customData)
                    .build()
                rewardedAd?.setServerSideVerificationOptions(options)
                adLoading = false
            }
        })
    }

    fun startUserRefresh(onUserUpdated: () -> Unit) {
        startUserRefreshTimer(onUserUpdated)
    }

    /**
     * Calls onUserUpdated every 100 seconds, the first time after 100 seconds rather than right
     * away. The loop runs until it is restarted or onCleared cancels it.
     */
    fun startUserRefreshTimer(onUserUpdated: () -> Unit) {
        cancelUserRefreshTimer()
        userRefreshJob = viewModelScope.launch {
            while (true) {
                delay(100_000)
                onUserUpdated()
            }
        }
    }

    private fun cancelUserRefreshTimer() {
        userRefreshJob?.cancel()
        userRefreshJob = null
    }

    fun postMessage(message: String) {
        _message.value = message
    }

    fun clearMessage() {
        _message.value = null
    }

    /**
     * Localised failure message; like the other messages, any language other than "en" or "zh"
     * gets Spanish.
     */
    fun handleVideoFailed(language: String = "es") {
        val message = when (language) {
            "en" -> "Video failed! No points added."
            "zh" -> "视频失败！未添加积分。"
            else -> "¡Video fallido! No se sumaron puntos."
        }
        _message.value = message
    }

    /**
     * The +10 shown here matches the fixed amount passed by grantReward.
     */
    fun handleVideoCompleted(language: String = "es") {
        val message = when (language) {
            "en" -> "Video completed! +10 points"
            "zh" -> "视频完成！+10 积分"
            else -> "¡Video completado! +10 puntos"
        }
        _message.value = message
    }

    /**
     * Despite the name, it counts down any number of seconds passed in. For example, 3 shows 3,
     * then 2, 1, 0, and then play is restored. With 0 the loop is skipped and play is restored
     * right away.
     */
    fun start75SecondCountdown(durationSeconds: Long) {
        countdown75Job?.cancel()

        // Disable video playing during countdown
        _videoState.value = _videoState.value.copy(
            canWatchVideo = false,
            show75SecondTimer = true,
            showPlayButton = false,
            timerSeconds = durationSeconds.toInt()
        )

        secondsRemaining75 = durationSeconds

        countdown75Job = viewModelScope.launch {
            while (secondsRemaining75 > 0) {
                delay(1000)
                secondsRemaining75--
                // Update the timer seconds in the UI
                _videoState.value = _videoState.value.copy(
                    timerSeconds = secondsRemaining75.toInt()
                )
            }

            // Re-enable video playing after countdown finishes, unless the daily limit is reached
            val limitReached = _videoState.value.isLinkDisabled
            _videoState.value = _videoState.value.copy(
                canWatchVideo = !limitReached,
                show75SecondTimer = false,
                showPlayButton = !limitReached,
                timerSeconds = 0
            )
        }
    }

    /**
     * Cancels the coroutines only. Scheduled AlarmManager alarms are left in place, so the
     * reminder can still fire after the screen is gone.
     */
    override fun onCleared() {
        cancelUserRefreshTimer()
        countdownJob?.cancel()
        countdown75Job?.cancel()
    }

    // Notification system methods
    fun hasPostNotificationPermission(): Boolean {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions report
        // true without checking.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true // Always true for older Android versions
        }
    }

    /**
     * Channels exist only from API 26. Creating a channel that already exists with the same id
     * does not create a duplicate.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ReceiverRegistry.register()

            val channel = NotificationChannel(
                channelId,
                "Video Reset Notifications",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Notifications when video counter resets"
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Treats the backend as the source of truth: an alert value of 1 enables notifications, and
     * anything else, including null data, disables them and persists that. When enabled, it
     * reschedules from the displayed countdown in Spanish. On a failed response or an exception it
     * only logs, and the local state stays as it was.
     */
    fun loadAlertStateFromDatabase(userEmail: String) {
        viewModelScope.launch {
            try {
                apiService?.let { service ->
                    val response = service.getUser(userEmail)
                    if (response.isSuccessful) {
                        val apiResponse = response.body()
                        if (apiResponse?.success == true) {
                            val userData = apiResponse.data
                            val dbAlertState = userData?.alert ?: 0

                            // Update local state based on database
                            _notificationsEnabled.value = (dbAlertState == 1)
                            alertStore.setAlertEnabled(dbAlertState == 1)

                            // If alert is enabled, reschedule the alarm
                            if (dbAlertState == 1) {
                                scheduleTimeRemainingAlarm("es")
                            }
                        } else {
                            Log.e("VideoManager", "Failed to load user data: ${apiResponse?.message}")
                        }
                    } else {
                        Log.e("VideoManager", "Failed to load user data: ${response.body()?.message}")
                    }
                }
            } catch (e: Exception) {
                Log.e("VideoManager", "Error loading alert state from database: ${e.message}")
            }
        }
    }

    /**
     * Fire-and-forget. The local flag and prefs have already changed before this runs, and a
     * failure is only logged, with no rollback.
     */
    private fun updateAlertInDatabase(userEmail: String, alertState: Int) {
        viewModelScope.launch {
            try {
                apiService?.let { service ->
                    val request = UpdateAlertRequest(userEmail, alertState)
                    val response = service.updateAlert(request)
                    if (!response.isSuccessful || response.body()?.success != true) {
                        Log.e("VideoManager", "Failed to update alert state: ${response.body()?.message}")
                    }
                }
            } catch (e: Exception) {
                Log.e("VideoManager", "Error updating alert state: ${e.message}")
            }
        }
    }

    /**
     * Runs the callback inside viewModelScope, so nothing runs once the ViewModel has been
     * cleared.
     */
    fun refreshUserPoints(onUserUpdated: () -> Unit) {
        viewModelScope.launch {
            onUserUpdated()
        }
    }

    // Debug function to schedule a test notification in 5 seconds
    fun scheduleTestNotificationIn5Seconds(language: String = "es") {
        val intent = Intent(context, NotificationReceiver::class.java).apply {
            putExtra("language", language)
        }
        // Request code 1002 keeps this test alarm apart from the real reminder (1001), so neither
        // replaces the other.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            alarmRequestCode + 1, // Use different request code for test
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notificationTime = System.currentTimeMillis() + 5000 // 5 seconds from now
        try {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                notificationTime,
                pendingIntent
            )
            // The confirmation Toast appears only if scheduling did not throw.
            Toast.makeText(context, "Test notification scheduled for 5 seconds from now", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Debug function to schedule a test notification in 1 minute
    fun scheduleTestNotificationIn1Minute(language: String = "es") {
        val intent = Intent(context, NotificationReceiver::class.java).apply {
            putExtra("language", language)
        }
        // Request code 1003, separate from both the real reminder and the 5-second test alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            alarmRequestCode + 2, // Use different request code for test
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notificationTime = System.currentTimeMillis() + 60000 // 1 minute from now
        try {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                notificationTime,
                pendingIntent
            )
            Toast.makeText(context, "Test notification scheduled for 1 minute from now", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Debug function to check 23-hour alarm scheduling
    fun debugAlarm23Hours(language: String = "es") {
        // Reads the persisted start time, where 0 means none has been stored. If the 23-hour time
        // is still in the future, it schedules the 1-minute test alarm instead of the real one; if
        // it is in the past, it only shows a Toast.
        val startVideoTime = alertStore.getStartVideoTime()
        val currentTime = System.currentTimeMillis()
        val notificationTime = startVideoTime + 82800000

        if (startVideoTime == 0L) {
            Toast.makeText(context, "No start_video time found! Watch a video first.", Toast.LENGTH_LONG).show()
        } else if (notificationTime > currentTime) {
            scheduleTestNotificationIn1Minute(language) // Use 1 minute for testing
            Toast.makeText(context, "Check logs for 23-hour alarm debug info", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(context, "23-hour notification time is in the past!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns true when the app is exempt from battery optimisation; scheduleAlertNotification and
     * getPermissionStatus use this result.
     */
    fun isBatteryOptimizationIgnored(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    fun checkBatteryOptimization() {
        try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            powerManager.isIgnoringBatteryOptimizations(context.packageName)
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Opens the system exemption prompt only when the app is not yet exempt. NEW_TASK lets it
     * start from a non-activity context.
     */
    fun requestBatteryOptimizationExemption() {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!powerManager.isIgnoringBatteryOptimizations(context.packageName)) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                data = Uri.parse("package:${context.packageName}")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * Returns false right after opening the exact-alarm settings screen. The result shows the
     * state at call time, not what the user chooses afterwards. Below API 31 exact alarms need no
     * grant, so it returns true.
     */
    fun requestExactAlarmPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (!alarmManager.canScheduleExactAlarms()) {
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
                return false
            }
        }
        return true
    }

    /**
     * The same check as above, without opening any settings screen.
     */
    fun canScheduleExactAlarms(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            return alarmManager.canScheduleExactAlarms()
        }
        return true
    }

    /**
     * These keys are the ones showPermissionsDialog looks up; the exact_alarms entry repeats the
     * logic of canScheduleExactAlarms inline.
     */
    fun getPermissionStatus(): Map<String, Boolean> {
        return mapOf(
            "notifications" to isNotificationsAllowed(),
            "exact_alarms" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.canScheduleExactAlarms()
            } else true,
            "battery_optimization" to isBatteryOptimizationIgnored()
        )
    }

    /**
     * Shows a long Toast, not a dialog, that lists each missing permission in Spanish as a bullet.
     * For example, if only exact alarms are missing, the list has one bullet. A key that is
     * missing from the map counts as not granted, and nothing is shown when all three are granted.
     */
    fun showPermissionsDialog() {
        val permissions = getPermissionStatus()
        val missingPermissions = mutableListOf<String>()

        if (permissions["notifications"] != true) {
            missingPermissions.add("Notificaciones")
        }
        if (permissions["exact_alarms"] != true) {
            missingPermissions.add("Alarmas exactas")
        }
        if (permissions["battery_optimization"] != true) {
            missingPermissions.add("Optimización de batería")
        }

        if (missingPermissions.isNotEmpty()) {
            val message = "Para que las notificaciones funcionen con la app cerrada, necesitas otorgar estos permisos:\n\n• ${missingPermissions.joinToString("\n• ")}\n\nSe abrirán las configuraciones del sistema para que puedas otorgarlos."
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

}
