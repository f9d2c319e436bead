package com.alrazo.fhe.viewmodel

internal suspend fun AuthViewModel.checkVideoLimitAndTime(
    email: String,
    onTimeNotReady: () -> Unit,
    onCanWatch: () -> Unit,
    onLimitReached: () -> Unit
) {
    try {
        val canWatch = canWatchVideo(email)

        // The time check comes first; checkVideoLimit is only called once canWatchVideo returns
        // true.
        if (!canWatch) {
            onTimeNotReady()
            return
        }

        val hasLimit = checkVideoLimit(email)
        // True from checkVideoLimit means watching is allowed.
        if (hasLimit) {
            onCanWatch()
        } else {
            onLimitReached()
        }
    } catch (e: Exception) {
        // Any failure while checking is treated as the limit being reached
        onLimitReached()
    }
}
