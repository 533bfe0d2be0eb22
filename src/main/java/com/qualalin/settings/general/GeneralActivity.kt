/*
 * Shows the launcher's general settings screen: an icon-size slider with a live preview of the
 * icon and its label, plus four switches for full screen, auto arrange, flexible label text size
 * and blur effect. Each switch writes its boolean to LauncherPrefs and logs a click the moment it
 * changes. The icon size is held as a slider position and is written, as a percent, only when the
 * screen stops and the value differs from the one last loaded or saved. onCreate must inflate the
 * binding and resolve the launcher components before loadIconSize, because the preview sizing
 * reads both. A small native ad is added only when ads are allowed and remotely enabled.
 */
package com.qualalin.settings.general

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import androidx.core.content.edit
import policy.AdPolicy
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.core.RemoteConfig
import app.launcher.LauncherComponents
import app.launcher.ServiceLocator
import app.settings.launcherprefs.AdPlacements
import app.settings.launcherprefs.LauncherPrefs
import app.settings.launcherprefs.StringRes
import app.settings.launcherprefs.toggleLabel
import app.ui.BaseActivity
import app.ui.binding2.ItemContainerBinding
import banner.BannerConfig
import banner.BannerSize
import com.qualalin.settingview.view.OsSliderView
import com.qualalin.settingview.view.OsSwitchView

