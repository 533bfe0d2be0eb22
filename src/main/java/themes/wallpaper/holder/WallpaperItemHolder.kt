/*
 * Shows a wallpaper entry from a home list as an image cell and opens a preview screen when it is
 * tapped. bind casts the item to HomeItem, and bindWallpaper acts only on WallpaperItem entries.
 * For those it loads the image and installs a click listener. openPreview then builds an intent
 * with the wallpaper's URL and id and sends it through the holder's context.
 */
package themes.wallpaper.holder

import app.wallpaper.ui2.BaseItemViewHolder
import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.qualalin.themes.base.model.BaseItem
import app.view.getViewHolderContext
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperDetailActivity
import com.qualalin.common.activity.wallpaper_preview.WallpaperPreviewActivity
import app.binding.ViewImageBinding
import app.icon.ThemeUtilsKt
import home.HomeItem
import app.res2.DrawableRes

sealed class WallpaperItemHolder(
    view: View,
) : BaseItemViewHolder(view) {

    class WallpaperViewHolder(
        private val binding: ViewImageBinding,
    ) : WallpaperItemHolder(binding.root) {

        private var wallpaperId: Int? = null

        override fun bind(item: BaseItem) {
            // The cast throws ClassCastException if a BaseItem that is not a HomeItem is passed
            // in.
            bindWallpaper(item as HomeItem)
        }

        fun bindWallpaper(item: HomeItem) {
            // Other HomeItem kinds return here before any image load or listener is set.
            if (item !is HomeItem.WallpaperItem) {
                return
            }

            wallpaperId = item.wallpaper.id

            // The request is tied to the image view, so loading into the same view again replaces
            // the earlier request; the placeholder shows until the URL loads.
            ThemeUtilsKt.withCrossFade(Glide.with(binding.icon)
                .load(item.wallpaper.url))
                .placeholder(DrawableRes.placeholder)
                .into(binding.icon)

            // The lambda captures this item, so each rebind replaces the listener with one for the
            // new item.
            binding.icon.setOnClickListener { openPreview(this, item, it) }
        }

        private fun openPreview(
            holder: WallpaperViewHolder,
            item: HomeItem,
            view: View
        ) = with(holder.getViewHolderContext()) {
            // Inside with, the holder's context is the receiver, which is what the intent
            // constructor and startActivity use.
            val intent = Intent(this, WallpaperPreviewActivity::class.java)
            // This cast succeeds because the listener is installed only after the WallpaperItem
            // check in bindWallpaper.
            item as HomeItem.WallpaperItem
            intent.putExtra("extra_wallpaper_uri", item.wallpaper.url)
            intent.putExtra("extra_wallpaper_id", item.id)
            // The detail screen starts the preview through its result launcher
            if (this is WallpaperDetailActivity) previewLauncher.launch(intent)
            else startActivity(intent)
        }
    }
}
