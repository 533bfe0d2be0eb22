/*
 * Shows a paged list of items in a CategoryAdapter and manages the loading and error views around
 * it. The activity feeds the view model's pagingFlow into the adapter, then reacts to the
 * adapter's refresh state to switch between the spinner, the list and a retry layout whose button
 * retries the load. A result from a started activity that carries a URI is passed on as this
 * activity's own result.
 */
package com.qualalin.themes.wallpaper_pack.view.activity

import app.analytics3.ScreenTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.qualalin.themes.base.model.BaseItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseActivity
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import app.binding.RecyclerLinearBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.icon.LoadingView2
import app.ui.adapter.CategoryAdapter
import wallpaper.list.WallpaperPagingViewModel
import java.net.UnknownHostException

class CollectionListActivity : BaseActivity(), ScreenTracker {

    /**
     * A custom factory is needed because the view model takes a repository argument, and the
     * initializer runs only when no instance exists yet, so the instance survives configuration
     * changes.
     */
    private val viewModel: WallpaperPagingViewModel by viewModels {
        viewModelFactory {
            initializer {
                WallpaperPagingViewModel(
                    WallpaperRepository(
                        applicationContext,
                        WallpaperApi.Companion.api
                    )
                )
            }
        }
    }

    private val adapter = CategoryAdapter()
    private lateinit var binding: RecyclerLinearBinding

    /**
     * The launcher is registered as a field so that registration happens before the activity
     * starts; only a RESULT_OK result with a non-null URI closes this screen, and only the URI is
     * copied into the result.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                val data = Intent()
                data.setData(uri)
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    /**
     * This is lazy because binding is assigned in onCreate, so the first access must come after
     * the inflate call.
     */
    private val progress by lazy {
        LoadingView2(this, binding.iconGrid)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        binding = RecyclerLinearBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // This runs only when there is no saved state, not when the activity is recreated.
        if (bundle == null) {
            onFirstCreate()
        }

        binding.itemList.adapter = adapter
        binding.itemList.layoutManager = LinearLayoutManager(this)

        lifecycleScope.launch {
            // collectLatest cancels a pending submitData when newer PagingData arrives.
            viewModel.pagingFlow.collectLatest {
                @Suppress("UNCHECKED_CAST")
                adapter.submitData(it as PagingData<BaseItem>)
            }
        }

        binding.topLayout.setOnClickListener { finish() }

        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                // Only the refresh state is handled here, so append failures do not show the retry
                // layout.
                val state = it.refresh
                when (state) {
                    is LoadState.Loading -> {
                        progress.show()
                        binding.itemList.visibility = View.INVISIBLE
                        binding.listFrame.visibility = View.VISIBLE
                        binding.itemTitle.root.visibility = View.GONE
                    }

                    is LoadState.NotLoading -> {
                        progress.hide()
                        binding.itemList.visibility = View.VISIBLE
                        binding.listFrame.visibility = View.GONE
                        viewModel.setPage(0L)
                    }

                    is LoadState.Error -> {
                        // A DNS lookup failure is logged apart from other errors, and each outcome
                        // passes its own value to setPage.
                        if (state.error is UnknownHostException) {
                            logEvent("view", "load_failed_no_internet")
                            viewModel.setPage(500L)
                        } else {
                            logEvent("view", "load_failed")
                            viewModel.setPage(300L)
                        }

                        progress.hide()
                        binding.itemList.visibility = View.INVISIBLE
                        binding.listFrame.visibility = View.VISIBLE
                        binding.itemTitle.root.visibility = View.VISIBLE
                        // Fade the retry layout in after a short pause
                        binding.itemTitle.root.alpha = 0F
                        // If a new state arrives during this pause, collectLatest cancels the
                        // block and the fade never starts.
                        delay(300)
                        binding.itemTitle.root.animate().alpha(1F).start()
                    }
                }
            }
        }

        // Retrying moves the refresh state back to Loading, which runs the loading branch above.
        binding.itemTitle.exploreButton.setOnClickListener { adapter.retry() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loading view is hidden so it does not stay shown after the activity is gone.
        progress.hide()
    }

    override fun getContext(): Context = this

    /**
     * This is the screen name that the ScreenTracker implementation reports for this activity.
     */
    override fun getScreen(): String = "collection_list"
}
