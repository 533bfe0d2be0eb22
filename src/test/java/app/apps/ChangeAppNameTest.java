package app.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.icon2.IconConfig;
import app.icon2.IconConfigRepository;
import app.launcher.ServiceLocator;
import app.ui.binding2.SearchBarBinding2;

import com.android.launcher3.AppPreferences;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.qualalin.settings.applabel.ChangeAppNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ChangeAppNameTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static LauncherActivityInfo app(AppCompatActivity activity) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = "com.example.notes";
        info.name = "com.example.notes.Main";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(info, (IncrementalStatesInfo) null, Process.myUserHandle());
        return ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(android.content.Context.class, activity),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static Fragment top(AppCompatActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** A new name typed for an app is saved as its icon config and shown in the app list. */
    @Test
    public void aNameTypedForAnAppIsSavedAndShownInTheList() throws Exception {
        ServiceLocator.INSTANCE.registerAppPreferences(c -> AppPreferences.getInstance(c));
        ServiceLocator.INSTANCE.registerIconPackManager(c -> IconPackManager.getInstance(c));
        ServiceLocator.INSTANCE.registerLauncherAppsCompat(c -> LauncherAppsCompat.getInstance(c));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(host.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), app(host));

        ActivityController<ChangeAppNameActivity> controller = Robolectric.buildActivity(ChangeAppNameActivity.class).setup();
        ChangeAppNameActivity activity = controller.get();
        RecyclerView list = top(activity).requireView().findViewById(app.settings.launcherprefs.ViewIds.list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> top(activity) instanceof ChangeAppNameFragment);

        SearchBarBinding2 editor = SearchBarBinding2.bind(top(activity).requireView());
        editor.searchInput.setText("My Notes");
        editor.toolbar.ivArrow.performClick();
        waitFor(() -> top(activity) instanceof ChangeNameFragment && top(activity).isResumed());

        IconConfig saved = IconConfigRepository.Companion.getInstance(activity)
                .getIconConfig(new android.content.ComponentName("com.example.notes", "com.example.notes.Main"));
        assertEquals("My Notes", saved.title);
        RecyclerView again = top(activity).requireView().findViewById(app.settings.launcherprefs.ViewIds.list);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() > 0);
        again.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        again.layout(0, 0, 1080, again.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        collectTexts(again.findViewHolderForAdapterPosition(0).itemView, texts);
        assertTrue(texts.toString(), texts.contains("My Notes"));
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
