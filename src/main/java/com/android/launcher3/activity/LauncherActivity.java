/*
 * Hosts the launcher's home screen. onCreate builds a HomeView inside a RelativeLayout, starts
 * loading installed apps behind a LoadingDialog, hooks a wallpaper callback, registers system and
 * in-process broadcast receivers and creates the widget host, and onDestroy releases those
 * registrations. The resumed flag, set in onResume and cleared in onPause, decides whether
 * scheduleRefresh and removeItem act at once or park a task in pendingRunnables, which onResume
 * runs and then empties. onActivityResult routes returned requests: widget picking and configuring
 * (50, 51, 52), voice search (1), and a two-step image flow where a picked image starts a crop
 * into avatarPath and the crop result hands that path to the edit view. onNewIntent closes open
 * panels and overlays when the home action arrives again.
 */
package com.android.launcher3.activity;

import actions.ListAction;
import actions.ValueAction;

import analytics.Analytics;

import anim.AnimTask;
import anim.AnimView;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import backgrounds.BackgroundView;

import billing.BillingManager;

import broadcast.LocalBroadcastHub;
import broadcast.ReceiverRecord;

import callbacks.ErrorHandler;
import callbacks.LauncherReceiver;
import callbacks.RefreshTask;
import callbacks.ResultObserver;
import callbacks.WeatherRequestCallback;

import com.android.launcher3.MyApplication;
import com.android.launcher3.bases.AppItem;
import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;

import dialogs.LoadingDialog;

import editor.EditView;

import androidx.appcompat.app.AppCompatActivity;

import home.AppsConsumer;
import home.HomeRunnable;
import home.HomeView;
import home.StatusHolder;
import home.StatusMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import pages.MainPage;
import pages.Page;
import pages.SwitchablePage;

import results.OrgResultListener;

import scroll.ScrollTask;

import tasks.PauseRunnable;

import utils.AppUtils;
import utils.InstalledAppsLoader;
import utils.RefreshLoader;
import utils.ResultHandler;

import wallpaper.ActivityCallback;
import wallpaper.WallpaperCallback;
import wallpaper.WallpaperHelper;
import wallpaper.WallpaperRef;

import widgets.LauncherAppWidgetHost;

import zoom.ZoomContainer;
import zoom.ZoomView;

public class LauncherActivity extends AppCompatActivity implements ActivityCallback {
    public static final int ORIGIN = 0;
    /**
     * True between onResume and onPause; while false, scheduleRefresh and removeItem store tasks
     * in pendingRunnables instead of touching the views.
     */
    public boolean resumed;

    /**
     * Holds a weak reference to this activity. onCreate registers a callback under this object as
     * key and onDestroy looks the callback up by the same key, so the field must not be replaced
     * in between.
     */
    public WallpaperRef wallpaperRef;
    public boolean started;
    public BillingManager billingManager;
    /**
     * Epoch milliseconds of the last product query made from onResume. Starting at 0 means the
     * first resume passes the 24-hour test and queries again, right after the query onCreate
     * already made.
     */
    public long lastBillingSync = 0;
    public Handler handler;
    /**
     * Posted 300 ms after each pause and removed on resume, so it only runs when the activity
     * stays paused that long; a pause followed by a resume 200 ms later cancels it.
     */
    public final PauseRunnable pauseRunnable = new PauseRunnable(3, this);

    public HomeView homeView;
    public LoadingDialog loadingDialog;
    public AppWidgetManager appWidgetManager;
    public LauncherAppWidgetHost appWidgetHost;

    /**
     * Deferred tasks keyed by package name, shared by scheduleRefresh and removeItem. A later
     * request for the same package replaces the earlier one, whichever method made it, so at most
     * one task per package runs on resume.
     */
    public final HashMap pendingRunnables = new HashMap();
    /**
     * Picks the crop shape when an image picked under request 3 or 301 comes back; only the values
     * 8 and 16 change the result.
     */
    public int pendingRatioType;
    /**
     * Destination file of a crop started in onActivityResult. The later crop result (69 or 299)
     * reads it to know which file to show, and a null value there shows a toast instead.
     */
    public String avatarPath;

