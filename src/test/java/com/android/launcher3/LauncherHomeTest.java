package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {

    static void installApp(String pkg, String label) {
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName cn = new ComponentName(pkg, pkg + ".MainActivity");
        spm.addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(cn, filter);
        spm.getInternalMutablePackageInfo(pkg).applicationInfo.nonLocalizedLabel = label;
        spm.getInternalMutablePackageInfo(pkg).activities[0].nonLocalizedLabel = label;
    }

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
        assertEquals(List.of("Camera", "Maps", "Notes"), labels);
        assertNotNull(launcher.getHotseat());

        icons.get(1).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"), started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void aHomeIntentResolvesToTheLauncher() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo ri = pm.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(Launcher.class.getName(), ri.activityInfo.name);
    }
}
