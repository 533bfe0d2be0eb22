/*
 * Hosts a screen with four bottom tabs that swap fragments in one container, plus top-bar buttons
 * for search, icon preview and wallpaper settings. onCreate applies the night mode and inflates
 * the binding. It places the starting fragment only on a fresh start, then builds the bottom nav,
 * whose selected index comes from saved state or the "extra_theme_nav" intent extra. Each tab tap
 * updates the title and the search button's visibility and replaces the container's fragment. On
 * API 33 and above it asks for notification permission unless the stored "dont_ask_again" flag is
 * set, and it loads reward and banner ads when the ad policy and remote config allow.
 */
package com.qualalin.themes.theme_pack

import policy.AdPolicy
import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import appearance.nightMode
import banner.BannerConfig
import banner.BannerSize
import banner.LifecycleBannerListener
import app.ui.BaseActivity
import com.qualalin.common.view.BottomNavView
import com.qualalin.themes.icon_studio.activity.IconPreviewActivity
import com.qualalin.themes.phase2.activity.SearchActivity
import app.core.AdManager
import app.core.RemoteConfig
import app.binding.BottomNavBinding
import theme.dialog.ThemeRequestDialog
import app.icon.AppLaunchState
import app.icon.RewardHelper
import app.view.dpToPxInt
import app.util.SystemUtils
import com.android.launcher3.AppPreferences
import app.themes.ui.ThemeProfileFragment
import res.R
import app.themes.ThemeFeaturedFragment
import themetabs.ActivityUtils
import themetabs.SecondTabFragment
import app.analytics3.ScreenTracker

class ThemePackActivity : BaseActivity(), ScreenTracker {

    private lateinit var binding: BottomNavBinding

    override fun getContext(): Context = this