    /**
     * Registered in onCreate for time-set and time-tick broadcasts and unregistered in onDestroy.
     */
    public final LauncherReceiver timeTickReceiver = new LauncherReceiver(this, 0);

    /**
     * Registered in onCreate for wallpaper, screen on/off and settings-change actions.
     */
    public final LauncherReceiver screenReceiver = new LauncherReceiver(this, 2);

    public final OrgResultListener orgResultListener = new OrgResultListener(3, this);


    /**
     * Registered with the in-process LocalBroadcastHub rather than the system, for the
     * change_notification action only.
     */
    public final LauncherReceiver changeReceiver = new LauncherReceiver(this, 1);

    /**
     * Finishes adding a widget. When the provider declares a configure activity, it is launched
     * for request 51, whose OK result onActivityResult turns into onWidgetConfigured; without one,
     * the widget is completed right away.
     */
    public final void configureWidget(i activity, int appWidgetId, AppWidgetProviderInfo info) {
        if (info.configure != null) {
            try {
                try {
                    Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                    intent.setComponent(info.configure);
                    intent.putExtra("appWidgetId", appWidgetId);
                    // Started through the given activity, so request 51 returns to that activity's
                    // onActivityResult.
                    activity.startActivityForResult(intent, 51);
                } catch (SecurityException unused) {
                    // A SecurityException from the direct launch falls back to the widget host's
                    // own launcher, still with request code 51, so the same result branch handles
                    // it.
                    appWidgetHost.startAppWidgetConfigureActivityForResult(this, appWidgetId, 0, 51, null);
                }
            } catch (ActivityNotFoundException unused) {
                // If either launch path fails with ActivityNotFoundException, a short toast is
                // shown and onWidgetConfigured is not called.
                Toast.makeText(this, 2131951790, Toast.LENGTH_SHORT).show();
            }
        } else {
            homeView.onWidgetConfigured(appWidgetId);
        }
    }

    /**
     * Runs the refresh for one package now if the activity is resumed; otherwise it parks a
     * RefreshTask under that package so onResume does it later.
     */
    public final void scheduleRefresh(String str) {
        RefreshTask runnable = new RefreshTask(this, str, 0);
        if (!resumed) {
            HashMap map = pendingRunnables;
            if (map.containsKey(str)) {
                map.remove(str);
            }
            map.put(str, runnable);
            return;
        }
        WeatherRequestCallback callback = new WeatherRequestCallback(this, 2);
        ArrayList list = new ArrayList();
        // RefreshLoader gets the package and the same list that ListAction later receives, so the
        // loader and the action share one list; the chain built below matches the one onCreate
        // uses for installed apps.
        RefreshLoader loader = new RefreshLoader(this, str, list, 0);
        H6.b_2 source = new R6.b_2(loader);
        S6.h_2 scheduler = W6.e_2.b;
        H6.b_2 scheduled = source.W(scheduler).X(15L, TimeUnit.SECONDS).W(scheduler).H(J6.c_2.a());
        ListAction action = new ListAction(callback, 13, list);
        ResultHandler resultHandler = new ResultHandler(this, 0);
        scheduled.U(new Q6.c_2(action, resultHandler));
    }

