/*
 * Hosts the clock app's main screen, where a bottom navigation bar swaps four fragments in and out
 * of one container. onCreate inflates the binding, asks for notification permission and builds the
 * navigation bar, which picks its first tab from the launching intent or the saved preference. It
 * then starts TimerService, asks AlarmService to reschedule alarms or disable one, and shows a
 * native ad. onPause saves the selected tab index that setupBottomNav reads back on the next
 * creation. Ringtone picker results come back through onActivityResult, which stores them in
 * alarmPrefs and rebroadcasts them locally.
 */
package com.qualalin.clock

import ads.extension.AdsExtensionKt
import alarm.AlarmViewModel
import app.alarm2.AlarmRepository
import app.alarm.AlarmsFragment
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import banner.BannerConfig
import banner.BannerSize
import app.ui.BaseActivity
import com.qualalin.clock.alarm.AlarmService
import com.qualalin.clock.timer.TimerService
import com.qualalin.common.view.BottomNavView
import app.view.DimenResources
import app.view.applySavedLanguage
import app.core.AdManager
import databinding.ActivityClockBinding
import kotlinx.coroutines.launch
import resourceids.ColorResources
import resourceids.DimensionResources
import resourceids.DrawableResources
import resourceids.IdResources
import resourceids.StringResources
import service.ServiceStarter
import app.prefs.adUnitId
import app.prefs.alarmPrefs
import app.prefs.preferences
import android.view.ViewGroup
import app.stopwatch.StopwatchFragment
import app.timer.bottomsheet.TimerDetailFragment
import app.timer.bottomsheet.TimerListFragment
import app.prefs.NativeClock

import worldclock.WorldClockFragment

class ClockActivity : BaseActivity() {

