/*
 * Robolectric test that the suggestion list kept by SearchManager puts a just-launched app first.
 * Fields of two process-wide singletons are reset by reflection before and after the test. The
 * test then initialises both with the application, installs two apps, builds a Launcher and clicks
 * the Notes icon on its workspace. It reads suggestionFlow's current value after pumping the main
 * looper.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.android.launcher3.AppItem;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherHomeTestAccess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.search2.AppModelSource;
import init.ModuleInitializer;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    /**
     * Running this both before and after the test means it starts and ends with these fields null,
     * because the INSTANCE objects otherwise keep state between tests in the same process.
     */
    @Before
    @After
    public void forgetTheProcessState() {
        ReflectionHelpers.setField(SearchManager.INSTANCE, "algorithm", null);
        ReflectionHelpers.setField(ModuleInitializer.INSTANCE, "repository", null);
    }

    /**
     * Each round advances the main looper by 400 ms of fake time and sleeps 50 ms of real time, so
     * 10 rounds is 4 s of fake time. The current value is returned without waiting for any
     * particular content.
     */
    private static List<AppModelSource> suggestionsAfter(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return SearchManager.getInstance().suggestionFlow().getValue();
    }

    /** The apps the home screen shows are suggested, the one just launched first. */
    @Test
    public void aLaunchedAppComesFirstInTheSuggestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both singletons are initialised before the apps are installed and the Launcher is built.
        SearchManager.INSTANCE.init(app);
        ModuleInitializer.INSTANCE.init(app);
        LauncherHomeTestAccess.installApp("com.example.maps", "Maps");
        LauncherHomeTestAccess.installApp("com.example.notes", "Notes");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        // A non-empty list before the click shows the home screen apps were suggested, so the
        // ranking check after the click is not comparing against nothing.
        assertFalse(suggestionsAfter(10).isEmpty());
        // contentEquals compares the icon's CharSequence text, so this works whatever CharSequence
        // type getText returns. Every icon labelled Notes is clicked.
        for (BubbleTextView icon : LauncherHomeTestAccess.icons(launcher.getWorkspace())) {
            if ("Notes".contentEquals(icon.getText())) icon.performClick();
        }
        // Twice the rounds of the first wait, giving the launch time to change the ranking.
        List<AppModelSource> ranked = suggestionsAfter(20);
        // The first suggestion must be an AppItem; any other type would fail the cast with
        // ClassCastException before the package is compared.
        assertEquals("com.example.notes", ((AppItem) ranked.get(0)).componentName.getPackageName());
    }
}
