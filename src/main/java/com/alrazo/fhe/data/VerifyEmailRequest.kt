/*
 * Wraps a single required token string, with no email field alongside it.
 */
package com.alrazo.fhe.data

data class VerifyEmailRequest(val token: String)
