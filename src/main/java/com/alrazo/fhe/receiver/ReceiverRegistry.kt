/*
 * Holds a register() hook whose body is empty, so calling it has no effect.
 */
package com.alrazo.fhe.receiver

/**
 * NotificationReceiver and BootReceiver are declared in the manifest, so the system already knows
 * them; register() has nothing left to add at run time.
 */
object ReceiverRegistry {
    fun register() {
    }
}
