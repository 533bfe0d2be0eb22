/*
 * Shows, after an authentication step, the stored icon configs whose target package is still
 * installed, and lets the user tap one to set its hidden flag to false. onCreate builds the views,
 * resolves the launcher state, adapter and repository, then starts AuthenticateActivity. Only a
 * RESULT_OK result with a true success extra leads to loadHiddenApps, while a false extra finishes
 * the screen. loadHiddenApps reads the configs in a coroutine, checks installation on the IO
 * dispatcher and refills hiddenApps. onRemoveClicked shrinks that same list, saves the change and
 * tells the launcher callbacks about the package.
 */
package com.qualalin.settings.hiddenapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.core.RemoteConfig
import app.icon2.IconConfig
import app.icon2.IconConfigRepository
import app.launcher.LauncherComponents
import app.launcher.ServiceLocator
import app.settings.launcherprefs.AdPlacements
import app.settings.launcherprefs.EventParams
import app.settings.launcherprefs.StringRes
import app.ui.BaseActivity
import banner.BannerConfig
import banner.BannerSize
import policy.AdPolicy
import com.qualalin.settings.authenticate.AuthenticateActivity
import app.ui.binding2.SectionHeaderBinding
import launcher.AppListAdapter
import launcher.IntentKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HiddenAppActivity: BaseActivity(), ScreenTracker {

    override fun getScreen(): String {
        return "hidden_app"
    }

    private lateinit var binding: SectionHeaderBinding
    private lateinit var iconConfigRepository: IconConfigRepository
    private lateinit var hiddenAppAdapter: AppListAdapter
    /**
     * Its callbacks receive onPackageAdded when an entry is unhidden.
     */
    private lateinit var mAppState: LauncherComponents;

    /**
     * Rows on screen. loadHiddenApps refills it in full and onRemoveClicked removes one entry, and
     * each then notifies the adapter.
     */
    private val hiddenApps: ArrayList<IconConfig> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SectionHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        mAppState = ServiceLocator.launcherAppState.invoke(this) as LauncherComponents
        hiddenAppAdapter = AppListAdapter(this)
        iconConfigRepository = IconConfigRepository.getInstance(applicationContext)
        setupViews()
        // Authentication starts on every onCreate, including recreation, and the list stays
        // unloaded until its result arrives.
        authLauncher.launch(
            Intent(this, AuthenticateActivity::class.java)
                .putExtra(
                    "extra_authenticate_title",
                    applicationContext.getString(StringRes.hiddenAppAuthenticateTitle)
                )
        )
    }

    private fun setupViews() {
        binding.header.displayTxt.setText(getString(StringRes.hiddenAppTitle))
        binding.header.bodyImg.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(it: View) {
        finish()
    }

    /*
    * Authentication.
    * */
    private val authLauncher = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onAuthenticateResult(result)
    }

    /**
     * If the result code is not RESULT_OK or data is null, nothing happens, so the screen stays
     * open with no list loaded.
     */
    private fun onAuthenticateResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.run {
                if(getBooleanExtra("extra_authenticate_success", false)) {
                    loadHiddenApps()
                } else {
                    finish()
                }
            }
        }
    }

    private fun loadHiddenApps() {
        binding.content.headerText.visibility = View.GONE
        binding.content.listLayout.visibility = View.VISIBLE
        binding.content.panel.visibility = View.VISIBLE
        binding.content.screenList.layoutManager = LinearLayoutManager(this)
        binding.content.screenList.adapter = hiddenAppAdapter
        // The listener gets the clicked row view, and onRemoveClicked reads its tag as the
        // IconConfig.
        hiddenAppAdapter.setOnItemClickListener(::onRemoveClicked)
        // Items are set before the async load, so the list is empty until the coroutine below
        // refills it.
        hiddenAppAdapter.setItems(hiddenApps)

        val packageManager = packageManager
        lifecycleScope.launch {
            val configs = iconConfigRepository.loadAllConfigs().orEmpty().filterNotNull()
            val installedConfigs = withContext(Dispatchers.IO) {
                // Keep only configs whose package is still installed.
                configs.filter { config ->
                    return@filter try {
                        // A config whose intent yields no target package is dropped.
                        val packageName = IntentKt.getTargetPackage(config.intent)
                        if (packageName != null) {
                            // The return value is unused; getPackageInfo throws when the package
                            // is not installed, and the catch turns that into false.
                            packageManager.getPackageInfo(packageName, 0)
                            true
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        false
                    }
                }
            }
            // withContext returns to the lifecycleScope dispatcher, so the list and views change
            // on the main thread.
            hiddenApps.clear()
            hiddenApps.addAll(installedConfigs)
            // Bind.
            hiddenAppAdapter.notifyDataSetChanged()
            if (hiddenApps.isEmpty()) {
                binding.content.headerText.visibility = View.VISIBLE
                binding.content.listLayout.visibility = View.GONE
            } else {
                binding.content.headerText.visibility = View.GONE
                binding.content.listLayout.visibility = View.VISIBLE

                // Ads load only when at least one row exists, the user is not ad-free and the
                // remote flag is on.
                if (!AdPolicy.isAdFree() && RemoteConfig.getInstance()
                        .getBoolean("enable_ads_in_hidden")
                ) {
                    val nativeAds = AdManager.getInstance().getNativeAds()
                    nativeAds.showWithLifecycle(
                        this@HiddenAppActivity,
                        this@HiddenAppActivity,
                        binding.content.container,
                        BannerConfig.BannerConfigBuilder()
                            .withLabel(AdPlacements.HIDDEN_APP_SCREEN)
                            .withSize(BannerSize.SMALL)
                            .build()
                    )
                }
            }
            // Runs after binding in both the empty and non-empty cases.
            binding.content.panel.visibility = View.GONE
        }
    }
    private fun onRemoveClicked(it: View) {
        logEvent("click", EventParams.of("app"))
        val config = it.tag as IconConfig
        // Returns -1 when the config is no longer in the list, for example on a second tap before
        // the row is gone, and the guard then returns.
        val index = hiddenApps.indexOf(config)
        if(index < 0 || index >= hiddenApps.size) {
            return
        }
        // The row is removed and the views updated before the save, so the screen changes at once
        // while the write runs later.
        hiddenApps.removeAt(index)
        hiddenAppAdapter.notifyItemRemoved(index)
        if (hiddenApps.isEmpty()) {
            binding.content.headerText.visibility = View.VISIBLE
            binding.content.listLayout.visibility = View.GONE
        } else {
            binding.content.headerText.visibility = View.GONE
            binding.content.listLayout.visibility = View.VISIBLE
        }
        lifecycleScope.launch {
            // The config object from the row is changed in place before the upsert, so the saved
            // copy has hidden set to false.
            config.hidden = false
            iconConfigRepository.upsertIconConfig(config)
            val packageName = IntentKt.getTargetPackage(config.intent)
            if(packageName != null) {
                // Runs only after the upsert, using the current process's user handle.
                mAppState.callbacks.onPackageAdded(packageName, Process.myUserHandle())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val instance = AdManager.getInstance()
        val mainAdsConfig = instance.getMainAdsConfig()
        // Removes the banner placed in the same container that loadHiddenApps may have filled with
        // native ads.
        mainAdsConfig.destroyBanner(binding.content.container)
    }

    override fun getContext(): Context {
        return this
    }

}
