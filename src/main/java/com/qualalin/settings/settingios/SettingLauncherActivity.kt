/*
 * Hosts a two-tab screen that switches between a settings fragment and a functions fragment in one
 * container, and also sets up billing state and a banner ad. The selected tab is held in
 * ModeViewModel.mode. Clicks call setMode, and observeTabs collects mode and passes each value to
 * showTab. The isReady flag keeps that collector from acting until onCreate has either shown the
 * default tab or rebuilt its fragment references from the FragmentManager. When the Play Store is
 * present, BillingManager results are turned into AdPolicy flags. setupBannerAd reads AdPolicy at
 * the end of onCreate to decide whether to show the banner.
 */
package com.qualalin.settings.settingios

import policy.AdPolicy
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.launcher3.R
import app.billing.BillingManager
import app.billing.TipLoadState
import app.core.AdManager
import app.core.RemoteConfig
import app.settings.launcherprefs.ViewIds
import app.ui.BaseActivity
import app.ui.binding2.FragmentHostBinding
import app.util.SystemUtils
import android.os.Bundle
import android.view.View
import lorledex.FunctionsFragment
import lorledex.SettingsFragment
import app.interstitial.InterstitialAd
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.viewmodel.ModeViewModel

class SettingLauncherActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: FragmentHostBinding

    private var settingsFragment: SettingsFragment? = null
    private var functionFragment: FunctionsFragment? = null
    /**
     * The fragment now visible. showTab hides it before showing the next one, and when it is null
     * nothing is hidden first.
     */
    private var currentFragment: Fragment? = null

    private var isSubscribed: Boolean? = null
    private lateinit var interLoadManager: InterstitialAd

    /**
     * Mode values collected while this is false are dropped. Both showDefaultTab and
     * restoreFragments set it to true.
     */
    private var isReady = false

    private val viewModel: ModeViewModel by viewModels()

    /**
     * Stays null when the device has no Play Store, so the safe calls in onResume do nothing in
     * that case.
     */
    private var subscriptionManager: BillingManager? = null

    // The two tabs along the top: Settings (mode 0) and Functions (mode 1).
    private fun setupViews() {
        binding.root.findViewById<View>(R.id.tabSettings).setOnClickListener(this)
        binding.root.findViewById<View>(R.id.tabFunctions).setOnClickListener(this)
    }

    // Fragments are added once and then switched by hiding and showing them.
    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()

        // Because the current fragment is hidden first, picking the tab that is already shown
        // hides and then shows the same fragment in one transaction, so it stays visible.
        currentFragment?.let { transaction.hide(it) }

        val fragment: Fragment = when (index) {
            0 -> {
                if (settingsFragment == null) {
                    settingsFragment = SettingsFragment.newInstance()
                    // These tags must match the lookups in restoreFragments, or a recreated
                    // activity would not find its fragments.
                    transaction.add(ViewIds.fragmentContainerView, settingsFragment!!, "SETTINGS_FRAGMENT")
                    // Records that the page now exists. restoreFragments calls addPage in the same
                    // way for fragments brought back from saved state.
                    viewModel.addPage(index)
                }
                settingsFragment!!
            }

            1 -> {
                if (functionFragment == null) {
                    functionFragment = FunctionsFragment()
                    transaction.add(ViewIds.fragmentContainerView, functionFragment!!, "FUNCTION_FRAGMENT")
                    viewModel.addPage(index)
                }
                functionFragment!!
            }

            else -> throw IllegalArgumentException("Invalid tab index: $index")
        }

        transaction.show(fragment)

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.commit()

        currentFragment = fragment
        // The tab highlight is set from the index, so exactly one of the two tabs is selected
        // after each switch.
        binding.root.findViewById<View>(R.id.tabSettings).isSelected = index == 0
        binding.root.findViewById<View>(R.id.tabFunctions).isSelected = index == 1
    }

    private fun setupBannerAd() {
        interLoadManager = AdManager.getInstance().loadInterstitial
        isSubscribed = AdPolicy.INSTANCE.isDisabled
        // The banner needs both conditions: ads not disabled in AdPolicy, and the remote flag set
        // to true.
        if (!AdPolicy.INSTANCE.isDisabled && RemoteConfig.getInstance().getBoolean("enable_ads_in_main_setting")) {
            val ads = AdManager.getInstance().mainAdsConfig
            binding.dynamicUpgrade.tag = "settings_banner"
            ads.showBanner(this, binding.dynamicUpgrade)
        }
    }

    // Switches the shown tab whenever the selected mode changes while started.
    private fun observeTabs() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.mode.collectLatest { index ->
                    if (isReady) {
                        showTab(index)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()

        // A fresh start shows Settings. After recreation, the FragmentManager has already re-added
        // the fragments, so they are looked up by tag rather than created again.
        if (savedInstanceState == null) {
            showDefaultTab()
        } else {
            restoreFragments()
        }

        observeTabs()

        // Billing is only set up when the Play Store is present. Otherwise subscriptionManager
        // stays null.
        if (SystemUtils.hasPlayStore(this)) {
            val skuListToQuery = ArrayList<String>()
            val skuListToQueryForInApp = ArrayList<String>()
            skuListToQuery.add("com.iphonelauncher.ioslauncher.monthly1")
            skuListToQuery.add("com.iphonelauncher.ioslauncher.yearly1")
            skuListToQueryForInApp.add("com.iphonelauncher.ioslauncher.lifetime1")
            subscriptionManager = BillingManager(this)
            subscriptionManager?.startConnection(skuListToQueryForInApp, skuListToQuery)
            // The in-app history result drives the lifetime flag in AdPolicy, and the purchase
            // result drives the subscription flag.
            subscriptionManager?.inappHistoryState?.observe(this) { tipLoadState ->
                applyAdsEnabledState(tipLoadState)
            }
            subscriptionManager?.purchaseResultState?.observe(this) { tipLoadState ->
                applyAdsPremiumState(tipLoadState)
            }
        }

        setupBannerAd()
    }

    /**
     * Succeeded sets the lifetime flag and NoTips clears it. FailedToLoad leaves the flag as it
     * was.
     */
    private fun applyAdsEnabledState(state: TipLoadState) {
        when (state) {
            is TipLoadState.Succeeded -> {
                AdPolicy.INSTANCE.setLifetimePurchased(true)
            }

            is TipLoadState.FailedToLoad -> {
            }

            is TipLoadState.NoTips -> {
                AdPolicy.INSTANCE.setLifetimePurchased(false)
            }
        }
    }

    /**
     * Same mapping as applyAdsEnabledState, but applied to the subscription flag.
     */
    private fun applyAdsPremiumState(state: TipLoadState) {
        when (state) {
            is TipLoadState.Succeeded -> {
                AdPolicy.INSTANCE.setSubscribed(true)
            }

            is TipLoadState.FailedToLoad -> {
            }

            is TipLoadState.NoTips -> {
                AdPolicy.INSTANCE.setSubscribed(false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val ads = AdManager.getInstance().mainAdsConfig
        // The ad is hidden before its container is emptied.
        ads.hideBanner(binding.dynamicUpgrade)
        binding.dynamicUpgrade.removeAllViews()
    }

    override fun onResume() {
        super.onResume()
        if (SystemUtils.hasPlayStore(this)) {
            val skuListToQuery = ArrayList<String>()
            val skuListToQueryForInApp = ArrayList<String>()
            skuListToQuery.add("com.iphonelauncher.ioslauncher.monthly1")
            skuListToQuery.add("com.iphonelauncher.ioslauncher.yearly1")
            skuListToQueryForInApp.add("com.iphonelauncher.ioslauncher.lifetime1")
            // Runs on every resume, including the first one right after the startConnection call
            // in onCreate. The lists repeat the product IDs used in onCreate.
            subscriptionManager?.startConnection(skuListToQueryForInApp, skuListToQuery)
        }
    }

    private fun restoreFragments() {
        settingsFragment =
            supportFragmentManager.findFragmentByTag("SETTINGS_FRAGMENT") as? SettingsFragment
        functionFragment =
            supportFragmentManager.findFragmentByTag("FUNCTION_FRAGMENT") as? FunctionsFragment

        // Only restored fragments are registered, so a tab that was never opened is still added
        // lazily by showTab.
        if (settingsFragment != null) viewModel.addPage(0)
        if (functionFragment != null) viewModel.addPage(1)

        // When both fragments were restored, the one that is not hidden is taken as current.
        currentFragment = when {
            functionFragment?.isAdded == true && functionFragment?.isHidden == false -> functionFragment
            settingsFragment?.isAdded == true && settingsFragment?.isHidden == false -> settingsFragment
            else -> null
        }

        // If no fragment is visible, the index falls back to 0, the same tab a fresh start shows.
        val currentIndex = when (currentFragment) {
            is FunctionsFragment -> 1
            is SettingsFragment -> 0
            else -> 0
        }

        // The flag is set before initMode, so later mode values are acted on once the collector is
        // running.
        isReady = true

        viewModel.initMode(currentIndex)
    }

    fun showDefaultTab() {
        showTab(0)
        isReady = true
        // setMode is called only when the value differs from 0. For example, a mode already at 0
        // causes no extra emission, while any other value is reset so that it matches the tab just
        // shown.
        if (viewModel.mode.value != 0) {
            viewModel.setMode(0)
        }
    }

    override fun onClick(view: View?) {
        // Any view other than tabFunctions, including a null view, selects Settings.
        viewModel.setMode(if (view?.id == R.id.tabFunctions) 1 else 0)
    }

    companion object {

    }
}
