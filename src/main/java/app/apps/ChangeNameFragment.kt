/*
 * Shows a screen listing the current user's launcher activities, each with its icon and any saved
 * custom title. The list loads on the IO dispatcher while a loading view is shown. onCreateView
 * inflates the binding and may attach a native ad, and onViewCreated fills the header and starts
 * the load. Tapping a row records its position and shows an interstitial ad whose callback pushes
 * the name editor onto the back stack. When the fragment resumes, the recorded row's title is read
 * again from IconConfigRepository and written into that adapter item.
 */
package app.apps

import app.core.AdManager
import app.core.RemoteConfig
import app.analytics3.ScreenTracker
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import banner.BannerConfig
import banner.BannerSize
import policy.AdPolicy
import app.settings.launcherprefs.AdPlacements
import app.settings.launcherprefs.AnimRes
import app.settings.launcherprefs.IntentFactory
import app.settings.launcherprefs.StringRes
import app.settings.launcherprefs.ViewIds
import app.ui.binding2.RecyclerLoadingBinding
import app.icon2.IconConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.launcher.ActivityListProvider
import app.launcher.IconFactory
import app.launcher.LauncherComponents
import app.launcher.ServiceLocator

// Lists the installed launcher apps; tapping one shows an interstitial ad
// and then replaces this Fragment with ChangeAppNameFragment.
class ChangeNameFragment : Fragment(), ScreenTracker {

    /**
     * Set in onCreateView and read by every later callback, so no method that touches it may run
     * before inflation.
     */
    private lateinit var binding: RecyclerLoadingBinding
    private lateinit var adapter: AppListAdapter
    private lateinit var iconProvider: IconFactory
    /**
     * Assigned in setupAppList from ServiceLocator and read right afterwards there for the device
     * profile's icon size.
     */
    private lateinit var mAppState: LauncherComponents

    // Position of the app opened for renaming; its title is reloaded in onResume(), -1 if none.
    private var pendingPosition: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = RecyclerLoadingBinding.inflate(inflater, container, false)

        // Native ad only for users without ad-free access and when
        // RemoteConfig "enable_ads_in_change_app_name" is enabled.
        if (!AdPolicy.isAdFree() &&
            RemoteConfig.getInstance().getBoolean("enable_ads_in_change_app_name")) {
            AdManager.getInstance().getNativeAds().showWithLifecycle(
                this, this, binding.container,
                BannerConfig.BannerConfigBuilder()
                    .withLabel(AdPlacements.change_name)
                    .withSize(BannerSize.SMALL)
                    .build()
            )
        }

