package com.alrazo.fhe.security

/**
 * Outcome of one SecurityUtils.runSecurityChecks call; secureToken holds the device fingerprint.
 */
data class SecurityCheckResult(
    val isTampered: Boolean,
    val isDebug: Boolean,
    val isEmulator: Boolean,
    val isRooted: Boolean,
    val isHooked: Boolean,
    val isUsbDebug: Boolean,
    val isUnknownSource: Boolean,
    val secureToken: String
) {
    /**
     * Returns true only if the app is neither tampered with nor hooked
     */
    val isSecure: Boolean
        get() = !isTampered &&
                !isHooked
}
