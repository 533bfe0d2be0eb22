package app.gallery3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** returns the [ViewModelStore] of the fragment's activity. */
internal class ViewModelStoreSupplier(private val fragment: Fragment) : (() -> ViewModelStore) {
    /**
     * Resolved on every call, so it throws until the fragment is attached to an activity.
     */
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
