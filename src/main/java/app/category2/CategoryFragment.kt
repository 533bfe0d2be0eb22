/*
 * Shows a screen for managing user-defined categories: it lists them, adds new ones, renames and
 * deletes them through dialogs, and reorders them by dragging a handle. Every change is written to
 * launcher preferences first and then mirrored in the in-memory userCategories list, which the
 * adapter shares, so each mutation is followed by the matching notifyItem call. Adding or deleting
 * then calls loadCategories, which reloads both the saved and the built-in lists on the IO
 * dispatcher and rebuilds the adapter and drag helper. Only one name dialog and one confirm dialog
 * exist at a time, and any open one is dismissed before a new one is created or the view is
 * destroyed.
 */
package app.category2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenTracker
import app.settings.launcherprefs.IconRes
import app.settings.launcherprefs.LauncherPrefs
import app.settings.launcherprefs.StringRes
import app.settings.launcherprefs.deleteItem
import app.settings.launcherprefs.dismissDialog
import app.settings.launcherprefs.renameItem
import app.settings.launcherprefs.saveItem
import app.settings.launcherprefs.saveItems
import app.ui.binding2.ListWithHeaderBinding
import app.ui.dialog.InputDialog
import app.ui.dialog.MessageDialog
import viewutils.hide
import viewutils.show
import com.qualalin.log.data.EventFactory
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryFragment : Fragment(), ScreenTracker {

    private lateinit var binding: ListWithHeaderBinding

    private lateinit var manageAdapter: ManageItemsAdapter

    /**
     * Built-in entries filled by loadSystemCategories on each reload; the adapter shown here is
     * given only userCategories.
     */
    private val systemCategories = ArrayList<FolderLibraryItem>()
    /**
     * This same list instance is passed to ManageItemsAdapter, so in-place edits here must be
     * paired with a notify call on the adapter.
     */
    private val userCategories = ArrayList<FolderLibraryItem>()

    private var nameDialog: InputDialog? = null
    private var confirmDialog: MessageDialog? = null
    /**
     * Kept so that the previous helper can be detached before showList attaches a new one to the
     * same RecyclerView.
     */
    private var attachedDragHelper: ItemTouchHelper? = null

    /**
     * Set by add, delete and move; add and delete reload and reset it to false straight away.
     */
    private var changed = false
    private var needsSync = false

    companion object Factory {
        fun create(): CategoryFragment {
            val fragment = CategoryFragment()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        binding = ListWithHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.headerItem.bodyImg.setOnClickListener { onBackClick() }
        binding.headerItem.displayTxt.setText(StringRes.categoriesTitle)

        binding.headerItem.ivArrow.setImageResource(IconRes.addIcon)
        binding.headerItem.ivArrow.visibility = View.VISIBLE
        binding.headerItem.ivArrow.setOnClickListener { onAddClick() }

        loadCategories()
    }

    override fun onDestroyView() {
        // Dismisses both dialogs so that neither stays on screen once the view they belong to is
        // gone.
        dismissDialog(nameDialog?.dialog)
        dismissDialog(confirmDialog?.dialog)
        super.onDestroyView()
    }

    private fun onBackClick() {
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun onAddClick() {
        showNewNameDialog()
    }

    private fun showNewNameDialog() {
        // Closes any name dialog left open, whether it was for adding or renaming, because both
        // share the nameDialog field.
        dismissDialog(nameDialog?.dialog)
        nameDialog = InputDialog(getContext())
        nameDialog?.setTitle(getString(StringRes.newCategoryTitle))
        nameDialog?.setMessage(getString(StringRes.categoryNameMessage))
        nameDialog?.input?.setHint(StringRes.categoryNameHint)
        // Cancel is wired to the positive button and save to the negative one; configureNameInput
        // enables the negative (save) button.
        nameDialog?.setPositiveButton(getString(StringRes.cancel)) { dismissNameDialog(it) }
        nameDialog?.setNegativeButton(getString(StringRes.save)) { saveNewItem(it) }
        nameDialog?.show()
        nameDialog?.input?.requestFocus()

        configureNameInput(nameDialog!!)

        // An analytics action event is sent each time the new-name dialog opens, whether or not a
        // category is then saved.
        EventFactory.createActionEvent()
            .setActionName("create_new_lib_page")
            .setActionType("open")
            .setActionScreen("app")
            .send(getContext())
    }

    private fun dismissNameDialog(view: View) {
        nameDialog?.dismiss()
    }

    private fun saveNewItem(view: View) {
        // Null text or a name that is empty after trimming returns early and leaves the dialog
        // open.
        if (nameDialog?.input?.text == null) return
        if (TextUtils.isEmpty(nameDialog?.input?.text.toString().trim())) {
            return
        }

        try {
            val id = UUID.randomUUID().toString()
            val name = nameDialog?.input?.text.toString()

            val item = FolderLibraryItem(id, name, false)
            // The item is persisted before it is placed in the list, so if saveItem throws, the
            // list is left unchanged and the message is shown as a toast.
            saveItem(getContext(), item)

            val insertPos: Int

            // A new item goes just before the current last entry. With three items it is inserted
            // at index 2, giving four, with the old last item still at the end; with none it
            // becomes index 0.
            if (userCategories.size > 0) {
                insertPos = userCategories.size - 1
                userCategories.add(userCategories.size - 1, item)
            } else {
                insertPos = 0
                userCategories.add(item)
            }

            changed = true
            binding.list.adapter?.notifyItemInserted(insertPos)
        } catch (ex: RuntimeException) {
            Toast.makeText(getContext(), ex.message, Toast.LENGTH_SHORT).show()
        }

        // The dialog closes whether or not the save succeeded.
        nameDialog?.dismiss()

        if (changed) {
            // The reload replaces the in-memory list with what is stored, so the final order comes
            // from preferences, not from the insert position above.
            loadCategories()
            changed = false
        }
    }

    private fun showEditNameDialog(item: FolderLibraryItem) {
        dismissDialog(nameDialog?.dialog)
        nameDialog = InputDialog(requireContext())
        nameDialog?.setTitle(getString(StringRes.renameCategoryTitle))
        nameDialog?.setMessage(getString(StringRes.categoryNameMessage))
        nameDialog?.input?.setHint(StringRes.categoryNameHint)
        nameDialog?.setPositiveButton(getString(StringRes.cancel)) { dismissEditDialog(it) }
        nameDialog?.setNegativeButton(getString(StringRes.save)) { saveEditedItem(it, item) }
        nameDialog?.show()
        nameDialog?.input?.requestFocus()

        configureNameInput(nameDialog!!)
    }

    private fun dismissEditDialog(view: View) {
        nameDialog?.dismiss()
    }

    private fun saveEditedItem(view: View, item: FolderLibraryItem) {
        if (nameDialog?.input?.text == null) return
        val newName = nameDialog?.input?.text.toString()
        // Empty or whitespace-only names are rejected here, as for new names.
        if (TextUtils.isEmpty(newName.trim())) return

        try {
            // The rename is persisted first; if it throws, the item and the list keep the old
            // name.
            renameItem(requireContext(), item, newName)
            // indexOf relies on FolderLibraryItem equality. If the item is no longer in the list,
            // the stored rename still happens, but nothing on screen changes.
            val index = userCategories.indexOf(item)
            if (index >= 0) {
                item.setCategory(newName)
                binding.list.adapter?.notifyItemChanged(index)
                changed = true
                needsSync = true
            }
        } catch (ex: RuntimeException) {
            Toast.makeText(requireContext(), ex.message, Toast.LENGTH_SHORT).show()
        }

        nameDialog?.dismiss()
    }

    private fun configureNameInput(dialog: InputDialog) {
        // Assigning a new filters array replaces any existing filters and caps input at 30
        // characters.
        dialog.getInput().filters = arrayOf(InputFilter.LengthFilter(30))
        dialog.getInput().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Trims leading and trailing whitespace, then enables the save button if anything is left
                val text = s.toString()
                // startPos moves right past leading characters at or below the space character,
                // then endPos moves left past trailing ones. For example, "  ab " ends with
                // startPos 2 and endPos 3, giving length 2.
                var startPos = 0
                var endPos = text.length - 1
                var middle = false
                while (startPos <= endPos) {
                    val c = text[if (!middle) startPos else endPos]
                    val wc = c <= ' '

                    if (!middle) {
                        if (!wc) middle = true
                        else startPos++
                    } else {
                        if (!wc) break
                        endPos--
                    }
                }

                // For all-blank text such as "   ", startPos ends at 3 and endPos at 2, so the
                // subsequence is empty. In that case the button is left in whatever state it was
                // already in.
                val len = text.subSequence(startPos, endPos + 1).toString().length
                if (len > 0) {
                    dialog.getNegativeButton().setEnabled(true)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun showDeleteDialog(item: FolderLibraryItem) {
        dismissDialog(confirmDialog?.dialog)
        // A new MessageDialog replaces the field each time, after the previous one has been
        // dismissed.
        confirmDialog = MessageDialog(requireContext())
        confirmDialog?.setTitle(getString(StringRes.deleteCategoryTitle))
        confirmDialog?.setMessage(getString(StringRes.deleteCategoryMessage))
        confirmDialog?.show()
        // The listener is set after show() and runs only on the positive action; it carries the
        // item chosen when the dialog opened.
        confirmDialog?.setPositiveListener { deleteItem(item, it) }
    }

    private fun deleteItem(item: FolderLibraryItem, view: View) {
        // The fully qualified call points at the preferences-level deleteItem rather than this
        // method of the same name, and removes the stored entry first.
        app.settings.launcherprefs.deleteItem(requireContext(), item)
        val index = userCategories.indexOf(item)
        if (index >= 0) {
            userCategories.remove(item)
            // The removal is animated at the old index before the reload below replaces the list
            // contents.
            binding.list.adapter?.notifyItemRemoved(index)
            changed = true
            needsSync = true
        }

        confirmDialog?.dismiss()

        if (changed) {
            loadCategories()
            changed = false
        }
    }

    fun loadCategories() {
        // Runs in the fragment's lifecycleScope, so it is cancelled with the fragment; the list
        // and view updates after the two loads happen back on the main thread.
        lifecycleScope.launch {
            val items = loadSavedCategories(requireContext())
            val systems = loadSystemCategories(requireContext())

            // Both lists are cleared and refilled in place rather than reassigned, so the
            // adapter's reference to userCategories stays valid.
            systemCategories.clear()
            systemCategories.addAll(systems)

            userCategories.clear()
            userCategories.addAll(items)

            // An empty user list shows the linearContainer view and hides the RecyclerView.
            // Otherwise showList builds a fresh adapter and drag helper on every reload.
            if (userCategories.isEmpty()) {
                binding.linearContainer.show()
                binding.list.hide()
            } else {
                binding.linearContainer.hide()
                binding.list.show()
                showList()
            }
        }
    }

    /**
     * Builds fixed built-in entries with ids "-1" to "8", each labelled as the category label
     * followed by a category title in brackets. On API levels below 26 it returns an empty list;
     * any exception is printed and whatever was added so far is returned.
     */
    private suspend fun loadSystemCategories(context: Context): ArrayList<FolderLibraryItem> = withContext(Dispatchers.IO) {
        val list = ArrayList<FolderLibraryItem>()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var titleAll = resources.getString(StringRes.categoryLabel)
                var catNone = resources.getString(StringRes.noCategory)
                list.add(FolderLibraryItem("-1", "$titleAll ($catNone)", true))

                titleAll = resources.getString(StringRes.categoryLabel)
                var catUndefined = ApplicationInfo.getCategoryTitle(context, ApplicationInfo.CATEGORY_UNDEFINED).toString()
                list.add(FolderLibraryItem("0", "$titleAll ($catUndefined)", true))

                catUndefined = ApplicationInfo.getCategoryTitle(context, ApplicationInfo.CATEGORY_GAME).toString()
                list.add(FolderLibraryItem("1", "$titleAll ($catUndefined)", true))
                catUndefined = ApplicationInfo.getCategoryTitle(context, ApplicationInfo.CATEGORY_AUDIO).toString()
                list.add(FolderLibraryItem("2", "$titleAll ($catUndefined)", true))

                catUndefined = ApplicationInfo.getCategoryTitle(context, ApplicationInfo.CATEGORY_VIDEO).toString()
                list.add(FolderLibraryItem("3", "$titleAll ($catUndefined)", true))

                catUndefined = ApplicationInfo.getCategoryTitle(context, ApplicationInfo.CATEGORY_IMAGE).toString()
                list.add(FolderLibraryItem("4", "$titleAll ($catUndefined)", true))

                catUndefined = ApplicationInfo.getCategoryTitle(context, ApplicationInfo.CATEGORY_SOCIAL).toString()
                list.add(FolderLibraryItem("5", "$titleAll ($catUndefined)", true))

                catUndefined = ApplicationInfo.getCategoryTitle(context, ApplicationInfo.CATEGORY_NEWS).toString()
                list.add(FolderLibraryItem("6", "$titleAll ($catUndefined)", true))

                catUndefined = ApplicationInfo.getCategoryTitle(context, ApplicationInfo.CATEGORY_MAPS).toString()
                list.add(FolderLibraryItem("7", "$titleAll ($catUndefined)", true))

                // The productivity entry exists from API 26, so the list holds nine entries.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    catUndefined = ApplicationInfo.getCategoryTitle(context, ApplicationInfo.CATEGORY_PRODUCTIVITY).toString()
                    list.add(FolderLibraryItem("8", "$titleAll ($catUndefined)", true))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return@withContext list
    }

    /**
     * Reads a comma-separated id list from the "all_category_id" preference and, for each id, the
     * name stored under "name_of_category_id_" plus that id. Ids with no stored name are skipped,
     * and any exception yields the entries read so far.
     */
    private suspend fun loadSavedCategories(context: Context): ArrayList<FolderLibraryItem> = withContext(Dispatchers.IO) {
        val list = ArrayList<FolderLibraryItem>()
        try {
            val prefs = LauncherPrefs.getPrefs(context)
            val ids = prefs.getString("all_category_id", null)
            if (ids != null) {
                val parts = ids.split(",").toList()
                // Trailing empty entries are dropped
                val categoryIds = parts.take(parts.indexOfLast { !(it.isEmpty()) } + 1)
                for (id in categoryIds) {
                    val name = prefs.getString("name_of_category_id_" + id, null)
                    if (name != null) {
                        val item = FolderLibraryItem(id, name, false)
                        list.add(item)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@withContext list
    }

    private fun showList() {
        // Only vertical drags are allowed; the swipe flags are 0, so onSwiped is never triggered.
        val callback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val from = viewHolder.absoluteAdapterPosition
                // The target is clamped to 0..size. Together with the checks below, this means the
                // last entry can never be dragged and nothing can be dropped onto its position.
                // With four items, a drag from or to index 3 returns false.
                val to = target.absoluteAdapterPosition.coerceIn(0, userCategories.size)

                if (from < 0 || from >= userCategories.size - 1) return false
                if (to >= userCategories.size - 1) return false

                val item = userCategories.removeAt(from)
                userCategories.add(to, item)

                // The whole order is saved on every single step of a drag, not once when the drag
                // ends.
                saveItems(requireContext(), userCategories)

                binding.list.adapter?.notifyItemMoved(from, to)

                changed = true
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            // Long-press dragging is turned off, so a drag starts only when the adapter's drag
            // callback calls startDrag.
            override fun isLongPressDragEnabled() : Boolean {
                return false
            }
        }

        // Detaches the helper from the previous showList call so that two helpers never handle
        // touches on the same list.
        attachedDragHelper?.attachToRecyclerView(null)
        val dragHelper = ItemTouchHelper(callback)

        // The three callbacks handle rename, delete and drag start; each casts the adapter's
        // argument to the expected type.
        manageAdapter = ManageItemsAdapter(userCategories,
            { showEditNameDialog(it as FolderLibraryItem) },
            { showDeleteDialog(it as FolderLibraryItem) },
            { dragHelper.startDrag(it as RecyclerView.ViewHolder) }
        )
        binding.list.adapter = manageAdapter
        dragHelper.attachToRecyclerView(binding.list)
        attachedDragHelper = dragHelper
    }

    override fun getScreen(): String {
        return ""
    }

    /**
     * Returns the hosting activity; requireActivity throws IllegalStateException when the fragment
     * is not attached, so callers of getContext here never receive null.
     */
    override fun getContext(): Context {
        return requireActivity()
    }
}
