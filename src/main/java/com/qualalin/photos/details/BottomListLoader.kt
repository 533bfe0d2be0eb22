/*
 * Builds thumbnails for the bottom list of the details screen. For each item within the column
 * count of the current position, it starts a Glide load sized to the list's item width and height;
 * other items get null. It then awaits all loads in item order and hands the whole list to
 * updateBottomListUi on the main thread.
 */
package com.qualalin.photos.details

import model.MediaItem
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.graphics.Bitmap
import android.util.Log
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import com.qualalin.photos.details.PhotoDetailsActivity.Companion.getBinding
import com.qualalin.photos.details.PhotoDetailsActivity.Companion.getColumnCount
import com.qualalin.photos.details.PhotoDetailsActivity.Companion.getViewModelOf
import com.qualalin.photos.details.PhotoDetailsActivity.Companion.updateBottomListUi

internal suspend fun CoroutineScope.loadBottomBitmaps(
        position: Int,
        activity: PhotoDetailsActivity,
        crop: Boolean
) {
    // Only items around the current position get a thumbnail; the rest stay null
    val visibleRange = position - getColumnCount(activity)..position + getColumnCount(activity)

    // With position 10 and a column count of 4, items 6 to 14 start loads, and each list slot
    // keeps its item's index.
    val bitmapLoadJobs: List<Deferred<Bitmap?>?> =
            getViewModelOf(activity).items.value.mapIndexed { index, item: MediaItem ->
                if (index in visibleRange) async {
                    try {
                        // If there is no binding or no select list, that slot's bitmap is null.
                        getBinding(activity)?.selectList?.let { recyclerView ->
                            Glide.with(activity.applicationContext).asBitmap().load(item.uri).let {
                                (if (crop) {
                                    // When crop is set, both the memory and disk caches are
                                    // bypassed, so the bitmap is decoded again.
                                    it.skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                }
                                else {
                                    it
                                }).override(recyclerView.itemWidth, recyclerView.itemHeight).centerCrop()
                            }.submit().get()
                        }
                    } catch (e: Exception) {
                        Log.e("PhotoDetailsScreen", "updateBottomList: ", e)
                        null
                    }
                } else null
            }

    val bitmaps: List<Bitmap?> =
            bitmapLoadJobs.map {
                it?.await()
            }

    // Cancellation can take effect here, before the UI is touched.
    yield()

    withContext(Dispatchers.Main) {
        updateBottomListUi(activity, bitmaps)
    }
}