    /**
     * Removes an app by package name from the home screen. While paused it instead parks a
     * RefreshTask for it, replacing any refresh already queued for that same package.
     */
    public final void removeItem(String packageReference) {
        RefreshTask refreshTask = new RefreshTask(this, packageReference, 1);
        if (!this.resumed) {
            if (this.pendingRunnables.containsKey(packageReference)) {
                this.pendingRunnables.remove(packageReference);
            }
            this.pendingRunnables.put(packageReference, refreshTask);
            return;
        }
        HomeView view = this.homeView;
        Iterator it = view.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AppItem appItem = (AppItem) it.next();
            if (appItem.getPackageName().equals(packageReference)) {
                // Only the first matching item is removed, and the loop stops right after, so the
                // iterator is not advanced over the changed list.
                view.items.remove(appItem);
                break;
            }
        }
        // The package's entry is kept with a null value rather than removed from the store.
        view.dataStore.put(packageReference, null);
        Iterator it2 = view.pages.iterator();
        while (it2.hasNext()) {
            ((Page) it2.next()).removeApp(packageReference, view.editMode);
        }
        ZoomView zoomView2 = view.zoomView;
        // The zoom view only needs updating while it is attached to the home view.
        if (view.indexOfChild(zoomView2) != -1) {
            ZoomContainer zoomContainer = zoomView2.container;
            // With at most one item left, the zoom view closes. Otherwise the container is rebuilt
            // from its item list, and if it was past page 0, the pager is refreshed and a scroll
            // task runs 300 ms later.
            if (zoomContainer.items.size() <= 1) {
                ((ZoomView) zoomContainer.owner).close();
            } else {
                zoomContainer.removeAllViews();
                zoomContainer.addItems(zoomContainer.items);
                if (zoomContainer.currentPage > 0) {
                    zoomContainer.pager.refresh();
                    new Handler().postDelayed(new ScrollTask(9, zoomContainer), 300);
                }
            }
        }
        // Only in DEFAULT status mode: the first empty SwitchablePage is removed (one per call, so
        // later empty pages stay), then a home task runs 250 ms later.
        if (view.statusMode == StatusMode.DEFAULT) {
            Iterator it3 = view.pages.iterator();
            while (true) {
                if (!it3.hasNext()) {
                    break;
                }
                Page page = (Page) it3.next();
                if (page instanceof SwitchablePage) {
                    SwitchablePage switchablePage = (SwitchablePage) page;
                    if (switchablePage.isEmpty()) {
                        view.removePage(switchablePage);
                        break;
                    }
                }
            }
            new Handler().postDelayed(new HomeRunnable(view, 2), 250);
        }
    }

    /**
     * Lets every page update its theme. Then, when auto_theme is on, it sets theme_launcher to day
     * or night by the clock and reapplies the theme only if that value changed.
     */
    public final void applyAutoTheme() {
        HomeView homeView2 = this.homeView;
        Iterator it = homeView2.pages.iterator();
        while (it.hasNext()) {
            ((Page) it.next()).updateTheme();
        }
        if (AppUtils.getPrefs(homeView2.getContext()).getBoolean("auto_theme", false)) {
            long currentTimeMillis = System.currentTimeMillis();
            Calendar instance = Calendar.getInstance();
            // Calendar fields 11 and 12 are hour of day and minute, so the two instants are today
            // at 06:00 and 18:00; seconds and milliseconds keep their current values.
            instance.set(11, 6);
            instance.set(12, 0);
            long timeInMillis = instance.getTimeInMillis();
            instance.set(11, 18);
            instance.set(12, 0);
            boolean z = true;
            // Day runs from 06:00 inclusive to 18:00 exclusive: at 17:59 z stays true, and at
            // 18:00 or 05:59 it becomes false.
            if (currentTimeMillis >= instance.getTimeInMillis() || currentTimeMillis < timeInMillis) {
                z = false;
            }
            // Comparing with the stored value means the theme is reapplied only when day and night
            // flip, not on every call.
            if (z != AppUtils.isThemeLauncher(homeView2.getContext())) {
                AppUtils.getPrefs(homeView2.getContext()).edit().putBoolean("theme_launcher", z).apply();
                homeView2.applyTheme();
            }
        }
    }

    /**
     * Code 51 completes the widget only when the result is RESULT_OK (-1) and carries a widget
     * id. Other codes act only on RESULT_OK (-1) as well. A
     * RESULT_CANCELED (0) result that carries a widget id frees that id.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request 51 result that is not OK falls past the first branch to the later tests rather
        // than stopping there.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 51 && resultCode == -1 && data != null) {
            int intExtra = data.getIntExtra("appWidgetId", -1);
            if (intExtra != -1) {
                homeView.onWidgetConfigured(intExtra);

            }
        } else if (resultCode == -1 && data != null) {
            if (requestCode == 1) {
                // Only the first recognized phrase is used; an empty or missing list leaves the
                // search text unchanged.
                ArrayList stringArrayListExtra = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                if (stringArrayListExtra != null && stringArrayListExtra.size() != 0) {
                    String str = (String) stringArrayListExtra.get(0);
                    if (str != null) {
                        homeView.getViewSearch().setTextSearch(str);
                    }
                }
            } else if (requestCode == 3 || requestCode == 301) {
                String currentTimeMillis = System.currentTimeMillis() + ".jpg";
                // Request 301 writes into the Background folder and request 3 into photo, both
                // under AppUtils.getStorageDir, and the folder is created when missing.
                if (requestCode == 301) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(AppUtils.getStorageDir(this));
                    sb.append("/Background");
                    File file = new File(sb.toString());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    this.avatarPath = sb.toString() + "/" + currentTimeMillis;
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(AppUtils.getStorageDir(this));
                    sb2.append("/photo");
                    File file2 = new File(sb2.toString());
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    this.avatarPath = sb2.toString() + "/" + currentTimeMillis;
                }
                // Ratio type 8 crops wide (1107:512, up to 900px); others crop square (900px for 16, else 512px)
                int i4 = 1;
                // i5 does double duty. For type 8 it stays 512 as the ratio height; otherwise it
                // first sets maxSize (900 for 16, 512 for anything else) and is then reset to 1 to
                // give a 1:1 ratio.
                int i5 = 512;
                int maxSize = 900;
                int i6 = this.pendingRatioType;
                if (i6 == 8) {
                    i4 = 1107;
                } else {
                    if (i6 == 16) {
                        i5 = 900;
                    }
                    maxSize = i5;
                    i5 = 1;
                }
                // start(this) uses UCrop's default request code, 69, so the cropped file comes
                // back through the 69 branch below.
                UCrop.of(data.getData(), Uri.fromFile(new File(this.avatarPath))).withAspectRatio(i4, i5).withMaxResultSize(maxSize, maxSize).start(this);
            } else if (requestCode == 302) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(AppUtils.getStorageDir(this));
                sb3.append("/Avatar");
                File file3 = new File(sb3.toString());
                if (!file3.exists()) {
                    file3.mkdirs();
                }
                // Avatar crops are square and capped at 150x150, in an Avatar folder created when
                // missing.
                this.avatarPath = sb3.toString() + "/" + System.currentTimeMillis() + ".jpg";
                UCrop.of(data.getData(), Uri.fromFile(new File(this.avatarPath))).withAspectRatio(1.0f, 1.0f).withMaxResultSize(150, 150).start(this);
            } else if (requestCode == 300) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(AppUtils.getStorageDir(this));
                sb4.append("/AvatarCountdown");
                File file4 = new File(sb4.toString());
                if (!file4.exists()) {
                    file4.mkdirs();
                }
                this.avatarPath = sb4.toString() + "/" + System.currentTimeMillis() + ".jpg";
                // This crop is returned under 299 rather than the default code, but both codes
                // share the same handling below.
                UCrop.of(data.getData(), Uri.fromFile(new File(this.avatarPath))).withAspectRatio(1.0f, 1.0f).withMaxResultSize(400, 400).start(this, 299);
            } else if (requestCode == 69 || requestCode == 299) {
                // avatarPath was set when the pick result started this crop; a null value means no
                // such pick happened and only a toast is shown.
                if (this.avatarPath != null) {
                    HomeView homeView2 = this.homeView;
                    String str2 = this.avatarPath;
                    BackgroundView backgroundView = homeView2.backgroundView;
                    // The image is used only when the background view is an EditView; otherwise
                    // nothing happens.
                    if (backgroundView instanceof EditView) {
                        EditView editView = (EditView) backgroundView;
                        ArrayList arrayList = editView.images;
                        arrayList.add(str2);
                        // The new path's position is its last index, e.g. 3 after a fourth path is
                        // added, and that index is passed to the adapter.
                        int size = arrayList.size() - 1;
                        editView.adapter.a_3.e(size);
                        // Mode 8 shows the path in the wide image and records it in wideImages;
                        // any other mode uses the square image and squareImages.
                        if (editView.config.getMode() == 8) {
                            Glide.with(editView.getContext()).load(str2).into(editView.wideImage);
                            editView.wideImages.add(str2);
                            return;
                        }
                        Glide.with(editView.getContext()).load(str2).into(editView.squareImage);
                        editView.squareImages.add(str2);
                    }
                } else {
                    Toast.makeText(this, 2131951786, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == 50) {
                // Request 50 returns a picked widget id, and configureWidget then either starts
                // its configure screen or completes it at once.
                int intExtra2 = data.getIntExtra("appWidgetId", -1);
                if (intExtra2 != -1) {
                    AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(intExtra2);
                    configureWidget(this, intExtra2, appWidgetInfo);
                }
            } else if (requestCode == 52) {
                // Request 52 refreshes the home view and then recomputes its layout.
                homeView.refresh();
                HomeView homeView3 = this.homeView;
                if (homeView3 != null) {
                    homeView3.updateLayout();
                }
            }
        } else if (resultCode == 0 && data != null) {
            int intExtra3 = data.getIntExtra("appWidgetId", -1);
            if (intExtra3 != -1) {
                AppWidgetHost appWidgetHost2 = this.appWidgetHost;
                if (appWidgetHost2 != null) {
                    appWidgetHost2.deleteAppWidgetId(intExtra3);
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        HomeView homeView2 = this.homeView;
        if (homeView2 != null) {
            homeView2.handleBack();
        }
    }

    /**
     * Builds the activity's state in one pass. The wallpaper callback, screenReceiver,
     * timeTickReceiver and changeReceiver registered here are each released in onDestroy.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Billing is set up only when AppUtils reports it available; otherwise billingManager
        // stays null, which onResume checks before querying again.
        if (AppUtils.isBillingAvailable(this)) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            // The two subscription ids go in one list and the lifetime id in the other;
            // queryProducts takes the lifetime list first.
            arrayList.add("com.iphonelauncher.ioslauncher.monthly1");
            arrayList.add("com.iphonelauncher.ioslauncher.yearly1");
            arrayList2.add("com.iphonelauncher.ioslauncher.lifetime1");
            BillingManager billingManager2 = new BillingManager(this);
            this.billingManager = billingManager2;
            billingManager2.queryProducts(arrayList2, arrayList);
            ((LiveData) this.billingManager.lifetimeResult).observe(this, new ResultObserver(0));
            ((LiveData) this.billingManager.subscriptionResult).observe(this, new ResultObserver(1));
        }

        this.started = true;
        AppUtils.applySettings(this);
        getWindow().setStatusBarColor(0);
        // #01ffffff has alpha 1 out of 255, so the navigation bar is white at almost full
        // transparency.
        getWindow().setNavigationBarColor(Color.parseColor("#01ffffff"));
        RelativeLayout relativeLayout = new RelativeLayout(this);
        loadingDialog = new LoadingDialog(this);
        this.homeView = new HomeView(this);
        homeView.setOrgResult(orgResultListener);

        HomeView homeView2 = this.homeView;
        LoadingDialog loadingDialog2 = this.loadingDialog;
        // loading is set and the dialog shown before the load chain below is built and subscribed.
        homeView2.loading = true;
        loadingDialog2.show();
        Context applicationContext = homeView2.getContext().getApplicationContext();
        AppsConsumer appsConsumer = new AppsConsumer(homeView2, 0);
        // InstalledAppsLoader gets the application context and AppsConsumer gets the home view;
        // they go through the same chain shape scheduleRefresh uses.
        InstalledAppsLoader appsLoader = new InstalledAppsLoader(applicationContext, 0);
        H6.b_2 source = new R6.b_2(appsLoader);
        S6.h_2 scheduler = W6.e_2.b;
        H6.b_2 scheduled = source.W(scheduler).X(15L, TimeUnit.SECONDS).W(scheduler).H(J6.c_2.a());
        ValueAction action = new ValueAction(22, appsConsumer);
        ErrorHandler errorHandler = new ErrorHandler(22);
        scheduled.U(new Q6.c_2(action, errorHandler));
        // The home view fills the root layout (-1 is MATCH_PARENT for both sides) and also keeps a
        // reference to that layout through setRlAll.
        this.homeView.setRlAll(relativeLayout);
        relativeLayout.addView(this.homeView, -1, -1);
        setContentView(relativeLayout);
        this.wallpaperRef = new WallpaperRef();
        // The weak reference is written under the ref's own lock; because it is weak, the helper
        // holding the ref does not keep the activity reachable.
        synchronized (this.wallpaperRef.lock) {
            this.wallpaperRef.activityRef = new WeakReference<>(this);
        }
        WallpaperHelper helper = WallpaperHelper.getInstance(this);
        WallpaperRef ref = this.wallpaperRef;
        final WallpaperCallback callback = new WallpaperCallback(ref);
        // The callback is stored under the ref as key so onDestroy can find and unregister this
        // exact instance.
        synchronized (helper.callbacks) {
            helper.callbacks.put(ref, callback);
        }
        helper.service.registerCallback(callback);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SET_WALLPAPER");
        intentFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("com.android.launcher3.setting_change");
        // The overload that takes an export flag exists from API 33; older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(screenReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(screenReceiver, intentFilter);
        }
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("android.intent.action.TIME_SET");
        // TIME_TICK is sent each minute and TIME_SET when the clock is changed.
        intentFilter2.addAction("android.intent.action.TIME_TICK");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(timeTickReceiver, intentFilter2, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(timeTickReceiver, intentFilter2);
        }
        if (!changeReceiver.isOrderedBroadcast()) {
            IntentFilter intentFilter3 = new IntentFilter();
            intentFilter3.addAction("com.android.launcher3.change_notification");
            // Register with the in-process broadcast hub: by receiver and by each action
            LocalBroadcastHub broadcastHub = LocalBroadcastHub.getInstance(this);
            LauncherReceiver receiver = this.changeReceiver;
            // Both hub maps are changed under the receivers map's lock, the same lock onDestroy
            // takes to undo this.
            synchronized (broadcastHub.receivers) {
                ReceiverRecord record = new ReceiverRecord(intentFilter3, receiver);
                // A receiver can hold several records; its first registration creates the list
                // with capacity 1.
                ArrayList records = (ArrayList) broadcastHub.receivers.get(receiver);
                if (records == null) {
                    records = new ArrayList(1);
                    broadcastHub.receivers.put(receiver, records);
                }
                records.add(record);
                // One record object is added to every action list it matches, so marking it dead
                // in onDestroy affects each of those lists.
                for (int index = 0; index < intentFilter3.countActions(); index++) {
                    String actionName = intentFilter3.getAction(index);
                    ArrayList entries = (ArrayList) broadcastHub.actions.get(actionName);
                    if (entries == null) {
                        entries = new ArrayList(1);
                        broadcastHub.actions.put(actionName, entries);
                    }
                    entries.add(record);
                }
            }
        }
        this.appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        this.appWidgetHost = new LauncherAppWidgetHost(getApplicationContext(), 1024);
        handler = new Handler();
        // The first_enter flag is cleared on the first launch; nothing else in this class reads
        // it.
        if (getSharedPreferences("sharedpreferences", 0).getBoolean("first_enter", true)) {
            getSharedPreferences("sharedpreferences", 0).edit().putBoolean("first_enter", false).apply();

        }
        Analytics.getInstance().event("start-page-first").send();
        Analytics.getInstance().event("start-page-second").send();
    }

    @Override
    public final void onDestroy() {
        // The loading dialog is cancelled first so it is not left showing on a window that is
        // going away.
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.cancel();
        }
        // Any exception from stopListening is swallowed so the rest of teardown still runs.
        try {
            AppWidgetHost appWidgetHost2 = this.appWidgetHost;
            if (appWidgetHost2 != null) {
                appWidgetHost2.stopListening();
            }
        } catch (Exception unused) {
        }
        if (!this.changeReceiver.isOrderedBroadcast()) {
            // Drop the receiver's records from the in-process broadcast hub
            LocalBroadcastHub broadcastHub = LocalBroadcastHub.getInstance(this);
            LauncherReceiver receiver = this.changeReceiver;
            synchronized (broadcastHub.receivers) {
                // Removing the receiver's entry returns its records; if there are none, it was
                // never registered and nothing else is touched.
                ArrayList records = (ArrayList) broadcastHub.receivers.remove(receiver);
                if (records != null) {
                    // The loops run from the end so that entries.remove(entryIndex) shifts only
                    // positions already visited.
                    for (int recordIndex = records.size() - 1; recordIndex >= 0; recordIndex--) {
                        ReceiverRecord record = (ReceiverRecord) records.get(recordIndex);
                        record.dead = true;
                        for (int actionIndex = 0; actionIndex < record.filter.countActions(); actionIndex++) {
                            String actionName = record.filter.getAction(actionIndex);
                            ArrayList entries = (ArrayList) broadcastHub.actions.get(actionName);
                            if (entries != null) {
                                for (int entryIndex = entries.size() - 1; entryIndex >= 0; entryIndex--) {
                                    ReceiverRecord entry = (ReceiverRecord) entries.get(entryIndex);
                                    // Entries are matched by receiver identity, so every record of
                                    // this receiver under the action is dropped, not only the one
                                    // being visited.
                                    if (entry.receiver == receiver) {
                                        entry.dead = true;
                                        entries.remove(entryIndex);
                                    }
                                }
                                // An action left with no entries is removed from the map, so the
                                // hub keeps no empty lists.
                                if (entries.size() <= 0) {
                                    broadcastHub.actions.remove(actionName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Unlike the hub cleanup above, the system receivers and the wallpaper callback are
        // released after super.onDestroy.
        super.onDestroy();
        if (!this.screenReceiver.isOrderedBroadcast()) {
            unregisterReceiver(this.screenReceiver);
        }
        if (!this.timeTickReceiver.isOrderedBroadcast()) {
            unregisterReceiver(this.timeTickReceiver);
        }
        WallpaperHelper helper = WallpaperHelper.getInstance(this);
        WallpaperRef ref = this.wallpaperRef;
        WallpaperCallback callback;
        // The callback is removed from the map under its lock but unregistered from the service
        // outside it.
        synchronized (helper.callbacks) {
            callback = (WallpaperCallback) helper.callbacks.remove(ref);
        }
        if (callback != null) {
            helper.service.unregisterCallback(callback);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a MAIN intent without bit 4194304 set resets the home screen; with that bit set,
        // nothing is closed.
        if ("android.intent.action.MAIN".equals(intent.getAction()) && (intent.getFlags() & 4194304) != 4194304) {
            HomeView homeView2 = this.homeView;
            if (homeView2 != null) {
                // Each close runs only for a view currently attached to its parent, so views not
                // on screen are left alone.
                if (homeView2.primaryPanel != null && homeView2.container.indexOfChild(homeView2.primaryPanel) != -1) {
                    homeView2.primaryPanel.close();
                }
                if (homeView2.secondaryPanel != null && homeView2.container.indexOfChild(homeView2.secondaryPanel) != -1) {
                    homeView2.secondaryPanel.close();
                }
                if (homeView2.overlayView != null && homeView2.indexOfChild(homeView2.overlayView) != -1) {
                    homeView2.overlayView.close();
                }
                if (homeView2.backgroundView != null && homeView2.indexOfChild(homeView2.backgroundView) != -1) {
                    homeView2.backgroundView.close(false);
                }
                if (homeView2.indexOfChild(homeView2.menuView) != -1) {
                    homeView2.menuView.hide();
                }
                if (homeView2.container.indexOfChild(homeView2.popupView) != -1) {
                    homeView2.popupView.hide();
                }
                // The main page overlay and status panel are handled only when the last page is
                // current, e.g. index 2 with three pages.
                if (homeView2.currentPage == homeView2.pages.size() - 1) {
                    MainPage mainPage = homeView2.mainPage;
                    // Visibility 0 is View.VISIBLE, so the overlay is hidden only while it shows.
                    if (mainPage.overlay.getVisibility() == 0) {
                        mainPage.overlayController.hide(true);
                    }
                    if (homeView2.statusPanel != null && homeView2.container.indexOfChild(homeView2.statusPanel) != -1) {
                        ((StatusHolder) homeView2.statusPanel.holder).close();
                    }
                }
                if (homeView2.container.indexOfChild(homeView2.animView) != -1) {
                    AnimView animView = homeView2.animView;
                    animView.animate(new AnimTask(animView, 0));
                }
                if (homeView2.indexOfChild(homeView2.zoomView) != -1) {
                    homeView2.zoomView.close();
                }
                // A RING status view is switched back to DEFAULT as part of the reset.
                if (homeView2.statusMode == StatusMode.RING) {
                    homeView2.setStatusView(StatusMode.DEFAULT);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
        // The same handler and runnable are used in onResume to cancel it, so resumed turns false
        // at once while the delayed work waits 300 ms.
        this.handler.postDelayed(this.pauseRunnable, 300);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // resumed is set before the pending tasks run below, so any call they make to
        // scheduleRefresh or removeItem takes the immediate path and does not add to the map being
        // iterated.
        this.resumed = true;
        this.handler.removeCallbacks(this.pauseRunnable);
        String str = ((MyApplication) getApplication()).pendingName;
        this.homeView.setActive(true);
        // The application's pendingName is cleared on each resume that finds it set.
        if (str != null) {
            ((MyApplication) getApplication()).pendingName = null;
        }
        AppWidgetHost appWidgetHost2 = this.appWidgetHost;
        if (appWidgetHost2 != null) {
            // startListening also runs in onStart, so both calls happen on a cold start;
            // stopListening is called only in onDestroy.
            appWidgetHost2.startListening();
        }
        // Tasks run in HashMap order, not in the order they were parked, and the map is cleared
        // only after all have run.
        if (this.pendingRunnables.size() > 0) {
            for (Runnable run : (Collection<Runnable>) this.pendingRunnables.values()) {
                run.run();
            }
            this.pendingRunnables.clear();
        }
        // 86400000 ms is 24 hours: a resume 25 hours after the last sync queries again and one at
        // 23 hours does not; lastBillingSync moves only when a query is actually made.
        if (System.currentTimeMillis() - this.lastBillingSync > 86400000 && AppUtils.isBillingAvailable(this)) {
            BillingManager billingManager2 = this.billingManager;
            if (billingManager2 != null) {
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                arrayList.add("com.iphonelauncher.ioslauncher.monthly1");
                arrayList.add("com.iphonelauncher.ioslauncher.yearly1");
                arrayList2.add("com.iphonelauncher.ioslauncher.lifetime1");
                billingManager2.queryProducts(arrayList2, arrayList);
                this.lastBillingSync = System.currentTimeMillis();
            }
        }
    }

    @Override
    public final void onStart() {
        // Widget listening starts before the superclass onStart; appWidgetHost was created in
        // onCreate, which runs first.
        AppWidgetHost appWidgetHost2 = this.appWidgetHost;
        if (appWidgetHost2 != null) {
            appWidgetHost2.startListening();
        }
        super.onStart();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The fixed flag set 4866 is reapplied each time the window gains focus; losing focus
        // changes nothing.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(4866);
        }
    }
}
