/*
 * Holds an email and a language code, which defaults to "es" when omitted.
 */
package com.alrazo.fhe.data

data class PasswordResetRequest(val email: String, val language: String = "es")
