/*
 * Holds a success flag and message, with optional EmailVerificationData defaulting to null.
 */
package com.alrazo.fhe.data

data class EmailVerificationResponse(
    val success: Boolean,
    val message: String,
    val data: EmailVerificationData? = null
)
