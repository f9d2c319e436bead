/*
 * Robolectric tests, run against the shared in-process TestBackend, of the app's periodic session
 * check and of how the email-verification countdown is restored. The session test uses loggedIn
 * and waitMain from AuthViewModelTest. It changes one account's password and the other's address
 * with tokens taken from the backend's mails, and expects both view models to log out at the next
 * check. The countdown test back-dates the stored start time to mimic a restart.
 */
package com.alrazo.fhe.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.alrazo.fhe.TestBackend
import com.alrazo.fhe.viewmodel.loggedIn
import com.alrazo.fhe.viewmodel.waitMain
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SessionAndVerificationTest {
    private val server = TestBackend.server
    private val ctx: Context = ApplicationProvider.getApplicationContext()

    /** Lets the session checks' calls come back (OkHttp names its threads by the URL while calling). */
    private fun settle() {
        // The sleep lets calls that have just started reach OkHttp's threads before the wait looks
        // for them. The final idle then delivers their results, which are queued on the main
        // looper.
        Thread.sleep(50)
        waitMain { Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") } }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun j14_sessionCheckLogsOutAfterPasswordOrEmailChangeOnly() {
        // nanoTime keeps each address new, because TestBackend.server is shared and keeps the
        // accounts made by earlier tests.
        val a = "sa${System.nanoTime()}@x.org"
        val b = "sb${System.nanoTime()}@x.org"
        val moved = "sc${System.nanoTime()}@x.org"
        val vmA = loggedIn(a)
        val vmB = loggedIn(b)
        // unchanged credentials: the first check and the one 10 min later leave both logged in
        settle()
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES)
        settle()
        assertTrue(vmA.uiState.value.isLoggedIn && vmB.uiState.value.isLoggedIn)
        // A's password is reset through the mailed link, B's email is changed
        vmA.requestPasswordReset(a, "zh")
        waitMain { vmA.uiState.value.passwordResetSuccess }
        assertEquals("zh", server.mails.last { it.to == a }.language)
        assertTrue(server.resetPassword(TestBackend.token(a, "password_reset"), "newpass1"))
        vmB.requestEmailChange(b, moved)
        waitMain { vmB.uiState.value.emailChangeSuccess }
        assertTrue(server.confirmEmailChange(TestBackend.token(moved, "email_change")))
        // This ten-minute step brings the next check, which now sees the changed credentials.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES)
        waitMain { !vmA.uiState.value.isLoggedIn && !vmB.uiState.value.isLoggedIn }
        assertEquals(null, vmA.uiState.value.user)
    }

    @Test
    fun emailVerificationCountdownResumesAfterRestart() {
        val prefs = ctx.getSharedPreferences("email_verification_state", Context.MODE_PRIVATE)
        EmailVerificationManager(ctx).startCountdown()
        // the process dies and comes back 12 s after the start
        prefs.edit().putLong("last_countdown_start_time", System.currentTimeMillis() - 12_000).commit()
        val restored = EmailVerificationManager(ctx)
        // 18 = 30 − 12: the countdown lasts 30 s, and the restored manager counts on from where it
        // would be.
        assertEquals(18, restored.secondsRemaining.value)
        assertTrue(restored.showCountdown.value)
        assertFalse(restored.sendEnabled.value || restored.resendEnabled.value)
        ShadowLooper.idleMainLooper(17, TimeUnit.SECONDS)
        assertEquals(1, restored.secondsRemaining.value)
        assertFalse(restored.resendEnabled.value)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(restored.resendEnabled.value && !restored.showCountdown.value)
        // back after longer than the countdown: resend at once
        EmailVerificationManager(ctx).startCountdown()
        // 31 s is past the 30 s countdown, so the new manager starts with no seconds left.
        prefs.edit().putLong("last_countdown_start_time", System.currentTimeMillis() - 31_000).commit()
        val late = EmailVerificationManager(ctx)
        assertTrue(late.resendEnabled.value && !late.sendEnabled.value)
        assertEquals(0, late.secondsRemaining.value)
    }
}
