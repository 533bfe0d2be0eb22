/*
 * Drives the settings hub to the rename screen with one fake launcher activity and checks that a
 * new label reaches both storage and the list. The shadow LauncherApps is seeded before the hub is
 * built, and the hub's start intent is replayed into a fresh ChangeAppNameActivity. The list is
 * laid out by hand so its first row exists to click. Loading and saving finish off the main
 * thread, so each check of their results goes through waitFor.
 */
package com.qualalin.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import app.apps.AppListAdapter;
import app.icon2.IconConfig;
import app.icon2.IconConfigRepository;
import app.launcher.ServiceLocator;
import com.android.launcher3.AppPreferences;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.R;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.qualalin.settings.applabel.ChangeAppNameActivity;
import com.qualalin.settings.settingios.SettingLauncherActivity;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The change-name row lists the launcher apps; a new label is stored and shown in the list. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAppNameTest {
    /**
     * Polls the condition up to 1500 times, 10 ms apart, so about fifteen seconds at most. It
     * idles the main looper before each sleep so callbacks posted by background work get
     * delivered. It returns quietly when time runs out, and the assertion that follows reports the
     * failure. The final idle runs anything posted after the condition turned true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a launcher entry whose label comes from nonLocalizedLabel, with the application info
     * carrying the activity's package name. The entry is made through ReflectionHelpers from the
     * application context and an internal record for the current user.
     */
    private static LauncherActivityInfo chromeApp() {
        ActivityInfo info = new ActivityInfo();
        info.packageName = "com.example.chrome";
        info.name = "com.example.chrome.Main";
        info.nonLocalizedLabel = "Chrome";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(info, (IncrementalStatesInfo) null, Process.myUserHandle());
        return ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(android.content.Context.class, RuntimeEnvironment.getApplication()),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
    }

    @Test
    public void renamedAppIsStoredAndShown() throws Exception {
        // what the application registers at start (LauncherApplication is not built yet)
        ServiceLocator.INSTANCE.registerAppPreferences(c -> AppPreferences.getInstance(c));
        ServiceLocator.INSTANCE.registerIconPackManager(c -> IconPackManager.getInstance(c));
        ServiceLocator.INSTANCE.registerLauncherAppsCompat(c -> LauncherAppsCompat.getInstance(c));
        // Seeds exactly one launchable activity for the current user, which is why the list below
        // waits for an item count of 1.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), chromeApp());

        SettingLauncherActivity hub = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Discards whatever the hub started during setup, so the next read returns only the intent
        // started by the row click.
        shadowOf(hub).getNextStartedActivity();
        hub.findViewById(R.id.setting8).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChangeAppNameActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the captured intent, so it gets the same component and extras
        // the hub sent.
        ChangeAppNameActivity activity = Robolectric.buildActivity(ChangeAppNameActivity.class, next).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        EditText input = activity.findViewById(R.id.searchInput);
        // the editor shows the app's current label (read off the main thread)
        waitFor(() -> input.getHint() != null);
        // A new copy of the entry is built only to read its label, Chrome, which the editor must
        // show as its hint.
        assertEquals(chromeApp().getLabel().toString(), input.getHint().toString());
        input.setText("Web");
        activity.findViewById(R.id.iv_arrow).performClick();

        ComponentName chrome = new ComponentName("com.example.chrome", "com.example.chrome.Main");
        IconConfigRepository repository = IconConfigRepository.Companion.getInstance(activity);
        // getIconConfig can return null until the save lands, hence the null check before reading
        // the title.
        waitFor(() -> {
            IconConfig config = repository.getIconConfig(chrome);
            return config != null && "Web".equals(config.title);
        });
        assertEquals("Web", repository.getIconConfig(chrome).title);
        // back on the list, the renamed row shows its new name
        waitFor(() -> {
            // The list is looked up again on each poll instead of reusing the earlier reference.
            // The empty check keeps get(0) from throwing while the items reload.
            RecyclerView back = activity.findViewById(R.id.list);
            return back != null && !((AppListAdapter) back.getAdapter()).getItems().isEmpty()
                    && "Web".equals(((AppListAdapter) back.getAdapter()).getItems().get(0).getAlterName());
        });
        RecyclerView back = activity.findViewById(R.id.list);
        assertEquals("Web", ((AppListAdapter) back.getAdapter()).getItems().get(0).getAlterName());
    }
}
