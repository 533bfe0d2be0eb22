/*
 * An icon-editing screen backed by IconPackViewModel, with GroupFragment placed in the panel
 * container. For a preview, it saves a copy of the current icon state with its id set to 0 as the
 * repository's temporary model, then launches EditPreviewActivity. If the preview returns
 * RESULT_OK, this activity also returns RESULT_OK and finishes.
 */
package com.qualalin.themes.icon_studio.activity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.group.GroupFragment
import app.jalrovik.IconPackViewModel
import kotlinx.coroutines.launch
import app.res2.IdRes

class EditRemoteIconActivity : EditIconActivity() {
    override val viewModel: IconPackViewModel by viewModels {
        IconPackViewModel.IconPackViewModelFactory(applicationContext)
    }

    override fun openPreview() {
        logEvent("click", "preview")
        lifecycleScope.launch {
            // Store a copy with a reset id as the temporary model for the preview
            viewModel.iconState.value?.copy(id = 0)?.let {
                iconRepository.saveTempModel(
                    it
                )
            }
            previewLauncher.launch(
                Intent(
                    this@EditRemoteIconActivity,
                    EditPreviewActivity::class.java
                )
            )
        }
    }

    override fun handleActivityPreview(result: ActivityResult?) {
        result?.let {
            // A null result or any other result code leaves the editor open.
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun setupFragments() {
        supportFragmentManager.commit {
            replace(
                IdRes.panel_container,
                GroupFragment::class.java,
                null
            )
        }
    }

    override fun getScreen(): String = "edit_remote_icon_pack"
}
