/*
 * Shows a non-cancelable progress dialog that animates a fake storage scan. The progress runs from
 * 0 to 100 percent in three randomized stages, then an interstitial is shown and a five-second
 * countdown runs before `nextAction` is called. Two flags, `interLoaded` (set from the
 * RenviToHelper callback) and `timeoutPassed` (set when the second stage ends), must both be true
 * before the final stage starts. Each step runs in `scope` on the main dispatcher, and
 * `onDetachedFromWindow` cancels that scope and every running animator. `launcher` and
 * `nextAction` must be assigned by the caller before the sequence reaches the ad and the
 * countdown.
 */
package app.optimize

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.os.Bundle
import android.util.Property
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.InterShowManager
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.core.RemoteConfig
import app.renvito.LoadInstance
import app.renvito.RenviToHelper
import app.renvito.NextActionListener
import app.prefs.NoAnimationItemAnimator
import com.android.launcher3.FeatureFlags
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.SettingsHeaderBinding
import com.android.launcher3.settings.custom.TextViewCustomFont
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import ui.binding2.LoadingProgressBinding

class OptimizeDialog(context: Context) : Dialog(context, R.style.LoadingDialogTheme), ScreenTracker {

    /**
     * Inflated in onCreate; the progress setter and every coroutine step touch it, so nothing may
     * drive `progress` before onCreate runs.
     */
    private lateinit var binding: LoadingProgressBinding

    /**
     * One of two gates for the final stage; it also shortens the first two stages to 800 ms if
     * already true when their animators are built.
     */
    private var interLoaded = false

    private var timeoutPassed = false

    /**
     * Read only when the interstitial is shown, so it must be set before the final stage completes
     * or the lateinit access throws.
     */
    lateinit var launcher: Launcher

    lateinit var settings: SettingsHeaderBinding

    /**
     * Holds whichever progress stage is current; it is reassigned inside coroutines, so it may
     * still be unassigned when the dialog is detached.
     */
    private lateinit var objectAnimator: ObjectAnimator
    /**
     * Each dot animator fades one view 0 to 1 to 0 over 1000 ms, and the spinner callback triggers
     * it.
     */
    private lateinit var dot1Animator: ObjectAnimator
    private lateinit var dot2Animator: ObjectAnimator
    private lateinit var dot3Animator: ObjectAnimator
    private lateinit var dot4Animator: ObjectAnimator
    private lateinit var scanningTextAnimator: ObjectAnimator

    private lateinit var interShowManager: InterShowManager

    private val adapter = OptimizeAdapter()

    /**
     * All delayed UI work runs here on the main thread, so cancelling this scope stops every
     * pending step at its next suspension point.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Called either by the Open button or at the end of the countdown; it is lateinit, so the
     * caller must set it first.
     */
    lateinit var nextAction: (OptimizeDialog) -> Unit

    /**
     * Stage boundaries are drawn once per dialog, for example start 40 and end 80 gives stages
     * 0–40, 40–80 and 80–100.
     */
    private val startLevel = (30..50).random()
    private val endLevel = (70..90).random()

    /**
     * Whichever of the two setters runs second lets startProgressSequence pass its check.
     */
    private fun setInterLoaded(interLoaded: Boolean) {
        this.interLoaded = interLoaded
        startProgressSequence()
    }

    private fun setTimeoutPassed(timeoutPassed: Boolean) {
        this.timeoutPassed = timeoutPassed
        startProgressSequence()
    }

