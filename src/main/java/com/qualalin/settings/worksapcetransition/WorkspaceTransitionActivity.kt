/*
 * Lets the user pick one of five page-scroll transitions for the launcher workspace, stores the
 * choice as an int under "scroll_type" in the launcher preferences and previews it on a row of
 * panels. onCreate reads the stored value to place the check mark. Each label tap goes through
 * onClick, which saves the new value, replays the preview through playTransition and moves the
 * check mark. A preview is one AnimatorSet that slides the panel container left while a custom
 * FloatProperty drives a per-child rotation, flip, zoom or fade as progress runs from 0 to 1. The
 * last chosen name is kept until onPause logs it.
 */
package com.qualalin.settings.worksapcetransition

import app.analytics3.ScreenTracker
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.FloatProperty
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import policy.AdPolicy
import banner.BannerConfig
import banner.BannerSize
import app.core.AdManager
import app.core.RemoteConfig
import app.ui.binding2.ScrollSettingsBinding
import launcher.SortModeConverter
import app.settings.launcherprefs.AdPlacements
import app.settings.launcherprefs.DimenRes
import app.settings.launcherprefs.IconRes
import app.settings.launcherprefs.LauncherPrefs
import app.settings.launcherprefs.StringRes
import app.settings.launcherprefs.ViewIds
import kotlin.math.abs
import app.ui.BaseActivity

class WorkspaceTransitionActivity : BaseActivity(), ScreenTracker, View.OnClickListener {
    lateinit var binding: ScrollSettingsBinding
    /**
     * Holds the preview that is playing, so a new tap or onDestroy can cancel it before it keeps
     * writing to the panel views.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Set by onClick to the name of the latest selection; several taps before a pause overwrite
     * it, so only the last one is logged.
     */
    private var scrollTypeName: String? = null

    /**
     * The binding must be inflated and set as content before the helpers run, since every helper
     * reaches views through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        initBackButton()
        setClickListeners()
        // Native ad is shown only for users with ads and when enabled remotely
        if (!AdPolicy.INSTANCE.isDisabled && RemoteConfig.getInstance().getBoolean("enable_ads_in_transition")) {
            AdManager.getInstance().getNativeAds()
                .showWithLifecycle(
                    this, this,
                    binding.leftPanel,
                    BannerConfig.BannerConfigBuilder()
                        .withLabel(AdPlacements.transitionBanner)
                        .withSize(BannerSize.SMALL)
                        .build()
                )
        }

        val sharedPrefs: SharedPreferences = LauncherPrefs.getPrefs(this)
        // The stored value falls back to the converter default when nothing has been saved yet, so
        // the check mark shows on first launch too.
        val scrollType: Int = sharedPrefs.getInt("scroll_type", SortModeConverter.DEFAULT_SCROLL_TYPE)
        updateSelectionIndicator(scrollType)
    }

    override fun getScreen(): String {
        return "workspace_transition_setting"
    }

    private fun initBackButton() {
        binding.header.displayTxt.text = getString(StringRes.workspaceTransitionTitle)
        binding.header.bodyImg.setOnClickListener { v ->
            finishOnClick(
                this,
                v
            )
        }
    }

    private fun finishOnClick(context: Context, v: View) {
        this.finish()
    }

    private fun setClickListeners() {
        binding.labelOne.setOnClickListener(this)
        binding.labelTwo.setOnClickListener(this)
        binding.labelThree.setOnClickListener(this)
        binding.labelFour.setOnClickListener(this)
        binding.labelFive.setOnClickListener(this)
    }

    /**
     * One drawable instance is shared by all five labels. Only the label whose number equals the
     * argument gets it; any other value, such as -1, clears all five marks.
     */
    private fun updateSelectionIndicator(selectedScrollType: Int) {
        val drawable: Drawable? = AppCompatResources.getDrawable(this, IconRes.selectedCheck)
        // The drawable's bounds must be set here, because setCompoundDrawablesRelative draws with
        // the bounds a drawable already has; without them the check would have zero size.
        val width = resources.getDimensionPixelSize(DimenRes.selectedCheckSize)
        drawable?.let {
            it.setBounds(0, 0, width, width)
        }
        binding.labelOne.setCompoundDrawablesRelative(
            null,
            null,
            if (selectedScrollType == 1) drawable else null,
            null
        )
        binding.labelTwo.setCompoundDrawablesRelative(
            null,
            null,
            if (selectedScrollType == 2) drawable else null,
            null
        )
        binding.labelThree.setCompoundDrawablesRelative(
            null,
            null,
            if (selectedScrollType == 3) drawable else null,
            null
        )
        binding.labelFour.setCompoundDrawablesRelative(
            null,
            null,
            if (selectedScrollType == 4) drawable else null,
            null
        )
        binding.labelFive.setCompoundDrawablesRelative(
            null,
            null,
            if (selectedScrollType == 5) drawable else null,
            null
        )
    }

