package com.android.launcher3.feature.photo.model

import android.net.Uri

/** One album of the photo picker: its name, its cover photo and how many photos it holds. */
data class ItemAlbum(val name: String, val thumbnail: Uri, val count: Int)
