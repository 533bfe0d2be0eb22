/*
 * Shows the user's favorites in a tab bar, with one tab per ThemeFavoriteType entry and a fragment
 * container below it. The selected tab index lives in the view model's refreshCounter, so it
 * outlasts activity recreation. Picking a tab writes the index there. A coroutine collecting
 * refreshCounter then replaces the container's FavoritesFragment, passing the index under the
 * "index" key. The screen is tracked only on first creation.
 */
package com.qualalin.themes.theme_pack

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.BaseActivity
import com.qualalin.themes.theme_pack.data.model.ThemeFavoriteType
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import app.binding.TabBarBinding
import app.favorite.FavoriteViewModel2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.icons.ThemeApi
import app.res2.IdRes
import app.res2.StringRes
import app.analytics3.ScreenTracker
import app.themes.ui.FavoritesFragment

class MyFavoriteNewActivity : BaseActivity(), ScreenTracker {
    private lateinit var binding: TabBarBinding
    /**
     * The viewModels delegate scopes this to the activity, so the stored tab index survives
     * configuration changes.
     */
    val viewModel: FavoriteViewModel2 by viewModels { createViewModelFactory(this@MyFavoriteNewActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        // This runs on every creation, including after recreation, so the container starts on
        // the stored tab, as the tab bar does.
        supportFragmentManager.beginTransaction()
            .replace(IdRes.fragmentContainer, FavoritesFragment::class.java, bundleOf("index" to viewModel.refreshCounter.value))
            .commit()
        // A recreated activity gets a non-null saved bundle, so rotation does not report the
        // screen again.
        if (savedInstanceState == null) {
            trackScreen()
        }
    }

    private fun setupViews() {
        binding.titleText.text = getString(StringRes.favoriteTitle)
        binding.listContainer.setOnClickListener { onBackClicked(it) }
        // Restores the highlighted tab from the stored index, so the tab bar and container agree
        // after recreation.
        binding.tabView.setSelectedItem(viewModel.refreshCounter.value)
        val tabView = binding.tabView
        tabView.setItems(ThemeFavoriteType.entries.map { getString(it.titleRes) })
        binding.tabView.setItemSelectedListener(::onTabSelected)
        // Swap the shown fragment whenever the selected tab changes
        lifecycleScope.launch {
            viewModel.refreshCounter.collectLatest {
                showSelectedFragment()
            }
        }
    }

    private fun onBackClicked(v: View?) {
        finish()
    }

    /**
     * Deselection callbacks are ignored. Moving from tab 0 to tab 2 therefore writes 2 only once.
     */
    private fun onTabSelected(index: Int, selected: Boolean) {
        if (selected) {
            viewModel.refreshCounter.value = index
        }
    }

    private fun showSelectedFragment() {
        // Indexes outside 0 to 2 fall through and leave the current fragment shown. For example, 3
        // changes nothing.
        when (val index = viewModel.refreshCounter.value) {
            0, 1, 2 -> supportFragmentManager.beginTransaction()
                .replace(IdRes.fragmentContainer, FavoritesFragment::class.java, bundleOf("index" to index))
                .commit()
        }
    }

    /**
     * Passes the application context rather than the activity, and fixes the favorite type to
     * THEME.
     */
    private fun createViewModelFactory(activity: MyFavoriteNewActivity) = viewModelFactory {
        initializer {
            FavoriteViewModel2(
                activity.applicationContext,
                WallpaperApi.Companion.api,
                ThemeApi.COMPANION.service,
                ThemeFavoriteType.THEME,
            )
        }
    }

    override fun getScreen(): String {
        return "my_favorite_theme"
    }

    /**
     * Hands the activity itself to the screen tracker as its context.
     */
    override fun getContext(): Context {
        return this
    }

}
