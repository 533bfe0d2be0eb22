/*
 * Sizes a bottom sheet dialog's content to a fraction of the screen height and opens it at that
 * height. An insets listener on the sheet container calls applyInsets, which pads the content,
 * sets its height from getExpandedRatio, then after layout copies the measured height into the
 * peek height.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.ids.Ids
import app.util.SystemUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class ExpandedBottomSheet : BottomSheetDialogFragment() {


    /**
     * The casts throw unless the content's parent carries a BottomSheetBehavior; it needs a
     * measured view, hence the post in applyInsets.
     */
    private fun applyPeekHeight(view: View) {
        (view.parent as View)
            .let (View::getLayoutParams)
            .let { it as CoordinatorLayout.LayoutParams }
            .let (CoordinatorLayout.LayoutParams::getBehavior)
            .let { it as BottomSheetBehavior<*> }
            .setPeekHeight(view.measuredHeight)
    }

    /**
     * Returns the insets unconsumed so the sheet's children still receive them.
     */
    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        applyInsets(insets)
        return insets
    }


    open fun applyInsets(insets: WindowInsetsCompat) {
        val root = view ?: return

        insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout()
        )
            .apply {
                // Top padding is kept as it is; the top inset is taken out of the height below
                // instead.
                root.setPadding(left, root.paddingTop, right, bottom)
            }
            .takeIf { getExpandedRatio() in 0f..1f }
            ?.let { systemInsets ->
                context?.let { context ->
                    val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
                    // Before API 35 with a top cutout the full display height is used; otherwise
                    // the top inset is subtracted, e.g. 2000 px minus a 100 px bar at ratio 0.95
                    // gives (1900 * 0.95).toInt() = 1805 px.
                    if (!SystemUtils.isApi35 && cutoutInsets.top != 0) {
                        context.resources.displayMetrics.heightPixels
                    } else {
                        context.resources.displayMetrics.heightPixels - systemInsets.top
                    }
                }
            }
            ?.let {(it * getExpandedRatio()).toInt() }
            ?.let { FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, it) }
            ?.let(root::setLayoutParams)

        root.post {
            applyPeekHeight(view = root)
        }

    }


    /**
     * A ratio outside 0 to 1 skips the height change but still pads the content and sets the peek
     * height.
     */
    open fun getExpandedRatio(): Float = 0.95f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.findViewById<View>(Ids.bottomSheet)?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, ::onApplyInsets)
        }
    }
}