    override fun onClick(v: View?) {
        // A null view leaves the id null, which matches no branch below.
        val id: Int? = v?.id
        // Stays -1 when the id is not one of the five labels, and the check below then skips
        // saving, the preview and the indicator update.
        var scrollType: Int = -1

        if (id == ViewIds.scrollDefault) {
            scrollTypeName = "scroll_default"
            scrollType = 1
        } else if (id == ViewIds.scrollRotate) {
            scrollTypeName = "scroll_rotate"
            scrollType = 2
        } else if (id == ViewIds.scrollFlip) {
            scrollTypeName = "scroll_flip"
            scrollType = 3
        } else if (id == ViewIds.scrollZoomIn) {
            scrollTypeName = "scroll_zoom_in"
            scrollType = 4
        } else if (id == ViewIds.scrollAlpha) {
            scrollTypeName = "scroll_alpha"
            scrollType = 5
        }

        if (scrollType > 0) {
            val editor: SharedPreferences.Editor = LauncherPrefs.getPrefs(this).edit()
            editor.putInt("scroll_type", scrollType)
            // apply writes in the background, so the tap does not wait on disk.
            editor.apply()
            playTransition(scrollType)
            updateSelectionIndicator(scrollType)
        }
    }

    // Previews the chosen transition by sliding the panels while animating each child
    private fun playTransition(selectedScrollType: Int) {
        // Clears pivots, rotations, scales and alpha left by the previous preview, so switching
        // from, for example, zoom to flip does not start from half-scaled panels.
        resetChildViews()
        if (animatorSet != null && animatorSet!!.isRunning()) {
            animatorSet!!.cancel()
        }
        // Each animator is added with play and no ordering, so the slide and the per-child effect
        // start together. The set's 2000 ms duration is applied to both. The default case adds
        // only the slide.
        animatorSet = AnimatorSet()
        animatorSet!!.setDuration(2000)
        animatorSet!!.play(createTranslationAnimator())
        if (selectedScrollType == SortModeConverter.SCROLL_ROTATE) {
            animatorSet!!.play(createRotationAnimator())
        } else if (selectedScrollType == SortModeConverter.SCROLL_FLIP) {
            animatorSet!!.play(createFlipAnimator())
        } else if (selectedScrollType == SortModeConverter.SCROLL_ZOOM_IN) {
            animatorSet!!.play(createZoomAnimator())
        } else if (selectedScrollType == SortModeConverter.SCROLL_ALPHA) {
            animatorSet!!.play(createAlphaAnimator())
        }
        animatorSet!!.start()
    }

    private fun resetChildViews() {
        val childCount: Int = binding.panelContainer.getChildCount()
        // Undoes every child value that the rotate, flip, zoom and alpha effects can change. The
        // container's translation is not reset here, because the slide animator always starts
        // again from 0.
        for (i in 0..<childCount) {
            val childAt = binding.panelContainer.getChildAt(i)
            if (childAt != null) {
                childAt.setPivotX(0.0f)
                childAt.setPivotY(0.0f)
                childAt.setRotationY(0.0f)
                childAt.setRotation(0.0f)
                childAt.setScaleX(1.0f)
                childAt.setScaleY(1.0f)
                childAt.setAlpha(1.0f)
            }
        }
    }

    /**
     * Slides the whole container left by half its width; for a 1080 px wide container it moves
     * from 0 to -540 px.
     */
    private fun createTranslationAnimator(): Animator {
        return ObjectAnimator.ofFloat(
            binding.panelContainer,
            View.TRANSLATION_X,
            0.0f,
            -binding.panelContainer.getWidth() / 2.0f
        )
    }

    private fun createRotationAnimator(): Animator {
        return ObjectAnimator.ofFloat<View?>(
            binding.panelContainer,
            object : FloatProperty<View?>("rotation_scroll") {
                override fun setValue(v: View?, progress: Float) {
                    val childCount: Int = binding.panelContainer.getChildCount()
                    for (i in 0..<childCount) {
                        val childAt = binding.panelContainer.getChildAt(i)
                        if (childAt != null) {
                            childAt.setPivotX(0.0f)
                            childAt.setPivotY(0.0f)
                            childAt.setRotationY(0.0f)

                            // Each child's angle is offset by its index, so child i is upright
                            // when progress equals i. At progress 0, child 0 sits at 0 and child 1
                            // at minus ROTATION_ANGLE.
                            val rotation: Float = SortModeConverter.ROTATION_ANGLE * (progress - i)
                            // Float times 1 divided by 2 stays a float, so the applied rotation is
                            // half the computed angle.
                            childAt.setRotation(rotation * 1 / 2)
                        }
                    }
                }

                override fun get(p0: View?): Float {
                    return if (p0 != null) p0.getRotation() else 0f
                }
            }, *floatArrayOf(0.0f, 1.0f)
        )
    }

