/*
 * Carries a success flag, plus message and last_video strings that default null.
 */
package com.alrazo.fhe.data

data class LastVideoResponse(
    val success: Boolean,
    val message: String? = null,
    val last_video: String? = null
)
