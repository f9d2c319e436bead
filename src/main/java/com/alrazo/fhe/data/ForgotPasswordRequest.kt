/*
 * Holds one email string, the same shape as DeleteAccountRequest but a distinct type.
 */
package com.alrazo.fhe.data

data class ForgotPasswordRequest(
    val email: String
)
