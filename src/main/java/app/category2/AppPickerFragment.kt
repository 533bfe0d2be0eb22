/*
 * Lists the launchable activities of the current user, each tagged with a category, and opens a
 * category picker for the tapped app once an interstitial ad's show call calls back. onViewCreated
 * logs an impression, then runs setupHeader and setupList. setupList resolves the icon provider
 * and launcher state, then starts a coroutine that builds the items on the IO dispatcher and
 * passes them to the adapter on the main thread. Both navigation paths replace the same container
 * with custom animations and add the change to the back stack.
 */
package app.category2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import android.content.pm.LauncherActivityInfo
import policy.AdPolicy
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.core.RemoteConfig
import app.launcher.IconFactory
import app.launcher.ServiceLocator
import app.launcher.ActivityListProvider
import app.launcher.LauncherComponents
import app.settings.launcherprefs.AdPlacements
import app.settings.launcherprefs.AnimRes
import app.settings.launcherprefs.IconRes
import app.settings.launcherprefs.IntentFactory
import app.settings.launcherprefs.LauncherPrefs
import app.settings.launcherprefs.StringRes
import app.settings.launcherprefs.ViewIds
import app.ui.binding2.LoadingListBinding
import banner.BannerConfig
import banner.BannerSize
import com.qualalin.log.data.EventFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppPickerFragment : Fragment(), ScreenTracker {

    private lateinit var binding: LoadingListBinding
    private var loadingDialog: AlertDialog? = null
    private var errorDialog: AlertDialog? = null

    private val apps = ArrayList<AppLibraryItem>()
    private lateinit var adapter: AppLibraryAdapter
    private lateinit var appState: LauncherComponents
    private lateinit var iconProvider: IconFactory

    private var hasPendingState = false

    private fun showItemDetail(item: AppLibraryItem) {
        val frag = CategoryPickerFragment.newInstance(item)
        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
            ?.replace(ViewIds.dynamicUpgrade, frag)
            ?.addToBackStack(null)
            ?.commit()
    }

    private fun openDefaultFragment(view: View?) {
        val frag = CategoryFragment.create()

        activity?.supportFragmentManager?.beginTransaction()
            ?.setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
            ?.replace(ViewIds.dynamicUpgrade, frag)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Runs on the IO dispatcher. Null entries are skipped, and any exception ends the loop, so the
     * items built so far are still returned as a partial list instead of an error.
     */
    private suspend fun fetchLaunchableApps(context: Context, iconSize: Int): ArrayList<AppLibraryItem> = withContext(Dispatchers.IO) {
        val result = ArrayList<AppLibraryItem>()
        try {
            val lacp = ServiceLocator.launcherAppCompat.invoke(context) as ActivityListProvider
            val user = Process.myUserHandle()
            val launchable = lacp.getActivityList(null, user) as List<LauncherActivityInfo?>
            launchable.forEach { info ->
                info ?: return@forEach
                // This one component class gets a fixed drawable from resources, and every other
                // entry gets an icon built by iconProvider at the device icon size.
                val icon = if (info.componentName.className == "com.android.launcher3.feature.weather.SplashWeatherActivity") {
                    ContextCompat.getDrawable(context, IconRes.weatherIcon)
                } else iconProvider.createIcon(info, iconSize, true)

                val sharedPrefs = LauncherPrefs.getPrefs(context)
                // A stored category id for the package takes precedence, and its title is looked
                // up by that id. If either value is missing, categoryTitle stays null and the
                // fallback below runs.
                var category = sharedPrefs.getString("category_id_of_package_" + info.componentName.packageName, null)
                var categoryTitle: CharSequence? = category?.let {
                    sharedPrefs.getString("name_of_category_id_" + category, null)
                }
                var notCategorized = false
                if (categoryTitle == null) {
                    notCategorized = true
                    // Only on API 26 and above is the system category used. On older versions a
                    // stored id without a stored name keeps its id, and the title falls through to
                    // the uncategorized string.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        var catId = IntentFactory.getPackageCategory(context, info.componentName.packageName)
                        // -2: no category found, fall back to the one the app declares
                        if (catId == -2) {
                            catId = info.applicationInfo.category
                        }
                        category = catId.toString()
                        categoryTitle = ApplicationInfo.getCategoryTitle(context, catId)
                    }
                }
                if (categoryTitle == null) {
                    categoryTitle = getString(StringRes.uncategorized)
                }
                // Every title found through a fallback gets the prefix. For example, an app with
                // no stored category whose system category resolves to "Games" is shown as the
                // prefix string followed by " (Games)".
                if (notCategorized) {
                    categoryTitle = getString(StringRes.categoryPrefix) + " (" + categoryTitle + ")"
                }
                result.add(AppLibraryItem(info, icon, category, categoryTitle.toString()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        result
    }

    /**
     * The padding is the combined inset of the system bars and the keyboard. With the keyboard
     * open at 800 px and a 48 px navigation bar, the bottom padding is 800 px. Returning CONSUMED
     * keeps child views from applying the same insets again.
     */
    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
        v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    private fun setupHeader() {
        binding.toolbar.displayTxt.text = getString(StringRes.title)
        binding.toolbar.bodyImg.setOnClickListener { closeOnClick(it) }
        binding.toolbar.ivArrow.visibility = View.VISIBLE
        binding.toolbar.ivArrow.setImageResource(IconRes.saveIcon)
    }

    private fun closeOnClick(view: View?) {
        activity?.finish()
    }

    private fun setupList() {
        binding.loadingView.visibility = View.VISIBLE
        iconProvider = ServiceLocator.iconProvider.invoke(getContext()) as IconFactory
        appState = ServiceLocator.launcherAppState.invoke(getContext()) as LauncherComponents
        adapter = AppLibraryAdapter { onItemClicked(it as AppLibraryItem) }
        binding.list.adapter = adapter

        lifecycleScope.launch {
            // appState must be assigned above before the coroutine reads deviceProfile, so the
            // order of steps in this method matters.
            val iconSize = appState.deviceProfile.iconSize
            val context = getContext().applicationContext
            val items = fetchLaunchableApps(context, iconSize)
            // The list is cleared before it is refilled, so a repeated load replaces the entries
            // instead of appending duplicates.
            apps.clear()
            apps.addAll(items)
            adapter.setItems(apps)
            binding.loadingView.visibility = View.GONE
        }

        binding.toolbar.ivArrow.setOnClickListener {
            openDefaultFragment(it)
        }
    }

    private fun onItemClicked(item: AppLibraryItem) {
        // The detail screen opens only from the callback passed to show, not directly on the tap.
        AdManager.getInstance().loadInterstitial.show(activity) {
            showItemDetail(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):

            View = LoadingListBinding.inflate(inflater, container, false).also { binding = it }.apply {
        val disableAds = AdPolicy.isAdFree()
        // The native banner goes into frame only when the app is not ad-free and the remote flag
        // is true.
        if (!disableAds && RemoteConfig.getInstance().getBoolean("enable_ads_in_change_app_lib"))

            AdManager.getInstance().nativeAds.showWithLifecycle(this@AppPickerFragment,
                this@AppPickerFragment, frame, BannerConfig.BannerConfigBuilder()
                    .withLabel(AdPlacements.appLibBanner).withSize(BannerSize.SMALL).build())

        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            applyInsets(v, insets)
        }
    }.root

    override fun onDestroyView() {
        // Both dialogs are dismissed before the view is torn down. binding stays assigned, so the
        // loading animation can still be stopped after super.
        IntentFactory.dismissDialog(loadingDialog)
        IntentFactory.dismissDialog(errorDialog)
        super.onDestroyView()
        binding.loadingView.stopAnimation()
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so every
     * getContext call here, including the one in setupList, needs an attached fragment.
     */
    override fun getContext(): Context = requireActivity()

    /**
     * The same name is used for the impression event sent in onViewCreated.
     */
    override fun getScreen() = "apps_lib"

    override fun onResume() {
        super.onResume()
        if (hasPendingState) {
            val state = appState
            state.callbacks.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventFactory.createImpressionEvent().setImpressionName("apps_lib").send(getContext())
        setupHeader()
        setupList()
    }
}
