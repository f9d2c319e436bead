/*
 * Keeps one lazily started BackendServer per test process, plus helpers that read the tokens
 * recorded in its mail log.
 */
package com.alrazo.fhe

import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.alrazo.fhe.data.RegisterRequest
import com.alrazo.fhe.data.VerificationEmailRequest
import com.alrazo.fhe.data.VerifyEmailRequest
import com.alrazo.fhe.network.ApiClient
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking

/**
 * The backend stand-in the tests of one Robolectric sandbox share; the app reaches it through the
 * fhe.baseUrl setting, so it must be touched before the app builds its ApiClient. Touching it also
 * gives the host the device keystore's stand-in.
 */
object TestBackend {
    init { AndroidKeyStoreStandIn.install() }

    /**
     * Port 0 lets the OS pick a free port, and the base URL property is set once, when the first
     * access starts the server.
     */
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty(ApiClient.BASE_URL_PROPERTY, it.baseUrl()) }
    }

    /** The token of the last mail of [kind] sent to [email]. */
    fun token(email: String, kind: String = "verification"): String =
        server.mails.last { it.to == email && it.kind == kind }.token

    /** Registers [email] and verifies it through the app's own ApiService. */
    fun verifiedAccount(email: String, password: String = "secret1", name: String = "ana") {
        // This bare access forces the lazy server to start and set the base URL before
        // getApiService is called.
        server
        val api = ApiClient.getApiService(ApplicationProvider.getApplicationContext())
        runBlocking {
            api.register(RegisterRequest(email, password, name))
            api.sendVerificationEmail(VerificationEmailRequest(email))
            // token picks the newest verification mail, so the token used is the one from the mail
            // sent just above.
            api.verifyEmail(VerifyEmailRequest(token(email)))
        }
    }
}
