/*
 * Gives BaseGroupFragment an activity-wide view model and, for each icon group, arguments that
 * mark the group as local content rather than server content.
 */
package panel

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.group.BaseGroupFragment
import app.group.IconGroupFragment
import app.jalrovik.JalroVikBaseViewModel
import app.picker.IconGroup
import com.qualalin.themes.icon_studio.data.IconRepository

/** The editor panel of a local icon pack (EditIconActivity): its groups edit the activity's icon. */
class PanelFragment : BaseGroupFragment() {
    /**
     * Scoped to the activity, so the activity and its fragments share one instance; the factory
     * runs only when no instance exists yet.
     */
    private val panelViewModel: JalroVikBaseViewModel by activityViewModels {
        JalroVikBaseViewModel.JalroVikBaseViewModelFactory(IconRepository.getInstance(requireContext().applicationContext))
    }

    /**
     * The group is passed as its ordinal, so the value depends on the declaration order of
     * IconGroup's entries.
     */
    override fun createArguments(group: IconGroup): Bundle = bundleOf(
        IconGroupFragment.EXTRA_GROUP to group.ordinal,
        IconGroupFragment.EXTRA_IS_FROM_SERVER to false
    )

    override fun getViewModel(): JalroVikBaseViewModel = panelViewModel
}
