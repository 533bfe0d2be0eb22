package com.android.launcher3.zeropage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.FeatureFlags;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherHomeTestAccess;
import com.android.launcher3.LauncherState;
import com.android.launcher3.R;
import com.android.launcher3.widget.battery.BatteryWidgetView;
import com.android.launcher3.widget.photo.BasePhotoWidgetView;
import com.android.launcher3.widget.photo.PhotoWidgetConfigActivity;
import com.android.launcher3.widget.clock.FourClocksSmallWidgetView;
import com.android.launcher3.widget.suggestion.BaseSuggestionWidget;
import com.android.launcher3.widget.custom.CustomWidgetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import drawables.BatteryIconRenderer;
import init.ModuleInitializer;
import search.SearchManager;
import zeropage.ZeroPagePreferences;
import zeropagemodel.ZeroPageItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZeroPageTest {

    // Edit mode wobbles the widgets without end, so frames only run as the clock is moved on.
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Gives the page's loader thread real time and runs the main thread on for a while. */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static Launcher startLauncher() {
        LauncherHomeTestAccess.installApp("com.example.maps", "Maps");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        idle();
        return launcher;
    }

    /** A finger swipe across the home screen at mid height, from and to fractions of its width. */
    private static void swipe(Launcher launcher, float from, float to) {
        ViewGroup layer = launcher.getDragLayer();
        float x0 = layer.getWidth() * from, x1 = layer.getWidth() * to, y = layer.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            layer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30L, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10f, y, 0));
        }
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x1, y, 0));
        idle();
    }

    private static List<CustomWidgetView> widgets(RecyclerView list) {
        List<CustomWidgetView> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof CustomWidgetView) {
                out.add((CustomWidgetView) ((ViewGroup) row).getChildAt(0));
            }
        }
        return out;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        idle();
    }

    private static String savedOrder(Launcher launcher) {
        return FeatureFlags.getPrefs(launcher).getString("pref_widget_lists_v2", null);
    }

    /**
     * A swipe right on the first home page opens the zero page with its saved widget (the
     * world clock); in edit mode the add panel's sheet adds a clock in front and the remove badge
     * takes the world clock away; the saved order follows each step.
     */
    @Test
    public void swipeOpensZeroPageWhereEditingAddsAndRemovesWidgets() {
        Launcher launcher = startLauncher();
        ZeroPageContainerView page = launcher.getZeroPageContainer();
        assertEquals(View.INVISIBLE, page.getVisibility());

        swipe(launcher, 0.1f, 0.9f);
        assertTrue(launcher.isInState(LauncherState.ZERO_PAGE));
        assertEquals(View.VISIBLE, page.getVisibility());
        layout(page);
        List<CustomWidgetView> shown = widgets(page.recyclerView);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof FourClocksSmallWidgetView);

        // The row under the widgets enters edit mode; the add panel opens the widget sheet.
        RecyclerView list = page.recyclerView;
        View editRow = list.getChildAt(list.getChildCount() - 1);
        ((ViewGroup) editRow).getChildAt(0).performClick();
        idle();
        assertTrue(page.isEditMode());
        page.addWidgetPanel.performClick();
        idle();
        View sheet = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        clickText(sheet, launcher.getString(R.string.widget_clock_title));
        layout(page);
        shown = widgets(page.recyclerView);
        assertEquals(2, shown.size());
        String order = savedOrder(launcher);
        assertTrue(order, order.startsWith("13|"));
        assertTrue(order, order.contains(",14|"));

        // The remove badge of the world clock takes it off the page and out of the saved order.
        page.isInteractive();
        layout(page);
        View worldClockRow = (View) shown.get(1).getParent();
        worldClockRow.findViewById(R.id.widget_settings).performClick();
        layout(page);
        shown = widgets(page.recyclerView);
        assertEquals(1, shown.size());
        assertTrue(savedOrder(launcher).startsWith("13|"));
        assertTrue(!savedOrder(launcher).contains("14|"));

        // Back on the home screen the zero page hides again.
        page.isInteractive();
        launcher.getStateManager().goToState(LauncherState.NORMAL);
        assertEquals(View.INVISIBLE, page.getVisibility());
    }

    private static int pixelAt(View view, float fx, float fy) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) (view.getWidth() * fx), (int) (view.getHeight() * fy));
    }

    private static void setBattery(Launcher launcher, int level) {
        launcher.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle();
    }

    /**
     * The battery widget added from the zero page's widget sheet shows the charge: its ring
     * is filled from the top clockwise to the level (42% reaches past 3 o'clock but not 9 o'clock,
     * 80% past both).
     */
    @Test
    public void batteryWidgetAddedFromTheSheetShowsTheChargeLevel() {
        Launcher launcher = startLauncher();
        setBattery(launcher, 42);
        ZeroPageContainerView page = launcher.getZeroPageContainer();
        addFromSheet(launcher, R.string.widget_battery_title);
        layout(page);
        BatteryWidgetView battery = null;
        for (CustomWidgetView widget : widgets(page.recyclerView)) {
            if (widget instanceof BatteryWidgetView) battery = (BatteryWidgetView) widget;
        }
        assertTrue(battery != null);
        assertEquals(BatteryIconRenderer.COLOR_CHARGED, pixelAt(battery, 0.8f, 0.5f));
        assertTrue(BatteryIconRenderer.COLOR_CHARGED != pixelAt(battery, 0.2f, 0.5f));

        setBattery(launcher, 80);
        assertEquals(BatteryIconRenderer.COLOR_CHARGED, pixelAt(battery, 0.2f, 0.5f));
    }

    /**
     * The photo widget picked from the zero page's sheet runs its configure step
     * (PhotoWidgetConfigActivity, request 2000); the photo chosen there shows on the widget.
     */
    @Test
    public void photoWidgetShowsThePhotoChosenInItsConfigureStep() throws Exception {
        Launcher launcher = startLauncher();
        ZeroPageContainerView page = launcher.getZeroPageContainer();
        addFromSheet(launcher, R.string.widget_photo_title);
        ShadowActivity.IntentForResult configure = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(2000, configure.requestCode);
        assertEquals(PhotoWidgetConfigActivity.class.getName(), configure.intent.getComponent().getClassName());

        File picked = new File(launcher.getCacheDir(), "picked.png");
        try (FileOutputStream os = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        PhotoWidgetConfigActivity config = Robolectric.buildActivity(PhotoWidgetConfigActivity.class, configure.intent).setup().get();
        ShadowActivity configShadow = shadowOf(config);
        configShadow.receiveResult(configShadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        for (int i = 0; i < 100 && !config.isFinishing(); i++) idle();
        shadowOf(launcher).receiveResult(configure.intent, configShadow.getResultCode(), configShadow.getResultIntent());
        layout(page);

        BasePhotoWidgetView photo = null;
        for (CustomWidgetView widget : widgets(page.recyclerView)) {
            if (widget instanceof BasePhotoWidgetView) photo = (BasePhotoWidgetView) widget;
        }
        assertEquals(configShadow.getResultIntent().getData(), photo.getPhotoUri());
        assertEquals(30, BitmapFactory.decodeFile(photo.getPhotoUri().getPath()).getHeight());
    }

    /** Backing out of the photo widget's configure step (cancelled, no data) takes the new widget away. */
    @Test
    public void photoWidgetGoesAwayWhenItsConfigureStepIsBackedOutOf() {
        Launcher launcher = startLauncher();
        addFromSheet(launcher, R.string.widget_photo_title);
        ShadowActivity.IntentForResult configure = shadowOf(launcher).getNextStartedActivityForResult();
        String id = configure.intent.getStringExtra("item_id");
        assertTrue(savedOrder(launcher).contains(id));

        shadowOf(launcher).receiveResult(configure.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(savedOrder(launcher).contains(id));
    }

    /**
     * The saved order is read entry by entry: a malformed entry or a type of 0 is skipped without
     * dropping the entries after it, the search card leads, and saving writes back only the
     * widgets still known, in order.
     */
    @Test
    public void zeroPagePreferencesKeepTheOrderAndSkipBadEntries() {
        Context context = RuntimeEnvironment.getApplication();
        FeatureFlags.getPrefs(context).edit()
                .putString("pref_widget_lists_v2", "13|a,junk,0|b,x|c,99|e,14|d").commit();
        ZeroPagePreferences prefs = new ZeroPagePreferences(context);

        List<ZeroPageItem> items = prefs.getWidgetItems();
        List<String> read = new ArrayList<>();
        for (ZeroPageItem item : items) read.add(item.type + ":" + (item.info == null ? "-" : item.info.typeId + "|" + item.id));
        assertEquals(List.of("3:-", "0:13|a", "0:-", "0:14|d"), read);

        prefs.saveWidgetItems(items);
        assertEquals("13|a,14|d", FeatureFlags.getPrefs(context).getString("pref_widget_lists_v2", null));
    }

    @After
    public void forgetTheSuggestions() {
        ReflectionHelpers.setField(SearchManager.INSTANCE, "algorithm", null);
        ReflectionHelpers.setField(ModuleInitializer.INSTANCE, "repository", null);
    }

    /**
     * The app-suggestion widget added from the zero page's sheet lists the suggested apps,
     * the one just launched from the home screen first.
     */
    @Test
    public void suggestionWidgetListsTheJustLaunchedAppFirst() {
        SearchManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        ModuleInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
        LauncherHomeTestAccess.installApp("com.example.notes", "Notes");
        Launcher launcher = startLauncher();
        for (BubbleTextView icon : LauncherHomeTestAccess.icons(launcher.getWorkspace())) {
            if ("Notes".contentEquals(icon.getText())) icon.performClick();
        }
        ZeroPageContainerView page = launcher.getZeroPageContainer();
        addFromSheet(launcher, R.string.widget_suggestion_title);
        page.isInteractive();
        List<String> shown = new ArrayList<>();
        for (int round = 0; round < 20 && (shown.isEmpty() || !"Notes".equals(shown.get(0))); round++) {
            layout(page);
            shown.clear();
            for (CustomWidgetView widget : widgets(page.recyclerView)) {
                if (widget instanceof BaseSuggestionWidget) {
                    for (BubbleTextView icon : LauncherHomeTestAccess.icons(widget)) shown.add(String.valueOf(icon.getText()));
                }
            }
        }
        assertEquals(List.of("Notes", "Maps"), shown);
    }

    /** Opens the zero page by a swipe and picks the widget titled titleRes from its add sheet. */
    private static void addFromSheet(Launcher launcher, int titleRes) {
        ZeroPageContainerView page = launcher.getZeroPageContainer();
        swipe(launcher, 0.1f, 0.9f);
        page.isInteractive();
        idle();
        page.addWidgetPanel.performClick();
        idle();
        View sheet = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        clickText(sheet, launcher.getString(titleRes));
    }

    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            idle();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