    /**
     * Builds the analytics screen name and also keys the reward helper. For example, a
     * "from_screen" extra of "home" gives "theme_pack_from_home". If the key is present with a
     * null value, the template yields "theme_pack_from_null".
     */
    override fun getScreen(): String {
        return if (intent.hasExtra("from_screen")) {
            "theme_pack_from_${intent.getStringExtra("from_screen")}"
        } else {
            "theme_pack"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the activity is created in the chosen mode.
        AppCompatDelegate.setDefaultNightMode(nightMode(this))
        super.onCreate(savedInstanceState)
        binding = BottomNavBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // After recreation the FragmentManager restores the current fragment itself, so replacing
        // it here again would throw that fragment's state away; onFirstCreate is likewise limited
        // to fresh starts.
        if (savedInstanceState == null) {
            showInitialFragment()
            onFirstCreate()
        }

        // Runs on every creation because the bottom nav is a freshly inflated view each time.
        setupBottomNav(savedInstanceState)

        if (SystemUtils.isApi33) {
            val pref = AppPreferences.getInstance(context)
            // The flag defaults to false, so the permission check runs until saveDontAskAgain
            // stores true.
            if (pref.preferences.getBoolean("dont_ask_again", false) == false) {
                checkNotificationPermission()
            }
        }

        binding.imageThree.setOnClickListener {
            openSearch(it)
        }

        binding.imageTwo.setOnClickListener {
            openIconPreview(it)
        }

        binding.imageOne.setOnClickListener {
            openWallpaperSettingsOnClick(it)
        }

        if (!AdPolicy.INSTANCE.isDisabled) {
            RewardHelper.getInstance(getScreen()).loadRewardAd(this)
        }

        loadBannerAd()

    }

    /**
     * Stores the tab so setupBottomNav reselects it after recreation instead of falling back to
     * the intent extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("nav_index", binding.bottomNav.selectedIndex)
    }

    private fun showInitialFragment() {
        supportFragmentManager.commit {
            // Any index outside 0–3 falls back to the first tab, so an extra of 7 shows the same
            // fragment as 0.
            replace(
                R.id.fragment_container, when (getNavIndexFromIntent()) {
                    0 -> firstFragmentClass
                    1 -> secondFragmentClass
                    2 -> thirdFragmentClass
                    3 -> ThemeProfileFragment::class.java
                    else -> firstFragmentClass
                }, null
            )
        }
    }

    /**
     * Returns 0 when the extra is absent.
     */
    private fun getNavIndexFromIntent() = intent.getIntExtra("extra_theme_nav", 0)

    private fun setupBottomNav(savedInstanceState: Bundle?) {
        binding.bottomNav.apply {
            textSize = this@ThemePackActivity.resources.getDimension(R.dimen.text_view_size_normal)
            drawableSize =
                this@ThemePackActivity.resources.getDimensionPixelSize(R.dimen.text_view_size_small)
            // Converts 8dp once and repeats it for all four sides; at density 2 this gives [16,
            // 16, 16, 16].
            itemPadding = intArrayOf(dpToPxInt(8, this@ThemePackActivity)).let {
                intArrayOf(it[0], it[0], it[0], it[0])
            }

            colors[0] = getColor(R.color.colorTertiary)
            colors[1] = getColor(R.color.colorSecondary)

            //restore value
            selectedIndex = savedInstanceState?.getInt("nav_index") ?: getNavIndexFromIntent()

            // Index 3 is the profile page (the fourth menu item); it has no search.
            binding.imageThree.isVisible = selectedIndex != 3
            // The title comes from these resources only at setup; later tab taps copy the menu
            // item's own title, which for indices 1 and 2 uses different string resources.
            binding.titleText.setText(
                when (selectedIndex) {
                    0 -> R.string.loved_themes
                    1 -> R.string.applied_themes
                    2 -> R.string.liked_themes
                    3 -> R.string.settings
                    else -> R.string.loved_themes
                }
            )

            // The order of this list fixes the indices 0–3 that showInitialFragment, the title
            // selection and openSearch all switch on, so reordering must update all of them.
            listItems = listOf(
                BottomNavView.MenuItem(
                    getString(R.string.loved_themes),
                    ContextCompat.getDrawable(this@ThemePackActivity, R.drawable.ic_nav_loved)!!
                ) { item, _ ->
                    showFirstTab(item)
                },
                BottomNavView.MenuItem(
                    getString(R.string.applied_themes_tab),
                    ContextCompat.getDrawable(this@ThemePackActivity, R.drawable.ic_nav_applied)!!
                ) { item, _ ->
                    showSecondTab(item)
                },
                BottomNavView.MenuItem(
                    getString(R.string.liked_themes_tab),
                    ContextCompat.getDrawable(this@ThemePackActivity, R.drawable.ic_nav_liked)!!
                ) { item, _ ->
                    showThirdTab(item)
                },
                BottomNavView.MenuItem(
                    getString(R.string.settings),
                    ContextCompat.getDrawable(this@ThemePackActivity, R.drawable.ic_nav_profile)!!
                ) { item, _ ->
                    showProfileTab(item)
                }
            )
        }
    }

    /**
     * Each tab switch replaces the fragment without adding to the back stack, so Back leaves the
     * activity instead of returning to the previous tab.
     */
    private fun showFirstTab(item: BottomNavView.MenuItem) {
        binding.imageThree.isVisible = true
        binding.titleText.text = item.title
        supportFragmentManager.commit {
            replace(R.id.fragment_container, firstFragmentClass, null)
        }
    }

    private fun showSecondTab(item: BottomNavView.MenuItem) {
        binding.imageThree.isVisible = true
        binding.titleText.text = item.title
        supportFragmentManager.commit {
            replace(R.id.fragment_container, secondFragmentClass, null)
        }
    }

    private fun showThirdTab(item: BottomNavView.MenuItem) {
        binding.imageThree.isVisible = true
        binding.titleText.text = item.title
        supportFragmentManager.commit {
            replace(R.id.fragment_container, thirdFragmentClass, null)
        }
    }

    /**
     * Mirrors the other tab handlers but hides search to match the index-3 rule in setupBottomNav.
     */
    private fun showProfileTab(item: BottomNavView.MenuItem) {
        // The profile has no search.
        binding.imageThree.isVisible = false
        binding.titleText.text = item.title
        supportFragmentManager.commit {
            replace(R.id.fragment_container, ThemeProfileFragment::class.java, null)
        }
    }

    /**
     * Maps the selected tab to a search id: tab 1 gives -11, tab 2 gives -10, and tab 0 or any
     * other index keeps -9. The button is hidden on tab 3, so that index normally never gets here.
     */
    private fun openSearch(@Suppress("UNUSED_PARAMETER") view: View) {
        // Search category matching the selected tab
        var id = -9
        val selectedIndex = binding.bottomNav.selectedIndex
        when (selectedIndex) {
            0 -> id = -9
            1 -> id = -11
            2 -> id = -10
        }
        SearchActivity.start(this, id)
    }

    private fun openIconPreview(view: View) {
        logEvent("click", "preview_pack_$view")
        val intent = Intent(this, IconPreviewActivity::class.java).apply {
            putExtra("extra_id", -1)
            putExtra("extra_from_launcher", false)
        }
        startActivity(intent)
    }

    /**
     * Wallpaper settings open only from the interstitial's callback, so the ad call comes first.
     */
    private fun openWallpaperSettingsOnClick(view: View) {
        logEvent("click", "preview_pack_$view")
        this.let {
            AdManager.getInstance().loadInterstitial.show(it) {
                openWallpaperSettings()
            }
        }
    }

    /**
     * Targets the activity by an explicit class name inside this app's own package.
     */
    private fun openWallpaperSettings() {
        val intent = Intent()
        intent.component = ComponentName(
            packageName,
            "com.qualalin.settings.wallpaper.WallpaperSettingsActivity"
        )
        startActivity(intent)
    }

    /**
     * Registered as a property initializer, which runs during construction, before the activity is
     * started, as registerForActivityResult requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onNotificationPermissionResult(isGranted)
    }

    /**
     * A denial from the system prompt leads to the app's own dialog; a grant needs no further
     * step.
     */
    private fun onNotificationPermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            requestNotificationPermission()
        }

    }

    private fun requestNotificationPermission() {
        // The first callback opens the app's system settings page; the second receives the user's
        // don't-ask-again choice and stores it.
        ThemeRequestDialog.factory.show(supportFragmentManager, {
            openAppNotificationSettings()
        }) { isDontAskAgain ->
            saveDontAskAgain(isDontAskAgain)
        }
    }

    /**
     * Opens the app's details page in system settings. The resume-ad skip is called only if
     * startActivity succeeds; any failure is logged and swallowed.
     */
    private fun openAppNotificationSettings() {

        val intent: Intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        try {
            startActivity(intent)
            AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        } catch (exp: Exception) {
            Log.e("ThemePackActivity", "requestNotificationPermission: ", exp)
        }
    }

    /**
     * Writes the flag that onCreate reads before checking the permission.
     */
    private fun saveDontAskAgain(isDontAskAgain: Boolean) {
        AppPreferences.getInstance(context).putBoolean(
            key = "dont_ask_again",
            value = isDontAskAgain
        )
    }

    /**
     * Three outcomes: already granted does nothing; when a rationale should be shown, the app
     * dialog appears directly; otherwise the system prompt launches, and a denial there also
     * reaches the dialog.
     */
    private fun checkNotificationPermission() {
        val checkSelfPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                requestNotificationPermission()
                return
            }
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Returns early when ads are disabled or the remote flag "enable_ads_in_theme_pack" is off.
     * Otherwise it shows a small shimmer banner in frameTop, passing the activity for both of the
     * first two arguments.
     */
    fun loadBannerAd() {
        if (AdPolicy.INSTANCE.isDisabled) {
            return
        }
        if (!RemoteConfig.getInstance().getBoolean("enable_ads_in_theme_pack")) {
            return
        }
        val bannerAds: LifecycleBannerListener = AdManager.getInstance().nativeAds

        val config = BannerConfig.BannerConfigBuilder()
            .withLabel(AppLaunchState.INSTANCE.label)
            .withShowShimmer(true)
            .withSize(BannerSize.SMALL)
            .withBackgroundColor(getColor(R.color.bg_line_icon))
            .withBorderColor(getColor(R.color.colorSecondary1))
            .withStrokeWidth(getColor(R.color.divider))
            .build()

        bannerAds.showWithLifecycle(
            this, this,
            binding.frameTop, config
        )
    }

    /**
     * Shared by showInitialFragment and the tab handlers so that tabs 0–2 map to the same fragment
     * classes on both paths.
     */
    companion object {
        private val firstFragmentClass: Class<out Fragment> = ThemeFeaturedFragment::class.java
        private val secondFragmentClass: Class<out Fragment> = SecondTabFragment::class.java
        private val thirdFragmentClass: Class<out Fragment> = ActivityUtils::class.java
    }

}
