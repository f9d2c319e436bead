/*
 * Robolectric tests of VideoManager. setVideoState takes the server's time-remaining text, which
 * the manager counts down once a second on the main looper and rewrites; at zero it restores the
 * 20-video day. toggleNotifications schedules an RTC_WAKEUP alarm 23 h after the start time. Each
 * state update sets that alarm again, and unticking cancels it along with any posted notice. Time
 * moves by idling the paused main looper, and alarms and notifications are read from Robolectric's
 * shadows.
 */
package com.alrazo.fhe.utils

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VideoManagerTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * An hour ago, so start + 23 h lies 22 h ahead, which matches the "22h 0m 0s" passed below.
     */
    private val start = System.currentTimeMillis() - 3_600_000

    @Test
    fun serverTimeRemainingIsParsedCountedDownAndFormattedThenResetsTheDay() {
        val videos = VideoManager(ctx)
        videos.setVideoState(20, start.toString(), false, "2h 5m 30s")
        // With 20 videos given, the limit text shows at once.
        assertEquals("¡Límite alcanzado!", videos.videoState.value.playButtonText)
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        // 2h 5m 30s less 31 s gives 2h 4m 59s.
        assertEquals("2h 4m 59s", videos.videoState.value.timeRemaining)
        // the window ends: 20 videos again
        videos.setVideoState(20, start.toString(), false, "0h 0m 2s")
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        with(videos.videoState.value) {
            assertEquals("0h 0m 0s", timeRemaining)
            assertEquals(20, videosRemaining)
            assertTrue(showPlayButton && !isLinkDisabled && videosToday == 0)
        }
    }

    @Test
    fun alertsScheduleTheAlarmAt23HoursAfterTheFirstVideoAndUntickingCancelsIt() {
        shadowOf(ctx as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val alarms = shadowOf(ctx.getSystemService(AlarmManager::class.java))
        val videos = VideoManager(ctx)
        videos.setVideoState(3, start.toString(), true, "22h 0m 0s")
        // Setting the state alone schedules nothing until the toggle turns alerts on.
        assertNull(alarms.peekNextScheduledAlarm())
        assertTrue(videos.toggleNotifications("zh"))
        assertTrue(VideoPrefs(ctx).getAlertEnabled())
        val first = alarms.peekNextScheduledAlarm()!!
        // The time is checked only to within 2 s here; after the next state update it must match
        // exactly.
        assertEquals((start + 23 * 3_600_000L).toDouble(), first.triggerAtTime.toDouble(), 2_000.0)
        // the next server state sets it to exactly start_video + 23 h, in the screen's language
        videos.setVideoState(4, start.toString(), true, "21h 59m 0s", "zh")
        // single shows that the update replaced the alarm instead of adding a second one.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertEquals(start + 23 * 3_600_000L, alarm.triggerAtTime)
        alarms.fireAlarm(alarm)
        ShadowLooper.idleMainLooper()
        val posted = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("时间到了！你现在可以看更多视频了！", posted.extras.getString(Notification.EXTRA_TEXT))
        // unticking cancels the alarm set again and clears the notice
        videos.setVideoState(5, start.toString(), true, "21h 58m 0s", "zh")
        assertEquals(1, alarms.scheduledAlarms.size)
        assertEquals(false, videos.toggleNotifications("zh"))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertTrue(shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        assertEquals(false, VideoPrefs(ctx).getAlertEnabled())
    }
}
