package com.alrazo.fhe.data

/**
 * Only email and user are required; the rest default to null or zero.
 */
data class User(
    val id: Int? = null,
    val email: String,
    val password: String? = null,
    val user: String,
    val points: Int = 0,
    val created_at: String? = null,
    val lastLogin: String? = null,
    val passwordChangedAt: String? = null,
    val alert: Int = 0
)
