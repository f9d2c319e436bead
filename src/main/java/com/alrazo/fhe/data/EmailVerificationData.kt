/*
 * Groups an email with three flags: verified, has_valid_token and can_resend.
 */
package com.alrazo.fhe.data

data class EmailVerificationData(
    val email: String,
    val verified: Boolean,
    val has_valid_token: Boolean,
    val can_resend: Boolean
)
