/*
 * Shows two tabs, each backed by MyWallpaperFragment in one container and told which tab it is
 * through the "index" argument. The selected tab lives in the view model's pageIndex. The tab bar
 * writes it, and a coroutine started in setupViews reads it back to swap the fragment. onCreate
 * installs the fragment for the current index before any tab is touched.
 */
package com.qualalin.themes.wallpaper_pack.view.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.BaseActivity
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import app.binding.TabBarBinding
import app.themes.ui.MyWallpaperFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.res2.IdRes
import app.res2.StringRes
import app.analytics3.ScreenTracker
import wallpaper.list.MyWallpaperViewModel

class MyWallpaperNewActivity : BaseActivity(), ScreenTracker {

    private lateinit var binding: TabBarBinding
    /**
     * Created through viewModels, so this instance and its pageIndex outlive configuration
     * changes; the collection type is fixed to CollectionType.MINE.
     */
    val viewModel: MyWallpaperViewModel by viewModels {
        viewModelFactory {
            initializer {
                MyWallpaperViewModel(
                    applicationContext,
                    WallpaperApi.Companion.api,
                    newType = CollectionType.MINE,
                )
            }
        }
    }

    override fun getScreen(): String = "my_wallpaper"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()

        // Runs on every create, restores included, with the index kept by the view model, so a
        // recreated screen reopens on the same tab.
        supportFragmentManager.beginTransaction()
            .replace(IdRes.fragmentContainer, MyWallpaperFragment::class.java, bundleOf("index" to viewModel.pageIndex.value))
            .commit()
        // Only on a fresh start, not when restored from saved state
        if (savedInstanceState == null) {
            onFirstCreate()
        }
    }

    private fun setupViews() {
        binding.titleText.setText(getString(StringRes.screenTitle))
        binding.listContainer.setOnClickListener { finish() }
        binding.tabView.apply {
            setSelectedItem(viewModel.pageIndex.value)
            setItems(listOf(getString(StringRes.firstTab), getString(StringRes.secondTab)))
            // Only callbacks with isSelected true write pageIndex, so a deselect callback for the
            // old tab changes nothing.
            setItemSelectedListener { index, isSelected ->
                if (isSelected) viewModel.pageIndex.value = index
            }
        }

        lifecycleScope.launch {
            // collectLatest cancels an unfinished block when a newer index arrives, and showPage
            // reads pageIndex.value rather than the emitted value.
            viewModel.pageIndex.collectLatest {
                showPage()
            }
        }
    }

    override fun getContext(): Context = this

    private fun showPage() {
        // Only indexes 0 and 1 map to a fragment; any other value, such as 2, leaves the current
        // fragment in place.
        when (viewModel.pageIndex.value) {
            0 -> supportFragmentManager.beginTransaction()
                .replace(IdRes.fragmentContainer, MyWallpaperFragment::class.java, bundleOf("index" to 0))
                .commit()

            1 -> supportFragmentManager.beginTransaction()
                .replace(IdRes.fragmentContainer, MyWallpaperFragment::class.java, bundleOf("index" to 1))
                .commit()

            else -> {}
        }
    }

}
