/*
 * Shows the launcher's settings screen in a fragment and sends each tapped row to a settings
 * activity, a system settings page, a store page or a dialog. Taps reach onClick through
 * bindClickListeners; onClick drops repeat taps within one second, opens the target (most targets
 * sit behind an interstitial ad) and logs an "open" event. onViewCreated takes a theme snapshot,
 * binds the views, may check for updates and ask for the notification permission, and runs
 * setupAds, which must happen before any tap uses interstitialManager. onResume compares the theme
 * with that snapshot and recreates the activity under a window overlay when it changed. Before
 * leaving for an outside screen, several methods set the start_system_activity flag and skip the
 * next resume ad.
 */
package lorledex

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.RatingBar

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import banner.BannerConfig
import banner.BannerSize

import com.qualalin.onboarding.language.LauncherLanguageActivity
import com.qualalin.settings.animation.AnimationActivity
import com.qualalin.settings.applabel.ChangeAppNameActivity
import com.qualalin.settings.appearance.AppearanceActivity
import com.qualalin.settings.billing.SettingPaymentActivity
import com.qualalin.settings.general.GeneralActivity
import com.qualalin.settings.glass.GlassMorphismSettingActivity
import com.qualalin.settings.hiddenapp.HiddenAppActivity
import com.qualalin.settings.grid.ScreenGridActivity
import com.qualalin.settings.weather.WeatherActivity
import com.qualalin.settings.wallpaper.WallpaperSettingsActivity
import com.qualalin.settings.worksapcetransition.WorkspaceTransitionActivity

import app.core.AdManager
import app.core.RemoteConfig

import app.ui.SupportedLocales
import app.ui.binding2.DetailHeaderBinding

import app.bottomsheet.ConfirmDialog
import app.bottomsheet.DialogButton

import launcher.BuildConfig
import launcher.ColorIds
import launcher.DimenIds
import launcher.IntegerIds
import app.settings.launcherprefs.LauncherPrefs
import launcher.LauncherUtils
import app.settings.launcherprefs.LayoutIds
import launcher.StringIds
import launcher.StyleIds
import app.settings.launcherprefs.ViewIds

import app.util.SystemUtils

import app.analytics3.ScreenTracker
import app.update.InAppUpdateHelper

import policy.AdPolicy

import theme.ThemeState
import theme.ThemeUtils

import app.interstitial.InterstitialAd
import app.ads.inter.InterLoadManagerImpl

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each clickable row shares this class as its OnClickListener, and onClick tells them apart by
 * view id, so a new row needs both a binding in bindClickListeners and a branch in onClick's when.
 */
class SettingsFragment : Fragment(), View.OnClickListener , ScreenTracker{
    /**
     * Set in onCreateView. It is lateinit, so any use before that call (or in onDestroy when no
     * view was ever created) throws.
     */
    private lateinit var binding: DetailHeaderBinding
    /**
     * Created in onViewCreated. Its update check only runs on a first creation without the
     * highlight request.
     */
    private var launcherHelper: InAppUpdateHelper? = null
    /**
     * Theme snapshot taken in onViewCreated. onResume compares against it to find out whether the
     * theme changed while another screen was on top.
     */
    private var themeState: ThemeState? = null
    /**
     * Only read in onDestroy, where a non-null listener is removed from the settings view tree.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Full-screen view added straight to the WindowManager by addOverlay. It stays non-null until
     * removeOverlay removes it from the window.
     */
    private var overlayView: View? = null

    /**
     * Time of the last accepted tap in wall-clock milliseconds. Ignored taps don't update it.
     */
    private var lastClickTime: Long = 0
    /**
     * Assigned in setupAds from the shared AdManager. Most onClick branches pass their
     * screen-opening call to its show method.
     */
    private lateinit var interstitialManager: InterstitialAd
    /**
     * At most one rate dialog is kept. showRateDialog dismisses the old one before building a new
     * one, and onDestroy dismisses whatever is left.
     */
    private var rateDialog: Dialog? = null
    /**
     * Read from the host activity's intent in onViewCreated. It both skips the update and
     * permission prompts and turns on the pulse animation of the default-launcher card.
     */
    private var highlightDefaultLauncher: Boolean = false

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment reaches the started state. The boolean result goes to
     * onNotificationPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(RequestPermission(), ::onNotificationPermissionResult)

