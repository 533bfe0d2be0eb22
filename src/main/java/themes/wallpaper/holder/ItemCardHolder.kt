/*
 * Binds a collection card in the wallpaper collection list: the title, the wallpaper count and a
 * cross-faded thumbnail loaded through Glide. A tap opens WallpaperCollectionActivity with the
 * collection's id, name and landscape image, plus a source label. When the list itself was opened
 * to pick a wallpaper, the tap goes through the list's result launcher so the pick comes back to
 * it.
 */
package themes.wallpaper.holder

import android.app.Activity
import android.content.Intent
import app.binding.ItemCardBinding
import app.icon.ThemeUtilsKt
import app.res2.StringRes
import app.wallpaper.ui2.BaseItemViewHolder
import com.bumptech.glide.Glide
import com.qualalin.themes.base.model.BaseItem
import com.qualalin.themes.wallpaper_pack.view.activity.CollectionListActivity
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperCollectionActivity
import home.CollectionItem

/** A row of the collection list: the collection's card, which opens its wallpapers. */
sealed class ItemCardHolder(binding: ItemCardBinding) : BaseItemViewHolder(binding.root) {

    class ItemCardViewHolder(private val binding: ItemCardBinding) : ItemCardHolder(binding) {

        override fun bind(item: BaseItem) {
            // Items that are not collection data leave the card unbound, with no text, image or
            // click listener set.
            val collection = (item as? CollectionItem.CollectionItemData)?.collection ?: return
            binding.titleText.text = collection.localName
            // The count falls back in order: wallpaperCount, then the size of the wallpapers list,
            // then 0. For example, a null count with 12 wallpapers in the list shows "12".
            binding.captionText.text = (collection.wallpaperCount ?: collection.wallpapers?.size ?: 0).toString()
            // An empty landscape URL is treated like a missing one, so the preview image is loaded
            // instead.
            val image = collection.landscapeImage?.takeIf { it.isNotEmpty() } ?: collection.previewImage
            ThemeUtilsKt.withCrossFade(Glide.with(binding.thumbnail).load(image)).into(binding.thumbnail)
            binding.root.setOnClickListener {
                val context = it.context
                val intent = Intent(context, WallpaperCollectionActivity::class.java)
                    .putExtra("extra_collection_id", collection.id)
                    .putExtra("extra_collection_name", collection.localName)
                    .putExtra("extra_collection_landscape", collection.landscapeImage)
                    .putExtra("extra_from", context.getString(StringRes.sourceLabel))
                // Picking a wallpaper: the collection returns its pick through the list's launcher.
                val list = context as? CollectionListActivity
                // Both conditions must hold: the card is inside a CollectionListActivity, and that
                // activity's own intent carries the pick action. The cast to Activity succeeds
                // because list is non-null.
                if (list != null && (context as Activity).intent.action == "ACTION_PICK_WALLPAPER") {
                    intent.action = "ACTION_PICK_WALLPAPER"
                    // The pick action is copied onto the new intent, so the collection screen also
                    // runs in pick mode and its result returns through the list's launcher.
                    list.resultLauncher.launch(intent)
                } else {
                    // Outside pick mode the collection opens as a plain activity, and no result is
                    // expected back.
                    context.startActivity(intent)
                }
            }
        }
    }
}
