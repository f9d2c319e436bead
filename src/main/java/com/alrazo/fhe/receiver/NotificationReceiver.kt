/*
 * Posts the video-reset notification when the scheduled alarm broadcast arrives. onReceive reads
 * the language extra, holds a partial wake lock, makes sure the channel exists and then builds and
 * posts the notification. The channel has to exist before posting on Android O and later, because
 * the builder targets CHANNEL_ID. Recreating the channel on every alarm leaves the settings of an
 * existing channel in place. Posting always uses the same id, so a newer notification replaces an
 * older one.
 */
package com.alrazo.fhe.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.alrazo.fhe.R

class NotificationReceiver : BroadcastReceiver() {

    /**
     * BootReceiver uses these constants as the alarm request code and the extra key, so changing
     * them affects both sides.
     */
    companion object {
        const val CHANNEL_ID = "video_reset_notifications"
        const val NOTIFICATION_ID = 1001
        const val EXTRA_LANGUAGE = "language"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Extract language from intent extras, default to Spanish
        val language = intent.getStringExtra(EXTRA_LANGUAGE) ?: "es"

        // Acquire wake lock
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running while the notification is built, even if the
        // alarm woke the device from sleep.
        val wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "ExampleApp:NotificationWakeLock"
        )

        try {
            // The timeout releases the lock by itself after 30 seconds, even if the code never
            // reaches release.
            wakeLock.acquire(30000) // 30 second timeout
            // Create notification channel if needed
            createNotificationChannel(context)

            // Show notification
            showNotification(context, language)
        } catch (e: Exception) {
            // Any failure in channel creation or posting is only printed, and no notification
            // appears.
            e.printStackTrace()
        } finally {
            // The isHeld check avoids release on a lock that was never acquired or has already
            // timed out; releasing in that state throws.
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
        }
    }

    fun createNotificationChannel(context: Context) {
        // Notification channels exist only from API 26. On older versions the builder's own
        // priority, vibration and lights apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, "Video Reset Notifications", importance).apply {
                description = "Notifications when video counter resets"
                enableLights(true)
                lightColor = Color.BLUE
                enableVibration(true)
                // The pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms
                // again.
                vibrationPattern = longArrayOf(0, 1000, 500, 1000)
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Only "en" and "zh" have their own text; "es" and any other value fall through to the Spanish
     * message.
     */
    fun showNotification(context: Context, language: String) {
        // Translate message based on language
        val message = when (language) {
            "en" -> "It's time! You can watch more videos now!"
            "zh" -> "时间到了！你现在可以看更多视频了！"
            else -> "¡Es la hora! ¡Ya puedes ver más videos!" // Default to Spanish
        }

        // On API 26 and later, the channel's importance, vibration and lights take precedence over
        // the priority, vibrate and lights values set here.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle("Example App")
            .setContentText(message) // Use translated message
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(0, 1000, 500, 1000))
            .setLights(Color.BLUE, 1000, 1000)
            .setFullScreenIntent(null, false)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(false)

        val notification = builder.build()
        val notificationManager = NotificationManagerCompat.from(context)
        // The null tag plus the fixed NOTIFICATION_ID make each alarm replace any earlier reset
        // notification instead of stacking another one.
        notificationManager.notify(null, NOTIFICATION_ID, notification) // Use notify with null tag
    }
}
