package com.alrazo.fhe.ui

/**
 * Data class for consent localization
 */
data class ConsentTranslations(
    val title: String,
    val message: String,
    val acceptText: String,
    val declineText: String,
    val privacyPolicyText: String,
    val manageConsentText: String
)
