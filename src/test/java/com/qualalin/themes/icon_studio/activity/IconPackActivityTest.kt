package com.qualalin.themes.icon_studio.activity

import app.di2.AppDependencies
import db.NativeAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** J45: the icon-pack library opens on its packs tab. */
@RunWith(RobolectricTestRunner::class)
class IconPackActivityTest {
    @Test
    fun opensOnThePacksTab() {
        AppDependencies.INSTANCE.setAppContext(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(IconPackActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val binding = app.binding.IosTabBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals("Icon pack", binding.label2.text.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(app.res2.IdRes.fragment_container) is NativeAdLoader)
    }
}
