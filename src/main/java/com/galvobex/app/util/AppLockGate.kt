/*
 * Whether the app lock has been passed in this process. It starts locked, so each cold start asks
 * for biometrics again when the lock is on; the lock screen marks it unlocked.
 */
package com.galvobex.app.util

object AppLockGate {

    @Volatile
    var isLocked = true
        private set

    fun markUnlocked() {
        isLocked = false
    }
}
