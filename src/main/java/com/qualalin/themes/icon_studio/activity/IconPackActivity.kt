/*
 * Hosts a two-tab screen whose content fragment follows the view model's searchItemCount. Both the
 * tab view and a "TAB_INDEX" extra from a new intent write that value, and a collector reacts by
 * swapping the fragment and the action's visibility. An edit toggle flips isEditIcon, and a second
 * collector mirrors it into the label text. A registered update receiver may show one interstitial
 * ad per activity instance, gated by permission state and remote config.
 */
package com.qualalin.themes.icon_studio.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics3.ScreenTracker
import app.binding.IosTabBinding
import app.core.AdManager
import app.core.RemoteConfig
import app.iconlist.IconListViewModel
import app.res2.IdRes
import app.res2.StringRes
import app.ui.BaseActivity
import com.qualalin.themes.view.registerUpdateReceiver
import com.qualalin.themes.view.setActionText
import com.qualalin.themes.view.setActionVisible
import com.qualalin.themes.view.setBackButton
import com.qualalin.themes.view.setTitle
import db.IconPackFragment
import db.NativeAdLoader
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class IconPackActivity : BaseActivity(), ScreenTracker {

    private lateinit var binding: IosTabBinding

    private val viewModel: IconListViewModel by viewModels {
        IconListViewModel.Factory(applicationContext)
    }

    private val tracker by lazy {
        AdManager.getInstance().getInterstitialAd()
    }

    /**
     * Set right after show() is called, not in its callback, so later broadcasts never show a
     * second interstitial from this instance.
     */
    private var interstitialShown = false

    /**
     * Kept so onDestroy can unregister it from LocalBroadcastManager.
     */
    private var receiver: BroadcastReceiver?=null

    private fun maybeShowInterstitial() {
        // Shows only if no interstitial was shown yet and permission is granted, and only when at
        // least one of the two remote flags is false; with both flags true, nothing is shown.
        if (!interstitialShown && viewModel.permissionGrantedFlow.value && (!RemoteConfig.getInstance().getBoolean("disable_inter_new_icon_pack") || !RemoteConfig.getInstance().getBoolean(
                "disable_inter_detail_icon_pack"
            ))
        ) {
            // Posted to the UI thread because this runs from the receiver callback.
            runOnUiThread { showInterstitial() }

        }
    }

    override fun getScreen(): String {
        return "icon_pack"
    }

    override fun getContext(): Context {
        return this
    }

    private fun showInterstitial() {
        tracker.show(this) {}
        interstitialShown = true
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IosTabBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Skipped when state is being restored, so first-launch setup runs once and not after
        // recreation.
        if (savedInstanceState == null) {
            onFirstCreate()
        }
        setupViews()
        observeFlows()
        // The permission check runs in a coroutine because checkPermission is called as a suspend
        // call here.
        lifecycleScope.launch {
            viewModel.checkPermission()
        }
    }


    private fun setupViews() {
        // The click only flips isEditIcon; the label text is then updated by the collector in
        // observeFlows.
        binding.setActionText(getString(if (viewModel.isEditIcon.value) StringRes.edit_on else StringRes.edit_off)) {
            viewModel.isEditIcon.value = !viewModel.isEditIcon.value
        }
        binding.setBackButton("") { finish() }
        binding.setTitle(getString(StringRes.icon_pack))
        binding.tabView.selectedItem = 0
        binding.tabView.setItems(listOf(getString(StringRes.tab_icon_packs), getString(StringRes.ai_icons)))
        // Only selection events write the index; the searchItemCount collector then performs the
        // switch.
        binding.tabView.setItemSelectedListener { index, selected ->
            if (selected) viewModel.searchItemCount.value = index
        }

    }

    private fun observeFlows() {
        lifecycleScope.launch {
            viewModel.isEditIcon.collectLatest {
                binding.label3.setText(getString(if (it) StringRes.edit_on else StringRes.edit_off))
            }
        }
        lifecycleScope.launch {
            viewModel.statusMessageFlow.collectLatest { message ->
                message?.let {
                    Toast.makeText(this@IconPackActivity, it, Toast.LENGTH_SHORT).show()
                    // The message is cleared after its toast is shown.
                    viewModel.clearStatusMessage()
                }
            }
        }
        receiver = registerUpdateReceiver {
            maybeShowInterstitial()
        }
        lifecycleScope.launch {
            viewModel.searchItemCount.collectLatest {
                showTab()
            }
        }
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // A missing extra defaults to 0, the first tab.
        val tabIndex = intent.getIntExtra("TAB_INDEX", 0)
        viewModel.searchItemCount.value = tabIndex
    }

    private fun showTab() {
        binding.setActionVisible(viewModel.searchItemCount.value == 0)
        binding.tabView.selectedItem = viewModel.searchItemCount.value
        // Only 0 and 1 replace the fragment; any other value updates the action visibility and tab
        // selection but leaves the current fragment in place.
        when (viewModel.searchItemCount.value) {
            0 -> {
                supportFragmentManager.beginTransaction()
                    .replace(IdRes.fragment_container, NativeAdLoader::class.java, null).commit()
            }

            1 -> {
                supportFragmentManager.beginTransaction()
                    .replace(IdRes.fragment_container, IconPackFragment::class.java, null).commit()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        tracker.setScreen(getScreen())
    }

    override fun onDestroy() {
        super.onDestroy()
        receiver?.let { r ->
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(r)
        }
        // Sets the screen name on the shared "zero-page" native ad as this activity is destroyed.
        AdManager.getInstance().getNativeAd("zero-page").setScreen("all_icon_pack")
    }
}
