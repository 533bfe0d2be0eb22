/*
 * Shows the wallpaper whose URI comes in the intent full screen, behind a home-screen mock-up,
 * with a cancel button (titleView) and an apply button (subtitleView). onCreate checks the URI,
 * loads it with Glide, and then collects two view-model flows. The status flow drives a loading
 * overlay and either returns RESULT_OK or shows a toast. The cell flow feeds the home-screen grid.
 * Window insets set the button margins and the home-screen profile, and apply is passed on to the
 * view model.
 */
package com.qualalin.common.activity.wallpaper_preview

import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qualalin.common.view.home_screen.HomeScreenView
import core.BoolResources
import core.DrawableResources
import app.view.StringResources
import app.view.applyCrossFade
import core.dpToPx
import core.dpToPxInt
import ui.binding.HomeScreenBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.homescreen.layout.HomeScreenProfileFactory
import preview.WallpaperPreviewViewModel
import preview.WallpaperStatus

/**
 * WallpaperPreviewScreen là màn hình để preview wallpaper
 * và thực hiện set wallpaper
 */
class WallpaperPreviewActivity : BaseActivity() {

    private lateinit var binding: HomeScreenBinding
    /**
     * The delegate is lazy, so the factory first runs when viewModel is touched in onCreate. That
     * happens after the empty-URI check has already returned, so the view model is only built once
     * a non-empty URI exists.
     */
    private val viewModel: WallpaperPreviewViewModel by viewModels { createViewModelFactory() }

    companion object {}

    override fun setupSystemBars() {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.parseColor("#33000000"))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val wallpaperUri = this.intent.getStringExtra("extra_wallpaper_uri")
        // A null or empty URI ends the screen with RESULT_CANCELED. The return stops the rest of
        // onCreate from starting the load and the collectors on a finishing activity.
        if (wallpaperUri.isNullOrEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        // This is the first access to viewModel, so it is what creates the view model through
        // createViewModelFactory.
        viewModel.blurEnabled.value = resources.getBoolean(BoolResources.blurEnabled)

        Log.d("WallpaperPreviewScreen", "onCreate: $wallpaperUri")
        // Load ảnh từ URI
        Glide.with(this)
            .load(wallpaperUri)
            .centerCrop()
            .placeholder(DrawableResources.placeholder)
            .error(DrawableResources.placeholder)
            .addListener(ImageLoadListener())
            .applyCrossFade()
            .into(binding.homeScreenView)

        // The outline is a pill whose corner radius is the full view height. For example, a view
        // 200 px wide and 40 px tall gets setRoundRect(0, 0, 200, 40, 40f). Each time the outline
        // is queried, it also sets the elevation to 3dp. A null view gives a zero-size rect.
        binding.titleView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.elevation = 3.dpToPx(this@WallpaperPreviewActivity)
                outline?.setRoundRect(0, 0, view?.width ?: 0, view?.height ?: 0, view?.height?.toFloat() ?: 0f)
            }
        }
        // One provider instance is shared by both buttons. This works because it reads its size
        // from the view passed in, not from titleView.
        binding.subtitleView.outlineProvider = binding.titleView.outlineProvider

        binding.titleView.setOnClickListener { onCancelClick(it) }
        binding.subtitleView.setOnClickListener { onApplyClick(it) }

        lifecycleScope.launch {
            // collectLatest drops the handling of an older status when a newer one arrives.
            // consumeStatus is called after every emission, whichever branch ran.
            viewModel.status.collectLatest { status ->
                when (status) {
                    WallpaperStatus.LOADING -> {
                        showLoadingView()
                    }
                    WallpaperStatus.SUCCESS -> {
                        // The incoming extra_wallpaper_id is echoed back unchanged, or -1 if the
                        // caller gave none.
                        setResult(Activity.RESULT_OK, android.content.Intent().putExtra("extra_wallpaper_id", intent.getIntExtra("extra_wallpaper_id", -1)))
                        finish()
                    }
                    WallpaperStatus.FAILED -> {
                        Toast.makeText(this@WallpaperPreviewActivity, StringResources.errorMessage, Toast.LENGTH_SHORT).show()
                        // Hiding the overlay on failure gives the buttons back, so the user can
                        // retry or cancel.
                        hideLoadingView()
                    }
                    else -> {}
                }
                viewModel.consumeStatus()
            }
        }

        lifecycleScope.launch {
            viewModel.cellInfos.collectLatest { cellInfos ->
                binding.homeScreenView.cellInfos = cellInfos.ifEmpty {
                    HomeScreenView.defaultCellInfos()
                }
            }
        }

        binding.loadingView.setOnClickListener { onLoadingViewClick(it) }
    }

    // Chặn click xuyên qua loading view
    private fun onLoadingViewClick(view: View) {}

    private fun onCancelClick(view: View) {
        // Cancel is ignored while applying, so the activity cannot finish with RESULT_CANCELED
        // mid-apply.
        if (viewModel.status.value == WallpaperStatus.LOADING) {
            return
        }
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onApplyClick(view: View) {
        if (viewModel.status.value == WallpaperStatus.LOADING) {
            return
        }
        // The result comes back as a status emission that the collector in onCreate handles.
        viewModel.applyWallpaper()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer { createViewModel(this) }
        }
    }

    private fun createViewModel(extras: CreationExtras): WallpaperPreviewViewModel {
        // The URI is read from the activity intent, not from extras. The view model gets the
        // application context.
        val wallpaperUri = this@WallpaperPreviewActivity.intent.getStringExtra("extra_wallpaper_uri")
        return WallpaperPreviewViewModel(applicationContext, wallpaperUri.orEmpty())
    }

    override fun applyInsets(view: View) {
        // The listener is installed on binding.root, whatever view is passed in.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)
    }

    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Cutouts are merged with the system bars so that the buttons and the grid clear notches
        // as well.
        val systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        // Each button's side margin is this base plus the inset on that side. For example, if 19dp
        // converts to 38 px and the left inset is 60 px, leftMargin becomes 98.
        val margin = 19f.dpToPxInt(this)
        (binding.titleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = margin + systemBarInsets.left
            rightMargin = margin + systemBarInsets.right
        }.let {
            // Assigning layoutParams back makes the view request a new layout with the changed
            // margins.
            binding.titleView.layoutParams = it
        }
        (binding.subtitleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = margin + systemBarInsets.left
            rightMargin = margin + systemBarInsets.right
        }.let {
            binding.subtitleView.layoutParams = it
        }
        // The Rect holds the inset thickness of each side, not screen coordinates.
        val profile = HomeScreenProfileFactory.create(
            this,
            Rect(
                systemBarInsets.left,
                systemBarInsets.top,
                systemBarInsets.right,
                systemBarInsets.bottom
            )
        )
        binding.homeScreenView.homeScreenProfile = profile
        // Returning CONSUMED stops the insets from reaching child views, so this method is the
        // only place they are applied.
        return WindowInsetsCompat.CONSUMED
    }

    private fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoadingView() {
        binding.loadingView.visibility = View.GONE
    }

    /**
     * The listener only logs. Returning false from both callbacks lets Glide still place the image
     * or the error placeholder into the target.
     */
    private class ImageLoadListener : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            Log.d("WallpaperPreviewScreen", "onResourceReady: ")
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            Log.e("WallpaperPreviewScreen", "onLoadFailed: ", e)
            return false
        }
    }
}
