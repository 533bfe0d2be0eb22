/*
 * Runs the search settings screen, where each switch mirrors a boolean in LauncherPrefs that
 * defaults to true when the key is missing. onCreate inflates the layout, wires the header, loads
 * every switch from the prefs and registers this activity as the single listener. onCheckedChanged
 * picks a branch by view id, logs a click event and writes the matching key. The smart suggestion
 * switch is set from LauncherPrefs.isSmartSuggestionEnabled on each resume. Turning it on without
 * usage stats permission opens a blocking dialog that either reverts it or starts the onboarding
 * flow.
 */
package com.qualalin.settings.search

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.edit
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.core.RemoteConfig
import onboarding.OnboardingFlow
import app.settings.launcherprefs.LauncherPrefs
import launcher.R
import app.ui.BaseActivity
import app.ui.binding2.ListSectionBinding
import app.ui.dialog.BlurDialog
import com.qualalin.settings.custom.SwitchView

class SearchSettingActivity : BaseActivity(), ScreenTracker, SwitchView.OnCheckedChangeListener {

    private val TAG = "SearchSettingActivity"
    private lateinit var binding: ListSectionBinding
    /**
     * Kept so that showing a new dialog first dismisses the old one, and so onDestroy can dismiss
     * whatever is still open.
     */
    private var permissionDialog: BlurDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListSectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        loadSwitchStates()
    }

    private fun setupToolbar() {
        binding.header.displayTxt.text = getString(R.string.search_setting_title)
        binding.header.bodyImg.setOnClickListener { finish() }
    }

    /**
     * Each switch gets its stored value before this activity registers as its listener, so loading
     * the initial state is never handled here as a user toggle.
     */
    private fun loadSwitchStates() {
        val prefs = LauncherPrefs.getPrefs(this)
        binding.content.first2.setChecked(prefs.getBoolean("s_app_suggestion", true))
        binding.content.first2.setOnCheckedChangeListener(this)

        binding.content.second2.setChecked(prefs.getBoolean("s_search_history", true))
        binding.content.second2.setOnCheckedChangeListener(this)

        // The remote flag is inverted: when it is true, the three discovery rows are hidden, and
        // key2 neither reads s_discovery nor gets a listener.
        val showDiscovery = !RemoteConfig.getInstance().getBoolean("disable_discovery_add_data")
        if (showDiscovery) {
            binding.content.key1.visibility = View.VISIBLE
            binding.content.key2.visibility = View.VISIBLE
            binding.content.one.visibility = View.VISIBLE
            binding.content.key2.setChecked(prefs.getBoolean("s_discovery", true))
            binding.content.key2.setOnCheckedChangeListener(this)
        } else {
            binding.content.key1.visibility = View.GONE
            binding.content.key2.visibility = View.GONE
            binding.content.one.visibility = View.GONE
        }

        binding.content.key6.setChecked(prefs.getBoolean("s_gallery", true))
        binding.content.key6.setOnCheckedChangeListener(this)

        binding.content.s3.setChecked(prefs.getBoolean("s_contacts", true))
        binding.content.s3.setOnCheckedChangeListener(this)

        binding.content.key4.setChecked(prefs.getBoolean("s_calender", true))
        binding.content.key4.setOnCheckedChangeListener(this)

        binding.content.key8.setChecked(prefs.getBoolean("s_files", true))
        binding.content.key8.setOnCheckedChangeListener(this)

        // Must run after first2 is loaded, because it reads first2's current checked state.
        updateSmartSuggestionVisibility()

        // Its checked state is left alone here; onResume sets it from the stored smart suggestion
        // value, and onResume runs after onCreate.
        binding.content.hideAppCheck.setOnCheckedChangeListener(this)

        // The files section is always hidden on this screen
        binding.content.key8.visibility = View.GONE
        binding.content.key7.visibility = View.GONE
        binding.content.three.visibility = View.GONE
    }

    /**
     * A null view or an unlisted id falls through and does nothing. Each branch logs the checked
     * value as a suffix, so turning the gallery off logs "toggle_search_gallery_false". The edit
     * block from androidx applies by default, so the write is asynchronous.
     */
    override fun onCheckedChanged(view: SwitchView?, checked: Boolean) {
        when (view?.id) {
            R.id.app_suggestion_switch -> {
                logEvent("click", "toggle_app_suggestion_${checked}")
                LauncherPrefs.getPrefs(this).edit {
                    putBoolean("s_app_suggestion", checked)
                }
                // Keeps the dependent rows in step with the new value; for example, turning it off
                // hides hideAppTxt, hideAppCheck, four and tv6.
                updateSmartSuggestionVisibility()
            }
            R.id.search_history_switch -> {
                logEvent("click", "toggle_search_history_${checked}")
                LauncherPrefs.getPrefs(this).edit {
                    putBoolean("s_search_history", checked)
                }
            }
            R.id.discovery_switch -> {
                logEvent("click", "toggle_discovery_${checked}")
                LauncherPrefs.getPrefs(this).edit {
                    putBoolean("s_discovery", checked)
                }
            }
            R.id.gallery_switch -> {
                logEvent("click", "toggle_search_gallery_${checked}")
                LauncherPrefs.getPrefs(this).edit {
                    putBoolean("s_gallery", checked)
                }
            }
            R.id.contacts_switch -> {
                logEvent("click", "toggle_search_contacts_${checked}")
                LauncherPrefs.getPrefs(this).edit {
                    putBoolean("s_contacts", checked)
                }
            }
            R.id.calendar_switch -> {
                logEvent("click", "toggle_search_calendar_${checked}")
                LauncherPrefs.getPrefs(this).edit {
                    putBoolean("s_calender", checked)
                }
            }
            R.id.files_setting -> {
                logEvent("click", "toggle_search_files_${checked}")
                LauncherPrefs.getPrefs(this).edit {
                    putBoolean("s_files", checked)
                }
            }
            // The checked argument is not passed on; showUsagePermissionDialog reads
            // hideAppCheck's state itself.
            R.id.smart_suggestions_setting -> {
                logEvent("click", "toggle_smart_suggestions_${checked}")
                showUsagePermissionDialog()
            }
        }
    }

    override fun getScreen(): String {
        return "search_setting"
    }

    override fun getContext(): android.content.Context {
        return this
    }

    /**
     * Runs each time the screen comes to the front, so the switch shows the stored value even if
     * it changed while the activity was in the background.
     */
    override fun onResume() {
        super.onResume()
        refreshAppSuggestionSwitch()
    }

    private fun refreshAppSuggestionSwitch() {
        binding.content.hideAppCheck.setChecked(
            LauncherPrefs.isSmartSuggestionEnabled(this)
        )
    }

    /**
     * One boolean drives all four views, so the smart suggestion label, switch and rows always
     * share the same visibility.
     */
    private fun updateSmartSuggestionVisibility() {
        val enabled = binding.content.first2.isChecked
        binding.content.hideAppTxt.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.content.hideAppCheck.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.content.four.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.content.tv6.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Dismissing here keeps an open dialog from outliving the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        permissionDialog?.dismiss()
    }

    /**
     * The switch state is saved before the permission check, so turning it off just stores false
     * and shows nothing.
     */
    private fun showUsagePermissionDialog() {
        val enabled = binding.content.hideAppCheck.isChecked

        LauncherPrefs.setSmartSuggestionEnabled(this, enabled)
        if (enabled && !LauncherPrefs.hasUsageStatsPermission(this)) {
            // Only one permission dialog is tracked at a time, so a repeated toggle replaces the
            // one already on screen.
            permissionDialog?.dismiss()
            permissionDialog = BlurDialog(this).apply {
                setScreenName("usage_permission")
                // It cannot be cancelled, so the user must leave it through one of the two
                // buttons.
                setCancelable(false)
                setOrientation(LinearLayout.VERTICAL)
                setTitle(getString(R.string.usage_permission_title))
                setMessage(getString(R.string.usage_permission_message))
                setIcon(getDrawable(R.drawable.ic_usage_permission))
                // Turns the feature back off in the view and in storage, and stores
                // show_setup_search as false.
                addDefaultTintButton(getString(R.string.suggest_default), getColor(R.color.suggest_default_button), null) {
                    logEvent("click", "suggest_default")
                    binding.content.hideAppCheck.setChecked(false)
                    LauncherPrefs.setSmartSuggestionEnabled(this@SearchSettingActivity, false)

                    LauncherPrefs.getPrefs(context).edit {
                        putBoolean("show_setup_search", false)
                    }

                    dismiss()
                }
                addButton(getString(R.string.smart_suggest), Color.WHITE, getColor(R.color.smart_suggest_button), Typeface.defaultFromStyle(Typeface.BOLD)) {
                    logEvent("click", "smart_suggest")
                    // runCatching swallows any exception here; if OnboardingFlow.start throws,
                    // skipNextResumeAd is skipped, but the dialog is still dismissed.
                    runCatching {
                        OnboardingFlow.start(this@SearchSettingActivity)
                        AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
                    }
                    dismiss()
                }
            }
            permissionDialog?.showAt(binding.root)
        }
    }
}
