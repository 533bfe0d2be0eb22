package fragment

import androidx.fragment.app.activityViewModels
import app.iconpack.preview.BaseFragment
import app.iconpreview.IconEditorViewModel

/** The preview page of the icon editor's save screen: it shows the activity's edited pack. */
class IconPreviewFragment : BaseFragment() {
    private val previewViewModel: IconEditorViewModel by activityViewModels {
        IconEditorViewModel.Factory(requireContext().applicationContext)
    }

    override fun getViewModel(): IconEditorViewModel = previewViewModel
}
