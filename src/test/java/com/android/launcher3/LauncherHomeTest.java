/*
 * Robolectric tests of the home screen. They check that installed apps show as icons in label
 * order and a tap starts the app, and that a home intent resolves to the Launcher. They also check
 * that the window shows the wallpaper, that icon configs hide or rename apps, and that an icon
 * pack applied through the theme content provider changes the icon bitmaps. The static helpers
 * installApp and icons are reused by the other tests in this package, and by tests in other
 * packages through LauncherHomeTestAccess.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import app.icon.IconModelKt;
import app.icon2.IconConfig;
import app.icon2.IconConfigRepository;
import app.themes.conditions.IconModel;
import com.android.launcher3.provider.ThemeProvider;
import com.qualalin.themes.icon_studio.data.IconDatabase;
import com.qualalin.themes.icon_studio.data.IconRepository;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {

    /**
     * Registers one launchable activity, named pkg + ".MainActivity", with the shadow
     * PackageManager, adds a MAIN/LAUNCHER filter and sets the label on both the application and
     * the activity. It then adds a matching LauncherActivityInfo to the shadow LauncherApps for
     * the current user. Call it before the Launcher is built so the app is listed at startup. For
     * example, installApp("com.example.maps", "Maps") gives
     * com.example.maps/com.example.maps.MainActivity with the label "Maps".
     */
    static void installApp(String pkg, String label) {
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName cn = new ComponentName(pkg, pkg + ".MainActivity");
        // The package info that this call creates is what the getInternalMutablePackageInfo calls
        // below read and change. activities[0] assumes this activity is the package's first.
        spm.addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, filter);
        spm.getInternalMutablePackageInfo(pkg).applicationInfo.nonLocalizedLabel = label;
        spm.getInternalMutablePackageInfo(pkg).activities[0].nonLocalizedLabel = label;
        // the home lists the apps through LauncherApps, as a device does
        Context app = RuntimeEnvironment.getApplication();
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = cn.getClassName();
        info.nonLocalizedLabel = label;
        // This assigns the same ApplicationInfo object, not a copy, so later edits made through
        // the package info (such as GameOptimizeTest's category) also reach this ActivityInfo.
        info.applicationInfo = spm.getInternalMutablePackageInfo(pkg).applicationInfo;
        // The cast picks the constructor overload that takes IncrementalStatesInfo. Null means the
        // app has no incremental install state.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(info, (IncrementalStatesInfo) null, Process.myUserHandle());
        // LauncherActivityInfo has no public constructor, so the instance is built through
        // reflection from the app context and the internal info.
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(),
                ReflectionHelpers.callConstructor(LauncherActivityInfo.class, ClassParameter.from(Context.class, app),
                        ClassParameter.from(LauncherActivityInfoInternal.class, internal)));
    }

    /**
     * Walks the view tree depth-first in child-index order and collects every BubbleTextView,
     * searching nested ViewGroups as well. A group with no children gives an empty list, so the
     * order of the result follows the layout order.
     */
    static List<BubbleTextView> icons(ViewGroup root) {
        List<BubbleTextView> out = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof BubbleTextView) out.add((BubbleTextView) child);
            else if (child instanceof ViewGroup) out.addAll(icons((ViewGroup) child));
        }
        return out;
    }

    @Test
    public void homeShowsTheInstalledAppsAndATapStartsTheApp() {
        installApp("com.example.maps", "Maps");
        installApp("com.example.notes", "Notes");
        installApp("com.example.camera", "Camera");

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        List<BubbleTextView> icons = icons(launcher.getWorkspace());
        List<String> labels = new ArrayList<>();
        for (BubbleTextView icon : icons) labels.add(String.valueOf(icon.getText()));
        // The expected order differs from install order (Maps, Notes, Camera), so the home sorts
        // its icons by label.
        assertEquals(List.of("Camera", "Maps", "Notes"), labels);
        assertNotNull(launcher.getHotseat());

        // After sorting, index 1 is Maps, which is why the started component is the maps activity.
        icons.get(1).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"), started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void aHomeIntentResolvesToTheLauncher() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // setPackage limits the lookup to this app, so another home activity on the host cannot be
        // the answer.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo ri = pm.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(Launcher.class.getName(), ri.activityInfo.name);
    }

    @Test
    public void homeShowsTheWallpaperBehindItsPages() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        // FLAG_SHOW_WALLPAPER lets the system wallpaper draw behind the window. It only shows
        // through if the drag layer has no background and the decor background has alpha 0, as
        // checked below.
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        assertNull(launcher.getDragLayer().getBackground());
        assertEquals(0, ((ColorDrawable) launcher.getWindow().getDecorView().getBackground()).getAlpha());
    }

    @Test
    public void aHiddenAppIsLeftOutAndARenamedAppShowsItsNewName() {
        installApp("com.example.maps", "Maps");
        installApp("com.example.notes", "Notes");
        installApp("com.example.camera", "Camera");
        IconConfigRepository configs = IconConfigRepository.Companion.getInstance(RuntimeEnvironment.getApplication());
        // These configs are saved before the Launcher is built so the first load applies them.
        // Going by the expected labels, the true flag leaves Notes out and the second argument
        // gives Camera the label "Photo cam".
        configs.updateIconConfig(new IconConfig(new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("com.example.notes", "com.example.notes.MainActivity")), null, null, true));
        configs.updateIconConfig(new IconConfig(new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("com.example.camera", "com.example.camera.MainActivity")), "Photo cam", null, false));

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        List<String> labels = new ArrayList<>();
        for (BubbleTextView icon : icons(launcher.getWorkspace())) labels.add(String.valueOf(icon.getText()));
        // "Photo cam" sorts after "Maps", and Notes is absent.
        assertEquals(List.of("Maps", "Photo cam"), labels);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anIconPackAppliedThroughTheProviderRedrawsTheHomeIcons() {
        // Clears the IconRepository and IconDatabase singletons so this test starts with a fresh
        // icon store.
        ReflectionHelpers.setStaticField(IconRepository.class, "instance", null);
        IconDatabase.setInstance(null);
        installApp("com.example.maps", "Maps");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // The icon bitmap from before any pack is kept here for comparison at the end.
        Bitmap before = ((AppInfo) icons(controller.get().getWorkspace()).get(0).getTag()).bitmap;

        // a companion app adds a pack and asks for it to be applied
        Robolectric.setupContentProvider(ThemeProvider.class, "com.android.launcher3.theme.provider");
        // The authority must match the one the provider was set up with, or the inserts below
        // would not reach it.
        Uri base = Uri.parse("content://com.android.launcher3.theme.provider");
        ContentValues pack = new ContentValues();
        // A default IconModel, serialised to JSON, is the pack's data.
        pack.put("data", IconModelKt.iconToJsonString(new IconModel()));
        Uri added = RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.withAppendedPath(base, "icon_pack"), pack);
        ContentValues apply = new ContentValues();
        // The new pack's id is read from the last path segment of the URI that the insert returns.
        apply.put("id", Integer.parseInt(added.getLastPathSegment()));
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.withAppendedPath(base, "default_icon_pack_id"), apply);
        // The pause and resume cycle lets the launcher pick up the new default pack before the
        // icons are read again.
        controller.pause().resume();

        // Pack icons are looked up by a "package/activity class" key.
        Bitmap packIcon = IconPackManager.getInstance(controller.get()).iconPack
                .getIcon("com.example.maps/com.example.maps.MainActivity");
        Bitmap after = ((AppInfo) icons(controller.get().getWorkspace()).get(0).getTag()).bitmap;
        assertNotNull(packIcon);
        assertFalse(after.sameAs(before));
    }
}
