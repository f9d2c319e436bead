/*
 * Pairs an email with an integer points value; neither field has a default.
 */
package com.alrazo.fhe.data

data class UpdatePointsRequest(val email: String, val points: Int)