    /**
     * Stage one adds a "scanning" row and animates progress to startLevel; its end listener marks
     * the row done, inserts an "optimizing" row at the top and animates to endLevel, whose end
     * listener sets `timeoutPassed`.
     */
    private fun startScanning() {
        scope.launch {
            delay(100)

            yield()

            val scanItem =
                OptimizeItem(
                    R.drawable.ic_settings_info_setting,
                    context.getString(R.string.scanning), false
                )

            // The list is empty here, so appending puts the row at index 0 and matches the insert
            // notification.
            adapter.items.add(scanItem)

            adapter.notifyItemInserted(0)

            // The duration is picked as the animator is built: 800 ms if the ad is already loaded,
            // otherwise 1000 or 2000 ms at random.
            objectAnimator =
                buildProgressAnimator(0, startLevel, if (interLoaded) 800 else longArrayOf(1000, 2000).random())
                    .apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {
                                scope.launch {
                                    yield()

                                    // The scan row is still at index 0 because the next row is
                                    // inserted only after this change notification.
                                    scanItem.done = true

                                    adapter.notifyItemChanged(0)

                                    delay(100)

                                    yield()

                                    val finishedItem =
                                        OptimizeItem(
                                            R.drawable.ic_settings_delete,
                                            context.getString(R.string.optimizing), false
                                        )

                                    // Inserted at the front, so the newest row is index 0 and the
                                    // scan row moves to index 1.
                                    adapter.items.add(0, finishedItem)

                                    adapter.notifyItemInserted(0)

                                    objectAnimator = buildProgressAnimator(
                                        startLevel,
                                        endLevel,
                                        if (interLoaded) 800 else longArrayOf(1000, 2000).random()
                                    )
                                        .apply {
                                            addListener(object : AnimatorListener {
                                                override fun onAnimationStart(animation: Animator) {

                                                }

                                                override fun onAnimationEnd(animation: Animator) {
                                                    scope.launch {
                                                        yield()

                                                        finishedItem.done = true

                                                        adapter.notifyItemChanged(0)

                                                        // Marks the second gate, so the final stage can
                                                        // start here if the ad has already loaded.
                                                        setTimeoutPassed(true)
                                                    }
                                                }

                                                override fun onAnimationCancel(animation: Animator) {

                                                }

                                                override fun onAnimationRepeat(animation: Animator) {

                                                }
                                            })
                                        }

                                    objectAnimator.start()
                                }
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
                    }

            objectAnimator.start()
        }
    }

