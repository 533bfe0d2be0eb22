/*
 * Runs the theme store's user flows under Robolectric against a local catalogue server that each
 * test starts. Activities are built from intents, and each step follows
 * shadowOf(...).nextStartedActivity to build the next screen. waitFor drains the main looper
 * between checks so coroutine and worker results reach the views. Tests that need a clean start
 * reset process-wide singletons such as repositories, databases and the icon preview helper.
 * tearDown clears the subscription flag and the WorkManager instance that some tests install, so
 * later tests start unsubscribed and can initialise WorkManager again.
 */
package com.qualalin.themes

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchBinding
import app.di2.AppDependencies
import app.home.model.HomeItem
import catalogueserver.CatalogueServer
import com.qualalin.themes.phase2.activity.SearchActivity
import com.qualalin.themes.theme_pack.ThemePackActivity
import com.qualalin.themes.theme_pack.shown
import androidx.lifecycle.ViewModelProvider
import app.binding.ItemPanelBinding
import app.binding.LottieListBinding
import app.favorite.ThemePreviewViewModel
import app.iconpack.preview.DefaultIconView
import com.qualalin.themes.icon_studio.activity.LorveVexPreviewActivity
import com.qualalin.adapter.billing.PurchaseActivity
import com.qualalin.themes.theme_pack.MyFavoriteNewActivity
import com.qualalin.themes.theme_pack.activity.ThemePreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import theme.dialog.ThemeApplyDialog
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ui.adapter.ScreenConcatAdapter