        // Pads the root by the combined system bar and display cutout insets, for example 24 px at
        // the top for a status bar. Returning CONSUMED stops child views from applying the same
        // insets a second time.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val b = insets.getInsets(WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout())
            v.setPadding(b.left, b.top, b.right, b.bottom)
            WindowInsetsCompat.CONSUMED
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls run here, after onCreateView, because both read the inflated binding.
        bindViews()
        setupAppList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the loading animation when the view is torn down, since the list load may still be
        // running or already finished.
        binding.loadingView.stopAnimation()
    }

    override fun getScreen() = "change_name"

    override fun onResume() {
        super.onResume()
        // Passes this screen's name to the interstitial loader each time the fragment becomes
        // visible, including after returning from the name editor.
        AdManager.getInstance().getLoadInterstitial().setScreen(getScreen())

        // Refresh the title of the app that was opened for renaming.
        val pos = pendingPosition
        // Reading and then clearing the position makes the reload happen once per tap. For
        // example, tapping row 3 sets it to 3, going back calls loadLabelAt(3), and later resumes
        // see -1 and skip it.
        if (pos >= 0) loadLabelAt(pos)
        pendingPosition = -1
    }

    private fun bindViews() {
        binding.headerItem.displayTxt.text = getString(StringRes.change_name_title)
        // The header image works as a close button, and it finishes the whole host activity.
        binding.headerItem.bodyImg.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        activity?.finish()
    }

    private fun setupAppList() {
        // The loading view stays visible and the list stays hidden until the coroutine below has
        // delivered the apps.
        binding.loadingView.isVisible = true
        binding.list.isVisible = false

        context?.let { ctx ->
            iconProvider = ServiceLocator.INSTANCE.iconProvider.invoke(ctx) as IconFactory
            mAppState = ServiceLocator.INSTANCE.launcherAppState.invoke(ctx) as LauncherComponents
        }
        // This icon size is passed to loadApps and used for every createIcon call.
        val gridWidth = mAppState.getDeviceProfile().iconSize

        adapter = AppListAdapter { appInfo, position ->
            onAppSelected(appInfo, position)
        }
        binding.list.adapter = adapter

        // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed. Using the application context means the IO work does not hold the fragment's
        // context.
        context?.applicationContext?.let { appContext ->
            viewLifecycleOwner.lifecycleScope.launch {
                val apps = loadApps(appContext, gridWidth)
                // After withContext returns, execution is back on lifecycleScope's main
                // dispatcher, so the views are changed on the UI thread.
                binding.loadingView.isVisible = false
                binding.list.isVisible = true
                adapter.addItems(apps)
            }
        }
    }

    // User tapped one app row —
    // Shows interstitial ad, then opens ChangeAppNameFragment
    private fun onAppSelected(appInfo: LauncherActivityInfo, position: Int) {
        // The position is stored before the ad is shown, because the editor only opens from the
        // ad's completion callback.
        pendingPosition = position
        AdManager.getInstance().getLoadInterstitial().show(activity) { openNameEditor(appInfo) }
    }

    // ── Open the Name editor screen ───────────────────────────────────────────────
    private fun openNameEditor(appInfo: LauncherActivityInfo) {
        val nameFragment = ChangeAppNameFragment.Companion.newInstance(appInfo)
        val activity = activity ?: return
        // Replaces the container with the editor and adds the change to the back stack, so
        // pressing Back returns here and triggers onResume.
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimRes.enter, AnimRes.exit,
                AnimRes.popEnter, AnimRes.popExit
            )
            .replace(ViewIds.dynamicUpgrade, nameFragment)
            .addToBackStack(null)
            .commit()
    }

    // Queries all launcher apps on a background thread and pairs each
    // with its icon and its saved custom title, if any
    private suspend fun loadApps(context: Context, iconSize: Int): ArrayList<AppIconItem> =
        withContext(Dispatchers.IO) {
            val result = ArrayList<AppIconItem>()
            try {
                // Any failure in this outer block, such as a bad cast or a repository error, ends
                // the load and returns whatever was collected so far, possibly an empty list.
                val activityListing = ServiceLocator.INSTANCE.launcherAppCompat.invoke(context) as ActivityListProvider
                val myUser = Process.myUserHandle()
                val launcherApps = activityListing.getActivityList(null, myUser) as List<LauncherActivityInfo?>

                // Load all saved overrides once → map  key: toUri(0) → title
                val overrides = IconConfigRepository.getInstance(context)
                // The map is keyed by the intent URI from toUri(0). Configs without a title are
                // skipped, and when two configs share a key the later one wins.
                val nameMap = HashMap<String, String?>()
                overrides.getAllConfigs()?.forEach { icon ->
                    if (icon?.title != null) nameMap[icon.intent.toUri(0)] = icon.title
                }

                for (app in launcherApps) {
                    if (app == null) continue
                    // An app whose icon or key cannot be built is skipped; the rest are still listed.
                    try {
                        val drawable = iconProvider.createIcon(app, iconSize, true)
                        // The key is built the same way, from the component name, so that it
                        // matches the map's keys.
                        val intentKey = IntentFactory.createIntent(app.componentName).toUri(0)
                        val customTitle = nameMap[intentKey]
                        result.add(AppIconItem(app, drawable, customTitle))
                    } catch (_: Exception) { }
                }
            } catch (_: Exception) { }
            result
        }

    /**
     * After the user names an app, re-query IconConfigRepository and put the
     * fresh title into the tile that was tapped.
     */
    private fun loadLabelAt(position: Int) {
        try {
            lifecycleScope.launch {
                val ctx = context ?: return@launch
                val overrides = IconConfigRepository.getInstance(ctx)
                val updated = adapter.getItems()
                // This bounds check covers a list shorter than the stored position, for example an
                // empty list after a failed load.
                if (position in updated.indices) {
                    val cn = updated[position].appInfo.componentName
                    val fresh = overrides.findIconConfig(cn)
                    // The title comes from the latest stored config and is null when there is no
                    // config for the app or it has no title.
                    updated[position].setAlterName(fresh?.title)
                }
            }
        } catch (_: Exception) { }
    }
}