    /**
     * Set in onCreate; onPause and every setup method read it, so none of them may run before
     * inflation.
     */
    private lateinit var binding: ActivityClockBinding
    /**
     * Created lazily through the factory below on first access, which happens in onResume.
     */
    private val viewModel: AlarmViewModel by viewModels { createViewModelFactory(this) }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); on older versions
     * nothing is requested, and 999 is passed as the request code.
     */
    private fun requestNotificationPermission() {
        enableEdgeToEdge()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                    999
                )
            }
        }
    }

    private fun setupBannerAd() {
        // When the native clock flag is off, the ad container is left untouched and no ad is
        // requested.
        if (!NativeClock.isNativeClockEnabled()) return
        AdsExtensionKt.isFullClickAllowed(this, "clock_home")
        // The ?. leaves the width unchanged when the container has no layout params yet.
        binding.adContainer.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        val nativeAds = AdManager.getInstance().getNativeAds()
        binding.adContainer.tag = "ClockActivity"
        nativeAds.showWithLifecycle(
            this,
            this,
            binding.adContainer,
            BannerConfig.BannerConfigBuilder()
                .withLabel(adUnitId)
                .withSize(BannerSize.SMALL_FULL_CLICK)
                .withClickable(true)
                .withStrokeWidth(getColor(ColorResources.adStrokeColor))
                .withShadowColor(getColor(ColorResources.adStrokeColor))
                .withTintColor(getColor(ColorResources.adTintColor))
                .withBackgroundColor(getColor(ColorResources.adBackgroundColor))
                .withOverlayColor(getColor(ColorResources.adOverlayColor))
                .build()
        )
    }

    /**
     * Passes the application context, so the factory keeps no reference to this Activity.
     */
    private fun createViewModelFactory(context: Context) =
        AlarmViewModel.AlarmViewModelFactory(context.applicationContext)

    private fun setupBottomNav() {
        binding.bottomNav.textSize = resources.getDimensionPixelSize(DimensionResources.bottomNavTextSize).toFloat()
        binding.bottomNav.drawableSize = resources.getDimensionPixelSize(DimensionResources.bottomNavIconSize)
        val itemPadding = resources.getDimensionPixelSize(DimenResources.bottomNavItemPadding)
        // The same pixel padding is applied to all four sides.
        binding.bottomNav.itemPadding = intArrayOf(itemPadding, itemPadding, itemPadding, itemPadding)
        // Writes into the existing colors array at indexes 0 and 1, so that array needs at least
        // two slots.
        binding.bottomNav.colors[0] = getColor(ColorResources.bottomNavPrimary)
        binding.bottomNav.colors[1] = getColor(ColorResources.bottomNavSecondary)
        // List order defines the index stored under preference_current_nav and read from
        // tab_extra: 0 world clock, 1 alarm, 2 stopwatch title with showTimerTabFragment, 3 timer
        // title with showSettingsTabFragment. Each !! throws if a drawable resource cannot be
        // loaded.
        binding.bottomNav.listItems = (
            listOf(
                BottomNavView.MenuItem(
                    getString(StringResources.worldClockTitle),
                    ContextCompat.getDrawable(this, DrawableResources.worldClockIcon)!!,
                    ::showMainTabFragment
                ),
                BottomNavView.MenuItem(
                    getString(StringResources.alarmTitle),
                    ContextCompat.getDrawable(this, DrawableResources.alarmIcon)!!,
                    ::showAlarmTabFragment
                ),
                BottomNavView.MenuItem(
                    getString(StringResources.stopwatchTitle),
                    ContextCompat.getDrawable(this, DrawableResources.stopwatchIcon)!!,
                    ::showTimerTabFragment
                ),
                BottomNavView.MenuItem(
                    getString(StringResources.timerTitle),
                    ContextCompat.getDrawable(this, DrawableResources.timerIcon)!!,
                    ::showSettingsTabFragment
                ),
            )
        )
        // An explicit tab from the launching intent wins over the last saved tab
        val defaultTab = preferences.getInt("preference_current_nav", 0)
        // getIntExtra returns defaultTab when the extra is absent; for example, a saved 2 and no
        // extra gives tab 2.
        val tab = intent?.getIntExtra("tab_extra", defaultTab) ?: defaultTab
        // Only an in-range index is assigned; with four items, a tab of 4 or -1 leaves
        // selectedIndex as is and shows the world clock fragment directly.
        if (tab >= 0 && tab < binding.bottomNav.listItems.size) {
            binding.bottomNav.selectedIndex = tab
        } else {
            showHomeFragment()
        }
    }

    /**
     * Passing a class to replace makes a new fragment with null arguments on every switch;
     * menuItem and index are not used.
     */
    private fun showTimerTabFragment(menuItem: BottomNavView.MenuItem, index: Int) {
        supportFragmentManager.beginTransaction()
            .replace(IdResources.fragmentContainer, StopwatchFragment::class.java, null)
            .commit()
    }

    private fun showSettingsTabFragment(menuItem: BottomNavView.MenuItem, index: Int) {
        supportFragmentManager.beginTransaction()
            .replace(IdResources.fragmentContainer, TimerListFragment::class.java, null)
            .commit()
    }

    private fun showMainTabFragment(menuItem: BottomNavView.MenuItem, index: Int) {
        supportFragmentManager.beginTransaction()
            .replace(IdResources.fragmentContainer, WorldClockFragment::class.java, null)
            .commit()
    }

    private fun showAlarmTabFragment(menuItem: BottomNavView.MenuItem, index: Int) {
        supportFragmentManager.beginTransaction()
            .replace(IdResources.fragmentContainer, AlarmsFragment::class.java, null)
            .commit()
    }

    /**
     * Shows the same fragment as showMainTabFragment but is reached only from the out-of-range
     * branch in setupBottomNav.
     */
    private fun showHomeFragment() {
        supportFragmentManager.beginTransaction()
            .replace(IdResources.fragmentContainer, WorldClockFragment::class.java, null)
            .commit()
    }

    /**
     * A scrim colour of 0 is fully transparent, so both the status bar and the navigation bar show
     * the content behind them with dark-style icons.
     */
    override fun setupSystemBars() {
        enableEdgeToEdge(
            SystemBarStyle.dark(0),
            SystemBarStyle.dark(0)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns a non-OK result, so the stored sounds stay unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    // A null URI, which also covers a missing data intent, is saved as "silent".
                    val uri = data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    alarmPrefs.setDefaultAlarmSound(uri?.toString() ?: "silent")
                    // Notify listeners that an alarm sound was picked
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                        Intent("action_alarm_sound_picked").apply {
                            // The broadcast carries the Uri itself, which may be null.
                            putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri)
                        }
                    )
                }

                1002 -> {
                    val uri = data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    alarmPrefs.setDefaultTimerSound(uri?.toString() ?: "silent")
                    // Notify listeners that a timer sound was picked
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                        Intent("action_timer_sound_picked").apply {
                            putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri.toString())
                        }
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        // Only the last fragment in the manager's list is checked, and a TimerDetailFragment there

        // handles back itself instead of the default handling.
        val lastFragment = supportFragmentManager.fragments.lastOrNull()
        // A TimerDetailFragment on top does its own back navigation and the activity's default
        // back handling is skipped.
        if (lastFragment is TimerDetailFragment) {
            lastFragment.navigateBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before inflation and before the getString calls in setupBottomNav.
        applySavedLanguage(this)
        // Inflated with no parent and then set as the content view on the next line.
        binding = ActivityClockBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        requestNotificationPermission()
        setupBottomNav()
        // TimerService is started on every creation of this activity, whatever the intent holds.
        ServiceStarter.start(this, Intent(this, TimerService::class.java))
        val alarmRepository = AlarmRepository.getInstance(this)
        // The count query runs in lifecycleScope, so it does not hold up onCreate and is cancelled
        // if the activity is destroyed first.
        lifecycleScope.launch {
            // Rescheduling is requested only when at least one alarm is stored.
            if (alarmRepository.getAlarmCount() > 0) {
                val serviceIntent = Intent(this@ClockActivity, AlarmService::class.java)
                serviceIntent.action = "ACTION_RESCHEDULE_ALARMS"
                ServiceStarter.start(this@ClockActivity, serviceIntent)
            }
        }
        // Only positive ids act; the default of -1 and an id of 0 are both skipped.
        if (intent.getIntExtra("dismiss_alarm_id", -1) > 0) {
            val serviceIntent = Intent(this, AlarmService::class.java)
            serviceIntent.action = "ACTION_DISABLE_ALARM"
            serviceIntent.putExtra(
                "alarm_id",
                intent.getIntExtra("dismiss_alarm_id", -1)
            )
            ServiceStarter.start(
                this,
                serviceIntent
            )
            // Removes the extra so later reads of this intent object do not trigger the disable
            // request again.
            intent.removeExtra("dismiss_alarm_id")
        }
        // Drops any listener left on the shared interstitial before the banner is set up.
        AdManager.getInstance().getLoadInterstitial().setAdListener(null)
        setupBannerAd()
    }

    override fun onPause() {
        super.onPause()
        val prefs = preferences
        val editor = prefs.edit()
        // The index is written on every pause, so setupBottomNav reopens on that tab when no
        // tab_extra is given.
        editor.putInt("preference_current_nav", binding.bottomNav.selectedIndex)
        // apply commits to memory at once and writes to disk in the background, so onPause is not
        // blocked.
        editor.apply()
    }

    override fun onResume() {
        super.onResume()
        // Called on each resume, not once in onCreate, so it runs again every time the activity
        // returns to the foreground.
        viewModel.refreshExactPermission()
    }
}
