package com.galvobex.app.testing

import android.hardware.biometrics.BiometricManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/** Plays the device's part in a biometric prompt: an enrolled sensor, and the user's touch. */
object Biometrics {

    fun enrolled(available: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)!!
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(available)
    }

    /** True once the system prompt is up. */
    fun showing(): Boolean = ShadowBiometricPrompt.getCurrentPrompt() != null

    fun pass() = ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
}
