/*
 * Runs the launcher's add-widget flow end to end under Robolectric. The tests install fake widget
 * providers into the shadow AppWidgetManager, long-press the first workspace page to open the
 * widgets sheet, pick an app's row and long-press a preview. They then play the system's answer to
 * the bind or configure activity through receiveResult. installProvider registers an app together
 * with its provider, waitFor polls the main looper until a condition holds, layout sizes the
 * window so the lists create item views, and find walks the view tree. The last test skips the
 * activity and loads a WidgetsModel directly on a worker thread to check which providers are
 * filtered out.
 */
package com.android.launcher3.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherHomeTestAccess;
import com.android.launcher3.LauncherState;
import com.android.launcher3.R;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.android.launcher3.widget.weather.SmallWeatherWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.shadows.ShadowAppWidgetHostView;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import weatherserver.WeatherServer;
import widget.model.WidgetsModel;

@RunWith(RobolectricTestRunner.class)
public class AddWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests register providers and set the bind permission on this shadow before the launcher
     * reads them.
     */
    private final ShadowAppWidgetManager widgetManager = shadowOf(AppWidgetManager.getInstance(app));

    /** The shared launcher state is made again for this test's application. */
    @Before
    public void freshLauncherState() {
        // Clearing the static instance makes the next getInstance build a manager for this test's
        // application instead of reusing an earlier test's.
        ReflectionHelpers.setStaticField(IconPackManager.class, "instance", null);
    }

    private AppWidgetProviderInfo installProvider(String pkg, String label, boolean withConfigure) {
        // The owning app is installed first so the sheet can show a row under its label.
        LauncherHomeTestAccess.installApp(pkg, label);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        // Both components are derived from the package name. For example, com.example.weather
        // gives com.example.weather.Widget and, when configure is requested,
        // com.example.weather.Configure.
        info.provider = new ComponentName(pkg, pkg + ".Widget");
        info.configure = withConfigure ? new ComponentName(pkg, pkg + ".Configure") : null;
        info.label = label + " widget";
        // This is a small minimum size. The filtering test raises minWidth on one provider so that
        // it exceeds the grid.
        info.minWidth = 100;
        info.minHeight = 60;
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = pkg;
        info.providerInfo.name = info.provider.getClassName();
        info.providerInfo.applicationInfo = new ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = pkg;
        info.providerInfo.applicationInfo.uid = Process.myUid();
        widgetManager.addInstalledProvider(info);
        return info;
    }

    /**
     * The poll runs at most 200 rounds, each idling the main looper and then sleeping 25 ms, so it
     * waits about 5 seconds at most. The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A fixed 1080 by 1920 measure and layout of the decor view gives the lists a size, and
     * without a size a RecyclerView creates no item views.
     */
    private static void layout(Launcher launcher) {
        View root = launcher.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * The search is depth-first and visits each root before its children, so results follow tree
     * order. A matching group is both added and searched.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Long press on the page, then the app's row: the sheet's list now shows that app's widgets. */
    private RecyclerView openAppWidgets(Launcher launcher, String appLabel) throws InterruptedException {
        // The long press on the first page is what opens the sheet, which is then checked to be
        // the top floating view.
        assertTrue(launcher.getWorkspace().getPageAt(0).performLongClick());
        AbstractFloatingView sheet = AbstractFloatingView.getTopOpenView(launcher);
        assertTrue(sheet instanceof WidgetsFullSheet);
        RecyclerView list = find(sheet, RecyclerView.class).get(0);
        // The list fills asynchronously, so the wait also requires the last item to have view type
        // 1 before the test scrolls to it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) == 1);
        // A RecyclerView only creates views for visible positions, so the list is scrolled to the
        // end and laid out again to give the later rows views.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(launcher);
        TextView row = null;
        for (TextView title : find(list, TextView.class)) {
            // If several rows share the label, the last match found is the one used.
            if (title.getId() == R.id.widget_cell_title && appLabel.contentEquals(title.getText())) row = title;
        }
        assertNotNull("the app's row is listed", row);
        // Clicking the row switches this same RecyclerView to a WidgetsAdapter for that app, which
        // is checked below.
        list.findContainingItemView(row).performClick();
        layout(launcher);
        assertTrue(list.getAdapter() instanceof WidgetsAdapter);
        return list;
    }

    private static List<WidgetHostView> placedWidgets(Launcher launcher) {
        // Only host views under the workspace count, so a widget that is bound but not yet placed
        // is not found.
        return find(launcher.getWorkspace(), WidgetHostView.class);
    }

    /**
     * Long press on the home page → the widgets sheet lists the app that offers a widget →
     * its widget long-pressed is bound in the launcher's host (id 1024) and its configure
     * activity runs (request 51); the configure result places it on the page.
     */
    @Test
    public void aPickedSystemWidgetIsBoundConfiguredAndPlaced() throws Exception {
        // Binding is allowed here, so no bind dialog is expected and the flow goes straight to the
        // configure step.
        AppWidgetProviderInfo provider = installProvider("com.example.weather", "Weather", true);
        widgetManager.setAllowedToBindAppWidgets(true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        layout(launcher);

        RecyclerView list = openAppWidgets(launcher, "Weather");
        List<WidgetImageView> previews = find(list, WidgetImageView.class);
        // The single provider gives exactly one preview, and the first row's title must equal the
        // adapter's first item label.
        assertEquals(1, previews.size());
        assertEquals(((WidgetsAdapter) list.getAdapter()).getWidgetItem(0).label,
                ((TextView) list.getChildAt(0).findViewById(R.id.widget_title)).getText().toString());
        assertTrue(previews.get(0).performLongClick());

        // The long press must close the sheet before the configure activity starts.
        assertNull(AbstractFloatingView.getTopOpenView(launcher));
        ShadowActivity.IntentForResult configure = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(51, configure.requestCode);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.intent.getAction());
        assertEquals(provider.configure, configure.intent.getComponent());
        // The id comes from the configure intent. The manager must already have it bound to the
        // provider, but nothing is placed until the result comes back.
        int appWidgetId = configure.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        assertEquals(provider.provider, AppWidgetManager.getInstance(app).getAppWidgetInfo(appWidgetId).provider);
        assertTrue(placedWidgets(launcher).isEmpty());

        // Delivering RESULT_OK with the same id, as a configure activity does when it finishes, is
        // what places the widget.
        shadowOf(launcher).receiveResult(configure.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));

        List<WidgetHostView> placed = placedWidgets(launcher);
        assertEquals(1, placed.size());
        WidgetHostView widget = placed.get(0);
        assertEquals(appWidgetId, widget.getAppWidgetId());
        assertEquals(provider.provider, widget.getAppWidgetInfo().provider);
        ShadowAppWidgetHostView hostView = shadowOf(widget);
        // The host id shows that the widget went through the launcher's own host, which has id
        // 1024.
        assertEquals(1024, ((ShadowAppWidgetHost) shadowOf(hostView.getHost())).getHostId());
    }

    /** A configure step the user cancels places nothing. */
    @Test
    public void aCancelledConfigurePlacesNothing() throws Exception {
        installProvider("com.example.weather", "Weather", true);
        widgetManager.setAllowedToBindAppWidgets(true);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        layout(launcher);
        find(openAppWidgets(launcher, "Weather"), WidgetImageView.class).get(0).performLongClick();
        ShadowActivity.IntentForResult configure = shadowOf(launcher).getNextStartedActivityForResult();
        int appWidgetId = configure.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        // A cancelled result carrying the same id must leave the workspace without any widget.
        shadowOf(launcher).receiveResult(configure.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));

        assertTrue(placedWidgets(launcher).isEmpty());
    }

    /**
     * The home's sheet shows the launcher's own widgets under their titles; a tap on the
     * weather preview shows its sizes, and a long press on the first puts it on the zero page, where it
     * shows the forecast the server computed for the device's place.
     */
    @Test
    public void theLaunchersWeatherWidgetIsAddedFromTheHomeSheetAndShowsTheForecast() throws Exception {
        WeatherServer server = WeatherServer.start();
        try {
            // The repository singleton is cleared so the widget's repository is built for this
            // test's application and talks to this server.
            ReflectionHelpers.setStaticField(WeatherRepository.class, "instance", null);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Location location = new Location(LocationManager.FUSED_PROVIDER);
            location.setLatitude(48.85);
            location.setLongitude(2.35);
            shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.FUSED_PROVIDER, location);
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            layout(launcher);
            assertTrue(launcher.getWorkspace().getPageAt(0).performLongClick());
            RecyclerView list = find(AbstractFloatingView.getTopOpenView(launcher), RecyclerView.class).get(0);
            // Here a non-empty adapter is enough, because the launcher's own widgets are listed
            // without waiting for app rows.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            layout(launcher);
            List<String> titles = new ArrayList<>();
            for (TextView title : find(list, TextView.class)) {
                if (title.getId() == R.id.widget_cell_title) titles.add(title.getText().toString());
            }
            // containsAll is used, so extra titles do not fail the check, and the collected titles
            // go into the failure message.
            assertTrue(titles.toString(), titles.containsAll(List.of("Batteries", "Weather", "Calendar", "Photos", "Clock")));

            // A tap on the small weather preview shows its sizes in the same list, and three items
            // are expected.
            find(list, SmallWeatherWidget.class).get(0).performClick();
            layout(launcher);
            assertTrue(list.getAdapter() instanceof WidgetsAdapter);
            assertEquals(3, list.getAdapter().getItemCount());
            assertTrue(find(list, SmallWeatherWidget.class).get(0).performLongClick());

            assertNull(AbstractFloatingView.getTopOpenView(launcher));
            // The long press closes the sheet and moves the launcher to ZERO_PAGE, where the
            // widget is placed.
            assertTrue(launcher.isInState(LauncherState.ZERO_PAGE));
            // Each round lays out again before searching the zero-page container. The wait ends
            // once exactly one small weather widget is there and its first child has become GONE.
            waitFor(() -> {
                layout(launcher);
                List<SmallWeatherWidget> placed = find(launcher.getZeroPageContainer(), SmallWeatherWidget.class);
                return placed.size() == 1 && placed.get(0).getChildAt(0).getVisibility() == View.GONE;
            });
            // A filled cache confirms that the repository received a forecast from the local
            // server.
            assertTrue(WeatherRepository.Companion.obtain(app).getCachedWeather() != null);
        } finally {
            server.stop();
        }
    }

    /** A provider without a configure activity is placed at once; one the system won't let us bind asks the user first. */
    @Test
    public void withoutConfigureItIsPlacedAtOnce_andABindTheSystemRefusesAsksTheUser() throws Exception {
        // This provider has no configure component. Binding is refused only after launch, just
        // before the sheet is opened.
        installProvider("com.example.notes", "Notes", false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        layout(launcher);

        widgetManager.setAllowedToBindAppWidgets(false);
        RecyclerView list = openAppWidgets(launcher, "Notes");
        find(list, WidgetImageView.class).get(0).performLongClick();
        ShadowActivity.IntentForResult bind = shadowOf(launcher).getNextStartedActivityForResult();
        // With binding refused, the long press must ask the user through ACTION_APPWIDGET_BIND
        // with request code 50, naming the provider component.
        assertEquals(50, bind.requestCode);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Widget"),
                bind.intent.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
        assertTrue(placedWidgets(launcher).isEmpty());

        // The user allows it (the system binds the id), and with no configure step it is placed.
        int appWidgetId = bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The test binds the id itself, as the system would after the user agrees, and then
        // returns RESULT_OK.
        widgetManager.bindAppWidgetId(appWidgetId, new ComponentName("com.example.notes", "com.example.notes.Widget"));
        shadowOf(launcher).receiveResult(bind.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        // No further activity may start, because there is no configure step, and exactly one
        // widget with the bound id must be placed.
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        assertEquals(1, placedWidgets(launcher).size());
        assertEquals(appWidgetId, placedWidgets(launcher).get(0).getAppWidgetId());
    }

    /** The list leaves out widgets hidden from pickers, widgets larger than the grid and blocked packages. */
    @Test
    public void hiddenOversizedAndBlockedProvidersAreNotListed() throws Exception {
        installProvider("com.example.clock", "Clock", false);
        AppWidgetProviderInfo hidden = installProvider("com.example.hidden", "Hidden", false);
        // The hidden flag and a 100000 minimum width are set on the returned objects after
        // registration.
        hidden.widgetFeatures = AppWidgetProviderInfo.WIDGET_FEATURE_HIDE_FROM_PICKER;
        AppWidgetProviderInfo huge = installProvider("com.example.huge", "Huge", false);
        huge.minWidth = 100_000;
        installProvider("com.hihonor.photos", "Photos", false);

        // loadWidgets runs on a separate thread that is joined at once, so it has finished before
        // getSections is read.
        WidgetsModel model = new WidgetsModel();
        Thread worker = new Thread(() -> model.loadWidgets(IconPackManager.getInstance(app), null));
        worker.start();
        worker.join();

        List<String> apps = new ArrayList<>();
        for (Object o : model.getSections(app)) {
            WidgetListRowEntry row = (WidgetListRowEntry) o;
            // Each section is rendered as package, widget count and section name, so the only
            // expected entry is the clock app with one widget under C. The hidden, oversized and
            // fourth providers must all be absent.
            apps.add(row.packageItem.packageName + ":" + row.widgets.size() + ":" + row.sectionName);
        }
        assertEquals(List.of("com.example.clock:1:C"), apps);
    }
}
