/*
 * Carries a single email, which has no default and so must be given.
 */
package com.alrazo.fhe.data

data class UpdateLastVideoRequest(val email: String)
