/*
 * Builds the home screen in code when the activity is created. A drag layer stacks the scrim, the
 * pages, the dock, the page-indicator pill and the zero page, and adds the search page the first
 * time it opens. loadApps then reads the launchable apps, names and orders them, and hands them to
 * bindItems, which clears the pages and dock and places every icon and kept widget again. Package
 * broadcasts, IconPackManager's callbacks and settings changes seen in onResume lead back to
 * loadApps. Notification keys kept per package feed the icon badges after each rebuild and each
 * notification change. StateManager drives the search page, the pill and the zero page through the
 * two listeners registered in onCreate.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.ActivityOptions;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.appsearch.AppSearchContainerView;
import com.android.launcher3.pageindicators.PageIndicatorContent;
import com.android.launcher3.notification.LauncherNotificationService;
import com.android.launcher3.scaning.ScannerActivity;
import com.android.launcher3.notification.NotificationListener;
import com.android.launcher3.util.AppNameComparator;
import app.icon2.IconConfig;
import app.icon2.IconConfigRepository;
import app.themes.conditions.IconModel;
import com.qualalin.themes.icon_studio.data.IconRepository;
import app.optimize.SimpleOptimizeDialog;
import app.launcher2.AppLoader;
import app.settings.launcherprefs.LauncherPrefs;
import model.AppIcon;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import app.update.InAppUpdateHelper;
import com.android.launcher3.util.NotificationInfo;
import com.android.launcher3.views.ScrimView;
import com.android.launcher3.widget.WidgetHostView;
import com.android.launcher3.widget.WidgetsFullSheet;
import search.SearchManager;
import app.wallpaper5.WallpaperHelper;
import widgets.LauncherAppWidgetHost;
import com.android.launcher3.views.GlassFrameLayout;
import com.android.launcher3.zeropage.ZeroPageContainerView;
import zeropage.ZeroPageTouchController;
import zeropage.ZeroPageTransitionController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home screen (HOME activity): the installed apps on pages, with the dock below them.
 * Tapping an icon starts that app.
 */
public class Launcher extends Activity implements NotificationListener {
    private static final String TAG = "Launcher";

    /**
     * onResume replaces this when the grid, the icon size or the label size changes. The new
     * profile takes over the old insets, so the layout does not have to wait for the next insets
     * pass.
     */
    private DeviceProfile deviceProfile;
    private DragLayer dragLayer;
    private Workspace workspace;
    /**
     * The dock: a one-row CellLayout with NUM_HOTSEAT_ICONS cells, refilled by each bindItems.
     */
    private CellLayout hotseat;
    /** The layer behind the pages that draws the scrim image. */
    public ScrimView mScrimView;
    /**
     * Holds the current LauncherState. isInState, isInTransition and the two listeners registered
     * in onCreate all read from it.
     */
    private StateManager stateManager;
    /** Loads the wallpaper and its blurred copy for the glass views and widgets. */
    public WallpaperHelper wallpaperHelper;
    /**
     * Reached by the search results through getSearchController; only its SearchBar is shown.
     */
    private final SearchController searchController = new SearchController();
    /** The search page (LauncherState.SEARCH); null until it first opens. */
    private AppSearchContainerView appSearchView;
    /** The zero page (the widget page left of the pages) and what slides it in and out. */
    private ZeroPageContainerView zeroPageContainer;
    private ZeroPageTransitionController zeroPageController;
    /**
     * Only passes layout requests on to the workspace.
     */
    private final TopBar topBar = new TopBar();
    /** The pill above the dock: the page dots while the pages move, the search button at rest. */
    private PageIndicatorContent pageIndicator;
    /**
     * Whether the pages were mid-scroll at the last page callback. The pill cross-fades only when
     * this flips, not on every scroll step.
     */
    private boolean pagesMoving;
    /** Auto-arrange (General settings) as the apps were last laid out. */
    private boolean autoArrange;
    /** The glass panels beside an open folder. */
    public GlassFrameLayout leftGlass;
    public GlassFrameLayout rightGlass;
    /**
     * This activity's own icon cache, kept apart from IconPackManager's. IconPackManager's
     * onPackageChanged clears both for the package.
     */
    private IconCache iconCache;
    /**
     * The apps as last laid out. loadApps reads its old order before rebuilding it, and bindItems
     * writes each entry's container and cell into it.
     */
    private final List<AppInfo> apps = new ArrayList<>();
    /**
     * Told about each insets pass after the profile has been updated. Listeners are added and
     * removed through the two method pairs below.
     */
    private final List<DeviceProfile.DeviceProfileListener> deviceProfileListeners = new ArrayList<>();
    /**
     * True between onResume and onPause. onNewIntent snaps to the first page only while this is
     * true.
     */
    private boolean foreground;
    /**
     * Cleared in onDestroy. isAlive also checks the activity's own finishing and destroyed flags.
     */
    private boolean alive;
    /**
     * While set, isWorkspaceLocked reports true.
     */
    private boolean editMode;
    /** The keys of each package's notifications that count for its badge. */
    private final Map<NotificationInfo, Set<String>> notificationKeys = new HashMap<>();
    /** The widgets on the pages; widget ids are allocated under host id 1024. */
    private LauncherAppWidgetHost appWidgetHost;
    /**
     * Every widget added while this activity lives, in the order it was added. bindItems drops
     * them from the pages along with the icons, then places them again after the icons.
     */
    private final List<WidgetHostView> widgetViews = new ArrayList<>();

