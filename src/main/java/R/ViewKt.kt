package R

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

/**
 * Render View and its children into destination bitmap.
 */
fun drawToBitmap2(view: View, config: Bitmap.Config): Bitmap {
    // Before layout the size can be zero, and Bitmap.createBitmap rejects a zero width or height.
    if (!view.isLaidOut) {
        throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
    }
    val bitmap: Bitmap = Bitmap.createBitmap(
        view.width,
        view.height,
        config
    )
    val canvas = Canvas(bitmap)
    // Shifting by the scroll offset puts the currently visible area at the bitmap's origin.
    canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
    view.draw(canvas)
    return bitmap
}


/**
 * A [Sequence] of [View]s composed of this View and all of its descendants.
 */
val View.viewTreeFlow: Sequence<View>
    get() = sequence {
        // The root comes first, and the tree is walked only as the sequence is iterated.
        yield(this@viewTreeFlow)
        if (this@viewTreeFlow is ViewGroup) yieldAll(this@viewTreeFlow.childViewTreeFlow)
    }

fun View.setPaddings(left: Int, top: Int, right: Int, bottom: Int) {
    setPadding(left, top, right, bottom)
}

/**
 * A [Sequence] of the descendants of this ViewGroup, each child followed by its own descendants.
 */
val ViewGroup.childViewTreeFlow: Sequence<View>
    get() = sequence {
        for (i in 0 until childCount) yieldAll(getChildAt(i).viewTreeFlow)
    }
