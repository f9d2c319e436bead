/*
 * Holds an email plus a language code defaulting to "es", the same shape as PasswordResetRequest.
 */
package com.alrazo.fhe.data

data class VerificationEmailRequest(val email: String, val language: String = "es")
