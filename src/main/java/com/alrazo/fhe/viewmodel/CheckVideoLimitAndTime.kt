package com.alrazo.fhe.viewmodel

import kotlinx.coroutines.CancellationException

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

        val withinLimit = checkVideoLimit(email)
        if (withinLimit) {
            onCanWatch()
        } else {
            onLimitReached()
        }
    } catch (e: Exception) {
        // A cancelled caller stops here; any other failure while checking is treated as the limit
        // being reached
        if (e is CancellationException) throw e
        onLimitReached()
    }
}
