/*
 * Pairs current and new email addresses with a language that defaults to "es".
 */
package com.alrazo.fhe.data

data class EmailChangeRequest(
    val currentEmail: String,
    val newEmail: String,
    val language: String = "es"
)
