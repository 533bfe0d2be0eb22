package com.android.launcher3.feature.photo.model

import android.net.Uri

/** One photo cell of the picker. */
data class PhotoItemView(val uri: Uri)
