/*
 * Lists local config entries as tappable rows, with a different row layout for each value kind:
 * boolean, text or number. getItemViewType maps each ConfigItem subtype to a view type,
 * onCreateViewHolder inflates the matching binding and holder, and each holder's bind fills the
 * labels and wires the click handlers. A tap writes a new value straight into the preferences
 * returned by getPreferences, and a long press opens the shared delete dialog. None of these
 * writes touch the adapter's list, so rows only redraw when the owner passes a new list to
 * setItems.
 */
package com.qualalin.adapter.config.local

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.InputDialogFragment
import common.R
import common.viewHolderContext
import app.ui.binding.SwitchRowBinding
import app.ui.binding.TwoLabelBinding
import prefs.LocalConfigPrefs.getPreferences

class ConfigAdapter(val activity: AppCompatActivity) :
    RecyclerView.Adapter<ConfigAdapter.ConfigViewHolder>() {

    /**
     * Replaced as a whole by setItems and never changed in place; an empty list shows no rows.
     */
    private var items = listOf<ConfigItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
        return when (viewType) {
            TYPE_BOOLEAN -> {
                val binding = SwitchRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                BoolViewHolder(binding)
            }

            TYPE_STRING -> {
                val binding = TwoLabelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                StringViewHolder(binding)
            }

            else -> {
                // Handles view type 2, which getItemViewType returns for LongItem and for any
                // other subtype, so such rows get a NumberViewHolder.
                val binding = TwoLabelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NumberViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    /**
     * No diff is computed, so every visible row is rebound on each call; the suppression covers
     * the lint warning about this.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<ConfigItem>) {
        items = value
        notifyDataSetChanged()
    }

    /**
     * Only two view types are named here; the number type is the literal 2 and reaches
     * onCreateViewHolder through its else branch.
     */
    companion object {
        const val TYPE_BOOLEAN = 0
        const val TYPE_STRING = 1
    }

    override fun getItemViewType(position: Int): Int {
        // Must agree with onCreateViewHolder: a LongItem gives 2, which falls to the else branch
        // there and builds a NumberViewHolder.
        return when (items[position]) {
            is ConfigItem.BooleanItem -> TYPE_BOOLEAN
            is ConfigItem.StringItem -> TYPE_STRING
            is ConfigItem.LongItem -> 2
            else -> 2
        }
    }

    inner class BoolViewHolder(private val binding: SwitchRowBinding) : ConfigViewHolder(binding.root) {
        override fun bind(configItem: ConfigItem) {
            // If the item is not a BooleanItem, bind leaves the row untouched.
            if (configItem is ConfigItem.BooleanItem) {
                binding.statusText.setText(configItem.key)
                binding.toggle.isChecked = configItem.value
                // Taps go to the row's listener instead of flipping the switch locally, so the
                // switch keeps the bound value until setItems supplies a fresh list.
                binding.toggle.isClickable = false

                // Stores the negation of the bound value: a row bound with true writes false for
                // that key.
                binding.root.setOnClickListener {
                    // toggle
                    getPreferences(viewHolderContext)
                        .edit()
                        .putBoolean(configItem.key, !configItem.value)
                        .apply()
                }

                binding.root.setOnLongClickListener {
                    // delete dialog
                    showDeleteDialog(configItem.key)
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    true
                }
            }
        }
    }

    inner class NumberViewHolder(private val binding: TwoLabelBinding) : ConfigViewHolder(binding.root) {
        override fun bind(configItem: ConfigItem) {
            if (configItem is ConfigItem.LongItem) {
                binding.secondText.setText(configItem.key)
                // The Long value is shown as its decimal text, while the key goes in the second
                // label.
                binding.firstText.setText(configItem.value.toString())
                binding.root.setOnClickListener {
                    showEditNumberDialog(configItem.key)
                }

                binding.root.setOnLongClickListener {
                    // delete dialog
                    showDeleteDialog(configItem.key)
                    true
                }
            }

        }

        /**
         * Parses the input with toLongOrNull: "42" stores 42L, while "abc" or an empty field gives
         * null and nothing is saved. Nothing is written either if the dialog has no context when
         * confirmed.
         */
        private fun showEditNumberDialog(key: String) {
            val dialog = InputDialogFragment()
            dialog.showConfirm(
                title = "Edit: $key",
                content = "Enter number",
                inputVisible = true
            ) { input ->
                input.toLongOrNull()?.let { newValue ->
                    dialog.context?.let { ctx ->
                        getPreferences(ctx)?.edit()?.putLong(key, newValue)?.apply()
                    }
                }
                true
            }
            dialog.show(activity.supportFragmentManager, "edit_number_dialog")
        }

    }

    inner class StringViewHolder(private val binding: TwoLabelBinding) : ConfigViewHolder(binding.root) {
        override fun bind(configItem: ConfigItem) {
            if (configItem is ConfigItem.StringItem) {
                binding.secondText.setText(configItem.key)
                binding.firstText.setText(configItem.value)
                binding.root.setOnClickListener {
                    showEditStringDialog(configItem.key)
                }

                binding.root.setOnLongClickListener {
                    // delete dialog
                    showDeleteDialog(configItem.key)
                    true
                }
            }
        }

        /**
         * The input is saved as typed, even when it is empty, once the dialog has a context.
         */
        private fun showEditStringDialog(key: String) {
            val dialog = InputDialogFragment()
            dialog.showConfirm(
                title = "Edit: $key",
                content = "Enter text",
                inputVisible = true
            ) { input ->
                dialog.context?.let { ctx ->
                    getPreferences(ctx)?.edit()?.putString(key, input)?.apply()
                }
                true
            }
            dialog.show(activity.supportFragmentManager, "edit_string_dialog")
        }
    }

    // ==== Base ViewHolder ====
    abstract inner class ConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(configItem: ConfigItem)

        /**
         * Shared by all three holders. On confirm it removes the key from preferences, and the
         * positive button is drawn in the red color from the common resources.
         */
        fun showDeleteDialog(key: String) {
            val dialog = InputDialogFragment()
            dialog.showConfirm(
                title = "Confirm delete",
                content = "Delete $key",
                inputVisible = false,
                positiveTextColor = R.color.red
            ) {
                dialog.context?.let { ctx ->
                    getPreferences(ctx)?.edit()?.remove(key)?.apply()
                }
                true
            }
            dialog.show(activity.supportFragmentManager, "delete_config_dialog")
        }
    }
}
