/*
 * Lets the user choose a language from a list passed in the launching intent, shows a native ad
 * next to the list, and on confirmation saves the choice and moves on. onCreate reads remote
 * config flags that pick one of two layouts: a bottom ad with the bottom done button, or a top
 * done button with an ad panel that can reload on each selection. Row clicks come back from
 * LanguageAdapter through onLanguageSelected. proceed saves the selection and then either
 * finishes, starts the next intent at once, or preloads start-page ad placements behind a spinning
 * overlay before starting it.
 */
package com.qualalin.onboarding.language

import languages.LanguageHelper
import languages.LanguageItem
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adloader.NativeAdLoader
import admanager.AdManager
import admanager.RemoteConfig
import nativead.NativeAdRequest
import nativead.NativeAdStyle
import screens.ScreenHost
import languagelist.LanguageAdapter
import onboarding.R
import java.util.Locale

class LanguageActivity : AppCompatActivity(), ScreenHost {
    override val context: Context get() = this
    override val screen: String get() = "language_screen"

    private lateinit var nativeView: FrameLayout
    private lateinit var nativeViewRight: FrameLayout
    private lateinit var btnTopDone: View
    private lateinit var btnBottomDone: View
    private lateinit var loadingView: FrameLayout
    private lateinit var progressImage: ImageView
    private lateinit var adapter: LanguageAdapter
    /**
     * Set once the second language placement has been shown, so every later selection uses the
     * regular placement.
     */
    private var secondAdShown = false
    /**
     * True when extra_language_settings is missing or false; it gates auto-selection and the
     * second placement.
     */
    private var isFirstLaunch = false
    /**
     * Spinner started by proceed; it is cancelled in onDestroy so it stops writing to
     * progressImage.
     */
    private var loadingAnimator: ObjectAnimator? = null
    private val tag = "LanguageActivity"

    companion object

    // CONTEXT
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(SystemBarStyle.d(0, 0), SystemBarStyle.d(0, 0))
        this.R()
        LanguageHelper.applyLocale(this)
        setContentView(R.layout.activity_language)

        // A missing extra reads as false, so a plain launch counts as a first launch.
        isFirstLaunch = !intent.getBooleanExtra("extra_language_settings", false)
        nativeView = findViewById(R.id.language_native_view)
        nativeViewRight = findViewById(R.id.language_native_view_right)

        // Pads the root by the insets of the two requested types and consumes them, so child views
        // do not get the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.language_root)) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.f() or WindowInsetsCompat.Type.a())
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        btnTopDone = findViewById(R.id.language_btn_top_done)
        btnBottomDone = findViewById(R.id.language_btn_bottom_done)
        loadingView = findViewById(R.id.language_loading)
        progressImage = findViewById(R.id.language_progress)

        loadingView.setOnClickListener(::onLoadingClick)
        // Hidden until proceed starts loading the start-page ads.
        loadingView.visibility = View.GONE

        val recyclerView = findViewById<RecyclerView>(R.id.language_recycler).apply {
            layoutManager = LinearLayoutManager(this@LanguageActivity)
        }

        val disableDefaultSelectedLanguage = RemoteConfig.getInstance().getBoolean("disable_default_selected_language")
        val collapseNativeTriggerOpen = RemoteConfig.getInstance().getBoolean("language_collapsible_banner")

        // The collapsible-banner flag is captured here, so every selection change is handled under
        // the mode chosen at creation.
        adapter = LanguageAdapter(
            onSelectionChange = { item -> onLanguageSelected(collapseNativeTriggerOpen, item) },
            isSameLanguage = this::isSameLanguage,
            bindLanguageName = this::bindLanguageName
        )

        recyclerView.adapter = adapter

        // Auto-selection runs only on first launch in the reload-on-click mode. It is posted so
        // the list has laid out its rows before their positions are read.
        if (RemoteConfig.getInstance().getBoolean("native_start_language_change_when_click") && !collapseNativeTriggerOpen) {
            if (isFirstLaunch) {
                recyclerView.post { selectVisibleLanguage(recyclerView) }
            }
        }

        @Suppress("DEPRECATION")
        val list = intent.getParcelableArrayListExtra<LanguageItem>("language_list_extra")
        // A missing list gives an empty adapter rather than a failure.
        adapter.setItems(list ?: emptyList())

        // When the screen is reopened, or in collapsible mode, the initial language is
        // preselected. In first-launch click mode the choice is left to selectVisibleLanguage.
        if (isFirstLaunch.not() || collapseNativeTriggerOpen) {
            val initial = LanguageHelper.getInitialLanguage(this, !disableDefaultSelectedLanguage)
            adapter.setSelected(initial, notify = false)
        }

