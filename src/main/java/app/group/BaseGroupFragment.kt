/*
 * Builds the icon editor's layer panel in code: a row of tabs, one per EffectLayer entry, above a
 * scrolling list of the selected layer's groups. showLayer stores the index in the view model and
 * rebuilds both lists, so a tab click re-renders them with that tab bold and selected. A group
 * click replaces this fragment in its container with an IconGroupFragment, using the subclass's
 * createArguments. It also adds the transaction to the back stack under the group's name.
 */
package app.group

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.jalrovik.JalroVikBaseViewModel
import app.picker.EffectLayer
import app.picker.IconGroup

/**
 * The icon editor's panel: the three layers (EffectLayer) as tabs, the chosen one kept in the view
 * model's selectedIndex, and the layer's property groups; a group opens its page
 * (IconGroupFragment, with createArguments) in this panel's container, Back returning here.
 */
abstract class BaseGroupFragment : Fragment() {

    abstract fun createArguments(group: IconGroup): Bundle

    abstract fun getViewModel(): JalroVikBaseViewModel

    private lateinit var tabs: LinearLayout
    private lateinit var groups: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        tabs = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        groups = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(tabs)
        root.addView(ScrollView(context).apply { addView(groups) })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts from the view model's stored index, so a recreated view reopens the last chosen
        // layer.
        showLayer(getViewModel().selectedIndex)
    }

    /**
     * The index must lie within EffectLayer's entries, or layers[index] throws.
     */
    private fun showLayer(index: Int) {
        getViewModel().setSelectedIndex(index)
        val layers = EffectLayer.getEntries()
        // Both containers are cleared first; otherwise each tab click would append another full
        // set of views.
        tabs.removeAllViews()
        layers.forEachIndexed { i, layer ->
            tabs.addView(TextView(requireContext()).apply {
                setText(layer.labelRes)
                setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL)
                isSelected = i == index
                // These paddings are raw pixels, not dp.
                setPadding(24, 16, 24, 16)
                setOnClickListener { showLayer(i) }
            })
        }
        groups.removeAllViews()
        layers[index].items.forEach { group ->
            groups.addView(TextView(requireContext()).apply {
                setText(group.titleRes())
                setPadding(24, 24, 24, 24)
                setOnClickListener { openGroup(group) }
            })
        }
    }

    private fun openGroup(group: IconGroup) {
        parentFragmentManager.beginTransaction()
            .replace(id, IconGroupFragment::class.java, createArguments(group))
            .addToBackStack(group.name)
            .commit()
    }
}
