/*
 * An onboarding screen that shows a pager of wallpapers, applies the one the user picks and then
 * hands control to a subclass. onCreate inflates the header layout, wires the buttons and starts
 * collecting the view model's load state. While loading, an overlay with a spinning icon covers
 * the screen. On success, a one-second pause runs before moving on. Both skipping and a successful
 * apply write a shown flag to this activity's preferences before calling handleNextAction.
 */
package app.onboarding

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.analytics3.ScreenTracker
import app.ui.BaseActivity
import app.res.TextIds
import app.ui.binding3.ItemHeaderBinding
import app.ui.binding3.PagerScreenBinding
import app.view.AnimationResources
import app.view.setDebouncedClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import wallpaper.picker.LoadState
import wallpaper.picker.WallpaperPagerController
import wallpaper.picker.WallpaperViewModel

abstract class WallpaperStartActivity : BaseActivity(), ScreenTracker {

    /**
     * Receives -1 when the user skips, or the view model's wallpaperId after a successful apply.
     */
    abstract fun handleNextAction(nextAction: Int)

    private val viewModel by
        viewModels<WallpaperViewModel> {
            viewModelFactory { initializer { WallpaperViewModel(applicationContext) } }
        }

    private lateinit var binding: ItemHeaderBinding
    /**
     * Lazy, and it reads binding.headerLayout, so it must not be touched before onCreate assigns
     * binding.
     */
    private val contentHolder by lazy {
        val pageBinding = PagerScreenBinding.inflate(layoutInflater, binding.headerLayout, false)
        WallpaperPagerController(this, pageBinding, viewModel.wallpaperId)
    }
    /**
     * Holds the running loading spinner so it can be cancelled when it is replaced or when the
     * activity is destroyed.
     */
    private var animator: ObjectAnimator? = null

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemHeaderBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initInsets()

        setupViews()
        collectPageState()
    }

    override fun onDestroy() {
        super.onDestroy()
        contentHolder.detach()
        animator?.cancel()
        animator = null
    }

    override fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            onApplyInsets(v, insets)
        }
    }

    /**
     * Stored through getPreferences, so the flag lives in a preferences file private to this
     * activity class.
     */
    private val shownFlagKey = "has_shown_start_page"

    fun saveShownFlag(shown: Boolean) {
        val prefs = getPreferences(MODE_PRIVATE)
        prefs.edit { putBoolean(shownFlagKey, shown) }
    }

    /**
     * Defaults to 1 when the extra is missing, so the wallpaper pager is shown unless the caller
     * passes another value.
     */
    private val customType: Int
        get() = intent.getIntExtra("custom_type_extra", 1)

    private fun setupViews() {
        binding.timeTextView.setDebouncedClickListener { logEvent("select", "skip"); onNextAction() }
        // Swallows touches while the loading overlay is shown
        binding.adTopLayout.setOnClickListener {}

        // For any other value, the header keeps its layout content and only the skip button acts.
        if (customType == 1) {
            binding.headerTitle.text = getString(TextIds.startPageHint)
            binding.linkIcon.text = getString(TextIds.startPageNext)

            val contentViewBinding = contentHolder
            binding.headerLayout.removeAllViews()
            binding.headerLayout.addView(contentViewBinding.binding.root)

            binding.linkIcon.setDebouncedClickListener {
                logEvent("select", "start_wallpaper_selected_${contentViewBinding.currentPosition}")
                viewModel.applyDefaultWallpaper(contentViewBinding.currentWallpaperId)
            }
        }
    }

    private fun collectPageState() {
        lifecycleScope.launch {
            // collectLatest cancels the handling of the previous state when a new one arrives, so
            // a pending SUCCESS delay is dropped if the state changes within that second.
            viewModel.uiState.collectLatest { handleState(it) }
        }
    }

    private suspend fun handleState(state: LoadState) {
        when (state) {
            LoadState.INIT -> {
                binding.adTopLayout.visibility = View.GONE
            }

            LoadState.LOADING -> {
                binding.adTopLayout.visibility = View.VISIBLE

                // The new animator is started before the old one is cancelled, so the field always
                // refers to the spinner that is currently running.
                val rotateAnimator =
                    AnimatorInflater.loadAnimator(this, AnimationResources.ROTATION) as ObjectAnimator
                rotateAnimator.addUpdateListener {
                    binding.icons.rotation = it.animatedValue as Float
                }
                rotateAnimator.start()

                animator?.cancel()
                animator = rotateAnimator
            }

            LoadState.SUCCESS -> {
                // The overlay stays up for this pause. If the lifecycle scope ends first, the
                // coroutine is cancelled and no navigation happens.
                delay(1_000L)
                onNextAction(viewModel.wallpaperId)
            }
        }
    }

    private fun onNextAction(nextAction: Int = -1) {
        saveShownFlag(true)
        handleNextAction(nextAction)
    }

    private fun onApplyInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Asking for both types gives the larger inset per side; for example, a top status bar of
        // 24 and a cutout of 32 yield a top padding of 32.
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        binding.commandLayout.setPadding(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom,
        )

        // Consuming the insets stops them reaching child views, so they are not padded a second
        // time.
        return WindowInsetsCompat.CONSUMED
    }
}
