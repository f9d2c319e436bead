/*
 * Wraps one required email string; data class equality compares only that email.
 */
package com.alrazo.fhe.data

data class DeleteAccountRequest(
    val email: String
)