    /** A push of type in_app_update (MyFirebaseMessagingService) runs the update check while the home is shown. */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new helper runs for each broadcast. The receiver is registered only between
            // onStart and onStop, so the check runs only while the home is visible.
            new InAppUpdateHelper(Launcher.this).checkForUpdate();
        }
    };
    /**
     * Receives added, removed and changed events for any package. Each event drops the package's
     * cached icons and reloads. Only a fresh install or a final removal opens the scanner screen.
     */
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // A package broadcast's data is a package: URI whose scheme-specific part is the
            // package name.
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // EXTRA_REPLACING marks the remove and add pair sent during an app update, so an
            // update opens no scanner screen.
            if (packageName != null && !replacing) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    startActivity(new Intent(context, ScannerActivity.class)
                            .setAction("action_package_added")
                            .putExtra("extra_package_added", packageName));
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    // The removed app's label and icon come from the last layout, because the
                    // package manager no longer knows the package. The first activity of that
                    // package is enough.
                    for (AppInfo app : apps) {
                        if (packageName.equals(app.componentName.getPackageName())) {
                            startActivity(new Intent(context, ScannerActivity.class)
                                    .setAction("action_package_remove")
                                    .putExtra("extra_label", String.valueOf(app.title))
                                    .putExtra("extra_icon_bitmap", app.bitmap));
                            break;
                        }
                    }
                }
            }
            // ACTION_PACKAGE_CHANGED reaches only this line and the reload. It drops the stale
            // icons so the reload reads them again.
            if (packageName != null) iconCache.removePackage(packageName, null);
            loadApps();
        }
    };

    /** With the unlock animation on (Animation settings), the pages zoom in as the screen unlocks. */
    private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The unlock animation is off unless the setting has been turned on.
            if (!LauncherPrefs.INSTANCE.getPrefs(context).getBoolean("unlock_animation", false)) return;
            // The pages start 20% larger and invisible, then settle to normal size and full
            // opacity over 400 ms.
            workspace.setScaleX(1.2f);
            workspace.setScaleY(1.2f);
            workspace.setAlpha(0f);
            workspace.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(400).start();
        }
    };

    /** The launcher the context belongs to. */
    public static Launcher getLauncher(Context context) {
        // Walks down through the wrapper contexts, such as themed contexts around views, until it
        // reaches this activity. If the chain ends at something that is not a Launcher, the final
        // cast throws ClassCastException.
        while (context instanceof ContextWrapper) {
            if (context instanceof Launcher) return (Launcher) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive = true;
        if (getIntent().hasExtra(LauncherConstants.KEY_START_TYPE)) {
            // The first run ends here; later launches of the splash go to the settings.
            app.settings.launcherprefs.LauncherPrefs.INSTANCE.getPrefs(this).edit()
                    .putBoolean("FIRST_TIME_SHOW_KEY", false).apply();
        }
        // The profile, the state machine and the cache come first, because the views built below
        // and loadApps read them. Registering with IconPackManager lets its package callbacks
        // reload this activity.
        deviceProfile = new DeviceProfile(this);
        stateManager = new StateManager(this);
        iconCache = new IconCache(this);
        IconPackManager.getInstance(this).setLauncher(this);

        dragLayer = new DragLayer(this);
        dragLayer.setId(R.id.launcher_drag_layer);
        // The system wallpaper shows behind the pages.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        // With a transparent window background, only the scrim and the wallpaper show behind the
        // pages.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        workspace = new Workspace(this);
        workspace.setId(R.id.launcher_workspace);
        hotseat = new CellLayout(this);
        hotseat.setId(R.id.launcher_hotseat);
        // The dock is one row of NUM_HOTSEAT_ICONS cells; bindItems sets the same size again each
        // time it rebuilds.
        hotseat.setGridSize(DeviceProfile.NUM_HOTSEAT_ICONS, 1);
        FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The pages sit between the top padding and the dock's height, so no page icon lies under
        // the dock.
        wlp.topMargin = deviceProfile.topPaddingPx;
        wlp.bottomMargin = deviceProfile.hotseatBarSizePx;
        // The scrim is added first so it draws beneath the pages and the dock, because a
        // FrameLayout draws its children in the order they were added.
        mScrimView = new ScrimView(this, null);
        dragLayer.addView(mScrimView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dragLayer.addView(workspace, wlp);
        dragLayer.addView(hotseat, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                deviceProfile.hotseatBarSizePx, Gravity.BOTTOM));
        // This listener builds the search page on demand and shows or hides it, along with the
        // pill, when a state change ends.
        stateManager.addStateListener(new StateManager.StateListener() {
            @Override
            public void onStateChangeStart(LauncherState toState) {
                // The search page is made the first time it opens.
                if (toState == LauncherState.SEARCH && appSearchView == null) {
                    // The inflate takes its layout params from dragLayer without attaching it, so
                    // the addView below attaches it exactly once.
                    appSearchView = (AppSearchContainerView) getLayoutInflater().inflate(R.layout.app_search_container, dragLayer, false);
                    dragLayer.addView(appSearchView);
                    appSearchView.attachToRootView(dragLayer);
                }
            }

            @Override
            public void onStateChangeEnd(LauncherState finalState) {
                boolean search = finalState == LauncherState.SEARCH;
                // The search page's results take the screen: the pill above the dock steps aside.
                pageIndicator.setVisibility(search ? View.GONE : View.VISIBLE);
                // Before search first opens the view does not exist, so only the pill is updated.
                if (appSearchView == null) return;
                appSearchView.setVisibility(search ? View.VISIBLE : View.GONE);
                if (search) {
                    appSearchView.onSearchShown();
                } else {
                    appSearchView.onSearchHidden();
                }
            }
        });
        // Each insets pass updates the profile first, then the views, then the listeners. The
        // listeners are iterated over a copy so one of them may remove itself during the call. The
        // top and bottom padding keep the drag layer's children clear of the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(dragLayer, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            Rect insets = new Rect(bars.left, bars.top, bars.right, bars.bottom);
            deviceProfile.updateInsets(insets);
            dragLayer.setInsets(insets);
            dragLayer.setPadding(0, insets.top, 0, insets.bottom);
            for (DeviceProfile.DeviceProfileListener l : new ArrayList<>(deviceProfileListeners)) {
                l.onDeviceProfileChanged(deviceProfile);
            }
            return windowInsets;
        });
        // Tapping the pill's divider_bg background opens the search state.
        pageIndicator = (PageIndicatorContent) getLayoutInflater().inflate(R.layout.page_indicator_content, dragLayer, false);
        dragLayer.addView(pageIndicator);
        pageIndicator.findViewById(R.id.divider_bg).setOnClickListener(v -> stateManager.goToState(LauncherState.SEARCH));
        workspace.addPageListener((visible, page, scrollX, scrollY, absoluteScroll) -> {
            // The pages are at rest only when scrollX is a whole multiple of the width. With a
            // width of 1080, a scrollX of 2160 is page 2 at rest and 2000 is mid-move. A zero
            // width, before layout, counts as at rest.
            boolean moving = workspace.getWidth() > 0 && scrollX % workspace.getWidth() != 0;
            // The dot count and current dot are refreshed on every scroll, so pages added by
            // bindItems or placeWidget show up.
            pageIndicator.pagerIndicator.setDotCount(workspace.getPageCount());
            pageIndicator.pagerIndicator.setCurrentPosition(workspace.getPageNearestToCenterOfScreen());
            // The page dots show only while moving, and the search button shows at rest.
            if (moving != pagesMoving) {
                pagesMoving = moving;
                pageIndicator.crossFadeIndicators(moving);
            }
        });
        // The zero page starts in NORMAL. From then on, the listener below sets its state after
        // each finished state change.
        zeroPageContainer = (ZeroPageContainerView) getLayoutInflater().inflate(R.layout.zero_page_container, dragLayer, false);
        dragLayer.addView(zeroPageContainer);
        zeroPageController = new ZeroPageTransitionController(this);
        zeroPageController.setContainer(zeroPageContainer);
        zeroPageController.setState(LauncherState.NORMAL);
        stateManager.addStateListener(new StateManager.StateListener() {
            @Override
            public void onStateChangeStart(LauncherState toState) {
            }

            @Override
            public void onStateChangeEnd(LauncherState finalState) {
                zeroPageController.setState(finalState);
            }
        });
        // Its touch handling is added to the drag layer's touch controllers, through which the
        // zero page is dragged in and out.
        dragLayer.addTouchController(new ZeroPageTouchController(this));
        setContentView(dragLayer);
        // The host listens for widget updates only between onStart and onStop.
        appWidgetHost = new LauncherAppWidgetHost(getApplicationContext(), 1024);
        wallpaperHelper = new WallpaperHelper(this);
        // The stored IS_OUR_WALLPAPER flag, true when unset, is handed to register.
        wallpaperHelper.register(Utilities.getPrefs(this).getBoolean("IS_OUR_WALLPAPER", true));

        // The package data scheme is required. Package broadcasts carry a package: URI, and a
        // filter without that scheme would match none of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        // ACTION_USER_PRESENT arrives once the user unlocks the device.
        registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        // A pending pack request wins. Otherwise the pack id saved under reference_default_icon_id
        // in the icon-pack preferences is applied, or -1 when none is saved.
        if (!applyPendingIconPack()) {
            IconPackManager.getInstance(this).applyIconPack(getSharedPreferences("icon-pack", MODE_PRIVATE)
                    .getInt("reference_default_icon_id", -1));
        }
        // Runs after the icon pack is chosen and the views exist, because bindItems fills the
        // workspace and dock built above.
        loadApps();
        // Hooks this activity up for the notification callbacks that drive the badges; onDestroy
        // clears it.
        LauncherNotificationService.Companion.registerListener(this);
    }

    /**
     * Reads the launcher activities through AppLoader (which skips the hidden apps) and lays them
     * out: the phone, messages, browser and camera apps in the dock, the rest on the pages. Each app
     * shows under the name given on the rename screen, else its own. With auto-arrange (General
     * settings) all go by name; without it the apps already shown keep their order and new ones
     * come last.
     */
    public void loadApps() {
        // runBlocking holds the calling thread until AppLoader finishes. An interrupt returns
        // before apps is touched, so the previous layout stays.
        List<AppIcon> loaded;
        try {
            loaded = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> new AppLoader(this).loadLaunchableApps(cont));
        } catch (InterruptedException e) {
            return;
        }
        // The current order is captured before clearing, so the reloaded apps can be ranked by it
        // when auto-arrange is off.
        List<ComponentName> shown = new ArrayList<>();
        for (AppInfo app : apps) shown.add(app.componentName);
        apps.clear();
        for (AppIcon appIcon : loaded) {
            ComponentName cn = appIcon.getActivityInfo().getComponentName();
            // This launcher's own activities never appear among its apps.
            if (getPackageName().equals(cn.getPackageName())) continue;
            // A non-null, non-empty title from the rename screen's IconConfig wins; otherwise the
            // activity's label is used.
            IconConfig config = IconConfigRepository.Companion.getInstance(this).getIconConfig(cn);
            String title = config != null && config.title != null && !config.title.isEmpty()
                    ? config.title : String.valueOf(appIcon.getActivityInfo().getActivityInfo().loadLabel(getPackageManager()));
            // Each icon bitmap is cached under its component as well as being stored in the
            // AppInfo.
            Bitmap icon = FeatureFlags.createIconBitmap(this, appIcon.getIconDrawable());
            iconCache.cacheIcon(cn, icon);
            apps.add(new AppInfo(cn, title, android.os.Process.myUserHandle(), icon));
        }
        AppNameComparator comparator = new AppNameComparator();
        // The name sort runs in both modes. With auto-arrange it is the final order; without it,
        // it orders the new apps.
        Collections.sort(apps, (a, b) -> comparator.compareLabels(String.valueOf(a.title), String.valueOf(b.title)));
        autoArrange = LauncherPrefs.INSTANCE.getPrefs(this).getBoolean("pref_auto_arrange", false);
        if (!autoArrange) {
            // Collections.sort is stable, so this second sort keeps the previous order for known
            // apps, while new apps, all ranked Integer.MAX_VALUE, stay in name order at the end.
            // For example, with shown [B, A] and loaded A, B, C, the name sort gives A, B, C;
            // ranks 1, 0, MAX then give B, A, C.
            Collections.sort(apps, (a, b) -> Integer.compare(position(shown, a), position(shown, b)));
        }
        // SearchManager gets a copy, so later rebuilds of apps do not change its list.
        SearchManager.getInstance().setAllApps(new ArrayList<>(apps));
        if (appSearchView != null) appSearchView.onAppsUpdated();
        bindItems();
    }

    /**
     * An app missing from the previous layout ranks last.
     */
    private static int position(List<ComponentName> shown, AppInfo app) {
        int i = shown.indexOf(app.componentName);
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    private void bindItems() {
        // The rebuild starts from empty pages and an empty dock; icons and widgets are all placed
        // again below.
        workspace.removeAllViews();
        hotseat.getShortcutsAndWidgets().removeAllViews();
        hotseat.setGridSize(DeviceProfile.NUM_HOTSEAT_ICONS, 1);

        // Resolves the default handler for dialing, SMS, web and the camera. A package found for
        // more than one of these intents is stored once, so it takes one dock cell.
        Set<String> dockPackages = new HashSet<>();
        Intent[] dockIntents = {
                new Intent(Intent.ACTION_DIAL),
                new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")),
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)};
        for (Intent intent : dockIntents) {
            ResolveInfo ri = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (ri != null && ri.activityInfo != null) dockPackages.add(ri.activityInfo.packageName);
        }

        int perPage = deviceProfile.numColumns * deviceProfile.numRows;
        int dockCell = 0;
        int pageIndex = 0;
        CellLayout page = null;
        for (AppInfo app : apps) {
            // remove both tests membership and takes the package out, so only the first activity
            // of a dock package, in apps order, takes a dock cell; its other activities go to the
            // pages. Once NUM_HOTSEAT_ICONS cells are used, the rest go to the pages too.
            if (dockCell < DeviceProfile.NUM_HOTSEAT_ICONS && dockPackages.remove(app.componentName.getPackageName())) {
                app.container = ItemInfo.CONTAINER_HOTSEAT;
                app.cellX = dockCell++;
                app.cellY = 0;
                BubbleTextView icon = createIcon(app);
                // Dock icons show no label.
                icon.setTextVisibility(false);
                hotseat.addToCell(icon, -1, app.cellX, new CellLayout.LayoutParams(app.cellX, 0, 1, 1), true);
                continue;
            }
            // A new page starts when there is none yet or the current one already holds perPage
            // icons. On a 4×5 grid, perPage is 20, so the 21st page app opens page 2 at index 0.
            if (page == null || pageIndex >= perPage) {
                page = new CellLayout(this);
                page.setGridSize(deviceProfile.numColumns, deviceProfile.numRows);
                workspace.addView(page);
                pageIndex = 0;
            }
            app.container = ItemInfo.CONTAINER_DESKTOP;
            // The page being filled is always the last one added, so its index is the page count
            // minus one.
            app.screenId = workspace.getPageCount() - 1;
            // Cells fill row by row: with 4 columns, index 6 is cellX 2, cellY 1.
            app.cellX = pageIndex % deviceProfile.numColumns;
            app.cellY = pageIndex / deviceProfile.numColumns;
            page.addToCell(createIcon(app), -1, (int) app.screenId,
                    new CellLayout.LayoutParams(app.cellX, app.cellY, 1, 1), true);
            pageIndex++;
        }
        // At least one page exists even with no page apps, so widgets and the current-page clamp
        // have a target.
        if (workspace.getPageCount() == 0) {
            page = new CellLayout(this);
            page.setGridSize(deviceProfile.numColumns, deviceProfile.numRows);
            workspace.addView(page);
        }
        // Widgets go in after the icons and take whatever areas are free, adding pages when none
        // fit.
        for (WidgetHostView widget : widgetViews) placeWidget(widget);
        for (int i = 0; i < workspace.getPageCount(); i++) {
            // A long press on a page's empty space opens the widget sheet. The click counts as
            // handled only when the sheet was shown.
            workspace.getPageAt(i).setOnLongClickListener(v -> WidgetsFullSheet.show(this) != null);
        }
        updateBadges();
        // Clamps the current page, since the rebuild can leave fewer pages than before.
        workspace.setCurrentPage(Math.min(workspace.getCurrentPage(), workspace.getPageCount() - 1));
    }

    private BubbleTextView createIcon(AppInfo app) {
        BubbleTextView icon = new BubbleTextView(this);
        icon.setIconSize(deviceProfile.iconSizePx);
        icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, deviceProfile.textSizePx);
        // The click goes through the optimize dialog for games and starts the app directly
        // otherwise.
        icon.applyFromItemInfo(app);
        icon.setOnClickListener(v -> {
            if (isGame(app)) {
                showOptimizeDialog(app);
            } else {
                startActivitySafely(v, app.getIntent(), app);
            }
        });
        return icon;
    }

    /**
     * A package the manager no longer knows counts as not a game.
     */
    private boolean isGame(AppInfo app) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(app.componentName.getPackageName(), 0);
            return info.category == ApplicationInfo.CATEGORY_GAME;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A game opens after the optimize dialog: an interstitial, then a countdown. */
    private void showOptimizeDialog(AppInfo app) {
        SimpleOptimizeDialog dialog = new SimpleOptimizeDialog(this);
        dialog.launcher = this;
        dialog.itemInfo = app;
        // The dialog's final step closes it and starts the app without an animation source view.
        dialog.nextAction = d -> {
            d.dismiss();
            startActivitySafely(null, app.getIntent(), app);
            return kotlin.Unit.INSTANCE;
        };
        dialog.show();
    }

    /** Starts the item's intent; returns false and tells the user when nothing can handle it. */
    public boolean startActivitySafely(View v, Intent intent, ItemInfo item) {
        // A null intent returns false without a toast.
        if (intent == null) return false;
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With the app-open animation on (Animation settings), the app grows out of its icon.
            boolean animate = v != null && LauncherPrefs.INSTANCE.getPrefs(this).getBoolean("remote_animation", true);
            // The scale-up starts from the icon's full bounds.
            startActivity(intent, animate
                    ? ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight()).toBundle() : null);
            // Only a start that did not throw is reported to SearchManager, under the item's
            // target component.
            if (item != null && item.getTargetComponent() != null) {
                SearchManager.getInstance().logAppLaunch(item.getTargetComponent());
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "Unable to launch " + intent, e);
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** Goes home and shows the page that holds the app (the search results' locate badge). */
    public void locateApp(ComponentName cn) {
        // Only a page app snaps to its page. A dock app or an unknown component just returns to
        // the home state.
        stateManager.goToState(LauncherState.NORMAL);
        for (AppInfo app : apps) {
            if (app.componentName.equals(cn) && app.container == ItemInfo.CONTAINER_DESKTOP) {
                workspace.snapToPage((int) app.screenId);
                return;
            }
        }
    }

    /** Empties a frame before an ad is rendered into it. */
    public void prepareAdContainer(ViewGroup frame) {
        frame.removeAllViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a HOME intent closes the floating views and returns to the normal state. It snaps
        // to page 0 only when the home was already in front.
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            AbstractFloatingView.closeAllOpenViews(this);
            stateManager.goToState(LauncherState.NORMAL);
            if (foreground) workspace.snapToPage(0);
        }
    }

    /**
     * The voice search's answer (request 1): its first match goes into the search box. The zero
     * page's configure result (2000) goes to the zero page. For widgets, a configured widget (51)
     * is placed; a bind allowed under 50 goes on to configuration; a cancelled step frees the
     * widget id and places nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && appSearchView != null) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && !matches.isEmpty() && matches.get(0) != null) {
                appSearchView.searchEditText.setText(matches.get(0));
            }
            return;
        }
        if (requestCode == 2000) {
            zeroPageContainer.onWidgetConfigured(resultCode, data);
            return;
        }
        // Widget results carry their id in the extras; with no data or no id, nothing more is
        // done.
        int appWidgetId = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if (appWidgetId == -1) return;
        // Any configure result other than a cancel counts as done, and the widget is placed.
        if (requestCode == 51 && resultCode != RESULT_CANCELED) {
            completeAddAppWidget(appWidgetId);
        } else if (requestCode == 50 && resultCode == RESULT_OK) {
            configureWidget(appWidgetId, AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetInfo(appWidgetId));
        } else if (resultCode == RESULT_CANCELED) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
        }
    }

    @Override
    public void onBackPressed() {
        // An open floating view that handles back takes priority over everything else.
        AbstractFloatingView top = AbstractFloatingView.getTopOpenView(this);
        if (top != null && top.onBackPressed()) return;
        if (isInState(LauncherState.SEARCH) && appSearchView != null) {
            // Back first empties the search box, then closes the search page.
            appSearchView.handleBackPress();
            return;
        }
        // In any other state, back returns to the normal state; in the normal state it does
        // nothing.
        if (!isInState(LauncherState.NORMAL)) {
            stateManager.goToState(LauncherState.NORMAL);
        }
        // The home screen stays on back.
    }

    /** Binds the picked provider under a new widget id (asking the user when the system wants it), then configures it. */
    public void addAppWidget(AppWidgetProviderInfo info) {
        // When binding is allowed without asking, configuration follows at once; otherwise the
        // system bind screen answers under request 50 in onActivityResult.
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        if (AppWidgetManager.getInstance(getApplicationContext()).bindAppWidgetIdIfAllowed(appWidgetId, info.provider, null)) {
            configureWidget(appWidgetId, info);
        } else {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, info.getProfile()), 50);
        }
    }

    /**
     * A provider with no configure activity is placed right away. Otherwise the result comes back
     * under request code 51; if the direct start throws SecurityException, the host starts it.
     */
    public void configureWidget(int appWidgetId, AppWidgetProviderInfo info) {
        // The inner catch retries a SecurityException through the host. The outer catch turns an
        // ActivityNotFoundException from either start into a toast.
        if (info.configure == null) {
            completeAddAppWidget(appWidgetId);
            return;
        }
        try {
            try {
                startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                        .setComponent(info.configure)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), 51);
            } catch (SecurityException e) {
                appWidgetHost.startAppWidgetConfigureActivityForResult(this, appWidgetId, 0, 51, null);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.widget_configure_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    private void completeAddAppWidget(int appWidgetId) {
        // A null info means the id is no longer bound to a provider, so nothing is placed.
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(getApplicationContext()).getAppWidgetInfo(appWidgetId);
        if (info == null) return;
        WidgetHostView view = (WidgetHostView) appWidgetHost.createView(this, appWidgetId,
                ResizableProviderInfo.fromProviderInfo(this, info));
        widgetViews.add(view);
        placeWidget(view);
        // Shows the page on which placeWidget put the widget.
        workspace.snapToPage(workspace.indexOfChild(view.getCellLayout()));
    }

    /** Puts the widget in the first free area of its size, on a new page when none has room. */
    private void placeWidget(WidgetHostView view) {
        ResizableProviderInfo info = (ResizableProviderInfo) view.getAppWidgetInfo();
        // Spans are capped at the grid, so an oversized widget still fits on an empty page.
        int spanX = Math.min(info.spanX, deviceProfile.numColumns);
        int spanY = Math.min(info.spanY, deviceProfile.numRows);
        // Pages are tried in order, and within a page rows top to bottom and columns left to
        // right. The loop runs one index past the last page, where it adds an empty page that fits
        // any capped span, so every widget is placed.
        for (int i = 0; i <= workspace.getPageCount(); i++) {
            if (i == workspace.getPageCount()) {
                CellLayout page = new CellLayout(this);
                page.setGridSize(deviceProfile.numColumns, deviceProfile.numRows);
                page.setOnLongClickListener(v -> WidgetsFullSheet.show(this) != null);
                workspace.addView(page);
            }
            CellLayout page = workspace.getPageAt(i);
            for (int y = 0; y + spanY <= deviceProfile.numRows; y++) {
                for (int x = 0; x + spanX <= deviceProfile.numColumns; x++) {
                    if (isAreaFree(page, x, y, spanX, spanY)) {
                        page.addToCell(view, -1, i, new CellLayout.LayoutParams(x, y, spanX, spanY), true);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns true only when every cell the span covers is unoccupied; a 2×2 span at (1, 3) checks
     * (1, 3), (1, 4), (2, 3) and (2, 4).
     */
    private static boolean isAreaFree(CellLayout page, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (page.isOccupied(x, y)) return false;
            }
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Widgets receive updates only while the activity is visible; onStop stops them.
        appWidgetHost.startListening();
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("in_app_update"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
        // What the settings screens changed meanwhile: full screen, the grid, icon and label size, the icon pack.
        SharedPreferences prefs = LauncherPrefs.INSTANCE.getPrefs(this);
        // The mask limits setFlags to the full-screen flag, so turning the setting off clears the
        // flag without touching the other window flags.
        getWindow().setFlags(prefs.getBoolean("full_screen_option", false)
                ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A fresh profile reflects the current settings; only its rows, icon size and text size
        // are compared with the one in use.
        DeviceProfile profile = new DeviceProfile(this);
        boolean reload = applyPendingIconPack();
        // The pending flag forces the swap even when the compared sizes are equal, and it is
        // cleared so it applies only once.
        if (prefs.getBoolean("pending_update_app_icon_size_change", false) || profile.numRows != deviceProfile.numRows
                || profile.iconSizePx != deviceProfile.iconSizePx || profile.textSizePx != deviceProfile.textSizePx) {
            prefs.edit().putBoolean("pending_update_app_icon_size_change", false).apply();
            // The new profile keeps the insets already measured, since no new insets pass is
            // guaranteed.
            profile.updateInsets(deviceProfile.insets);
            deviceProfile = profile;
            reload = true;
        }
        // A changed auto-arrange setting also reloads, because loadApps stores the value it laid
        // out with.
        if (reload || prefs.getBoolean("pref_auto_arrange", false) != autoArrange) loadApps();
    }

    /**
     * Applies the icon pack a settings screen or a companion app asked for (ThemeProvider's pending
     * apply, "id|withWallpaper"). With the wallpaper asked for, the pack's wallpaper is set through
     * the provider's wallpaper_pack path, as the wallpaper catalogue's Set does, off the main thread;
     * a pack with no wallpaper leaves the wallpaper as it is.
     */
    private boolean applyPendingIconPack() {
        SharedPreferences prefs = Utilities.getPrefs(this);
        String pending = prefs.getString("PENDING_APPLY_ICON_PACK", null);
        if (pending == null) return false;
        // The request is removed before it is applied, so each request is handled once.
        prefs.edit().remove("PENDING_APPLY_ICON_PACK").apply();
        // The split pattern is a regex, so the pipe is escaped. The first part is the pack id; an
        // optional second part says whether the wallpaper is wanted.
        String[] parts = pending.split("\\|");
        int id = Integer.parseInt(parts[0]);
        IconPackManager.getInstance(this).applyIconPack(id);
        // The wallpaper is wanted only when the second part parses as true, ignoring case.
        IconModel pack = parts.length > 1 && Boolean.parseBoolean(parts[1])
                ? IconRepository.JalroVikRepositoryFactory.getInstance(this).getModelSync(id) : null;
        if (pack != null && pack.getWallpaper() != null && !pack.getWallpaper().isEmpty()) {
            ContentValues values = new ContentValues();
            values.put("path", pack.getWallpaper());
            // The provider insert runs on a new thread. Its authority is this app's package name
            // plus .theme.provider.
            new Thread(() -> getContentResolver().insert(
                    Uri.parse("content://" + getPackageName() + ".theme.provider/wallpaper_pack"), values)).start();
        }
        // True tells the callers that a pack was applied, so onCreate skips the saved default and
        // onResume reloads the apps.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells onNewIntent that the home is no longer in front.
        foreground = false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters everything registered in onCreate; the update receiver and widget host are
        // handled in onStop.
        alive = false;
        wallpaperHelper.unregister();
        unregisterReceiver(packageReceiver);
        unregisterReceiver(unlockReceiver);
        LauncherNotificationService.Companion.clearListener();
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(NotificationInfo info, String key, boolean skippable) {
        // The callbacks are moved to the UI thread because they change the badge map and views.
        // Skippable notifications add no key. The keys are a set, so reposting the same key does
        // not raise the count.
        runOnUiThread(() -> {
            if (skippable) return;
            Set<String> keys = notificationKeys.get(info);
            if (keys == null) notificationKeys.put(info, keys = new HashSet<>());
            keys.add(key);
            updateBadges();
        });
    }

    @Override
    public void onNotificationRemoved(NotificationInfo info, String key) {
        runOnUiThread(() -> {
            // A package's entry is dropped once its last key is removed.
            Set<String> keys = notificationKeys.get(info);
            if (keys != null && keys.remove(key) && keys.isEmpty()) notificationKeys.remove(info);
            updateBadges();
        });
    }

    @Override
    public void onNotificationsLoaded(List<StatusBarNotification> notifications) {
        // The full list replaces every count rather than merging with the old ones.
        runOnUiThread(() -> {
            notificationKeys.clear();
            for (StatusBarNotification sbn : notifications) {
                NotificationInfo info = NotificationInfo.fromStatusBarNotification(sbn);
                Set<String> keys = notificationKeys.get(info);
                if (keys == null) notificationKeys.put(info, keys = new HashSet<>());
                keys.add(sbn.getKey());
            }
            updateBadges();
        });
    }

    /** Gives each app icon the count of its package's notifications. */
    private void updateBadges() {
        // The lookup key is built from each app's package and user, so all activities of one
        // package show the same count. The operator returns false for every item, so the walk
        // never stops early.
        mapOverAllItems((info, view) -> {
            if (view instanceof BubbleTextView && info instanceof AppInfo) {
                Set<String> keys = notificationKeys.get(new NotificationInfo(
                        ((AppInfo) info).componentName.getPackageName(), info.user));
                ((BubbleTextView) view).setNotificationCount(keys == null ? 0 : keys.size());
            }
            return false;
        });
    }

    /** The wallpaper was read: the scrim behind the pages shows it. */
    public void onWallpaperLoaded() {
        // The scrim takes whatever bitmap the wallpaper helper holds at that moment.
        mScrimView.setScrimBitmap(wallpaperHelper.getWallpaperBitmap());
    }

    public void onWallpaperCleared() {
        // Clearing the bitmap leaves the scrim with no image.
        mScrimView.setScrimBitmap(null);
    }

    /** The colour glass views draw where no blurred wallpaper shows. */
    public int getDefaultBlurColor() {
        return getColor(R.color.blur_tint);
    }

    /** The card colour of the launcher's own widgets, and the dim over their blurred wallpaper. */
    public int getWidgetBackgroundColor() {
        return getColor(R.color.battery_widget_background);
    }

    public int getWidgetDimColor() {
        return getColor(R.color.battery_widget_dim);
    }

    /** The tint laid over the blurred wallpaper. */
    public int getBlurDimColor() {
        return getColor(R.color.blurTint);
    }

    public int getDimColor() {
        // Same colour as getBlurDimColor.
        return getBlurDimColor();
    }

    /** The search panel's parts that the search results reach. */
    public SearchController getSearchController() {
        return searchController;
    }

    public AppSearchContainerView getAppSearchView() {
        return appSearchView;
    }

    public static class SearchController {
        public final SearchBar searchBar = new SearchBar();
    }

    /** The search box's state while results come in. */
    public static class SearchBar {
        private boolean loading;

        public void showLoading() {
            // Nothing here sets loading back to false.
            loading = true;
        }

        public boolean isLoading() {
            return loading;
        }
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public ScrimView getScrimView() {
        return mScrimView;
    }

    public CellLayout getHotseat() {
        return hotseat;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public StateManager getStateManager() {
        return stateManager;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    /** The apps on the home screen, by name. */
    public List<AppInfo> getApps() {
        return apps;
    }

    public boolean isInState(LauncherState state) {
        return stateManager.getState() == state;
    }

    public boolean isInTransition() {
        return stateManager.isInTransition();
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isAlive() {
        // Also false once the activity is finishing or destroyed, even before onDestroy runs.
        return alive && !isFinishing() && !isDestroyed();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void onEditModeStarted() {
        editMode = true;
    }

    public void onEditModeFinished() {
        editMode = false;
    }

    /** In light mode the glass's text and icon take the theme's search text color; in dark mode they are white. */
    public boolean isColorThemed() {
        // Light mode is simply the opposite of isDarkTheme.
        return !isDarkTheme();
    }

    public boolean isDarkTheme() {
        // Masks the night bits of the configuration's uiMode and compares them with night-yes.
        return (getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /** Opens the clock app for the clock widget whose cities are kept under the key. */
    public void openApp(String widgetKey) {
        // Opens the clock on tab 0, with the widget key passed as the appWidgetId extra.
        startActivity(new Intent(this, com.android.launcher3.feature.clock.LoadingClockActivity.class)
                .putExtra("tab_extra", 0).putExtra("appWidgetId", widgetKey));
    }

    public ZeroPageContainerView getZeroPageContainer() {
        return zeroPageContainer;
    }

    public ZeroPageTransitionController getZeroPageController() {
        return zeroPageController;
    }

    public TopBar getTopBar() {
        return topBar;
    }

    /** The bar over the pages; laid out again when the pages' insets change. */
    public class TopBar {
        public void updateLayout() {
            workspace.requestLayout();
        }
    }

    public boolean isWorkspaceLocked() {
        // The pages count as locked during edit mode and during any state transition.
        return editMode || isInTransition();
    }

    public void addDeviceProfileListener(DeviceProfile.DeviceProfileListener listener) {
        deviceProfileListeners.add(listener);
    }

    public void removeDeviceProfileListener(DeviceProfile.DeviceProfileListener listener) {
        deviceProfileListeners.remove(listener);
    }

    /**
     * Same list as addDeviceProfileListener.
     */
    public void addOnDeviceProfileChangeListener(DeviceProfile.DeviceProfileListener listener) {
        addDeviceProfileListener(listener);
    }

    public void removeOnDeviceProfileChangeListener(DeviceProfile.DeviceProfileListener listener) {
        removeDeviceProfileListener(listener);
    }

    /** Runs the operator over the items of the current page (onlyVisible) or of every page. */
    public void mapOverItems(Workspace.ItemOperator op, boolean onlyVisible) {
        if (onlyVisible) {
            // With no pages there is no current page to visit, so nothing runs.
            if (workspace.getPageCount() > 0) Workspace.mapOverPage(workspace.getPageAt(workspace.getCurrentPage()), op);
        } else {
            workspace.mapOverItems(op);
        }
    }

    /** Runs the operator over the items of the given pages. */
    public void mapOverPages(Workspace.ItemOperator op, boolean onlyVisible, int... pages) {
        // Out-of-range indices are skipped, and a true from one page's walk ends the whole call.
        for (int page : pages) {
            if (page >= 0 && page < workspace.getPageCount()) {
                if (Workspace.mapOverPage(workspace.getPageAt(page), op)) return;
            }
        }
    }

    /** Runs the operator over the items of every page and of the dock. */
    public void mapOverAllItems(Workspace.ItemOperator op) {
        workspace.mapOverItems(op);
        // The dock is walked after the pages, as a page of its own.
        Workspace.mapOverPage(hotseat, op);
    }
}