/** The store's jobs run from where the program starts them, against the catalogue server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ThemeStoreJobsTest {
    @Before
    fun setUp() {
        // Started before every test, since each screen below loads its lists from the catalogue.
        CatalogueServer.start()
        // Robolectric creates a new Application for each test, so the dependency holder is pointed
        // at the current one every time.
        AppDependencies.INSTANCE.setAppContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Undoes setSubscribed(true) from the paid test. Clearing the delegate drops the
        // WorkManager that WorkManager.initialize installed, so a later initialize does not find
        // one already set.
        policy.AdPolicy.INSTANCE.setSubscribed(false)
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    /**
     * Up to 500 rounds: each runs main-looper tasks due within the next 40 ms, checks, then sleeps
     * 40 ms of wall time. It returns true on the first passing check and false after all rounds,
     * and callers wrap it in assertTrue.
     */
    private fun waitFor(check: () -> Boolean): Boolean {
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (check()) return true
            Thread.sleep(40)
        }
        return false
    }

    /**
     * Maps the adapter's current snapshot to names: a TopItem is unwrapped to its inner item, and
     * themes, icon packs and wallpapers give their original name. Any other row gives its class
     * simple name, such as "TitleItem", which search uses to tell header rows from results.
     */
    private fun names(list: RecyclerView): List<String?> =
        (list.adapter as ScreenConcatAdapter).snapshot().items.map {
            when (val item = (it as? HomeItem.TopItem)?.item ?: it) {
                is HomeItem.ThemeItem2 -> item.theme.originalName
                is HomeItem.IconPackItem -> item.iconPack.originalName
                is HomeItem.WallpaperItem -> item.wallpaper.originalName
                else -> item.javaClass.simpleName
            }
        }

    /** Opens the store's search from the tab at [tab] and submits [query]; the names it lists. */
    private fun search(tab: Int, query: String): Pair<SearchBinding, List<String?>> {
        // The store opens on the tab given in "extra_theme_nav", and clicking image_three starts
        // the search. That started intent is then used to build SearchActivity.
        val start = android.content.Intent(RuntimeEnvironment.getApplication(), ThemePackActivity::class.java)
            .putExtra("extra_theme_nav", tab)
        val store = Robolectric.buildActivity(ThemePackActivity::class.java, start).setup().get()
        store.findViewById<View>(app.res2.IdRes.image_three).performClick()
        val intent = shadowOf(store).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The content view's first child is the inflated layout root, which SearchBinding needs.
        val binding = SearchBinding.bind((search.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
        binding.searchInput.setText(query)
        // Fires the editor action listener just as the keyboard's search key would.
        binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        var shown = emptyList<String?>()
        // Done when the empty footer shows, or when the list is visible with only result rows; a
        // list still holding a TitleItem is taken as not yet settled. The waitFor result is not
        // checked here; shown keeps the names from the last poll.
        waitFor {
            shown = names(binding.recyclerView)
            binding.footerText.visibility == View.VISIBLE ||
                binding.recyclerView.visibility == View.VISIBLE && shown.isNotEmpty() && shown.none { it == "TitleItem" }
        }
        return binding to shown
    }

    /** "neon" in the store's search lists the matching themes, icon packs and wallpapers; no match shows the empty state. */
    @Test
    fun searchListsMatchingThemesIconPacksAndWallpapers() {
        // Tabs 0, 1 and 2 give themes, icon packs and wallpapers in turn; sorting makes the check
        // independent of list order.
        assertEquals(listOf("Neon City", "Neon Premium"), search(0, "neon").second.map { it.toString() }.sorted())
        assertEquals(listOf("Neon Glow Icons", "Neon Pro Icons"), search(1, "neon").second.map { it.toString() }.sorted())
        assertEquals(listOf("Neon Skyline", "Neon Street"), search(2, "neon").second.map { it.toString() }.sorted())
        // "zzz" matches nothing, so the list is hidden and the footer shows its empty message.
        val (binding, _) = search(0, "zzz")
        assertEquals(View.GONE, binding.recyclerView.visibility)
        assertEquals(View.VISIBLE, binding.footerText.visibility)
        assertEquals("No matching items", binding.footerText.text.toString())
    }

    /**
     * Collects the text of every TextView under v, depth first.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Builds the preview for the id in "extra_theme_id". It waits until the view model, which
     * ViewModelProvider returns as the same instance the activity uses, has loaded the theme.
     */
    private fun preview(themeId: Int): ThemePreviewActivity {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), ThemePreviewActivity::class.java)
            .putExtra("extra_theme_id", themeId)
        val activity = Robolectric.buildActivity(ThemePreviewActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(activity)[ThemePreviewViewModel::class.java]
        assertTrue(waitFor { model.themeStateFlow.value != null })
        return activity
    }

    /**
     * Apply on a premium theme offers the reward ad or the purchase; with the ad stand-in's no
     * fill the theme stays unapplied, and the purchase opens the paywall.
     */
    @Test
    fun premiumThemeOffersRewardOrPurchaseAndStaysLocked() {
        val activity = preview(102)
        val screen = LottieListBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The tap on titleText opens ThemeApplyDialog because theme 102 is locked.
        screen.titleText.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ThemeApplyDialog") as ThemeApplyDialog
        val offer = ItemPanelBinding.bind(dialog.requireView())
        // contentLayout takes the reward-ad route; its failure shows a "No fill" toast. No success
        // dialog opens and the screen state stays IDLE.
        offer.contentLayout.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("No fill", ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag("SuccessSetThemeDialog"))
        assertEquals(app.state.LoadState.IDLE, ViewModelProvider(activity)[ThemePreviewViewModel::class.java].screenState.value)

        screen.titleText.performClick()
        ShadowLooper.idleMainLooper()
        val again = activity.supportFragmentManager.findFragmentByTag("ThemeApplyDialog") as ThemeApplyDialog
        // The reopened dialog's footerLayout is the purchase route, and it must start
        // PurchaseActivity.
        ItemPanelBinding.bind(again.requireView()).footerLayout.performClick()
        assertEquals(PurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /**
     * For a paid user: Apply goes straight on (no offer); the theme's pack is downloaded, saved and set as
     * the default with the theme's wallpaper; the success dialog's Go home opens the home, which
     * draws the apps in the theme's pack and sets the theme's wallpaper.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun paidApplySetsTheThemesPackAndWallpaper() {
        val context = RuntimeEnvironment.getApplication()
        // Installs a "Mail" launcher app so the home workspace later has an icon drawn in the
        // theme's pack.
        addApp(context)
        val online = goOnline(context)
        // The subscribed flag lets Apply skip the offer dialog; tearDown sets it back.
        policy.AdPolicy.INSTANCE.setSubscribed(true)

        val activity = preview(101)
        LottieListBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).titleText.performClick()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ThemeApplyDialog"))
        // online() runs on each poll so network callbacks that WorkManager registers later still
        // see a validated network and the download can start.
        assertTrue(waitFor {
            online()
            activity.supportFragmentManager.findFragmentByTag("SuccessSetThemeDialog") != null
        })

        val dialog = activity.supportFragmentManager.findFragmentByTag("SuccessSetThemeDialog") as androidx.fragment.app.DialogFragment
        val buttons = app.binding.FontLayoutBinding.bind(dialog.requireView())
        // In this dialog fontPreviewText and fontStyleText hold the two button labels, and
        // fontContainer below is the Go home action.
        assertEquals(listOf("Go to home screen", "Close"), listOf(buttons.fontPreviewText.text.toString(), buttons.fontStyleText.text.toString()))
        buttons.fontContainer.performClick()
        val goHome = shadowOf(activity).nextStartedActivity
        // The Go home intent must resolve to the launcher's activity before that activity is built
        // from it.
        assertEquals(com.android.launcher3.Launcher::class.java.name, context.packageManager.resolveActivity(goHome, 0)?.activityInfo?.name)
        val home = Robolectric.buildActivity(com.android.launcher3.Launcher::class.java, goHome).setup().get()
        val wallpaper = shadowOf(android.app.WallpaperManager.getInstance(context))
        assertTrue(waitFor { wallpaper.getBitmap(android.app.WallpaperManager.FLAG_SYSTEM) != null })
        // the theme's wallpaper, 301_1.png: Neon Street's #C51162 a shade lighter, #DD297A
        val shown = wallpaper.getBitmap(android.app.WallpaperManager.FLAG_SYSTEM)!!.getPixel(10, 10)
        // The sum of absolute channel differences from 0xDD, 0x29, 0x7A must be at most 3. For
        // example, a pixel 0xDC2A7A differs by 1+1+0=2 and passes. The hex pixel is the failure
        // message.
        assertTrue(Integer.toHexString(shown), kotlin.math.abs(android.graphics.Color.red(shown) - 0xDD) +
            kotlin.math.abs(android.graphics.Color.green(shown) - 0x29) + kotlin.math.abs(android.graphics.Color.blue(shown) - 0x7A) <= 3)
        // Flattens the view tree, parents before children.
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        // single fails if the workspace shows no Mail icon or more than one.
        val mail = all(home.workspace).filterIsInstance<com.android.launcher3.BubbleTextView>().single { it.text == "Mail" }
        val icon = (mail.tag as com.android.launcher3.AppInfo).bitmap
        // the mail app drawn in the theme's pack: its background #1A1A2E
        assertEquals(0xFF1A1A2E.toInt(), icon.getPixel(icon.width * 3 / 10, icon.height * 3 / 10))
    }

    /** One app on the phone, as LauncherApps lists it. */
    /**
     * Gives the download worker a validated network; the returned call tells the network callbacks
     * again, so a work constraint that waits on them is met.
     */
    private fun goOnline(context: android.content.Context): () -> Unit {
        // WorkManager gets a real single-thread executor, so workers run on their own thread while
        // the test polls.
        androidx.work.WorkManager.initialize(context, androidx.work.Configuration.Builder()
            .setExecutor(java.util.concurrent.Executors.newSingleThreadExecutor()).build())
        val cm = context.getSystemService(android.net.ConnectivityManager::class.java)
        // Builds capabilities marked internet, validated, not restricted, trusted and not VPN,
        // then attaches them to the active network.
        val online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        for (c in intArrayOf(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET, android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) shadowOf(online).addCapability(c)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        // The returned call replays onCapabilitiesChanged to every callback registered at the
        // moment it runs, which is why callers invoke it inside their polls.
        return { shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(org.robolectric.shadows.ShadowNetwork.newInstance(1), online) } }
    }

    /**
     * Creates an activity entry for package com.example.mail labelled "Mail" and registers it for
     * the current user in the shadow LauncherApps.
     */
    private fun addApp(context: android.content.Context) {
        val info = android.content.pm.ActivityInfo().apply {
            packageName = "com.example.mail"; name = "com.example.mail.Main"; nonLocalizedLabel = "Mail"
            applicationInfo = android.content.pm.ApplicationInfo().also { it.packageName = packageName }
        }
        val internal = android.content.pm.LauncherActivityInfoInternal(info, null, android.os.Process.myUserHandle())
        // The LauncherActivityInfo constructor is not public, so it is called by reflection with
        // the context and the internal info.
        val app = org.robolectric.util.ReflectionHelpers.callConstructor(android.content.pm.LauncherActivityInfo::class.java,
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context::class.java, context),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(internal.javaClass, internal))
        shadowOf(context.getSystemService(android.content.pm.LauncherApps::class.java)).addActivity(android.os.Process.myUserHandle(), app)
    }

    /** The heart by the theme's name on its preview marks it; it lists under the profile's Favourites. */
    @Test
    fun favouredThemeListsUnderFavourites() {
        val activity = preview(103)
        val model = ViewModelProvider(activity)[ThemePreviewViewModel::class.java]
        var name: TextView? = null
        // Polls until shown finds the view for "Paper White" on the preview, keeping it for the
        // tap.
        assertTrue(waitFor { shown(activity.window.decorView, "Paper White")?.also { name = it } != null })
        name!!.performClick()
        // Confirms the tap reached the view model as a favourite, then waits for the heart's
        // description to flip.
        assertTrue(waitFor { model.themeStateFlow.value?.isFavorite == true })
        // the heart shows the new state (and a second tap would remove it)
        assertTrue(waitFor { shown(activity.window.decorView, "Paper White")?.contentDescription == "Remove from favourites" })
        // Tab 3's secondItem leads to the favourites screen, checked through the started intent's
        // class.
        val start = android.content.Intent(RuntimeEnvironment.getApplication(), ThemePackActivity::class.java)
            .putExtra("extra_theme_nav", 3)
        val store = Robolectric.buildActivity(ThemePackActivity::class.java, start).setup().get()
        ShadowLooper.idleMainLooper()
        store.findViewById<View>(app.res2.IdRes.secondItem).performClick()
        val intent = shadowOf(store).nextStartedActivity
        assertEquals(MyFavoriteNewActivity::class.java.name, intent.component?.className)
        val favourites = Robolectric.buildActivity(MyFavoriteNewActivity::class.java, intent).setup().get()
        val root = favourites.window.decorView
        // The failure message lists every text on screen. Neon City is not favoured in this test,
        // so its absence shows that only marked themes appear.
        assertTrue(texts(root).toString(), waitFor { "Paper White" in texts(root) })
        assertTrue(texts(root).toString(), "Neon City" !in texts(root))
    }

    /** My themes, rebuilt (a rotation) on its second tab, shows that tab's list under that tab, and a tap on it keeps it. */
    @Test
    fun myThemesRebuiltKeepsItsTabAndList() {
        // The controller is kept rather than its activity, so recreate() can rebuild the screen as
        // a rotation would.
        val screen = Robolectric.buildActivity(com.qualalin.themes.theme_pack.activity.MyThemeNewActivity::class.java).setup()
        // Both helpers re-read through screen.get() on each call, since recreate replaces the
        // activity and its views.
        fun tabs() = app.binding.TabBarBinding.bind(screen.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).tabView
        // Reads the "index" argument of the fragment now in the container.
        fun shown() = screen.get().supportFragmentManager.findFragmentById(resources.R.id.fragmentContainer)!!.requireArguments().getInt("index")
        tabs().getChildAt(1).performClick()
        screen.recreate()
        ShadowLooper.idleMainLooper()
        // After the rebuild, the selected tab and the shown fragment's index must agree.
        assertEquals(tabs().selectedItem, shown())
        // Tapping the already selected tab must keep index 1 rather than reset the list.
        tabs().getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, shown())
    }

    /** The daily top-theme notification shows on every run; runs after the first read the cached page. */
    @Test
    fun topThemeNotificationShowsOnEveryRun() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        androidx.work.WorkManager.initialize(context, androidx.work.Configuration.Builder()
            .setExecutor(java.util.concurrent.Executors.newSingleThreadExecutor()).build())
        val notifications = context.getSystemService(android.app.NotificationManager::class.java)
        // Two runs, each cancelling first, so the assertion only sees the notification that run
        // posted.
        for (run in 1..2) {
            notifications.cancelAll()
            val work = androidx.work.OneTimeWorkRequest.Builder(com.android.launcher3.worker.NotificationTopThemeWorker::class.java).build()
            androidx.work.WorkManager.getInstance(context).enqueue(work)
            // isFinished is true for succeeded, failed or cancelled work, so the notification
            // check is what shows the run worked.
            assertTrue(waitFor { androidx.work.WorkManager.getInstance(context).getWorkInfoById(work.id).get()?.state?.isFinished == true })
            assertTrue("run $run", shadowOf(notifications).allNotifications.isNotEmpty())
        }
    }

    /** A remote pack's screen draws the icons of the pack's zip in its preview grid (one app on the phone). */
    @Test
    fun remotePackPreviewShowsItsIcons() {
        val context = RuntimeEnvironment.getApplication()
        addApp(context)
        // the app list's holder outlives a test's application
        org.robolectric.util.ReflectionHelpers.setStaticField(preview.IconPackPreviewHelper::class.java, "instance", null)
        val intent = android.content.Intent(context, LorveVexPreviewActivity::class.java).putExtra("extra_id", 203)
        val activity = Robolectric.buildActivity(LorveVexPreviewActivity::class.java, intent).setup().get()
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        assertTrue(waitFor {
            // Passes once four DefaultIconView instances are visible with a drawn icon.
            all(activity.window.decorView).filterIsInstance<DefaultIconView>().count { it.isShown && it.defaultIcon != null } == 4
        })
    }

    /** A remote pack's translucent server colour tints at that colour's opacity. */
    @Test
    fun remotePackTranslucentColourKeepsItsOpacity() {
        // The icon config string carries only the zip url.
        val config = app.icon.IconModelKt.iconToJsonString(app.themes.conditions.IconModel(iconZipUrl = "pack.zip"))
        // The alpha byte 0x80 of the background colour is 128, so its opacity must be 128/255,
        // about 0.502; the foreground's 0xFF alpha gives exactly 1.
        val pack = com.qualalin.themes.phase2.response.IconResponse(1, "Pack", null, null, null, null, null, null, null, null, null, null, null,
            config, null, "#80FF0000", "#FFFFFFFF", null).toIconModel()
        assertEquals(128 / 255f, pack.background.fill.opacity, 0.001f)
        assertEquals(1f, pack.foreground.fill.opacity, 0.001f)
    }

    /** Applying a remote pack again, from its screen opened anew, keeps the one saved copy. */
    @Test
    fun remotePackAppliedTwiceIsSavedOnce() {
        val context = RuntimeEnvironment.getApplication()
        // The repository singleton and the database instance are cleared so the saved packs start
        // empty for this test.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.qualalin.themes.icon_studio.data.IconRepository::class.java, "instance", null)
        com.qualalin.themes.icon_studio.data.IconDatabase.setInstance(null)
        val online = goOnline(context)
        // Reads every name in the launcher provider's icon_pack table.
        fun packNames(): List<String> = ArrayList<String>().also { names ->
            context.contentResolver.query(android.net.Uri.parse("content://com.android.launcher3.theme.provider/icon_pack"), null, null, null, null)!!.use { c ->
                while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("name")))
            }
        }

        // Each round builds a fresh preview activity for pack 201, applies it and waits for the
        // dimmed button.
        repeat(2) {
            val intent = android.content.Intent(context, LorveVexPreviewActivity::class.java).putExtra("extra_id", 201)
            val activity = Robolectric.buildActivity(LorveVexPreviewActivity::class.java, intent).setup().get()
            val model = ViewModelProvider(activity)[app.iconpreview.IconsRemotePreviewViewModel::class.java]
            assertTrue(waitFor { model.currentTheme.value != null })
            // the apply button's last step, once the wallpaper question is answered
            org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(activity, "applyIconPack",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false))
            // the screen's applied state: its apply button dims
            val button = app.binding.ThemeSettingsBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).titleText
            // online() is replayed on each poll so the download worker's network constraint can be
            // met.
            assertTrue(waitFor {
                online()
                button.alpha == 0.6f
            })
        }
        // Two applies must leave exactly one saved row.
        assertEquals(listOf("Neon Glow Icons"), packNames())
    }
}
