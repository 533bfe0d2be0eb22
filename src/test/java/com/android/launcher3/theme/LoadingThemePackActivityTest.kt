package com.android.launcher3.theme

import android.content.Intent
import android.net.Uri
import app.di2.AppDependencies
import com.qualalin.themes.icon_studio.activity.LorveVexPreviewActivity
import com.qualalin.themes.theme_pack.ThemePackActivity
import com.qualalin.themes.theme_pack.activity.ThemePreviewActivity
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A share link opens the matching detail screen with the link and the deep-link flag handed on. */
@RunWith(RobolectricTestRunner::class)
class LoadingThemePackActivityTest {
    private fun open(link: String): Intent {
        AppDependencies.INSTANCE.setAppContext(RuntimeEnvironment.getApplication())
        val start = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val activity = Robolectric.buildActivity(LoadingThemePackActivity::class.java, start).setup().get()
        // the splash goes on once the remote config's first fetch is over (here its 5 s timeout)
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun shareLinksOpenTheirDetailScreens() {
        val theme = open("https://share.example/theme/share/12")
        assertEquals(ThemePreviewActivity::class.java.name, theme.component?.className)
        assertEquals("12", theme.data?.lastPathSegment)
        assertEquals(true, theme.getBooleanExtra("extra_is_deep_link", false))
        assertEquals(LorveVexPreviewActivity::class.java.name, open("https://icons.example/icon/share/5").component?.className)
        assertEquals(WallpaperDetailActivity::class.java.name, open("https://wallpapers.example/wallpaper/share/7").component?.className)
    }

    /** A link with no known first segment opens the store, not counted as a deep link. */
    @Test
    fun anUnknownLinkOpensTheStore() {
        val store = open("https://share.example/other/1")
        assertEquals(ThemePackActivity::class.java.name, store.component?.className)
        assertEquals(false, store.getBooleanExtra("extra_is_deep_link", true))
    }
}
