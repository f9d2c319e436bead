/*
 * Re-arms one exact wake-up alarm after the device boots or this package is replaced. onReceive
 * passes the three listed actions to scheduleNextAlarm. That method reads the alert flag and the
 * start time from VideoPrefs and sets an alarm 23 hours after that start. The alarm sends a
 * broadcast to NotificationReceiver with a language extra and uses NOTIFICATION_ID as its request
 * code.
 */
package com.alrazo.fhe.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alrazo.fhe.utils.VideoPrefs

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            android.content.Intent.ACTION_BOOT_COMPLETED,
            android.content.Intent.ACTION_MY_PACKAGE_REPLACED,
            android.content.Intent.ACTION_PACKAGE_REPLACED -> {
                // Reschedule alarm after device boot or app update
                scheduleNextAlarm(context)
            }
        }
    }

    /**
     * Gives up without scheduling when alerts are off, when no start time is stored, or when the
     * reset moment has already passed.
     */
    fun scheduleNextAlarm(context: Context) {
        val prefs = VideoPrefs(context)

        if (!prefs.getAlertEnabled()) {
            return
        }

        val startVideoTime = prefs.getStartVideoTime()
        if (startVideoTime <= 0L) {
            return
        }

        // Calculate when 23 hours have passed (video reset time)
        val twentyThreeHoursMs = 23L * 60 * 60 * 1000  // 23 hours in milliseconds
        // For example, a start stored at 10:00 yields a reset alarm at 09:00 the next day.
        val nextResetTime = startVideoTime + twentyThreeHoursMs

        // Only schedule if it's in the future
        if (nextResetTime <= System.currentTimeMillis()) {
            return
        }

        val language = "es" // Default to Spanish

        // Create intent for notification receiver
        val notificationIntent = Intent(context, NotificationReceiver::class.java).apply {
            putExtra(NotificationReceiver.EXTRA_LANGUAGE, language)
        }

        // With the same request code, an equal intent and FLAG_UPDATE_CURRENT, the existing
        // PendingIntent is reused and its extras are updated, so scheduling again replaces the
        // alarm instead of adding one.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            NotificationReceiver.NOTIFICATION_ID,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the wall-clock time even when the
        // device is idle.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            nextResetTime,
            pendingIntent
        )
    }
}
