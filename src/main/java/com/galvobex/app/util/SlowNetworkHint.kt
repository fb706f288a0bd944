/*
 * Tells the user a load is slow: start() arms a timer, and if stop() has not come within a few
 * seconds a toast says the network is slow. Runs in the caller's scope, so it ends with the screen.
 */
package com.galvobex.app.util

import android.app.Activity
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SlowNetworkHint(private val activity: Activity, private val scope: CoroutineScope) {

    private var job: Job? = null
    private var toast: Toast? = null

    fun start() {
        job?.cancel()
        job = scope.launch {
            delay(SLOW_AFTER_MS)
            toast = Toast.makeText(activity, "Slow network… still loading", Toast.LENGTH_LONG).also { it.show() }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        toast?.cancel()
        toast = null
    }

    private companion object {
        const val SLOW_AFTER_MS = 4000L
    }
}