    /**
     * Every context lookup here resolves to the host activity, so requireContext() and context
     * throw or fail in the same way requireActivity() does when the fragment is detached.
     */
    override fun getContext(): Context = requireActivity()

    /**
     * Screen name used for analytics, for the interstitial manager's screen name in onResume and
     * as the tag of the native ad container.
     */
    override fun getScreen(): String = "settings"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("SettingsFragment", "onCreate: ")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("SettingsFragment", "onCreateView: ")
        binding = DetailHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The rate dialog and the overlay both live in the activity's windows. They are removed here
     * so neither outlives the fragment. This also clears an overlay added just before a theme
     * recreate.
     */
    override fun onDestroy() {
        LauncherUtils.dismissDialog(rateDialog)
        removeOverlay()
        super.onDestroy()
        // Reads binding, so this step relies on onCreateView having run for this instance.
        layoutListener?.let { listener ->
            binding.settingsScreen.root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    override fun onResume() {
        super.onResume()
        (AdManager.getInstance().loadInterstitial as? InterLoadManagerImpl)?.setScreenName(getScreen())
        // Runs on every resume, so the banner hides as soon as the user returns with location
        // permission granted.
        updateWeatherPermissionBanner()
        val currentState = ThemeUtils.getThemeState(requireContext())
        // Both fields come from themeId, so this snapshot is built the same way as the one in
        // onViewCreated and the two compare equal unless the theme id changed.
        val newState = ThemeState(currentState.themeId, currentState.themeId)
        if (themeState != newState){
            // cover the screen while the activity is recreated for the new theme
            addOverlay()
            themeState =newState
            // Returns right away: the recreated activity builds a new fragment, and this
            // instance's overlay is removed in its onDestroy.
            requireActivity().recreate()
            return
        }
        // This coroutine is tied to lifecycleScope, so it is cancelled if the fragment is
        // destroyed within the one second. When no overlay is present, removeOverlay does nothing.
        lifecycleScope.launch {
            delay(1000)
            removeOverlay()
        }
    }

    override fun onClick(view: View?) {
        try {
            val currentTime = System.currentTimeMillis()
            // ignore clicks within one second of the previous one
            if (currentTime - lastClickTime > 1000 || currentTime < lastClickTime) {
                lastClickTime = currentTime
                // Stays empty for branches that set no name (wallpaper, theme) and for unknown
                // ids, so nothing is logged for those taps.
                var eventName = ""
                when (view?.id) {
                    ViewIds.btnLauncher -> {
                        eventName = "launcher"
                        // Relaunches this app's own home activity in a fresh task. CLEAR_TASK
                        // together with NEW_TASK first finishes every activity of the existing
                        // task.
                        val selector = Intent()
                        selector.addCategory(Intent.CATEGORY_HOME)
                        selector.action = Intent.ACTION_MAIN
                        selector.setPackage(requireActivity().packageName)
                        selector.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(selector)
                    }

                    ViewIds.btnSetDefault -> {
                        // This branch and btnSelectDefault both open the system home-app chooser.
                        // They differ only in the event name that gets logged.
                        eventName = "set_default"
                        setDefaultLauncher()
                    }

                    ViewIds.btnSelectDefault -> {
                        eventName = "select_default"
                        setDefaultLauncher()
                    }

                    ViewIds.btnGeneral -> {
                        eventName = "general"
                        interstitialManager.show(requireActivity()) { openGeneralSettings() }
                    }

                    ViewIds.btnWeather -> {
                        eventName = "weather_config"
                        interstitialManager.show(requireActivity()) { openWeatherSettings() }
                    }

                    ViewIds.btnWallpaper -> {
                        interstitialManager.show(requireActivity()) { openWallpaperSettings() }
                    }

                    ViewIds.btnTheme -> {
                        interstitialManager.show(requireActivity()) { openThemeSettings() }
                    }

                    ViewIds.btnAnimation -> {
                        eventName = "animation"
                        interstitialManager.show(requireActivity()) { openAnimationSettings() }
                    }

                    ViewIds.btnChangeName -> {
                        eventName = "change_name"
                        interstitialManager.show(requireActivity()) { openChangeAppName() }
                    }

                    ViewIds.btnAppLibrary -> {
                        eventName = "apps_lib"
                        interstitialManager.show(requireActivity()) { openAppLibrary() }
                    }

                    ViewIds.btnNotificationBadge -> {
                        eventName = "noti_badge"
                        openNotificationBadgeSettings()
                    }

                    ViewIds.btnRate -> {
                        eventName = "rate_dialog"
                        showRateDialog()
                    }

                    ViewIds.btnMoreApps -> {
                        eventName = "download"
                        openDeveloperPage()
                    }

                    ViewIds.btnPolicy -> {
                        eventName = "policy"
                        openPrivacyPolicy()
                    }

                    ViewIds.btnHiddenApps -> {
                        eventName = "hidden_app"
                        // Opened directly, without the interstitial ad that most other rows go
                        // through.
                        val intent  = Intent(requireActivity(), HiddenAppActivity::class.java)
                        startActivity(intent)
                    }

                    ViewIds.btnPageTransition -> {
                        interstitialManager.show(requireActivity()) { openWorkspaceTransition() }
                        eventName = "page_transition"
                    }
                    ViewIds.btnScreenGrid -> {
                        interstitialManager.show(requireActivity()) { openScreenGrid() }
                        eventName = "page_transition"
                    }
                    ViewIds.btnLanguage -> {
                        eventName = "language"
                        interstitialManager.show(requireActivity()) { openLanguageSettings() }
                    }

                    ViewIds.btnChangeIcon -> {
                        eventName = "change_icon"
                        interstitialManager.show(requireActivity()) { openChangeIcon() }
                    }

                    ViewIds.btnAppearance -> {
                        eventName = "appearance"
                        interstitialManager.show(requireActivity()) { openAppearanceSettings() }
                    }

                    ViewIds.btnGlass -> {
                        eventName = "glass_concept_settings"
                        interstitialManager.show(requireActivity()) { openGlassMorphismSettings() }
                    }
                }
                if (eventName.isNotEmpty()) {
                    // Logged after the branch has started its target, so a throw in a branch skips
                    // the log and lands in the catch below.
                    logEvent("open", eventName)
                }
            }
        } catch (e: Exception) {
            // The catch also covers an access to interstitialManager before setupAds has assigned
            // it, and failing startActivity calls made directly in a branch.
            Log.w("SettingsFragment", "onClick: ", e)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val currentState = ThemeUtils.getThemeState(requireContext())
        // Baseline that onResume compares against. Because it is taken here and not in onCreate,
        // each new view starts from the current theme.
        themeState = ThemeState(
            currentState.themeId,
            currentState.themeId
        )
        Log.d("SettingsFragment", "onViewCreated: ")
        trackScreen()
        bindClickListeners()
        
        // The host activity may ask to highlight the default launcher button
        highlightDefaultLauncher = requireActivity().intent.getBooleanExtra("SHOULD_HIGHLIGHT_DEFAULT_LAUNCHER", false)
        launcherHelper = InAppUpdateHelper(requireActivity())
        // savedInstanceState is null only on a first creation, so a rotation or a theme recreate
        // does not repeat the update check or the permission prompt.
        if(savedInstanceState == null && !highlightDefaultLauncher) {
            launcherHelper?.checkForUpdate()
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices are
            // never asked.
            if (SystemUtils.isApi33) checkNotificationPermission()
        }
        // Must run before the first tap reaches onClick, because it assigns interstitialManager.
        setupAds()
        startHighlightAnimation()
    }

    private fun addOverlay() {
        // The overlay is added to the activity's WindowManager and not to the view tree, so it
        // covers the whole window, system bar backgrounds included, while recreate() tears the
        // views down.
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        windowManager?.let {
            val rootView = LayoutInflater.from(requireActivity()).inflate(LayoutIds.overlay, null, false)
            overlayView = rootView
            val params = WindowManager.LayoutParams()
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // Once added, the view stays until removeOverlay removes it. Calling addOverlay twice
            // would replace the reference and leave the first view in the window.
            it.addView(rootView, params)
        }
    }

    private fun setupAds() {
        // Assigned here in every onViewCreated, so a recreated view gets the current instance from
        // AdManager.
        interstitialManager = AdManager.getInstance().loadInterstitial
        val nativeAds = AdManager.getInstance().nativeAds
        binding.settingsScreen.frame.apply {
            // The container is tagged with the screen name before it is handed to the native ad
            // call.
            tag = getScreen()
        }.let { nativeAdContainer ->
            nativeAds.showWithLifecycle(
                this,
                this,
                nativeAdContainer,
                BannerConfig.BannerConfigBuilder()
                    .withLabel(BuildConfig.AD_NATIVE_SETTINGS)
                    .withSize(BannerSize.MEDIUM)
                    .withHeight(resources.getDimensionPixelSize(DimenIds.nativeAdHeight))
                    .build()
            )
        }
    }


    private fun checkNotificationPermission() {
        val prefs = LauncherPrefs.getPrefs(requireActivity())
        val ignoreDoNotAsk = prefs.getBoolean("do_not_ask_notification_again", false)
        // Set by the "do not ask again" button of the permission dialog, and it stops every later
        // prompt from this screen.
        if (ignoreDoNotAsk) return
        val hasPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        if (hasPermission) return

        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)
        // A rationale is expected after an earlier denial, so the explaining dialog comes first
        // there. Otherwise the system request opens directly, and a denial there also ends in the
        // dialog through onNotificationPermissionResult.
        if (shouldShowRationale) {
            showNotificationPermissionDialog()
        } else {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun createLanguageIntent(): Intent {
        return Intent(requireActivity(), LauncherLanguageActivity::class.java).apply {
            // Opens the language picker in settings mode with the supported locale list and the
            // native ad label of that screen.
            putExtra("language_list_extra", SupportedLocales.getSupportedLocales())
            putExtra("extra_language_settings", true)
            putExtra("language_native_id", BuildConfig.AD_NATIVE_LANGUAGE)
        }
    }

    private fun startHighlightAnimation() {
        // Runs only when the host asked for the highlight, so a normal visit shows the card still.
        if (!highlightDefaultLauncher) return
        
        // true makes the scale and the fade share one interpolator so they pulse in step.
        val animationSet = AnimationSet(true)
        
        // Scale animation: grow and shrink
        val scaleAnimation = ScaleAnimation(
            1.0f, 1.1f, 1.0f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 300
            repeatCount = 3
            repeatMode = Animation.REVERSE
        }
        
        // Alpha animation: fade in and out
        val alphaAnimation = AlphaAnimation(1.0f, 0.7f).apply {
            duration = 300
            repeatCount = 3
            repeatMode = Animation.REVERSE
        }
        
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        // Posted to the card so the animation starts after the card has been laid out and has a
        // size to scale around.
        binding.settingsScreen.card.post {
            runHighlightAnimation(animationSet)
        }
    }
    
    private fun runHighlightAnimation(animationSet: AnimationSet) {
        binding.settingsScreen.card.startAnimation(animationSet)
    }
    private fun bindClickListeners() {
        binding.settingsScreen.setting1.setOnClickListener(this)
        binding.settingsScreen.card.setOnClickListener(this)
        binding.settingsScreen.setting2.setOnClickListener(this)
        binding.settingsScreen.setting3.setOnClickListener(this)
        binding.settingsScreen.setting4.setOnClickListener(this)
        binding.settingsScreen.setting5.setOnClickListener(this)
        binding.settingsScreen.setting6.setOnClickListener(this)
        binding.settingsScreen.setting7.setOnClickListener(this)
        binding.settingsScreen.setting8.setOnClickListener(this)
        binding.settingsScreen.setting9.setOnClickListener(this)
        binding.settingsScreen.setting10.setOnClickListener(this)
        binding.settingsScreen.setting11.setOnClickListener(this)
        binding.settingsScreen.setting12.setOnClickListener(this)
        binding.settingsScreen.setting13.setOnClickListener(this)
        binding.settingsScreen.setting14.setOnClickListener(this)
        binding.settingsScreen.setting15.setOnClickListener(this)
        binding.settingsScreen.setting16.setOnClickListener(this)
        binding.settingsScreen.setting17.setOnClickListener(this)
        binding.settingsScreen.setting18.setOnClickListener(this)

        // This view goes to the payment screen through its own lambda, not through onClick, so it
        // bypasses the tap filter and the interstitial.
        binding.detailContent.setOnClickListener { openPaymentSettings() }
        // Shown only while ads are not disabled by AdPolicy.
        binding.detailContent.visibility = if (!AdPolicy.INSTANCE.isDisabled) View.VISIBLE else View.GONE

        binding.settingsScreen.header.caption.setOnClickListener(this)
        // Fills the version row with the version name and code of this build.
        binding.settingsScreen.title4.text = getString(StringIds.versionInfo, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)
        binding.settingsScreen.setting19.setOnClickListener(this)
        binding.settingsScreen.setting20.setOnClickListener(this)

        // Display mode comes from remote config and falls back to 2 when no value is present.
        val crossType = RemoteConfig.getInstance().getLong("cross_type_display", 2L)
        binding.settingsScreen.cross.loadWithMode(crossType)
    }

    private fun updateWeatherPermissionBanner() {
        val hasWeatherPermission = LauncherUtils.hasLocationPermission(requireActivity())
        // The banner is visible only while location permission is missing.
        binding.settingsScreen.header.container.visibility = if (hasWeatherPermission) View.GONE else View.VISIBLE
    }

    private fun openPaymentSettings() {
        startActivity(Intent(requireActivity(), SettingPaymentActivity::class.java))
    }

    private fun sendFeedbackEmail() {
        try {
            val prefs = LauncherPrefs.getPrefs(requireActivity())
            // This flag is set before leaving the app for a system or outside activity, here and
            // in the other methods that open such screens.
            prefs.edit { putBoolean("start_system_activity", true) }
            // Uri.encode escapes spaces and other reserved characters so subject and body survive
            // as query parameters of the mailto address.
            val subject = Uri.encode("Feed back for ${getString(StringIds.appName)} Version ${BuildConfig.VERSION_NAME}")
            val body = Uri.encode("Please write your opinion in here: ")
            val uri =
                "mailto:feedback@mail.example?subject=$subject&body=$body".toUri()
            val intent = Intent(Intent.ACTION_SENDTO).apply { data = uri }
            startActivity(intent)
            // Called only after startActivity returned, so a failed launch (no mail app) does not
            // skip the next resume ad. The empty catch then drops the error silently.
            AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        } catch (_: Exception) {
        }
    }

    private fun openNotificationBadgeSettings() {
        // Returns without any action below API 26, so the tap only logs its event there.
        if (!SystemUtils.isApi26) return
        try {
            val prefs = LauncherPrefs.getPrefs(requireActivity())
            prefs.edit { putBoolean("start_system_activity", true) }

            val cn = ComponentName(requireContext().packageName, "com.android.launcher3.notification.LauncherNotificationService")
            val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra(":settings:fragment_args_key", cn.flattenToString())
            startActivity(intent)
            AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        } catch (e: Exception) {
            Log.w("SettingsFragment", "notifyBadgeRequest: ", e)
        }
    }

    private fun openWeatherSettings() {
        startActivity(Intent(requireActivity(), WeatherActivity::class.java))
    }

    private fun openWallpaperSettings() {
        startActivity(Intent(requireActivity(), WallpaperSettingsActivity::class.java))
    }

    private fun openThemeSettings() {
        // Named by class name: the theme screen is built with the themes part.
        val intent = Intent().setClassName(requireActivity(), "com.qualalin.themes.theme_pack.ThemePackActivity").apply {
            putExtra("extra_theme_nav", 0)
        }
        startActivity(intent)
    }

    private fun openAnimationSettings() {
        startActivity(Intent(requireActivity(), AnimationActivity::class.java))
    }

    private fun openChangeAppName() {
        startActivity(Intent(requireActivity(), ChangeAppNameActivity::class.java))
    }

    private fun openAppLibrary() {
        // Also named by a string, like the theme screen, so the same runtime-only failure applies.
        startActivity(Intent().setClassName(requireActivity(), "com.qualalin.settings.applibs.AppLibraryActivity"))
    }

    private fun openWorkspaceTransition() {
        startActivity(Intent(requireActivity(), WorkspaceTransitionActivity::class.java))
    }

    private fun openScreenGrid() {
        startActivity(Intent(requireActivity(), ScreenGridActivity::class.java))
    }

    private fun openLanguageSettings() {
        // Only this settings opener catches its own launch failure, and it just logs it.
        try {
            startActivity(
                createLanguageIntent()
            )
        } catch (e: Exception) {
            Log.e("SettingsFragment", "onClick: ", e)
        }
    }

    private fun openChangeIcon() {
        // The extra tells the icon screen that it was opened from settings.
        val intent = Intent().setClassName(requireActivity(), "com.qualalin.settings.changed_app_icon.ChangedAppIconActivity").apply {
            putExtra("extra_from_settings", true)
        }
        startActivity(intent)
    }

    private fun openAppearanceSettings() {
        startActivity(Intent(requireActivity(), AppearanceActivity::class.java))
    }

    private fun openGlassMorphismSettings() {
        startActivity(Intent(requireActivity(), GlassMorphismSettingActivity::class.java))
    }

    private fun openGeneralSettings() {
        startActivity(Intent(requireActivity(), GeneralActivity::class.java))
    }

    private fun openDeveloperPage() {
        try {
            try {
                // First attempt targets the store app with a market URI. The id parameter is
                // appended to the parsed URI before launch.
                val marketIntent = Intent.parseUri(
                    "market://developer?id=YOUR_DEVELOPER_ID",
                    0
                )
                // parseUri of a URI string always fills data, so the non-null assertion cannot
                // fail here.
                val data = marketIntent.data!!
                marketIntent.data =
                    data.buildUpon().appendQueryParameter("id", "YOUR_DEVELOPER_ID").build()
                val prefs = LauncherPrefs.getPrefs(requireActivity())
                prefs.edit { putBoolean("start_system_activity", true) }
                marketIntent.setPackage("com.android.vending")
                startActivity(marketIntent)
                AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
            } catch (anfe: ActivityNotFoundException) {
                val webIntent = Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID".toUri()
                ).apply { setPackage("com.android.vending") }
                startActivity(webIntent)
                AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
            }
        } catch (_: Exception) {
        }
    }


    private fun removeOverlay() {
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        // Removes with removeViewImmediate so the view is gone from the window before this
        // returns. A second call does nothing because the field is then null.
        overlayView?.let { view ->
            windowManager?.removeViewImmediate(view)
        }
        overlayView = null
    }

    /**
     * A denial from the system request falls back to the explaining dialog. A grant needs no
     * further step.
     */
    private fun onNotificationPermissionResult(granted: Boolean) {
        if (!granted) showNotificationPermissionDialog()
    }


    private fun setDefaultLauncher() {
        try {
            val prefs = LauncherPrefs.getPrefs(requireActivity())
            prefs.edit { putBoolean("start_system_activity", true) }

            // Points the home settings page at this app's launcher component, in the same
            // "package/class" form as the notification badge request.
            val cn = ComponentName(requireContext().packageName, "com.android.launcher3.Launcher")
            val intent = Intent("android.settings.HOME_SETTINGS")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(":settings:fragment_args_key", cn.flattenToString())
            startActivity(intent)
            AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        } catch (e: Exception) {
            Log.w("SettingsFragment", "setDefaultRequest: ", e)
        }
    }

    private fun showNotificationPermissionDialog() {
        // Three choices: "go to settings" opens the app's details page, "later" does nothing so
        // the next first creation asks again, and "do not ask again" stores the flag that
        // checkNotificationPermission checks first.
        val dialog = ConfirmDialog().apply {
            title = this@SettingsFragment.getString(StringIds.notificationPermissionTitle)
            message = this@SettingsFragment.getString(StringIds.notificationPermissionMessage)
            buttons = listOf(
                DialogButton(this@SettingsFragment.getString(StringIds.goToSettings), context?.getColor(ColorIds.accent) ?: Color.BLUE, true,
                    onClick = { requestNotificationPermission(this) }
                ),
                DialogButton(this@SettingsFragment.getString(StringIds.later), context?.getColor(ColorIds.accent) ?: Color.BLUE,
                    onClick = { }
                ),
                DialogButton(this@SettingsFragment.getString(StringIds.doNotAskAgain), context?.getColor(ColorIds.accent) ?: Color.BLUE,
                    onClick = { markNotificationPromptDismissed(this) }
                )
            )

        }
        dialog.show(requireActivity().supportFragmentManager, "permission_dialog")
    }

    private fun requestNotificationPermission(dialog: ConfirmDialog) {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
            // After a denial the app can't show the system prompt again, so the user is sent to
            // this app's details page to grant the permission by hand. The package: URI selects
            // the page of this package.
            data = Uri.fromParts("package", dialog.requireActivity().packageName, null)
        }
        try {
            dialog.startActivity(intent)
        } catch (e: Exception) {
            Log.e("SettingsFragment", "requestNotificationPermission: ", e)
        }
    }

    private fun markNotificationPromptDismissed(dialog: ConfirmDialog) {
        // Uses the dialog's activity because the click runs inside the dialog, and writes the flag
        // that ends all later prompts.
        val prefs = LauncherPrefs.getPrefs(dialog.requireActivity())
        prefs.edit { putBoolean("do_not_ask_notification_again", true) }
    }

    private fun rateApp() {
        try {
            val prefs = LauncherPrefs.getPrefs(requireActivity())
            prefs.edit { putBoolean("start_system_activity", true) }
            // Tries the store app first and then, in the catch, a web address for the same
            // application id.
            val uri = "market://details?id=${BuildConfig.APPLICATION_ID}".toUri()
            val intent = Intent(
                Intent.ACTION_VIEW, uri).apply {
                setPackage("com.android.vending")
            }
            startActivity(intent)
            AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        } catch (e: Exception) {
            // No store app: the web address opens in whatever app handles it.
            val uri = "https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}".toUri()
            val intent = Intent(
                Intent.ACTION_VIEW, uri)
            // This fallback is not wrapped, so if no app can open the web address the exception
            // leaves rateApp and reaches the rate dialog's click listener.
            startActivity(intent)
            AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        }
    }

    private fun openPrivacyPolicy() {
        try {
            val prefs = LauncherPrefs.getPrefs(requireActivity())
            prefs.edit { putBoolean("start_system_activity", true) }
            startActivity(Intent(Intent.ACTION_VIEW, "https://policy.example/privacy-policy".toUri()))
            AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    private fun showRateDialog() {
        // Clears any dialog still open from an earlier tap before replacing the reference.
        LauncherUtils.dismissDialog(rateDialog)
        rateDialog = Dialog(requireActivity(), StyleIds.dialogTheme)
        rateDialog?.setContentView(LayoutIds.rateDialog)
        val w = resources.displayMetrics.widthPixels
        val percent = resources.getInteger(IntegerIds.dialogWidthPercent)
        val window: Window? = rateDialog?.window
        window?.let {
            val params = WindowManager.LayoutParams()
            params.copyFrom(it.attributes)
            // The width is a percentage of the screen width using integer math. Example: with a
            // 1080 px wide screen and a percent resource of 85, 1080 * 85 / 100 = 918 px. The
            // height wraps its content.
            params.width = w * percent / 100
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.dimAmount = 0.5f
            it.attributes = params
            // A transparent window background lets the layout's own shape show, while
            // FLAG_DIM_BEHIND applies the 0.5 dim set above.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val ratingBar: RatingBar? = rateDialog?.findViewById(ViewIds.ratingBar)
        rateDialog?.let {
            val submitBtn: View? = it.findViewById(ViewIds.submitButton)
            submitBtn?.setOnClickListener { _ ->
                // anything below five stars goes to the feedback mail instead of the store
                if (ratingBar?.rating!! < 5) {
                    sendFeedbackEmail()
                } else {
                    rateApp()
                }
                // The dialog is dismissed after the outside screen has been launched, whichever
                // path was taken.
                if (rateDialog?.isShowing!!) rateDialog?.dismiss()
            }
            val cancelBtn: View? = it.findViewById(ViewIds.cancelButton)
            cancelBtn?.setOnClickListener {
                if (rateDialog?.isShowing!!) rateDialog?.dismiss()
            }
        }
        rateDialog?.show()
    }

    companion object {
        /**
         * Plain factory with no arguments. The highlight request comes from the host activity's
         * intent, not from fragment arguments.
         */
        fun newInstance(): SettingsFragment = SettingsFragment()
    }
}
