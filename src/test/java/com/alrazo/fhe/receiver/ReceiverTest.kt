/*
 * Sends broadcasts straight to the application context and reads the results from Robolectric's
 * shadow AlarmManager and NotificationManager. After each broadcast the main looper is idled, so
 * the receiver has run before any assertion.
 */
package com.alrazo.fhe.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.alrazo.fhe.utils.VideoPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ReceiverTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val alarms = shadowOf(ctx.getSystemService(AlarmManager::class.java))
    private val manager = ctx.getSystemService(NotificationManager::class.java)!!
    /**
     * Only the text extra of each posted notification is kept, so the assertions compare message
     * texts alone.
     */
    private fun posted() = shadowOf(manager).allNotifications.map { it.extras.getString(Notification.EXTRA_TEXT) }

    private fun broadcast(intent: Intent) {
        ctx.sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun j10_alarmPostsTheNotificationInTheChosenLanguage() {
        broadcast(Intent(ctx, NotificationReceiver::class.java).putExtra(NotificationReceiver.EXTRA_LANGUAGE, "en"))
        assertEquals(listOf("It's time! You can watch more videos now!"), posted())
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(NotificationReceiver.CHANNEL_ID).importance)
        // no language given: Spanish, replacing the earlier one
        broadcast(Intent(ctx, NotificationReceiver::class.java))
        assertEquals(listOf("¡Es la hora! ¡Ya puedes ver más videos!"), posted())
    }

    @Test
    fun j10_bootSetsTheAlarmAgainWhileTheWindowIsOpen() {
        val prefs = VideoPrefs(ctx)
        // Starting 22 h before now leaves the 23 h window open for one more hour. Subtracting
        // another hour makes it exactly 23 h old, so the window is already over.
        val start = System.currentTimeMillis() - 22 * 3_600_000L
        prefs.setStartVideoTime(start)
        // alerts off, or the 23 h already over: no alarm
        broadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        prefs.setAlertEnabled(true)
        prefs.setStartVideoTime(start - 3_600_000L)
        broadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        prefs.setStartVideoTime(start)
        broadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The trigger is start plus 23 h, about one hour from now, as a wall-clock RTC_WAKEUP
        // time.
        assertEquals(start + 23 * 3_600_000L, alarm.triggerAtTime)
        alarms.fireAlarm(alarm)
        ShadowLooper.idleMainLooper()
        // The Spanish text shows that firing the scheduled alarm reaches the notification
        // receiver.
        assertEquals(listOf("¡Es la hora! ¡Ya puedes ver más videos!"), posted())
    }
}
