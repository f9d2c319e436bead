/*
 * Logs in through the real auth screen, then checks the logged-in screens against the shared local
 * server. Tests shift the server's clock through clockOffsetMillis instead of waiting. Server
 * state is read back through the app's ApiService, and started intents through the activity's
 * shadow, so each assertion sees what the app actually did. The video test relies on a 75 s gap
 * between videos, 20 videos a day and 10 points per video.
 */
package com.alrazo.fhe

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.alrazo.fhe.data.UpdatePointsRequest
import com.alrazo.fhe.data.UpdateVideoTrackingRequest
import com.alrazo.fhe.network.ApiClient
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The logged-in screens through MainActivity: video for points, alerts, points, menu and links, My Account. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val server = TestBackend.server
    /**
     * The offset is saved at construction and restored after each test, because the server and its
     * clock outlive any one test.
     */
    private val clock = server.clockOffsetMillis
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * The service is lazy so that it is built only once the activity exists, after TestBackend has
     * set the base URL.
     */
    private val api by lazy { ApiClient.getApiService(rule.activity) }

    @After fun restoreClock() { server.clockOffsetMillis = clock }

    private fun has(text: String, sub: Boolean = false) =
        rule.onAllNodesWithText(text, substring = sub).fetchSemanticsNodes().isNotEmpty()
    private fun waitUntil(condition: () -> Boolean) = rule.waitUntil(10_000, condition)
    private fun waitFor(text: String, sub: Boolean = false) = waitUntil { has(text, sub) }
    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun user(email: String) = runBlocking { api.getUser(email).body()?.data }
    private fun nextIntent(): Intent = shadowOf(rule.activity).nextStartedActivity
    private fun newEmail() = "main-${System.nanoTime()}@test.example"

    /** Logs [email] (a new verified account) in through the auth screen, then picks [language]. */
    private fun login(language: String = "Español", email: String = newEmail().also { TestBackend.verifiedAccount(it) }): String {
        waitFor("Iniciar sesión")
        rule.onNodeWithText("Email").performTextInput(email)
        rule.onNodeWithText("Contraseña").performTextInput("secret1")
        click("Iniciar sesión")
        waitFor("Puntos")
        // The app starts in Spanish, so any other language is picked through the flag dropdown
        // after login.
        if (language != "Español") {
            click("🇪🇸")
            click(language)
        }
        return email
    }

    /** Lets the local and VideoManager countdowns of the video screen and the server's 75 s gap pass. */
    private fun passGap() {
        // Adding 76 s moves the server past its 75 s gap with one second to spare.
        server.clockOffsetMillis += 76_000
        waitUntil {
            // Both clocks are advanced on every poll, because either countdown left running keeps
            // the countdown text on screen.
            rule.mainClock.advanceTimeBy(5_000) // the screen's own countdown
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS) // VideoManager's
            !has("Next video in:")
        }
    }

    private fun playVideo(done: String) {
        rule.onNodeWithContentDescription("Play On").performClick()
        waitFor(done)
        click("Ok")
    }

    @Test
    fun j8_videoGivesTenPointsThenCountdownAndDailyLimit() {
        val email = login("English")
        waitFor("20/20")
        playVideo("Video completed! +10 points")
        waitFor("Next video in:")
        // The last text of the label's merged node holds the remaining seconds, read up to the
        // first space.
        val left = rule.onNodeWithText("Next video in:").fetchSemanticsNode().config[SemanticsProperties.Text].last().text
        // The range 70..75 allows for the time between the server recording the video and the
        // screen drawing the countdown.
        assertTrue(left, left.substringBefore(" ").toInt() in 70..75)
        // The on-screen points and the server's counters are polled until the 10 points and the
        // single video show up.
        waitUntil { has("10") && user(email)!!.let { it.points == 10 && it.videos_today == 1 } }

        // a new language's video screen keeps the server's 75 s gap: a countdown and nothing to tap,
        // counted from the server's UTC time in any time zone
        val zone = TimeZone.getDefault()
        // A zone six hours off UTC would shift the countdown if it were computed from local time
        // rather than from the server's UTC time.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-06:00"))
        click("🇺🇸")
        click("Español")
        waitFor("Próximo video en:")
        val leftEs = rule.onNodeWithText("Próximo video en:").fetchSemanticsNode().config[SemanticsProperties.Text].last().text
        // The default zone is restored right after the read, before any assertion can fail and
        // leave it changed.
        TimeZone.setDefault(zone)
        assertTrue(leftEs, leftEs.substringBefore(" ").toInt() in 0..75)
        // During the gap no clickable node may contain the play button, and the tap below must
        // leave the server's counters unchanged.
        rule.onAllNodes(hasClickAction() and hasAnyDescendant(hasContentDescription("Play On"))).assertCountEquals(0)
        rule.onNodeWithContentDescription("Play On").performClick()
        rule.waitForIdle()
        assertEquals(listOf(10, 1), user(email)!!.let { listOf(it.points, it.videos_today) })
        click("🇪🇸")
        click("English")

        passGap()
        playVideo("Video completed! +10 points")
        waitFor("19/20")
        // The 23 h window started at the first video; less the 76 s shift and the test's own time,
        // about 22 h 58 m remain.
        assertTrue(has("22h 58m", sub = true))
        waitUntil { user(email)!!.let { it.points == 20 && it.videos_today == 2 } }

        // Eighteen server-side videos, each 76 s after the last so the gap has passed, bring the
        // count to 20 without using the UI.
        repeat(18) {
            server.clockOffsetMillis += 76_000
            assertEquals(true, runBlocking { api.updateVideoTracking(UpdateVideoTrackingRequest(email)).body()?.success })
        }
        passGap()
        rule.onNodeWithContentDescription("Play On").performClick()
        waitFor("Video limit reached!")
        assertEquals(listOf(20, 20), user(email)!!.let { listOf(it.points, it.videos_today) })
    }

    @Test
    fun j9_alertCheckboxSetsAlarmAndServerFlag() {
        val email = newEmail()
        TestBackend.verifiedAccount(email)
        // One server-side video opens the 23 h window before login, so the screen starts inside
        // that window.
        runBlocking { api.updateVideoTracking(UpdateVideoTrackingRequest(email)) } // the 23 h window runs
        server.clockOffsetMillis += 76_000 // past the 75 s gap
        login(email = email)
        rule.settleCalls() // the screen has loaded the user and video state
        playVideo("¡Video completado! +10 puntos") // a tap's check hands the window to VideoManager; the alarm needs it
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val alarms = shadowOf(rule.activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val box = rule.onNode(isToggleable())
        box.assertIsOff().performClick()
        waitFor("Permitir notificaciones")
        click("Permitir")
        // Checking the box must schedule an alarm and set the server's alert flag to 1; unchecking
        // it must clear both.
        box.assertIsOn()
        assertTrue(alarms.scheduledAlarms.isNotEmpty())
        waitUntil { user(email)!!.alert == 1 }

        box.performClick().assertIsOff()
        assertTrue(alarms.scheduledAlarms.isEmpty())
        waitUntil { user(email)!!.alert == 0 }
    }

    @Test
    fun j11_pointsCardAndLevelFollowTheServerOnRefresh() {
        val email = login("中文")
        waitFor("积分")
        // The points change only on the server, so the screen has to pick the change up on its
        // own.
        assertEquals(true, runBlocking { api.updatePoints(UpdatePointsRequest(email, 8750)).body()?.success })
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS) // the 100 s refresh timer
        waitFor("8750")
        // With 8750 points the card is expected to show level 2 at 50%.
        assertTrue(has("50%") && has("2"))
    }

    @Test
    fun j12_menuAndBottomButtonsOpenTheirTargets() {
        login("中文")
        // Pairing action and data URI lets one assertion cover both parts of each opened intent.
        fun opens(action: String, uri: String) = nextIntent().let { assertEquals(action to uri, it.action to it.dataString) }
        click("菜单")
        click("地图式语音导览")
        opens(Intent.ACTION_VIEW, "https://studio.example")
        click("菜单")
        click("加入河流的旅程")
        opens(Intent.ACTION_SENDTO, "mailto:contact@studio.example")
        rule.onNodeWithContentDescription("网站").performClick()
        opens(Intent.ACTION_VIEW, "https://studio.example")
        click("studio.example")
        opens(Intent.ACTION_VIEW, "https://studio.example")
        rule.onNodeWithContentDescription("Instagram", substring = true).performClick()
        opens(Intent.ACTION_VIEW, "https://www.instagram.com/")
        rule.onNodeWithContentDescription("账户").performClick()
        waitFor("我的账户")
    }

    @Test
    // A Material3 AlertDialog holding an OutlinedTextField never idles under Robolectric at 360 dp and wider.
    @Config(qualifiers = "w320dp-h891dp")
    fun j13_myAccountShowsUserChangesPasswordAndEmailThenDeletes() {
        val email = login("English")
        rule.onNodeWithContentDescription("Account").performClick()
        waitFor("My Account")
        // A new account shows zero points and the name it was registered with.
        assertTrue(has("0") && has("ana") && has(email))
        click("←")
        waitFor("Points")
        rule.onNodeWithContentDescription("Account").performClick()

        click("Password")
        waitFor("Password reset email sent", sub = true)
        // The reset mail must carry the English code chosen at login.
        assertEquals("en", server.mails.last { it.to == email && it.kind == "password_reset" }.language)
        click("OK")

        click("Email")
        rule.onNode(hasSetTextAction()).performTextInput("not-an-address")
        click("Send")
        // An invalid address is rejected with a toast before anything is sent.
        assertEquals("Please enter a valid email", ShadowToast.getTextOfLatestToast())
        val moved = newEmail()
        // Replacing the text rather than typing keeps the rejected text from staying in front of
        // the new address.
        rule.onNode(hasSetTextAction()).performTextReplacement(moved)
        click("Send")
        waitFor("Verification Email Sent")
        assertTrue(server.mails.any { it.to == moved && it.kind == "email_change" })
        click("OK")

        click("Delete account")
        waitFor("Log In")
        // Deleting the account returns to login, and the server no longer returns the user.
        assertNull(user(email))
    }
}
