/*
 * Bundles an email, a password and a user string as one immutable value.
 */
package com.alrazo.fhe.data

data class RegisterRequest(val email: String, val password: String, val user: String)
