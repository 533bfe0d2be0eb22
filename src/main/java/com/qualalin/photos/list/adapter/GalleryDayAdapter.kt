package com.qualalin.photos.list.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.albums.MediaListAdapter
import gallery.viewmodel.AlbumFilter
import gallery.viewmodel.GalleryItem

/**
 * The day grid's adapter: a day's cover takes a whole row of [spanCount] cells, its other photos a
 * cell each, as do full-width rows.
 */
class GalleryDayAdapter(
    activity: FragmentActivity,
    fragment: Fragment,
    private val spanCount: Int,
    val filter: AlbumFilter
) : MediaListAdapter(activity, fragment, {}) {

    fun getSpanSize(position: Int): Int = when (getItem(position)) {
        is GalleryItem.DayCover -> spanCount
        else -> if (getItemViewType(position) == 7 || getItemViewType(position) == 17) spanCount else 1
    }
}