        if (collapseNativeTriggerOpen) {
            loadBottomNativeAd()
        } else {
            showLanguageNativeAd(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown errors are only logged, so a failing ad cleanup does not interrupt destruction.
        try {
            AdManager.getInstance().nativeController.destroy(nativeView)
        } catch (e: Exception) {
            Log.e(tag, "onDestroy clear collapse banner: ", e)
        }

        loadingAnimator?.cancel()
        loadingAnimator = null
    }

    /**
     * Among the items between start and end, picks the device-locale language, then English.
     * Otherwise it picks the middle of that range, then the first item. Example: start=3, end=9
     * with no match picks index 6.
     */
    private fun selectVisibleLanguage(view: RecyclerView) {
        val layoutManager = view.layoutManager as? LinearLayoutManager ?: return
        val start = layoutManager.j2()
        val end = layoutManager.o2()

        // Lowercasing with Locale.ROOT keeps the code comparison free of locale-specific case
        // rules.
        val currentLocale = Locale.getDefault().language.lowercase(Locale.ROOT)

        val items = adapter.items
        // Hidden here; showLanguageNativeAd makes it visible again.
        btnTopDone.visibility = View.GONE
        // The sort puts the locale match first and English second, so firstOrNull prefers the
        // device language whenever both are in range.
        val target = items
            .filterIndexed { index, _ -> index in start..end }
            .sortedWith(LanguageComparator(currentLocale))
            .firstOrNull { item ->
                item.code == currentLocale || item.code == "en"
            }
            ?: items.getOrNull((start + end)/2)
            ?: items.firstOrNull()

        // target is null only when the item list is empty.
        adapter.select(target)
    }

    // Consumes clicks so the views under the loading overlay do not receive them.
    private fun onLoadingClick(view: View) {

    }

    //  EVENT
    private fun isSameLanguage(a: LanguageItem?, b: LanguageItem?): Boolean {
        // Items are compared by code alone; two nulls count as equal.
        return a?.code == b?.code
    }

    private fun bindLanguageName(item: LanguageItem, textView: TextView) {
        // The name is shown in the process default locale, not in the item's own language.
        textView.text = item.locale.displayLanguage
    }

    private fun onLanguageSelected(collapseNativeTriggerOpen: Boolean, item: LanguageItem) {
        // The second placement is used only on first launch, only once, and only if it has already
        // loaded.
        val shouldShowSecond = (secondAdShown.not() && AdManager.getInstance().getPlacement("start-language-second").isLoaded && isFirstLaunch)
        // In collapsible mode, selections never reload the ad.
        if (collapseNativeTriggerOpen.not() && RemoteConfig.getInstance().getBoolean("native_start_language_change_when_click")) {
            showLanguageNativeAd(shouldShowSecond)
        }
    }

    private fun onTopDoneClicked(view: View) {
        proceed()
    }

    private fun onBottomDoneClicked(view: View) {
        proceed()
    }

    //  ACTION
    private fun proceed() {
        val selected = adapter.selected
        // Without a selection the user is only warned and stays on the screen.
        if (selected == null) {
            Toast.makeText(this, R.string.language_error, Toast.LENGTH_SHORT).show()
            return
        }

        adapter.selected?.let {
            LanguageHelper.saveLanguage(this, it)
        }

        // When no next intent is supplied, the activity just finishes at the end.
        val nextIntent = intent.getParcelableExtra<Intent?>("language_next_intent_extra")

        nextIntent?.also {
            if (RemoteConfig.getInstance().getBoolean("disable_start_page_native")) {
                finishAndStart(it)
                return
            }

            // start-page is always preloaded; the other two placements are added only when their
            // flags are on.
            val placements = mutableListOf(AdManager.getInstance().getPlacement("start-page"))
            if (RemoteConfig.getInstance().getBoolean("start_page_show_first_and_last_ads_only")) {
                placements.add(AdManager.getInstance().getPlacement("start-page-second"))
            }

            if (LanguageHelper.isEnabled(RemoteConfig.getInstance())) {
                placements.add(AdManager.getInstance().getPlacement("start-page-full-screen"))
            }

            // The load timeout is at least 6000 ms. A configured 3000 becomes 6000, while 10000
            // stays as it is.
            val loader = NativeAdLoader(
                placements,
                Math.max(RemoteConfig.getInstance().getLong("max_time_load_start_native", 6000L), 6000L)
            )

            // The overlay covers the screen while loading; its click listener swallows taps.
            loadingView.visibility = View.VISIBLE

            loadingAnimator =
                (AnimatorInflater.loadAnimator(context, R.animator.spinner) as ObjectAnimator).apply {
                    addUpdateListener(::rotateProgress)
                    start()
                }

            // The next screen starts from the loader callback, after the placements finish or time
            // out.
            loader.load {
                finishAndStart(it)
            }

            // Returning here keeps the finish() below from closing the screen before the loader
            // calls back.
            return
        }

        finish()
    }

    private fun rotateProgress(it: ValueAnimator) {
        // The spinner animator must produce Float values, or this cast fails.
        progressImage.rotation = it.animatedValue as Float
    }

    private fun finishAndStart(intent: Intent) {
        // finish is called before startActivity, so this screen does not stay in the back stack.
        finish()
        startActivity(intent)
    }

    //  UI
    private fun loadBottomNativeAd() {
        // In collapsible mode, only the bottom done button is active and the ad goes into the
        // phone container without padding.
        btnTopDone.visibility = View.GONE
        btnBottomDone.visibility = View.VISIBLE
        btnBottomDone.setOnClickListener(::onBottomDoneClicked)
        nativeView.setPadding(0, 0, 0, 0)
        // The container is tagged with the screen name before the controller shows the ad.
        nativeView.tag = screen
        val manager = AdManager.getInstance().nativeController
        manager.show(this, nativeView, "start-language", "bottom")
    }

    private fun showLanguageNativeAd(shouldShowSecond: Boolean) {
        // Only the top done button is active in this mode.
        btnBottomDone.visibility = View.GONE
        btnTopDone.visibility = View.VISIBLE
        btnTopDone.setOnClickListener(::onTopDoneClicked)

        val newStyle = RemoteConfig.getInstance().getBoolean("language_new_medium_native_design")

        val nativeSize = if (newStyle) NativeAdStyle.MEDIUM_CLASSIC_AUTO_LAYOUT else NativeAdStyle.MEDIUM
        // The new design always uses the medium size, so the small-native flag is ignored.
        val smallNative = if (newStyle) false else RemoteConfig.getInstance().getBoolean("small_native_language")
        // The background is shown unless the old design is active and its flag is off.
        val showBackground =
            if (newStyle.not() && RemoteConfig.getInstance().getBoolean("show_background_native_language").not()) {
                false
            } else {
                true
            }
        val horizontal = resources.getDimensionPixelSize(R.dimen.language_padding_horizontal)
        val bottom = resources.getDimensionPixelSize(R.dimen.language_padding_bottom)
        val top = resources.getDimensionPixelSize(R.dimen.language_padding_top)
        val isTablet = resources.getBoolean(R.bool.is_tablet)

        val nativeContainer: FrameLayout
        // Tablets use the right-hand container; phones use the main one. The other container is
        // hidden.
        if (isTablet) {
            nativeViewRight.visibility = View.VISIBLE
            nativeView.visibility = View.GONE
            nativeContainer = nativeViewRight
        } else {
            nativeViewRight.visibility = View.GONE
            nativeView.visibility = View.VISIBLE
            nativeContainer = nativeView
        }

        // The new design drops the horizontal padding.
        if (newStyle) {
            nativeContainer.setPadding(0, top, 0, bottom)
        } else {
            nativeContainer.setPadding(horizontal, top, horizontal, bottom)
        }

        // An empty id loads the start-language placement. Any other id goes through fullNative in
        // the container tagged language_settings.
        val id = intent.getStringExtra("language_native_id") ?: ""
        val nativeAdRequest = if (smallNative) {
            NativeAdRequest.Builder()
                .setCenterAlign(true)
                .setShowAdChoices(true)
                .setSize(NativeAdStyle.SMALL)
                .setPlacementId(id)
                .build()
        } else {
            NativeAdRequest.Builder()
                .setPlacementId(id)
                .also {
                    if (isTablet.not()) {
                        // On phones the ad is given 36% of the screen height; for example, 2000 px
                        // gives 720 px.
                        val height = (resources.displayMetrics.heightPixels.toFloat() * .36f).toInt()
                        it.setHeight(height)
                    }
                }
                .setCenterAlign(true)
                .setShowAdChoices(!showBackground)
                .setBackground(if (showBackground) "#E5E5EA".toColorInt() else Color.WHITE)
                .setSize(nativeSize)
                .setShowBorder(true)
                .setPlacementId(id)
                .build()
        }

        val secondAd = AdManager.getInstance().getPlacement("start-language-second")
        // When chosen, the second placement replaces the regular ad for this selection and the
        // method stops here.
        if (shouldShowSecond && secondAd.isLoaded) {
            btnTopDone.visibility = View.VISIBLE
            secondAdShown = true
            secondAd.load(nativeContainer, nativeAdRequest)
            return
        }

        if (id.isEmpty()) {
            AdManager.getInstance().getPlacement("start-language").load(nativeContainer, nativeAdRequest)
        } else {
            nativeContainer.tag = "language_settings"
            AdManager.getInstance().fullNative.show(this, this, nativeContainer, nativeAdRequest)
        }
    }
}
