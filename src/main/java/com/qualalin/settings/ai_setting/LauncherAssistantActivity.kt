/*
 * Shows a settings screen with a single switch that stores whether the bottom sheet option is on.
 * onCreate builds the view, wires the header, reads the stored value, shows it on the switch and
 * only then attaches the change listener. Each toggle then goes to saveBottomSheetOption, which
 * persists the value and logs a click event.
 */
package com.qualalin.settings.ai_setting

import app.analytics3.ScreenTracker
import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.binding2.OsSwitchSettingsBinding
import com.qualalin.settingview.view.OsSwitchView
import app.settings.launcherprefs.EventParams
import app.settings.launcherprefs.LauncherPrefs
import app.settings.launcherprefs.StringRes
import app.ui.BaseActivity

class LauncherAssistantActivity : BaseActivity(), ScreenTracker {
    override fun getScreen(): String = ""

    private lateinit var binding: OsSwitchSettingsBinding
    private fun setupToolbar() {
        binding.header.displayTxt.text = getString(StringRes.launcher_assistant)
        binding.header.bodyImg.setOnClickListener {
            onBackClicked(it)
        }
        binding.summaryText.setOnClickListener {
            onEmptyClick(it)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onEmptyClick(view: View) {
        // Consumes the click so it does not reach the views underneath
    }

    private fun saveBottomSheetOption(switchView: OsSwitchView, checked: Boolean) {
        val sharedPref = LauncherPrefs.getPrefs(this)
        val editor = sharedPref.edit()
        // This key must match the one read in onCreate, or the switch would not reflect what was
        // saved.
        editor.putBoolean("bottom_sheet_option_preference_v2", checked)
        editor.apply()
        // The event records the new switch state under the "enable_bottom_page" name, so every
        // toggle produces one event.
        logEvent("click", EventParams.switchState(checked, "enable_bottom_page"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OsSwitchSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // A missing key counts as true, so the option starts out enabled on a fresh install.
        val checked = LauncherPrefs.getPrefs(this)
            .getBoolean("bottom_sheet_option_preference_v2", true)
        binding.toggle.setChecked(checked)
        // The listener is attached after setChecked, so showing the stored state does not go
        // through saveBottomSheetOption.
        binding.toggle.setCheckChangeListener { view, isChecked -> saveBottomSheetOption(view, isChecked) }
    }

    override fun getContext(): Context = this

}
