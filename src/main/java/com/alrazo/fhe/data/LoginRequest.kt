/*
 * Holds email and password strings; both are required and have no defaults.
 */
package com.alrazo.fhe.data

data class LoginRequest(
    val email: String,
    val password: String
)
