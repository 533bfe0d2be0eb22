package core

import android.content.Context
import android.util.TypedValue

/** This many dp in pixels, as a Float (for elevations). */
fun Int.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics)

/** This many dp in whole pixels (for margins). */
fun Float.dpToPxInt(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics).toInt()
