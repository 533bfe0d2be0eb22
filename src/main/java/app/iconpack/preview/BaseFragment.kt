/*
 * Shows the icon editor's preview as home-screen pages that the user swipes through. onCreateView
 * makes a ViewPager2 that holds the one PreviewGridAdapter, and onViewCreated collects the view
 * model's uiState for as long as the view lives. Each state is cut into pages of ROWS x COLUMNS
 * icons and passed to the adapter, so the adapter must exist before the pager is built. Subclasses
 * choose which IconEditorViewModel feeds it.
 */
package app.iconpack.preview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.iconpreview.IconEditorViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The icon-pack preview: the view model's preview state laid out as home-screen pages of
 * rows x columns icons (PreviewGridAdapter) that the user swipes through.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Read again on each call; the collector calls it when it starts.
     */
    abstract fun getViewModel(): IconEditorViewModel

    /**
     * Made with the fragment, not the view, so the same adapter serves each new ViewPager2 after
     * the view is rebuilt.
     */
    private val adapter = PreviewGridAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).also { it.adapter = adapter }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to viewLifecycleOwner, so collection stops when the view is destroyed.
        // collectLatest cancels a build still running when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().uiState.collectLatest { state ->
                val metrics = view.resources.displayMetrics
                // Before layout the view reports a width and height of 0, so the screen size
                // stands in until the view is measured.
                val width = if (view.width > 0) view.width else metrics.widthPixels
                val height = if (view.height > 0) view.height else metrics.heightPixels
                // Until the icons are drawn, each app keeps an empty cell.
                val icons: List<Bitmap?> = state.bitmaps.ifEmpty { state.infos.map { null } } as List<Bitmap?>
                // With 6 x 4 = 24 cells a page, 50 icons give pages of 24, 24 and 2; no icons give
                // no pages.
                val pages = icons.chunked(ROWS * COLUMNS)
                // The sixth argument is width / (COLUMNS + 2): a width of 1080 px gives 1080 / 6 =
                // 180.
                adapter.setPreviewData(
                    PreviewUiState(
                        state.infos, emptyList<Any>(), pages, ROWS, COLUMNS, width / (COLUMNS + 2),
                        width, height, state.iconModel, 0, 0
                    )
                )
            }
        }
    }

    /**
     * Every preview built here uses this one grid size.
     */
    private companion object {
        const val ROWS = 6
        const val COLUMNS = 4
    }
}
