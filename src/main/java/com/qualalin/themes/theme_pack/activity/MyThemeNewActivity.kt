/*
 * Shows a two-tab themes screen, where the selected tab index is held in the view model's
 * refreshCounter. Tapping a tab writes its position into refreshCounter, and a coroutine that
 * collects it swaps in a ThemesFragment whose "index" argument is that position. Because
 * viewModels keeps the view model across configuration changes, the tab choice survives
 * recreation.
 */
package com.qualalin.themes.theme_pack.activity

import app.analytics3.ScreenTracker
import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.BaseActivity
import com.qualalin.themes.base.model.CollectionType
import app.binding.TabBarBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.icons.ThemeApi
import resources.R
import app.themes.ui.ThemesFragment
import app.favorite.ThemeCollectionViewModel

class MyThemeNewActivity: BaseActivity(), ScreenTracker {
    /**
     * Built lazily on first access, with the activity itself, the theme service and the MINE
     * collection type.
     */
    val viewModel by viewModels<ThemeCollectionViewModel> {
        viewModelFactory {
            initializer {
                ThemeCollectionViewModel(this@MyThemeNewActivity, ThemeApi.COMPANION.service, CollectionType.MINE)
            }
        }
    }
    private lateinit var binding: TabBarBinding
    override fun getScreen(): String =
        "my_theme"
    override fun getContext(): Context =
        this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // The selected tab's fragment is put in place here, also when restoring state, matching
        // the tab selection kept in the view model.
        supportFragmentManager.commit {
            replace(R.id.fragmentContainer, ThemesFragment::class.java, bundleOf("index" to viewModel.refreshCounter.value))
        }
        // Tracking runs only on a fresh start, so recreation after rotation does not log the
        // screen again.
        if (savedInstanceState == null) {
            trackScreen()
        }
    }

    private fun setupViews() {
        binding.titleText.text = getString(R.string.themes)
        binding.listContainer.setOnClickListener { finish() }
        // The tab bar starts on the stored index, so a recreated screen highlights the same tab as
        // the fragment shown.
        binding.tabView.selectedItem = viewModel.refreshCounter.value
        binding.tabView.setItems(listOf(getString(R.string.all), getString(R.string.my_works)))
        binding.tabView.setItemSelectedListener { position, selected ->
            if (selected) {
                logEvent("click", "tab_$position")
                // Only selection events write the position, and that write drives the collector
                // below.
                viewModel.refreshCounter.value = position
            }
        }
        lifecycleScope.launch {
            // Collection runs in lifecycleScope and stops when the activity is destroyed.
            viewModel.refreshCounter.collectLatest {
                // Khi đổi tab
                showTabFragment()
            }
        }
    }

    private fun showTabFragment() {
        // Reads the current value rather than the emitted one, so the newest tab wins: 1 gives a
        // ThemesFragment with index 1, and any value other than 0 or 1 leaves the current fragment
        // in place.
        when (viewModel.refreshCounter.value) {
            0 -> {
                supportFragmentManager.commit {
                    replace(R.id.fragmentContainer, ThemesFragment::class.java, bundleOf("index" to 0))
                }
            }
            1 -> {
                supportFragmentManager.commit {
                    replace(R.id.fragmentContainer, ThemesFragment::class.java, bundleOf("index" to 1))
                }
            }
            else -> {}
        }
    }
}
