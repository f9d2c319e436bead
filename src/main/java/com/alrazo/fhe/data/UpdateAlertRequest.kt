/*
 * Pairs an email with an integer alert value; neither field has a default.
 */
package com.alrazo.fhe.data

data class UpdateAlertRequest(val email: String, val alert: Int)
