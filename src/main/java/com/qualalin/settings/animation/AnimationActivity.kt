/*
 * Shows two switches that each persist one animation flag: "unlock_animation" (default false) and
 * "remote_animation" (default true). onCreate inflates the layout, sets up the header and then
 * calls loadSwitchStates. That method copies the stored flags onto the switches and registers this
 * activity as their listener. onCheckedChanged picks the key to write from the id of the switch
 * that changed.
 */
package com.qualalin.settings.animation

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding2.LinearItemBinding
import com.qualalin.settings.custom.SwitchView
import app.settings.launcherprefs.LauncherPrefs
import app.settings.launcherprefs.StringRes
import app.settings.launcherprefs.ViewIds

class AnimationActivity : AppCompatActivity(), SwitchView.OnCheckedChangeListener {
    private lateinit var binding: LinearItemBinding

    private fun setupToolbar() {
        // Change the title text
        binding.clickHead.displayTxt.setText(getString(StringRes.animation))
        // Set up click listener for the back button
        binding.clickHead.bodyImg.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }


    /**
     * The switches are set from stored values before the listeners are registered, so loading does
     * not write the same values back.
     */
    private fun loadSwitchStates() {
        binding.onOffLayout.switchOne.isChecked =
            LauncherPrefs.getPrefs(this).getBoolean("unlock_animation", false)
        binding.onOffLayout.switchTwo.isChecked =
            LauncherPrefs.getPrefs(this).getBoolean("remote_animation", true)
        binding.onOffLayout.switchOne.setOnCheckedChangeListener(this)
        binding.onOffLayout.switchTwo.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(view: SwitchView?, isChecked: Boolean) {

        // Only the two ViewIds cases write anything; a null view or any other id is ignored.
        when (view?.id) {
            ViewIds.unlock_switch -> {
                val sharedPref = LauncherPrefs.getPrefs(this)
                val editor = sharedPref.edit()
                editor.putBoolean("unlock_animation", isChecked)
                editor.apply()
            }

            ViewIds.remote_switch -> {
                LauncherPrefs.getPrefs(this).edit()
                    .putBoolean("remote_animation", isChecked).apply()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LinearItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set up toolbar
        setupToolbar()
    // This must follow setContentView, because it reads switches from the inflated binding.
    loadSwitchStates()
    }
}
