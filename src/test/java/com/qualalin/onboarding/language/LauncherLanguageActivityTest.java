/*
 * Drives the language picker in two modes and checks what it stores, which locale the app's
 * resources use and which screens open next. On first run it is handed a list of languages and the
 * next screen to open. From settings it is opened by the hub's language row. The helpers lay out
 * views at a fixed phone size, because a RecyclerView creates its row views only during layout.
 * They also collect a screen's texts so translations can be checked as strings. The choice is
 * stored in the "language" preferences under language_selected, as language and country joined by
 * an underscore, e.g. vi_VN.
 */
package com.qualalin.onboarding.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.android.launcher3.R;
import com.android.launcher3.ads.LauncherOnboardingActivity;
import com.qualalin.base.startpage.language.LanguageItem;
import com.qualalin.settings.settingios.SettingLauncherActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherLanguageActivityTest {

    private static Intent languageIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // Three entries in this order, English, French and Vietnamese, given as language and
        // country codes; the first-run tests pick rows by this order.
        return new Intent(context, LauncherLanguageActivity.class).putParcelableArrayListExtra("language_list_extra",
                new ArrayList<>(Arrays.asList(new LanguageItem(0, "en", "US"), new LanguageItem(0, "fr", "FR"), new LanguageItem(0, "vi", "VN"))));
    }

    private static RecyclerView laidOutList(LauncherLanguageActivity activity) {
        RecyclerView list = activity.findViewById(R.id.resultsRecycler);
        // A fixed size lets the RecyclerView create its row views, so they can be found by index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    /** The texts a screen shows, laid out on a phone-sized window. */
    private static String texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Idling after layout lets work posted during layout run before the texts are read.
        ShadowLooper.idleMainLooper();
        StringBuilder out = new StringBuilder();
        collectTexts(root, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Each TextView's text is followed by |, so one contains() check can match several
        // neighbouring texts in tree order, as the intro check below does with three texts in a
        // row.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        // Depth-first over the whole tree, with children in index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void pick(LauncherLanguageActivity activity, String name) {
        RecyclerView list = laidOutList(activity);
        // Every laid-out row whose title matches is clicked; if no row matches, nothing is clicked
        // and the continue button is pressed anyway.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(name)) row.performClick();
        }
        // actionText is the continue button; idling afterwards lets the choice be applied and the
        // next screen start.
        activity.findViewById(R.id.actionText).performClick();
        ShadowLooper.idleMainLooper();
    }

    // French chosen on the first run gives French intro pages and a French hub;
    // Vietnamese chosen from the hub's Language row switches the screens again.
    @Test
    public void theChosenLanguageTranslatesTheNextScreens() {
        Context app = RuntimeEnvironment.getApplication();
        Intent next = new Intent(app, LauncherOnboardingActivity.class);
        LauncherLanguageActivity first = Robolectric.buildActivity(LauncherLanguageActivity.class,
                languageIntent().putExtra("language_next_intent_extra", next)).setup().get();
        pick(first, "French");
        // The picker has started the intro screen; that intent is built into a real activity so
        // its French texts can be read.
        Intent intro = Shadows.shadowOf(first).getNextStartedActivity();
        String introTexts = texts(Robolectric.buildActivity(LauncherOnboardingActivity.class, intro).setup().get());
        // The message argument prints every collected text if the check fails.
        assertTrue(introTexts, introTexts.contains("Bienvenue|Un nouvel écran d'accueil pour votre téléphone.|Suivant"));

        SettingLauncherActivity hub = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        // texts(hub) runs twice: once for the failure message and once for the check.
        assertTrue(texts(hub), texts(hub).contains("Général"));
        ShadowLooper.idleMainLooper();
        // The hub starts a permission request when it opens; that intent is removed so the next
        // one read comes from the row tap.
        Shadows.shadowOf(hub).getNextStartedActivity(); // the notification permission request
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // setting17 is the hub's Language row.
        hub.findViewById(R.id.setting17).performClick();
        ShadowLooper.idleMainLooper();
        // The intent the row started is used unchanged, so the picker runs in its settings mode,
        // not its first-run mode.
        LauncherLanguageActivity fromHub = Robolectric.buildActivity(LauncherLanguageActivity.class,
                Shadows.shadowOf(hub).getNextStartedActivity()).setup().get();
        assertTrue(texts(fromHub), texts(fromHub).contains("Langue"));
        pick(fromHub, "Vietnamese");

        // The choice is stored as language_country, here vi_VN.
        assertEquals("vi_VN", stored(app));
        String hubTexts = texts(Robolectric.buildActivity(SettingLauncherActivity.class).setup().get());
        // A freshly built hub shows the Vietnamese text and none of the French heading.
        assertTrue(hubTexts, hubTexts.contains("Chung") && !hubTexts.contains("Général"));
    }

    private static String stored(Context context) {
        // Returns null when no language has been chosen, which the first-run test checks before a
        // choice is made.
        return context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language_selected", null);
    }

    // The settings hub's language row opens the list with the current language checked; pick
    // French and continue: it is stored and the app's resources switch to it.
    @Test
    public void pickingFrenchFromSettingsStoresAndAppliesIt() {
        SettingLauncherActivity hub = Robolectric.buildActivity(SettingLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(hub).getNextStartedActivity(); // the notification permission request
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        hub.findViewById(R.id.setting17).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(LauncherLanguageActivity.class.getName(), open.getComponent().getClassName());
        // This boolean extra marks the launch as coming from settings.
        assertTrue(open.getBooleanExtra("extra_language_settings", false));

        LauncherLanguageActivity activity = Robolectric.buildActivity(LauncherLanguageActivity.class, open).setup().get();
        RecyclerView list = laidOutList(activity);
        // From settings the list is not the three-item first-run list: here French is the third
        // row and the first row shows the check icon.
        View french = list.getChildAt(2);
        assertEquals("French", ((TextView) french.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.checkIcon).getVisibility());

        french.performClick();
        activity.findViewById(R.id.actionText).performClick();
        ShadowLooper.idleMainLooper();

        Context app = RuntimeEnvironment.getApplication();
        assertEquals("fr_FR", stored(app));
        // The first locale of the application's configuration changes, not just the stored string.
        assertEquals(Locale.FRANCE, app.getResources().getConfiguration().getLocales().get(0));
        // In settings mode the picker finishes and starts no other screen.
        assertTrue(activity.isFinishing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    // First run: nothing is preselected; continuing without a choice only shows a toast, and a
    // choice then opens the screen handed in as the next one.
    @Test
    public void firstRunNeedsAChoiceThenOpensTheNextScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Named only by class name, so the test shows the picker starts whatever component it is
        // handed.
        Intent next = new Intent().setClassName(app, "com.android.launcher3.ads.LauncherOnboardingActivity");
        LauncherLanguageActivity activity = Robolectric.buildActivity(LauncherLanguageActivity.class,
                languageIntent().putExtra("language_next_intent_extra", next)).setup().get();
        RecyclerView list = laidOutList(activity);

        // Pressed with no row selected.
        activity.findViewById(R.id.actionText).performClick();
        assertEquals("No selection", ShadowToast.getTextOfLatestToast());
        // The picker stays open and stores nothing until a row is chosen.
        assertFalse(activity.isFinishing());
        assertNull(stored(app));

        // The third row of the handed-in list is Vietnamese, so vi_VN is stored.
        list.getChildAt(2).performClick();
        activity.findViewById(R.id.actionText).performClick();
        assertEquals("vi_VN", stored(app));
        assertTrue(activity.isFinishing());
        // The component of the handed-in intent is what gets started next.
        assertEquals("com.android.launcher3.ads.LauncherOnboardingActivity",
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // First run: the row of the device language is highlighted (ahead of English), not selected.
    @Test
    public void firstRunHighlightsTheDeviceLanguage() {
        Locale device = Locale.getDefault();
        // The default locale is process-wide, so it is restored in finally even if an assertion
        // fails.
        Locale.setDefault(Locale.FRANCE);
        try {
            LauncherLanguageActivity activity = Robolectric.buildActivity(LauncherLanguageActivity.class, languageIntent()).setup().get();
            RecyclerView list = laidOutList(activity);
            ShadowLooper.idleMainLooper();

            // With French as the device language, the second row (French) shows the highlight
            // animation while its check icon is INVISIBLE, meaning not selected; the first row has
            // no animation.
            assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.checkAnimation).getVisibility());
            assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.checkAnimation).getVisibility());
            assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.checkIcon).getVisibility());
        } finally {
            Locale.setDefault(device);
        }
    }
}
