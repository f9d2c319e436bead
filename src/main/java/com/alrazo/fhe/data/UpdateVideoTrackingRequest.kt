/*
 * Carries a single required email, the same shape as UpdateLastVideoRequest but a separate type.
 */
package com.alrazo.fhe.data

data class UpdateVideoTrackingRequest(val email: String)
