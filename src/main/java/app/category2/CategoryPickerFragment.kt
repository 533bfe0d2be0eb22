/*
 * Lists user-made categories stored in launcher preferences, followed by the platform's app
 * categories, and applies the one the user taps to a target package. When the view is created, a
 * coroutine loads the saved list and then the system list on the IO dispatcher, merges them
 * saved-first and preselects the entry whose id matches the current one. A tap on an entry, or on
 * the reset text, calls IntentFactory, writes the result onto the statically held app item and
 * pops the back stack. The package and current id come from that static item when it is set, and
 * otherwise from the arguments filled by newInstance.
 */
package app.category2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics3.ScreenTracker
import app.settings.launcherprefs.IntentFactory
import app.settings.launcherprefs.LauncherPrefs
import app.settings.launcherprefs.StringRes
import app.ui.binding2.RecyclerLoadingBinding
import com.android.launcher3.R
import viewutils.hide
import viewutils.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryPickerFragment : Fragment(), ScreenTracker {

    private lateinit var binding: RecyclerLoadingBinding

    /**
     * Both lists are cleared and refilled every time the view is created, so coming back from the
     * back stack does not duplicate entries.
     */
    private val savedCategories = ArrayList<FolderLibraryItem>()
    private val systemCategories = ArrayList<FolderLibraryItem>()

    override fun getScreen(): String = ""
    private lateinit var selectAdapter: FolderSelectAdapter
    private var categoryChanged: Boolean = false

    /**
     * requireActivity throws instead of returning null when the fragment is detached, so every
     * context use in this class assumes the fragment is attached.
     */
    override fun getContext(): Context {
        return requireActivity()
    }

    /**
     * Prefers the static item's package and falls back to the "package_name" argument; it returns
     * null if neither is set.
     */
    private fun targetPackage(): String? =
        appItem?.appInfo?.componentName?.packageName ?: arguments?.getString("package_name")

    /**
     * Builds the label from the app's platform category. For example, on API 26+ an item with no
     * applicationInfo passes -1, getCategoryTitle gives null for that id, and the label becomes
     * the prefix followed by the uncategorized text in parentheses.
     */
    private fun onApplyClicked(view: View) {
        IntentFactory.resetCategory(requireContext(), targetPackage())
        var titlePlaceholder: String? = null
        // Below API 26 no title is looked up, so the uncategorized text is always used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            titlePlaceholder = ApplicationInfo.getCategoryTitle(context, appItem?.appInfo?.applicationInfo?.category ?: -1)?.toString()
        }
        if (titlePlaceholder == null) {
            titlePlaceholder = resources.getString(StringRes.uncategorized)
        }

        appItem?.category = resources.getString(StringRes.categoryPrefix) + " ($titlePlaceholder)"
        // A null id leaves the item tied to no listed folder; only its label text records the
        // reset.
        appItem?.categoryId = null
        categoryChanged = true
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun onBackClicked(view: View) {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Produces default entries with ids "-1" through "7", and "8" only on API 31+. Below API 26
     * the list is empty. If an exception is thrown, it is printed and the entries added so far are
     * returned.
     */
    private suspend fun buildSystemCategories(context: Context): ArrayList<FolderLibraryItem> {
        return withContext(Dispatchers.IO) {
            val result = ArrayList<FolderLibraryItem>()
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    result.add(FolderLibraryItem("-1", resources.getString(StringRes.categoryPrefix) + " (" + resources.getString(StringRes.uncategorized) + ")", true))
                    result.add(FolderLibraryItem("0", resources.getString(StringRes.categoryPrefix) + " (" + ApplicationInfo.getCategoryTitle(context, 0) + ")", true))
                    result.add(FolderLibraryItem("1", resources.getString(StringRes.categoryPrefix) + " (" + ApplicationInfo.getCategoryTitle(context, 1) + ")", true))
                    result.add(FolderLibraryItem("2", resources.getString(StringRes.categoryPrefix) + " (" + ApplicationInfo.getCategoryTitle(context, 2) + ")", true))
                    result.add(FolderLibraryItem("3", resources.getString(StringRes.categoryPrefix) + " (" + ApplicationInfo.getCategoryTitle(context, 3) + ")", true))
                    result.add(FolderLibraryItem("4", resources.getString(StringRes.categoryPrefix) + " (" + ApplicationInfo.getCategoryTitle(context, 4) + ")", true))
                    result.add(FolderLibraryItem("5", resources.getString(StringRes.categoryPrefix) + " (" + ApplicationInfo.getCategoryTitle(context, 5) + ")", true))
                    result.add(FolderLibraryItem("6", resources.getString(StringRes.categoryPrefix) + " (" + ApplicationInfo.getCategoryTitle(context, 6) + ")", true))
                    result.add(FolderLibraryItem("7", resources.getString(StringRes.categoryPrefix) + " (" + ApplicationInfo.getCategoryTitle(context, 7) + ")", true))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        result.add(FolderLibraryItem("8", resources.getString(StringRes.categoryPrefix) + " (" + ApplicationInfo.getCategoryTitle(context, 8) + ")", true))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            result
        }
    }

    /**
     * Reads a comma-joined id list. For example, "3,7," splits to "3", "7" and "", and
     * dropLastWhile removes the trailing empty string. Each id then looks up its name under
     * "name_of_category_id_" plus the id, and ids without a stored name are skipped.
     */
    private suspend fun buildSavedCategories(context: Context): ArrayList<FolderLibraryItem> {
        return withContext(Dispatchers.IO) {
            val result = ArrayList<FolderLibraryItem>()
            try {
                val prefs = LauncherPrefs.getPrefs(context)
                val allIdString = prefs.getString("all_category_id", null)
                allIdString?.also { idString ->
                    val indices = idString.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    indices.forEach { index ->
                        val categoryName = prefs.getString("name_of_category_id_" + index, null)
                        categoryName?.also { result.add(FolderLibraryItem(index, it, false)) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared item makes a later instance fall back to its arguments, and any
        // appItem?. write after this point is a no-op.
        appItem = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.headerItem.bodyImg.setOnClickListener { onBackClicked(it) }

        // Runs in lifecycleScope, so it is cancelled when the fragment is destroyed; each
        // withContext call resumes on the main thread before binding is touched.
        lifecycleScope.launch {
            val saved = buildSavedCategories(requireContext())
            savedCategories.apply {
                clear()
                addAll(saved)
            }

            systemCategories.clear()
            val system = buildSystemCategories(context)
            systemCategories.addAll(system)

            binding.loadingView.visibility = View.GONE

            val totalList = ArrayList(savedCategories)
            totalList.addAll(systemCategories)

            // The id comes from the static item whenever one is set, even when that item's
            // categoryId is null. When no entry's folderId matches, currentFolder is null and
            // nothing is preselected.
            val currentId = if (appItem != null) appItem?.categoryId else arguments?.getString("category_id")
            val currentFolder = totalList.find { it.folderId == currentId }
            selectAdapter = FolderSelectAdapter(totalList, currentFolder) {
                it as FolderLibraryItem
                binding.loadingView.show()
                if (it.isDefault) {
                    // Default entries carry numeric string ids, so toInt turns "-1" through "8"
                    // back into platform category constants.
                    IntentFactory.applySystemCategory(requireContext(), it.folderId.toInt(), targetPackage())
                } else {
                    IntentFactory.applyCustomCategory(requireContext(), targetPackage(), it)
                }
                appItem?.category = it.category
                appItem?.categoryId = it.folderId
                categoryChanged = true
                // The loader is shown and hidden within one synchronous block, with no suspension
                // point in between.
                binding.loadingView.hide()
                activity?.supportFragmentManager?.popBackStack()
            }
            binding.list.adapter = selectAdapter
        }

        // The status text is reused as the reset button, which routes to onApplyClicked.
        binding.statusText.setText(R.string.screens_reset_category)
        binding.statusText.visibility = View.VISIBLE
        binding.statusText.setOnClickListener {
            onApplyClicked(it)
        }
    }

    companion object {

        /**
         * The picked item is held statically, outside the fragment and its arguments, so every
         * instance shares one item. It stays null until newInstance runs and again after
         * onDestroy, and then every appItem?. update below does nothing.
         */
        private var appItem: AppLibraryItem? = null

        /**
         * Copies the item's package, label, id and category into arguments, then stores the item
         * statically, which replaces any item set by an earlier instance.
         */
        fun newInstance(appItem: AppLibraryItem): CategoryPickerFragment {
            val fragment = CategoryPickerFragment()
            val arguments = Bundle()
            arguments.run {
                putString("package_name", appItem.appInfo.componentName.packageName)
                putString("app_label", appItem.appInfo.label.toString())
                putString("category_id", appItem.categoryId)
                putString("category", appItem.category)
            }
            fragment.arguments = arguments

            this.appItem = appItem
            return fragment
        }
    }
}
