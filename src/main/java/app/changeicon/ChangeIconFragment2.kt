/*
 * Shows a list of app icons and opens ChangeIconFragment for the one the user taps. Icon data
 * comes from an AppLoader-backed IconChangedViewModel: its packsFlow fills the adapter and its
 * loading flow shows or hides the loading view. When AdPolicy is not disabled, taps on an icon or
 * on the warning text go through an interstitial, and the real navigation runs in the
 * interstitial's callback; otherwise the navigation runs at once. A small native ad is embedded
 * only when remote config allows it, and onResume shows or hides the warning text based on the
 * icon pack preferences.
 */
package app.changeicon

import adapter.AppIconAdapter
import app.core.AdManager
import app.core.RemoteConfig
import app.analytics3.ScreenTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import banner.BannerConfig
import banner.BannerSize
import com.qualalin.themes.icon_studio.activity.IconPackActivity
import app.ui.binding2.ContentLoadingBinding
import model.AppIcon
import app.iconchanged.IconChangedViewModel
import kotlinx.coroutines.launch
import app.launcher2.AppLoader
import app.icon.getIconPackPreferences
import policy.AdPolicy
import app.settings.launcherprefs.AdPlacements
import res.AnimRes
import app.settings.launcherprefs.StringRes
import app.settings.launcherprefs.ViewIds

/**
 * Shows the list of app icons; a picked icon is opened in a fragment where it can be changed.
 */
class ChangeIconFragment2 : Fragment(), ScreenTracker {
    /**
     * The interstitial preload in onResume reads this name through the Kotlin property screen.
     */
    override fun getScreen(): String =
        "change_icon"

    /**
     * Assigned in setupRecyclerView; the icon-changed listeners use it later to refresh the tapped
     * row.
     */
    private lateinit var appIconAdapter: AppIconAdapter
    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view exists.
     */
    private lateinit var binding: ContentLoadingBinding
    