    private fun createFlipAnimator(): Animator {
        return ObjectAnimator.ofFloat(
            binding.panelContainer,
            object : FloatProperty<View?>("flip_scroll") {
                // Rotation is zeroed before rotationY is set, so the flip is a pure turn around
                // the vertical axis.
                override fun setValue(v: View?, progress: Float) {
                    val childCount: Int = binding.panelContainer.getChildCount()
                    for (i in 0..<childCount) {
                        val childAt = binding.panelContainer.getChildAt(i)
                        if (childAt != null) {
                            // The same index offset as the rotate preview: child i faces forward
                            // when progress equals i.
                            val rotation: Float = SortModeConverter.ROTATION_ANGLE * (progress - i)
                            childAt.setRotation(0f)
                            childAt.setRotationY(rotation)
                        }
                    }
                }


                override fun get(p0: View?): Float {
                    return (if (p0 != null) p0.getRotationY() else 0f)
                }
            },
            *floatArrayOf(0.0f, 1.0f)
        )
    }

    private fun createZoomAnimator(): Animator {
        return ObjectAnimator.ofFloat(
            binding.panelContainer,
            object : FloatProperty<View>("flip_scroll") {
                override fun setValue(v: View, progress: Float) {
                    val childCount: Int = binding.panelContainer.getChildCount()
                    for (i in 0..<childCount) {
                        val childAt = binding.panelContainer.getChildAt(i)
                        if (childAt != null) {
                            // Scale shrinks to half as a child moves one page away from the current position
                            var scale: Float = (1.0f - abs((progress - i).toDouble()) * 0.5f).toFloat()
                            // These exact comparisons match only when progress lands exactly on a
                            // child's index or exactly half a page away, as at the start and end
                            // values 0 and 1.
                            if (scale == 1.0f) {
                                childAt.setPivotX(0.0f)
                                childAt.setPivotY(0.0f)
                                childAt.setScaleX(1.0f)
                                childAt.setScaleY(1.0f)
                            } else if (scale == 0.5f) {
                                childAt.setPivotX(0.0f)
                                childAt.setPivotY(0.0f)
                                childAt.setScaleX(1.0f)
                                childAt.setScaleY(1.0f)
                                childAt.setAlpha(1.0f)
                            } else {
                                // In-between scales pivot around the child's measured centre, so
                                // the child shrinks toward its middle while fading by the same
                                // factor.
                                childAt.setPivotX((childAt.getMeasuredWidth()) / 2.0f)
                                childAt.setPivotY((childAt.getMeasuredHeight()) / 2.0f)
                                childAt.setScaleX(scale)
                                childAt.setScaleY(scale)
                                childAt.setAlpha(scale)
                            }
                        }
                    }
                }

                override fun get(p0: View?): Float {
                    return (if (p0 != null) p0.getRotationY() else 0f)
                }

            }, *floatArrayOf(0.0f, 1.0f)
        )
    }

    private fun createAlphaAnimator(): Animator {
        return ObjectAnimator.ofFloat(
            binding.panelContainer,
            object : FloatProperty<View>("flip_scroll") {
                override fun setValue(v: View, progress: Float) {
                    val childCount: Int = binding.panelContainer.getChildCount()
                    for (i in 0..<childCount) {
                        val childAt = binding.panelContainer.getChildAt(i)
                        if (childAt != null) {
                            // Opacity falls linearly with distance from the current position. At
                            // progress 0.25, child 0 gets 0.75 and child 1 gets 0.25, while child
                            // 2 gets -0.75 from the formula.
                            val alpha: Float = (1.0f - abs((progress - i).toDouble())).toFloat()
                            childAt.setAlpha(alpha)
                        }
                    }
                }

                override fun get(p0: View?): Float {
                    return (if (p0 != null) p0.getRotationY() else 0f)
                }
            }, *floatArrayOf(0.0f, 1.0f)
        )
    }

    /**
     * Satisfies ScreenTracker by returning the activity itself.
     */
    override fun getContext(): Context {
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the preview so its property callbacks no longer touch the binding's views after
        // the activity is destroyed.
        if (animatorSet != null && animatorSet!!.isRunning()) {
            animatorSet!!.cancel()
        }
    }

    override fun onPause() {
        super.onPause()
        // The name is cleared after logging, so a later pause logs only a new selection.
        val name = scrollTypeName
        // The event is logged only when a label was tapped since the last pause.
        if (name != null) logEvent("select", name)
        scrollTypeName = null
    }
}