    /**
     * Final stage: animates endLevel to 100 in 800 ms, shows the finished text, waits 800 ms, then
     * shows the interstitial and, in its callback, switches to the optimized view and counts down.
     */
    private fun startProgressSequence() {
        // Both flags are needed; a call while either is false does nothing, and the later setter
        // call retries.
        if (interLoaded && timeoutPassed) {
            scope.launch {
                yield()

                delay(100)

                yield()

                // Starting from endLevel keeps the bar continuous with the value the second stage
                // ended on.
                objectAnimator = buildProgressAnimator(endLevel, 100, 800).apply {
                    addListener(object : AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            scope.launch {
                                yield()

                                binding.txtProgress.text = context.getString(R.string.finished)

                                delay(800)

                                yield()

                                // The screen name is set again just before showing, with the same
                                // value set in onCreate.
                                interShowManager.setScreen(screen)

                                interShowManager.show(launcher, NextActionListener {
                                    scope.launch {
                                        yield()

                                        // The dot text animator repeats forever, so it must be
                                        // cancelled explicitly before its view is hidden.
                                        scanningTextAnimator.cancel()
                                        binding.progressTitleDot.visibility = View.GONE

                                        binding.refreshBar.visibility = View.INVISIBLE
                                        binding.middleDivider.visibility = View.INVISIBLE
                                        binding.bottomDivider.visibility = View.INVISIBLE
                                        binding.footerDivider.visibility = View.INVISIBLE
                                        binding.backgroundView.visibility = View.INVISIBLE
                                        binding.animation.visibility = View.VISIBLE
                                        binding.topDivider.visibility = View.VISIBLE
                                        binding.animation.playAnimation()

                                        binding.emptyTitle.text =
                                            context.getString(R.string.optimized)
                                        binding.btnOpen.visibility = View.VISIBLE
                                        binding.loadingBar.visibility = View.INVISIBLE
                                        binding.txtProgress.visibility = View.GONE

                                        // Counts 5 down to 1 at one-second steps, then waits one
                                        // more second, so nextAction runs about five seconds after
                                        // this view appears.
                                        binding.btnOpen.text =
                                            context.getString(R.string.continue_in, "5")
                                        delay(1000)
                                        yield()
                                        binding.btnOpen.text =
                                            context.getString(R.string.continue_in, "4")
                                        delay(1000)
                                        yield()
                                        binding.btnOpen.text =
                                            context.getString(R.string.continue_in, "3")
                                        delay(1000)
                                        yield()
                                        binding.btnOpen.text =
                                            context.getString(R.string.continue_in, "2")
                                        delay(1000)
                                        yield()
                                        binding.btnOpen.text =
                                            context.getString(R.string.continue_in, "1")
                                        delay(1000)

                                        yield()

                                        // If the Open button was pressed first, the scope is
                                        // already cancelled and this line is never reached, so
                                        // nextAction is not called twice from these two paths.
                                        nextAction(this@OptimizeDialog)
                                    }
                                })
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                }

                objectAnimator.start()
            }
        }
    }

    /**
     * ObjectAnimator writes here through the custom Property, and each write updates both the bar
     * and the percentage label, for example 57 shows "57%".
     */
    protected var progress: Int = 0
        set(progress) {
            field = progress
            binding.loadingBar.progress = progress
            binding.txtProgress.text = "$progress%"
        }

    /**
     * Builds an int animator on this dialog's `progress` via an explicit Property object, so no
     * reflection lookup of a setter is needed.
     */
    private fun buildProgressAnimator(
        startLevel: Int,
        endLevel: Int,
        duration: Long
    ): ObjectAnimator {
        return ObjectAnimator.ofInt(
            this,
            object : Property<OptimizeDialog, Int>(Int::class.javaPrimitiveType!!, "progress") {
                override fun get(dialog: OptimizeDialog?): Int {
                    // A null target reads as 0 and a null value is written as 0.
                    return dialog?.progress ?: 0
                }

                override fun set(dialog: OptimizeDialog?, progress: Int?) {
                    dialog?.progress = progress ?: 0
                }
            }, startLevel, endLevel
        ).apply {
            this.duration = duration
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoadingProgressBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Pads the content by the launcher drag layer's insets so the dialog content stays inside
        // them.
        if (FeatureFlags.INSETS_ENABLED) {
            val launcher = Launcher.getLauncher(context)

            val insets = launcher.dragLayer.insets

            binding.root.setPadding(
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
            )
        }

        // Back and outside taps cannot dismiss the dialog; it is left only through nextAction.
        setCancelable(false)

        setupViews()

        // The placement key passed here selects which interstitial this dialog loads and shows.
        interShowManager = AdManager.getInstance().getShowInterstitial("scan_optimize_game")
        interShowManager.setScreen(screen)

        val ads = listOf<LoadInstance>(interShowManager)

        // Remote value in milliseconds, with a default of 6000 when the key is absent.
        val timeout =
            RemoteConfig.getInstance().getLong("launcher_optimize_dialog_load_inter_timeout", 6000)

        // The listener only sets `interLoaded`; the sequence still waits for the second stage to
        // end before finishing.
        RenviToHelper(ads, timeout).renviTo(
            NextActionListener {
                setInterLoaded(true)
            }
        )

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context).apply {
            Q2(true)
        }
        binding.recyclerView.itemAnimator = NoAnimationItemAnimator()

        binding.emptyTitle.text = context.getString(R.string.optimize_your_storage)

        binding.btnOpen.setOnClickListener {
            // Cancelling the scope's job stops the countdown and any pending stage before
            // nextAction is called directly.
            scope.coroutineContext.cancel()
            nextAction(this)
        }

        dot1Animator =
            ObjectAnimator.ofFloat(binding.middleDivider, View.ALPHA, 0f, 1f, 0f).apply {
                duration = 1000
            }
        dot2Animator =
            ObjectAnimator.ofFloat(binding.bottomDivider, View.ALPHA, 0f, 1f, 0f).apply {
                duration = 1000
            }
        dot3Animator =
            ObjectAnimator.ofFloat(binding.footerDivider, View.ALPHA, 0f, 1f, 0f).apply {
                duration = 1000
            }
        dot4Animator =
            ObjectAnimator.ofFloat(binding.backgroundView, View.ALPHA, 0f, 1f, 0f).apply {
                duration = 1000
            }

        // The spinner's indeterminate drawable is cast to RotateDrawable, so the layout must use a
        // rotate drawable or this cast throws.
        var drawable = binding.refreshBar.indeterminateDrawable as RotateDrawable

        // Pulse each dot when the spinner passes its angle
        drawable.callback = object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) {
                // Drawable level runs 0..10000 over a full turn; convert it to degrees
                val curRot = drawable.level / (10000 / 360f)

                // Worked example: level 5000 gives 5000 / 27.78 ≈ 180°, which falls in dot 2's
                // window (170–190°); the other windows are 0–45° for dot 1, 70–90° for dot 4 and
                // 280–300° for dot 3.
                if (curRot > 0f && curRot < 45f) {
                    // The running check stops frequent invalidations from restarting a pulse
                    // midway.
                    if (!dot1Animator.isRunning) {
                        dot1Animator.start()
                    }
                }

                if (curRot > 170f && curRot < 190f) {
                    if (!dot2Animator.isRunning) {
                        dot2Animator.start()
                    }
                }

                if (curRot > 280f && curRot < 300f) {
                    if (!dot3Animator.isRunning) {
                        dot3Animator.start()
                    }
                }

                if (curRot > 70f && curRot < 90f) {
                    if (!dot4Animator.isRunning) {
                        dot4Animator.start()
                    }
                }
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {

            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {

            }
        }

        // Animates the trailing dots of the title from 0 to 4; with linear timing and RESTART,
        // each 1000 ms cycle mostly shows 0 to 3 dots, and 4 appears only at the cycle's end.
        scanningTextAnimator =
            ObjectAnimator.ofInt(
                binding.progressTitleDot,
                object : Property<TextViewCustomFont, Int>(
                    Int::class.javaPrimitiveType!!,
                    "scanning-text"
                ) {
                    override fun get(view: TextViewCustomFont?): Int {
                        // Start and end values are always supplied, so the animator has no need to
                        // read the current value.
                        return 0
                    }

                    override fun set(view: TextViewCustomFont?, value: Int?) {
                        if (value != null) {
                            val text = StringBuilder()

                            // The text is rebuilt from scratch, so the dot count equals the
                            // animated value, for example 3 gives "...".
                            for (i in 0 until value) {
                                text.append(".")
                            }

                            view?.text = text.toString()
                        }
                    }
                },
                0,
                4
            )

        scanningTextAnimator.apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }

        scanningTextAnimator.start()

        startScanning()
    }

    /**
     * The scope is cancelled before the animators, so the end listener triggered by cancel()
     * launches into a cancelled scope and its body never runs.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        scope.cancel()

        // The lateinit check is needed because the first progress animator is created 100 ms after
        // onCreate, and detaching sooner would leave it unassigned.
        if (::objectAnimator.isInitialized && objectAnimator.isRunning) {
            objectAnimator.cancel()
        }

        // The dot and text animators are assigned in onCreate, so this part relies on onCreate
        // having run before detachment.
        if (dot1Animator.isRunning) {
            dot1Animator.cancel()
        }

        if (dot2Animator.isRunning) {
            dot2Animator.cancel()
        }

        if (dot3Animator.isRunning) {
            dot3Animator.cancel()
        }

        if (dot4Animator.isRunning) {
            dot4Animator.cancel()
        }

        if (scanningTextAnimator.isRunning) {
            scanningTextAnimator.cancel()
        }
    }

    /**
     * Fixed name passed to the interstitial manager for this dialog.
     */
    override val screen: String
        get() = "optimize_dialog"
}
