/*
 * Drives MainActivity through Compose's test rule against the shared local server, finding nodes
 * by their visible texts. Each test therefore also checks that language's strings. Every test uses
 * a fresh timestamped email, so tests sharing one server never collide. Setup calls go through the
 * same ApiService the app uses. settleCalls is also used by MainScreenTest to wait for calls that
 * the screens start but don't await.
 */
package com.alrazo.fhe

import android.content.Context
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.alrazo.fhe.data.LoginRequest
import com.alrazo.fhe.data.RegisterRequest
import com.alrazo.fhe.data.UpdatePointsRequest
import com.alrazo.fhe.data.VerifyEmailRequest
import com.alrazo.fhe.network.ApiClient
import com.alrazo.fhe.utils.EmailPreferences
import com.alrazo.fhe.utils.LanguagePreferences
import com.alrazo.fhe.viewmodel.AuthViewModel
import java.util.concurrent.TimeUnit
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

// The mail, check and loading calls aren't awaited by the screens: wait until OkHttp runs no call (its
// threads carry the URL in their name while they do), then let their results reach the state.
internal fun ComposeTestRule.settleCalls() {
    // The short sleep gives calls that were just triggered time to start; otherwise the thread
    // check could pass before they begin.
    Thread.sleep(200)
    waitUntil(10_000) { Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") } }
    waitForIdle()
}

/** J1–J7: start, language, register, verification screens, log in and forgot password, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    /**
     * Reading TestBackend.server first starts the server and publishes its URL before the api
     * below and the activity are created.
     */
    private val backend = TestBackend.server
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val api = ApiClient.getApiService(ctx)
    private val compose = createAndroidComposeRule<MainActivity>()

    /** The language saved in LanguagePreferences before the app starts (Spanish, the default, without it). */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SavedLanguage(val flag: String)

    /**
     * The outer rule writes the annotated language before the compose rule launches the activity,
     * so the app starts in that language.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, d ->
        d.getAnnotation(SavedLanguage::class.java)?.let { LanguagePreferences(ctx).setSelectedLanguage(it.flag) }
        base
    }).around(compose)

    /**
     * nanoTime gives each email a unique suffix within a run, so the shared server never sees the
     * same account twice.
     */
    private fun newEmail() = "auth${System.nanoTime()}@x.org"
    private fun exists(t: String, sub: Boolean = false) = compose.onAllNodesWithText(t, substring = sub).fetchSemanticsNodes().isNotEmpty()
    private fun waitText(t: String, sub: Boolean = false) = compose.waitUntil(10_000) { exists(t, sub) }
    private fun click(t: String) { waitText(t); compose.onNodeWithText(t).performClick() }
    /**
     * Finds an editable node by its label text and replaces its content rather than appending, so
     * refilling a field leaves only the new value.
     */
    private fun field(label: String, v: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(v)
    private fun node(t: String) = compose.onNodeWithText(t)
    private fun vm() = ViewModelProvider(compose.activity)[AuthViewModel::class.java]
    /**
     * Moves the main looper's clock s seconds ahead without real waiting, then lets Compose
     * settle.
     */
    private fun idle(s: Long) { ShadowLooper.idleMainLooper(s, TimeUnit.SECONDS); compose.waitForIdle() }

    private fun login(email: String, password: String, button: String, passwordLabel: String) {
        field("Email", email); field(passwordLabel, password); click(button)
    }

    @Test
    @SavedLanguage("🇨🇳")
    fun startShowsSplashThenAuthScreenInSavedLanguage() {
        compose.onNodeWithContentDescription("Logo").assertExists()
        // Straight after launch the logo is shown and the login text is absent, which proves the
        // splash comes first.
        assertFalse(exists("登录"))
        waitText("登录")
        compose.onNodeWithContentDescription("Logo").assertDoesNotExist()
        listOf("邮箱", "密码", "忘记密码？", "没有账户？注册").forEach { waitText(it) }
        assertFalse(exists("Iniciar sesión") || exists("Log In"))
    }

    @Test
    fun languageDropdownSwitchesTextsAndStoresChoice() {
        waitText("Iniciar sesión")
        // The dropdown is opened by tapping the current flag and closed by picking a language by
        // its name.
        click("🇪🇸"); click("English")
        listOf("Log In", "Password", "Forgot your password?", "Don't have an account? Sign up").forEach { waitText(it) }
        assertFalse(exists("Iniciar sesión") || exists("Contraseña"))
        assertEquals("🇺🇸", LanguagePreferences(ctx).getSelectedLanguage())
    }

    @Test
    fun registerShowsVerificationScreenOrExistingEmailError() {
        val taken = newEmail()
        // Registering this email beforehand makes the first submission hit the duplicate-email
        // error.
        TestBackend.verifiedAccount(taken)
        click("¿No tienes cuenta? Regístrate")
        field("Nombre de usuario", "ana"); field("Email", taken); field("Contraseña", "pw1")
        click("Registrarse")
        waitText("Error al crear la cuenta. El email ya existe.")
        val email = newEmail()
        field("Email", email); click("Registrarse")
        waitText("¡Registro completado!"); waitText(email)
        // register.php created the account: it logs in
        assertEquals(true, runBlocking { api.login(LoginRequest(email, "pw1")) }.body()?.success)
    }

    @Test
    @SavedLanguage("🇨🇳")
    fun registrationVerificationSendsResendsAfter30sAndContinues() {
        val email = newEmail()
        waitText("登录")
        // Registration is started through the activity's view model on the UI thread instead of
        // through the form.
        compose.runOnUiThread { vm().register(email, "pw1", "li") }
        waitText("注册成功！"); waitText(email)
        click("发送邮件")
        waitText("验证邮件发送成功"); waitText("30 秒后可重新发送")
        node("发送邮件").assertIsNotEnabled(); node("重新发送").assertIsNotEnabled()
        // Advancing 28 s leaves 2 s of the 30 s wait, so the countdown text still shows. The 3 s
        // that follow pass the 30 s mark and enable resending.
        idle(28)
        waitText("秒后可重新发送", sub = true); node("重新发送").assertIsNotEnabled()
        idle(3)
        node("重新发送").assertIsEnabled()
        assertFalse(exists("秒后可重新发送", sub = true))
        click("重新发送")
        waitText("验证邮件重新发送成功"); waitText("30 秒后可重新发送")
        // Both mails, the first send and the resend, must carry the language code of the saved
        // Chinese choice.
        assertEquals(listOf("zh", "zh"), backend.mails.filter { it.to == email && it.kind == "verification" }.map { it.language })
        click("继续")
        waitText("登录")
        assertFalse(exists("注册成功！"))
    }

    @Test
    @SavedLanguage("🇺🇸")
    fun logInShowsPointsOrWrongPasswordErrorAndRemembersEmail() {
        val email = newEmail()
        TestBackend.verifiedAccount(email, "pw1")
        // Points are set on the server first, so the home screen has a known value to show.
        runBlocking { api.updatePoints(UpdatePointsRequest(email, 470)) }
        // what the shared client logs
        val logged = mutableListOf<String>()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(handler)
        waitText("Log In")
        login(email, "wrong", "Log In", "Password")
        waitText("Credenciales incorrectas")
        // The email is remembered even though the login failed.
        assertEquals(email, EmailPreferences(ctx).getLastEmail())
        // next start: the email is filled in
        compose.activityRule.scenario.recreate()
        waitText("Log In")
        compose.onNode(hasSetTextAction() and hasText(email)).assertExists()
        field("Password", "pw1"); click("Remember password"); click("Log In")
        waitText("Points"); waitText("470")
        // the remembered password reads back, but is not stored as it is typed
        val prefs = EmailPreferences(ctx)
        assertEquals("pw1", prefs.getSavedPassword())
        // Scans every stored preference value for the plain password, so the readable password
        // must come from a transformed stored value.
        assertFalse(prefs.prefs.all.values.any { "pw1" in it.toString() })
        Logger.getLogger(OkHttpClient::class.java.name).removeHandler(handler)
        // This covers both the failed and the successful login, and it runs after the handler is
        // detached so nothing more is collected.
        assertFalse(logged.any { "pw1" in it || email in it })
    }

    @Test
    fun unverifiedLogInShowsVerificationUntilCheckedThenLetsUserIn() {
        val email = newEmail()
        // The account is registered but never verified, so logging in must lead to the
        // verification screen.
        runBlocking { api.register(RegisterRequest(email, "pw1", "eva")); api.updatePoints(UpdatePointsRequest(email, 130)) }
        waitText("Iniciar sesión")
        login(email, "pw1", "Iniciar sesión", "Contraseña")
        waitText("Verifica tu email"); waitText(email)
        click("Enviar Email")
        waitText("Email de verificación enviado correctamente")
        click("Ya verifiqué mi email")
        // Until the server verifies the account, the check must leave the user on the verification
        // screen; settleCalls ensures that call has finished before the assertion.
        compose.settleCalls()
        node("Verifica tu email").assertExists()
        // Verifying directly with the mailed token acts as if the link in the mail had been
        // opened.
        runBlocking { api.verifyEmail(VerifyEmailRequest(TestBackend.token(email))) }
        click("Ya verifiqué mi email")
        waitText("Puntos"); waitText("130")
        assertFalse(exists("Verifica tu email"))
        assertEquals(email, vm().uiState.value.user?.email)
    }

    @Test
    @SavedLanguage("🇨🇳")
    fun forgotPasswordShowsDialogOrNotFound() {
        val email = newEmail()
        TestBackend.verifiedAccount(email)
        waitText("登录")
        // Forgot password uses whatever is in the email field, so an unknown address must produce
        // the not-found message.
        field("邮箱", "nobody${System.nanoTime()}@x.org"); click("忘记密码？")
        waitText("Email no encontrado")
        field("邮箱", email); click("忘记密码？")
        waitText("邮件已发送"); waitText("请查看您的邮箱以重置密码。")
        // The newest mail to this address must be the reset mail, not the verification mail sent
        // earlier.
        assertEquals("password_reset", backend.mails.last { it.to == email }.kind)
        assertEquals(email, EmailPreferences(ctx).getForgotPasswordEmail())
        click("OK")
        // The dialog closes asynchronously, so the test waits for its title to disappear.
        compose.waitUntil(5_000) { !exists("邮件已发送") }
    }
}