    // ViewModel instance
    private val viewModel: IconChangedViewModel by viewModels {
        // The lazy delegate first runs in setupRecyclerView, while the fragment is attached, so
        // requireContext has a context there.
        IconChangedViewModel.Factory(AppLoader(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ContentLoadingBinding.inflate(layoutInflater, container, false)
        // The native ad is added only when an activity is attached, the ad policy is not disabled
        // and the remote flag enable_ads_in_change_app_icon is true; it is placed into
        // binding.container.
        if (activity != null && !AdPolicy.INSTANCE.isDisabled && RemoteConfig.getInstance()
                .getBoolean("enable_ads_in_change_app_icon")
        ) {
            AdManager.getInstance().getNativeAds().showWithLifecycle(
                this,
                this,
                binding.container,
                BannerConfig.BannerConfigBuilder()
                    .withLabel(AdPlacements.changeIcon)
                    .withSize(BannerSize.SMALL)
                    .build()
            )
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the loading animation when the view is torn down.
        binding.loadingView.stopAnimation()
    }

    override fun onResume() {
        super.onResume()
        // The interstitial is preloaded on every resume so that later taps on an icon or on the
        // warning text can show it.
        if (!AdPolicy.INSTANCE.isDisabled) {
            AdManager.getInstance().getLoadInterstitial().preload(screen)
        }
        val context = context
        if (context != null) {
            val prefs = context.getIconPackPreferences()
            // If the key is absent, getInt returns -1, so the text is hidden and the method
            // returns early.
            if (prefs != null && prefs.getInt("reference_default_icon_id", -1) == -1) {
                binding.contentText.setVisibility(View.GONE)
                return
            }
        }
        // Reached when the context is null, the preferences are null, or the stored id is anything
        // other than -1.
        binding.contentText.setVisibility(View.VISIBLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        binding.contentText.setOnClickListener { view2: View -> onIconPackWarningClick(view2) }
    }

    private fun setupToolbar() {
        binding.iconTextItem.displayTxt.setText(getString(StringRes.changeIconTitle))
        binding.iconTextItem.bodyImg.setOnClickListener { view: View -> onBackClick(view) }
    }

    private fun setupRecyclerView() {
        // The adapter reports both the icon and its position; the position is kept so that only
        // that row is redrawn later.
        appIconAdapter = AppIconAdapter { appIcon, position ->
            applyAppIcon(appIcon, position)
        }
        binding.itemList.adapter = appIconAdapter

        // Observe state from ViewModel using lifecycleScope
        viewLifecycleOwner.lifecycleScope.launch {
            // Collect app icons
            launch {
                viewModel.packsFlow.collect { packs ->
                    appIconAdapter.submitList(packs)
                }
            }

            // Collect loading state
            launch {
                viewModel.loading.collect { isLoading ->
                    binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Back finishes the whole host activity instead of popping a fragment.
     */
    private fun onBackClick(view: View) {
        val activity = activity
        if (activity != null) {
            activity.finish()
        }
    }

    private fun applyAppIcon(appIcon: AppIcon, position: Int) {
        // The return stops the fragment from opening twice; with ads enabled, applyAppIconDeferred
        // opens it from the interstitial callback.
        if (!AdPolicy.INSTANCE.isDisabled) {
            AdManager.getInstance().getLoadInterstitial().show(
                activity
            ) { applyAppIconDeferred(appIcon, position) }
            return
        }
        try {
            val stateStore = ChangeIconFragment.newInstance(
                appIcon,
                object : ChangeIconFragment.IconChangedListener {
                    override fun onIconChanged(appIconItem: AppIcon) {
                        // Redraws the row using the position captured at tap time.
                        appIconAdapter.notifyItemChanged(position)
                    }
                }
            )
            val fm = activity?.supportFragmentManager
            // If the fragment is detached, activity is null and the transaction is skipped without
            // error; addToBackStack lets back return to this list with the pop animations.
            fm?.beginTransaction()
                ?.setCustomAnimations(
                    AnimRes.enter,
                    AnimRes.exit,
                    AnimRes.popEnter,
                    AnimRes.popExit
                )
                ?.replace(ViewIds.fragment_container, stateStore)
                ?.addToBackStack(null)
                ?.commit()
        } catch (e: Exception) {
            // Failures to open the fragment are ignored
        }
    }

    /**
     * Repeats the direct branch of applyAppIcon for the interstitial callback; any change to one
     * should be made in the other as well.
     */
    private fun applyAppIconDeferred(appIcon: AppIcon, position: Int) {
        try {
            val stateStore = ChangeIconFragment.newInstance(
                appIcon,
                object : ChangeIconFragment.IconChangedListener {
                    override fun onIconChanged(appIconItem: AppIcon) {
                        appIconAdapter.notifyItemChanged(position)
                    }
                }
            )
            val fm = activity?.supportFragmentManager
            fm?.beginTransaction()
                ?.setCustomAnimations(
                    AnimRes.enter,
                    AnimRes.exit,
                    AnimRes.popEnter,
                    AnimRes.popExit
                )
                ?.replace(ViewIds.fragment_container, stateStore)
                ?.addToBackStack(null)
                ?.commit()
        } catch (e: Exception) {
            // Failures to open the fragment are ignored
        }
    }

    private fun openIconPackSettings() {
        try {
            // Follows the same split as applyAppIcon: the activity starts at once when ads are
            // disabled, otherwise it starts from the interstitial callback.
            if (AdPolicy.INSTANCE.isDisabled) {
                val intent = Intent(getContext(), IconPackActivity::class.java)
                // IconPackActivity receives extra_from_settings set to true on both paths.
                intent.putExtra("extra_from_settings", true)
                startActivity(intent)
            } else {
                AdManager.getInstance().getLoadInterstitial().show(
                    activity
                ) { openIconPackSettingsDeferred() }
            }
        } catch (e: Exception) {
            // Failures to open the settings are ignored
        }
    }

    private fun openIconPackSettingsDeferred() {
        // Builds the same intent as the direct branch of openIconPackSettings.
        val intent2 = Intent(getContext(), IconPackActivity::class.java)
        intent2.putExtra("extra_from_settings", true)
        startActivity(intent2)
    }

    private fun onIconPackWarningClick(view: View) {
        openIconPackSettings()
    }
}
