/*
 * Shows launcher apps as settings-style rows grouped into one rounded card, each with its icon,
 * label and a next arrow, and reports a tap with that row's position. The list is diffed by the
 * activity's component name, and a row is redrawn when its icon drawable object changes.
 */
package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import model.AppIcon
import widget.OsSettingItemView

/**
 * The change-icon list: one row per launcher app with its current icon and label; a tap hands the
 * app and its row to onClick.
 */
class AppIconAdapter(private val onClick: (AppIcon, Int) -> Unit) :
    ListAdapter<AppIcon, RecyclerView.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = OsSettingItemView(parent.context, null)
        row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val row = holder.itemView as OsSettingItemView
        row.setMainIconDrawable(item.iconDrawable)
        row.setLabel(item.activityInfo.label.toString())
        row.setShowNextIcon(true)
        // With three rows, row 0 gets a rounded top and a divider, row 1 only a divider, and row 2
        // a rounded bottom and no divider. A single row is rounded at both ends.
        row.setShowDivider(position != itemCount - 1)
        row.setRoundedEdges(position == 0, position == itemCount - 1)
        row.setDrawBackground(true)
        // The position is read at tap time rather than captured at bind, so it follows moves. It
        // is RecyclerView.NO_POSITION while the row is leaving the list.
        holder.itemView.setOnClickListener { onClick(item, holder.bindingAdapterPosition) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AppIcon>() {
            override fun areItemsTheSame(oldItem: AppIcon, newItem: AppIcon) =
                oldItem.activityInfo.componentName == newItem.activityInfo.componentName

            // Compared by identity, so a new drawable object counts as a change even if it draws
            // the same icon.
            override fun areContentsTheSame(oldItem: AppIcon, newItem: AppIcon) =
                oldItem.iconDrawable === newItem.iconDrawable
        }
    }
}
