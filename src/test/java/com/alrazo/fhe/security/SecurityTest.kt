/*
 * Runs SecurityUtils' device checks, SecurityInterceptor and CryptoHelper against the Robolectric
 * sandbox and the shared local server. Reading TestBackend.server also runs its initializer, which
 * installs AndroidKeyStoreStandIn before CryptoHelper is first used.
 */
package com.alrazo.fhe.security

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.test.core.app.ApplicationProvider
import android.provider.Settings
import com.alrazo.fhe.TestBackend
import java.io.File
import java.security.KeyStore
import java.util.Base64
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurityTest {
    private val server = TestBackend.server
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val crypto = CryptoHelper()

    @Test
    fun j15_securityChecksReportTheDevice() {
        // Setting FLAG_DEBUGGABLE on the live applicationInfo alone makes the checks report debug,
        // tampered and not secure.
        ctx.applicationInfo.flags = ctx.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val debug = SecurityUtils.runSecurityChecks(ctx)
        assertTrue(debug.isDebug && debug.isTampered && !debug.isSecure)
        ctx.applicationInfo.flags = ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        val release = SecurityUtils.runSecurityChecks(ctx)
        assertFalse(release.isDebug)
        // the fingerprint: a SHA-256, the same on every run
        assertEquals(32, Base64.getDecoder().decode(release.secureToken).size)
        // The token is the same with and without the debuggable flag, so the flag is not part of
        // the fingerprinted input.
        assertEquals(debug.secureToken, release.secureToken)
        // a running process named frida is seen
        assertFalse(release.isHooked)
        // Copies /bin/sleep to a temp file carrying the name prefix being checked for, so a real
        // host process with that name exists. The argument 30 keeps it alive through the check.
        val frida = File.createTempFile("frida", "").also { File("/bin/sleep").copyTo(it, true).setExecutable(true) }
        val process = ProcessBuilder(frida.path, "30").start()
        try {
            assertTrue(SecurityUtils.isFridaDetected())
        } finally {
            process.destroy()
            frida.delete()
        }
    }

    @Test
    fun j15_interceptorGivesPostsJsonContentTypeOnly() {
        val client = OkHttpClient.Builder().addInterceptor(SecurityInterceptor(ctx)).build()
        val url = server.baseUrl() + "backend/get_current_time.php"
        // the request as it went on the wire
        fun sent(b: Request.Builder) = client.newCall(b.url(url).build()).execute().use {
            assertTrue(it.body!!.string().contains("\"success\":true"))
            it.request.headers("Content-Type")
        }
        // A bare POST gains JSON, an explicit text/plain is kept, and a GET gets no Content-Type
        // at all.
        assertEquals(listOf("application/json"), sent(Request.Builder().post("{}".toByteArray().toRequestBody())))
        assertEquals(listOf("text/plain"), sent(Request.Builder().header("Content-Type", "text/plain").post("{}".toByteArray().toRequestBody())))
        assertEquals(emptyList<String>(), sent(Request.Builder().get()))
    }

    @Test
    fun j16_obfuscationRoundTripsAndHashesMatchKnownValues() {
        // Accented letters, CJK, an emoji flag's surrogate pairs and 300 filler characters test
        // the round trip on long multibyte text.
        val text = "Ñandú 中文 🇨🇳 " + "x".repeat(300)
        val hidden = crypto.obfuscate(text)
        assertNotEquals(text, hidden)
        assertEquals(text, crypto.deobfuscate(hidden))
        // Fixed expected outputs pin both output formats, so any change to the encoding or the
        // digest breaks these lines.
        assertEquals("QUM=", crypto.obfuscate("AB"))
        assertEquals("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0=", crypto.sha256("abc"))
        // the HMAC key is made once in the keystore: not a key written in the code
        val hmac = crypto.hmacSha256("abc")
        assertEquals(32, Base64.getDecoder().decode(hmac).size)
        // A fresh CryptoHelper gives the same HMAC, so the key is reused under KEY_ALIAS rather
        // than made for each instance.
        assertEquals(hmac, CryptoHelper().hmacSha256("abc"))
        assertNotEquals("vyNLTRwsbK/Xq5NKM8PU+FDyrQZwzbTNf48Sb1gos3M=", hmac)
        assertTrue(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias(CryptoHelper.KEY_ALIAS))
    }

    @Test
    fun j16_tokenVerifiesUntilTampered() {
        val token = crypto.generateToken(ctx, "ana@x.org")
        assertTrue(crypto.verifyToken(token, "ana@x.org", ctx))
        val decoded = String(Base64.getDecoder().decode(token))
        // Editing the email inside the payload without signing it again must fail verification.
        val forged = Base64.getEncoder().encodeToString(decoded.replace("ana@", "eve@").toByteArray())
        assertFalse(crypto.verifyToken(forged, "eve@x.org", ctx))
        assertFalse(crypto.verifyToken("not a token", "ana@x.org", ctx))
        // not for another email, nor once a day old
        assertFalse(crypto.verifyToken(token, "eve@x.org", ctx))
        val androidId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        // Builds the payload this test expects: email, then timestamp, then Android ID. It is
        // signed with the real HMAC and dated one second past TOKEN_VALIDITY_MS, so its age is the
        // only reason to reject it.
        val old = "ana@x.org${System.currentTimeMillis() - CryptoHelper.TOKEN_VALIDITY_MS - 1000}$androidId"
        assertFalse(crypto.verifyToken(Base64.getEncoder().encodeToString("$old.${crypto.hmacSha256(old)}".toByteArray()), "ana@x.org", ctx))
    }
}
