/*
 * Holds a success flag, a message and an optional User, defaulting null.
 */
package com.alrazo.fhe.data

data class ApiResponse(
    val success: Boolean,
    val message: String,
    val data: User? = null
)
