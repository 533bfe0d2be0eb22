/*
 * Shows a full-screen splash screen. onCreate sets up a rotation helper, draws edge to edge with
 * the status bar hidden, and logs a "splash" impression. It then starts a background call on the
 * icon repository and hands off to setupLoadingActivity. onDestroy releases the rotation helper
 * and the splash ads, in that order.
 */
package com.android.launcher3

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.launcher3.ads.setupLoadingActivity
import com.android.launcher3.ads.releaseSplashAds
import com.qualalin.log.data.EventFactory
import com.qualalin.themes.icon_studio.data.IconRepository
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import rotation.RotationHelper

class LoadingLauncherActivity : AppCompatActivity() {

    companion object {
    }

    private lateinit var rotationHelper: RotationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper is assigned first, so any later failure in onCreate still leaves it set for
        // onDestroy to release.
        rotationHelper = RotationHelper(context = this)
        rotationHelper.initialize()

        val colors = SystemBarStyle
        enableEdgeToEdge(colors.light(0, 0), colors.light(0, 0))
        // Hide the system bars; they reappear transiently on swipe
        WindowInsetsControllerCompat(window, window.decorView).apply {
            setSystemBarsBehavior(2)
            hide(WindowInsetsCompat.Type.statusBars())
        }
        EventFactory.createImpressionEvent().setImpressionName("splash").send(this)
        // This is a new scope that is not tied to the activity, so the job is not cancelled on
        // destroy. It only gets the repository with the application context and calls doNothing on
        // it.
        CoroutineScope(Dispatchers.Default).launch {
            IconRepository.getInstance(applicationContext).doNothing()
        }

        // This extension runs last, after the system bars and the impression event are set up.
        setupLoadingActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        // rotationHelper is lateinit, so this assumes onCreate got past its assignment;
        // releaseSplashAds below runs after the helper is released, on every destroy.
        rotationHelper.destroy()

        releaseSplashAds()
    }


}
