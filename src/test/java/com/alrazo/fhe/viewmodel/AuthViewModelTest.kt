/*
 * Helpers and Robolectric tests for AuthViewModel, run against the in-process TestBackend;
 * SessionAndVerificationTest also uses the helpers. waitMain pumps the main looper until a
 * condition holds. loggedIn builds a monitored view model and waits for its login. The tests cover
 * email verification by token and the 20-video day with its 75 s gap. Server time for that test is
 * moved through clockOffsetMillis and restored afterwards. They also cover the messages given for
 * refusals and connection failures.
 */
package com.alrazo.fhe.viewmodel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.alrazo.fhe.TestBackend
import com.alrazo.fhe.data.RegisterRequest
import com.alrazo.fhe.data.UpdateVideoTrackingRequest
import com.alrazo.fhe.data.VerificationEmailRequest
import com.alrazo.fhe.network.ApiClient
import com.alrazo.fhe.utils.LanguagePreferences
import com.alrazo.fhe.utils.VideoManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Runs main-looper work (the view model's coroutines resume there after OkHttp) until [done]. */
internal fun waitMain(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        // Throws IllegalStateException once timeoutMs passes; the 10 ms sleep gives the background
        // threads time between looper runs.
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
}

/** A view model with its ApiService, logged in to a new verified account. */
internal fun loggedIn(email: String, password: String = "secret1"): AuthViewModel {
    TestBackend.verifiedAccount(email, password)
    // initializeSessionMonitoring supplies the context; a view model without it takes the
    // connection-error path, as the last test shows.
    val vm = AuthViewModel().apply { initializeSessionMonitoring(ApplicationProvider.getApplicationContext()) }
    vm.login(email, password)
    waitMain { vm.uiState.value.isLoggedIn }
    return vm
}

@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    private val server = TestBackend.server
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val api = ApiClient.getApiService(ctx)
    private fun vm() = AuthViewModel().apply { initializeSessionMonitoring(ctx) }
    private fun newEmail() = "vm${System.nanoTime()}@x.org"

    @Test
    fun j17_verifyEmailByTokenMarksVerifiedOrShowsServerMessage() {
        val email = newEmail()
        // Set up directly through the API, which leaves the account registered but unverified
        // until the mailed token is used.
        runBlocking { api.register(RegisterRequest(email, "pw1", "ana")); api.sendVerificationEmail(VerificationEmailRequest(email)) }
        val vm = vm()
        vm.verifyEmail("no-such-token")
        waitMain { vm.uiState.value.error != null }
        // A refused token shows the server's message as the error, and the account stays
        // unverified.
        assertEquals("Invalid or expired token", vm.uiState.value.error)
        assertEquals(false, runBlocking { api.checkEmailVerification(email) }.body()?.data?.verified)
        vm.verifyEmail(TestBackend.token(email))
        // Success is also reported through the error field, in Spanish.
        waitMain { vm.uiState.value.error == "Email verificado exitosamente" }
        assertEquals(true, runBlocking { api.checkEmailVerification(email) }.body()?.data?.verified)
    }

    @Test
    fun dailyLimitOf20AndThe75SecondGap() {
        val email = newEmail()
        TestBackend.verifiedAccount(email)
        val vm = vm()
        val videos = VideoManager(ctx)
        // Saved so the finally block can undo the time moves, since the server is shared with the
        // other tests.
        val offset = server.clockOffsetMillis
        fun canWatch() = runBlocking { vm.canWatchVideo(email) }
        fun video() = assertEquals(true, runBlocking { api.updateVideoTracking(UpdateVideoTrackingRequest(email)) }.body()?.success)
        var outcome = ""
        // Each callback records which branch the limit check took.
        val watch = { outcome = "watch" }; val limit = { outcome = "limit" }; val time = { outcome = "time" }
        try {
            assertTrue(canWatch())
            video()
            // Within 75 s of the video the answer is no.
            assertFalse(canWatch())
            // the 75 s countdown the app starts after a video, from the server's last_video
            vm.start75SecondCountdown(email, videos)
            waitMain { videos.videoState.value.show75SecondTimer }
            // The range 73..75 leaves room for the seconds already passed since the video.
            assertTrue(videos.videoState.value.timerSeconds in 73..75)
            assertFalse(videos.videoState.value.showPlayButton)
            ShadowLooper.idleMainLooper(75, TimeUnit.SECONDS)
            assertTrue(videos.videoState.value.showPlayButton && videos.videoState.value.canWatchVideo)
            // 70 s after the video is still inside the gap; the next step brings it to 76 s, which
            // is past it.
            server.clockOffsetMillis += 70_000
            assertFalse(canWatch())
            server.clockOffsetMillis += 6_000
            assertTrue(canWatch())
            // 19 more videos, each after the gap: the 20th ends the day
            repeat(19) { video(); server.clockOffsetMillis += 76_000 }
            vm.checkVideoLimitAndTimeWithUpdate(email, videos, watch, limit, time)
            waitMain { outcome != "" }
            assertEquals("limit", outcome)
            with(videos.videoState.value) {
                assertEquals(0, videosRemaining)
                assertTrue(isLinkDisabled && !showPlayButton)
                assertEquals("¡Límite alcanzado!", playButtonText)
            }
            // 23 h after the first video the window is over
            server.clockOffsetMillis += 23 * 3_600_000L
            outcome = ""
            vm.checkVideoLimitAndTime(email, watch, limit, time)
            waitMain { outcome != "" }
            assertEquals("watch", outcome)
        } finally {
            server.clockOffsetMillis = offset
        }
    }

    @Test
    fun refusalsAndConnectionFailuresGiveMessagesInTheLanguageOrSpanish() {
        // no initializeSessionMonitoring: no ApiService, the connection path
        val offline = AuthViewModel()
        offline.login("a@x.org", "pw")
        waitMain { offline.uiState.value.error != null }
        // The login reports the Spanish connection message and leaves isLoading off.
        assertEquals("Error de conexión. Intenta nuevamente.", offline.uiState.value.error)
        assertFalse(offline.uiState.value.isLoading || offline.uiState.value.isLoggedIn)
        offline.requestPasswordReset("a@x.org", "en")
        // With "en" the same failure is reported in English.
        waitMain { offline.uiState.value.error == "Connection error. Please try again." }
        // the server refuses an unknown address; an unknown language gets the Spanish text
        val vm = vm()
        vm.requestPasswordReset(newEmail(), "fr")
        waitMain { vm.uiState.value.error != null }
        assertEquals("Error al enviar el email de restablecimiento", vm.uiState.value.error)
        assertFalse(vm.uiState.value.passwordResetSuccess)
        // the stored language defaults to Spanish
        assertEquals("🇪🇸", LanguagePreferences(ctx).getSelectedLanguage())
    }
}
