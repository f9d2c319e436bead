/*
 * Carries a success flag, plus message and current_time strings that default null.
 */
package com.alrazo.fhe.data

data class CurrentTimeResponse(
    val success: Boolean,
    val message: String? = null,
    val current_time: String? = null
)