class GeneralActivity : BaseActivity(), OsSliderView.ProgressChangedListener,
    OsSliderView.ValueChangedListener, ScreenTracker {
    private lateinit var binding: ItemContainerBinding
    /**
     * The slider runs from 0 to sliderMax, and its middle position (20) means 100%, so positions
     * map to 80% through 120%.
     */
    private var sliderMax: Int = 40
    /**
     * This is the position last loaded from or written to prefs. onStop compares it with
     * currentIconSize to decide whether to write.
     */
    private var savedIconSize = 0
    private var currentIconSize = 0
    /**
     * This is read from prefs once in onCreate. flexibleTextSizeActive is the copy that the switch
     * changes and that updateTextSize reads.
     */
    private var flexibleTextSizeEnabled = true
    private var flexibleTextSizeActive = true
    private lateinit var mAppState: LauncherComponents

    override fun onProgressChanged(progress: Float) {
    }

    override fun onValueChanged(value: Float) {
        // The preview follows the slider live. For example, value 30 gives 110%, so a 100 px
        // device icon previews as a 110 px square. Nothing is saved here; that waits for onStop.
        currentIconSize = value.toInt()
        binding.item.sliderLabel.text = "${toPercent(currentIconSize)}%"
        val px = (mAppState.deviceProfile.iconSize.toFloat() * (toPercent(currentIconSize) / 100f)).toInt()
        val params = binding.item.previewImage.layoutParams
        params.width = px
        params.height = params.width
        binding.item.previewImage.layoutParams = params
        updateTextSize(mAppState.deviceProfile.iconSize.toFloat())
    }

    override fun getScreen(): String {
        return "general"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        // This is resolved before the slider listeners and loadIconSize are set up, because both
        // read its device profile.
        mAppState = ServiceLocator.launcherAppState.invoke(getContext()) as LauncherComponents
        setupToolbar()

        binding.item.slider.setProgressChangedListener(this)
        binding.item.slider.setValueChangedListener(this)
        binding.item.optionSwitch.setChecked(
            LauncherPrefs.getPrefs(this).getBoolean("full_screen_option", false)
        )
        binding.item.optionSwitch.setCheckChangeListener { switchView, checked ->
            onFullScreenChanged(
                this,
                switchView,
                checked
            )
        }

        binding.item.extraSwitch.setChecked(
            LauncherPrefs.getPrefs(this).getBoolean("pref_auto_arrange", false)
        )
        binding.item.extraSwitch.setCheckChangeListener { switchView, checked ->
            onAutoArrangeChanged(
                this,
                switchView,
                checked
            )
        }

        flexibleTextSizeEnabled = LauncherPrefs.getPrefs(this).getBoolean("pref_flexible_icon_text_size_enable",true)
        flexibleTextSizeActive = flexibleTextSizeEnabled
        binding.item.toggleSwitch.setChecked(flexibleTextSizeEnabled)
        binding.item.toggleSwitch.setCheckChangeListener { switchView, enabled ->
            onFlexibleTextChanged(this, switchView, enabled)
        }

        binding.item.secondToggleSwitch.setChecked(
            LauncherPrefs.getPrefs(this).getBoolean("pref_blur_effect_enable", true)
        )
        binding.item.secondToggleSwitch.setCheckChangeListener { switchView, checked ->
            onBlurEffectChanged(this, switchView, checked)
        }

        loadIconSize()

        // The ad is shown only when both checks pass. The container is tagged with the screen name
        // before the ad is attached to it.
        if (!AdPolicy.isAdFree() && RemoteConfig.getInstance().getBoolean("enable_ads_in_general")) {
            AdManager.getInstance().getNativeAds()
                .showWithLifecycle(
                    this,
                    this,
                    (binding.item.container).apply {
                        tag = getScreen()
                    },
                    BannerConfig.BannerConfigBuilder()
                        .withLabel(AdPlacements.SETTINGS)
                        .withSize(BannerSize.SMALL)
                        .build()
                )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // The size is written only on leaving the screen and only if it moved, so dragging back to
        // the starting value writes nothing.
        if (savedIconSize != currentIconSize)
            persistIconSize()
    }

    override fun getContext(): Context {
        return this
    }

    private fun persistIconSize() {
        // The size is compared with the middle position (20). A size of exactly 100% logs no event
        // but is still written.
        if (currentIconSize > sliderMax / 2) {
            logEvent("select", "icon_size_bigger")
        } else if (currentIconSize < sliderMax / 2) {
            logEvent("select", "icon_size_smaller")
        }

        LauncherPrefs.getPrefs(this).edit {
            // The size is stored as a percent, not a slider position, so loadIconSize converts it
            // back with fromPercent. The pending flag is set alongside it.
            putInt("app_icon_size_change_v2", toPercent(currentIconSize))
        }
        LauncherPrefs.getPrefs(this).edit {
            putBoolean("pending_update_app_icon_size_change", true)
        }
        // Syncing the saved value keeps a later onStop from writing the same size again.
        savedIconSize = currentIconSize
    }

    // Slider position to icon size percent; the slider's middle is 100%.
    private fun toPercent(value: Int): Int {
        // With sliderMax 40, position 0 gives 80, position 20 gives 100 and position 40 gives 120.
        return value + 100 - sliderMax / 2
    }

    // Icon size percent back to a slider position.
    private fun fromPercent(value: Int): Int {
        // This is the inverse of toPercent: the default 100 gives position 20, the slider's
        // middle.
        return value - (100 - sliderMax / 2)
    }

    private fun loadIconSize() {
        currentIconSize = fromPercent(
            LauncherPrefs.getPrefs(this).getInt("app_icon_size_change_v2", 100)
        )
        savedIconSize = currentIconSize
        // The max is set before the position, because the position is measured on the 0 to
        // sliderMax scale.
        binding.item.slider.setMaxValue(sliderMax.toFloat())
        binding.item.slider.updateProgress(savedIconSize.toFloat())
        binding.item.sliderLabel.text = "${toPercent(savedIconSize)}%"
        val px = (mAppState.deviceProfile.iconSize.toFloat() * (toPercent(savedIconSize) / 100f)).toInt()
        val params = binding.item.previewImage.layoutParams
        params.width = px
        params.height = params.width
        binding.item.previewImage.layoutParams = params
        updateTextSize(mAppState.deviceProfile.iconSize.toFloat())
        // The preview frame is one launcher cell square, which is the space updateTextSize divides
        // between the icon and its label.
        binding.item.previewFrame.layoutParams.width = mAppState.deviceProfile.cellSize
        binding.item.previewFrame.layoutParams.height = mAppState.deviceProfile.cellSize
    }

    private fun setupToolbar() {
        binding.item.headerItem.displayTxt.text = getString(StringRes.general)
        binding.item.headerItem.bodyImg.setOnClickListener {
            closeActivity(
                this
            )
        }
    }

    // Label text size follows the space left beside the (optionally scaled) icon.
    private fun updateTextSize(width: Float) {
        val landscape = mAppState.deviceProfile.isLandscape
        val size = mAppState.deviceProfile.cellSize
        // With flexible text on, the icon width is first scaled by the slider percent. For a 200
        // px cell and a 100 px icon at 120%, the label gets (200 - 120) / 2 * 0.5 = 20 px on a
        // phone, or 28 px on a portrait tablet with its 0.7 factor. With flexible text off, the
        // unscaled 100 px width gives 25 px on a phone.
        var tmpWidth = width
        if (flexibleTextSizeActive)
            tmpWidth = width * (toPercent(currentIconSize) / 100f)
        val textSize = (if (landscape)
            (size - tmpWidth) / 2f * 0.5f
        else {
            (size - tmpWidth) / 2f * (if (mAppState.deviceProfile.tablet) (0.7f) else (0.5f))
        }).toInt()
        binding.item.titleText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            textSize.toFloat()
        )
    }

    companion object {
        /**
         * These companion helpers take the activity explicitly and can still reach its private
         * fields and methods.
         */
        private fun closeActivity(activity: GeneralActivity) {
            activity.finish()
        }

        private fun onFullScreenChanged(
            activity: GeneralActivity,
            switchView: OsSwitchView,
            checked: Boolean
        ) {
            // The value is written at once through the androidx edit helper, which applies
            // asynchronously by default.
            LauncherPrefs.getPrefs(activity).edit {
                putBoolean("full_screen_option", checked)
            }
            activity.logEvent("click", toggleLabel(checked, "full_screen"))
        }

        private fun onAutoArrangeChanged(
            activity: GeneralActivity,
            switchView: OsSwitchView,
            checked: Boolean
        ) {
            LauncherPrefs.getPrefs(activity).edit {
                putBoolean("pref_auto_arrange", checked)
            }
            activity.logEvent("click", toggleLabel(checked, "auto_arrange"))
        }

        private fun onFlexibleTextChanged(
            activity: GeneralActivity,
            switchView: OsSwitchView,
            enabled: Boolean
        ) {
            // The flag is set before updateTextSize so the preview label reflects the new switch
            // state immediately.
            activity.flexibleTextSizeActive = enabled
            activity.updateTextSize(activity.mAppState.deviceProfile.iconSize.toFloat())
            activity.logEvent("click", toggleLabel(enabled, "flexible_text_size"))
            LauncherPrefs.getPrefs(activity).edit {
                putBoolean("pref_flexible_icon_text_size_enable", enabled)
            }
            // The pending flag is always set, so the launcher applies the text-size change in
            // either direction.
            LauncherPrefs.getPrefs(activity).edit {
                putBoolean(
                    "pending_update_app_icon_size_change",
                    true
                )
            }
        }

        private fun onBlurEffectChanged(
            activity: GeneralActivity,
            switchView: OsSwitchView,
            checked: Boolean
        ) {
            // The blur choice is logged first and then persisted; the preview is not redrawn for
            // this switch.
            activity.logEvent("click", toggleLabel(checked, "blur_effect"))
            LauncherPrefs.getPrefs(activity).edit {
                putBoolean("pref_blur_effect_enable", checked)
            }
        }
    }
}
