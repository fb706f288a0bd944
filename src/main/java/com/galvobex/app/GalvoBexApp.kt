/*
 * The application: holds the one AppPrefs every screen reads, and starts the process-wide parts
 * (network watch, push registration) once per process.
 */
package com.galvobex.app

import android.app.Application
import com.galvobex.app.data.prefs.AppPrefs
import com.galvobex.app.push.FcmRegistrar
import com.galvobex.app.util.NetworkMonitor

class GalvoBexApp : Application() {

    lateinit var prefs: AppPrefs
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = AppPrefs(this)
        // A base URL saved in an earlier run does not outlive the process.
        prefs.ensureLiveBaseUrl()
        NetworkMonitor.start(this)
        FcmRegistrar.initAndRegister(this)
    }

    companion object {
        lateinit var instance: GalvoBexApp
            private set
    }
}
