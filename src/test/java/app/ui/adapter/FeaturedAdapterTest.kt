/*
 * Checks that FeaturedAdapter can create and bind a view holder for a featured wallpaper set whose
 * gradient colours keep their JSON default, and that the bound row shows the set's name.
 */
package app.ui.adapter

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import app.res2.IdRes
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperFeaturedDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeaturedAdapterTest {
    // A featured set without gradient colours (the JSON default "") binds without a crash.
    @Test
    fun featuredSetWithoutGradientColorsBinds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The FrameLayout only serves as the parent for inflating the row, so the row gets layout
        // params; it is never attached to the activity.
        val parent = FrameLayout(activity)
        val adapter = FeaturedAdapter()
        // Only id and names are given, so every other DTO field keeps its default, including the
        // gradient colours.
        adapter.setItems(listOf(WallpaperFeaturedDto(id = 1, name = "Sea", localizedName = "Sea")))
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        // The text shown is "Sea", the name passed in the DTO.
        assertEquals("Sea", holder.itemView.findViewById<TextView>(IdRes.item_text).text.toString())
    }
}
