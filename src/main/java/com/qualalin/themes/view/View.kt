package com.qualalin.themes.view

import android.view.View
import androidx.annotation.DimenRes

// The view dimension helpers, in the file (ViewKt) their Java callers name.

fun View.getViewDimension(@DimenRes dimensionId: Int): Float {
    val resources = context.resources
    return resources.getDimensionPixelSize(dimensionId).toFloat()
}

fun View.getViewDimensionSize(@DimenRes dimensionId: Int): Int {
    return context.resources.getDimensionPixelSize(dimensionId)
}
