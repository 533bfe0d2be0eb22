/*
 * Drives the app library screens under Robolectric. gameApp builds a chess app that declares
 * CATEGORY_GAME, and the shadow LauncherApps lists it. The tests check that the library shows the
 * app under its "prefix (Games)" heading. A category made from CategoryFragment's dialog appears
 * in CategoryPickerFragment, and choosing it moves the app in. The picker's system choice restores
 * the declared category and clears the id. A blank name leaves the dialog open. Loading happens
 * off the main thread, so waitFor polls with real sleeps and looper idling.
 */
package app.category2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.IncrementalStatesInfo;
import android.os.Process;
import android.content.pm.LauncherApps;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.ServiceLocator;
import app.settings.launcherprefs.ViewIds;
import app.ui.binding2.ListWithHeaderBinding;

import com.android.launcher3.AppPreferences;
import com.android.launcher3.IconPackManager;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.qualalin.settings.applibs.AppLibraryActivity;

import com.android.launcher3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLibraryTest {

    /**
     * Polls at most 200 times, idling the main looper and sleeping 10 ms each round, so it gives
     * up after about 2 s. It never fails by itself; the assertions that follow do.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A last idle runs whatever the finished background work posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Finds the view in the first fragment, then measures it at exactly 1080 wide and at most 1920
     * high and lays it out. This makes RecyclerView create the view holders that
     * findViewHolderForAdapterPosition returns.
     */
    private static RecyclerView listOf(AppCompatActivity activity, int id) {
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static LauncherActivityInfo gameApp(AppCompatActivity activity) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = "com.example.chess";
        info.name = "com.example.chess.Main";
        info.nonLocalizedLabel = "Chess";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        // The internal info carries no incremental states and belongs to the current user.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(info, (IncrementalStatesInfo) null, Process.myUserHandle());
        // ReflectionHelpers builds the LauncherActivityInfo from the activity context and the
        // internal info; each call answers a new object.
        return ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(android.content.Context.class, activity),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal));
    }

    /** The library lists each launcher app under its category, with the services the application registers. */
    @Test
    public void theLibraryListsTheAppsUnderTheirCategories() throws Exception {
        // Each factory maps a context to the matching getInstance singleton.
        ServiceLocator.INSTANCE.registerAppPreferences(c -> AppPreferences.getInstance(c));
        ServiceLocator.INSTANCE.registerIconPackManager(c -> IconPackManager.getInstance(c));
        ServiceLocator.INSTANCE.registerLauncherAppsCompat(c -> LauncherAppsCompat.getInstance(c));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The shadow LauncherApps lists the chess app for the current user, so it is the app the
        // library finds.
        shadowOf(host.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), gameApp(host));

        AppLibraryActivity activity = Robolectric.buildActivity(AppLibraryActivity.class).setup().get();
        // The loading list has rows only once the background load has finished.
        waitFor(() -> listOf(activity, ViewIds.loadingList).getAdapter().getItemCount() > 0);

        RecyclerView.ViewHolder row = listOf(activity, ViewIds.loadingList).findViewHolderForAdapterPosition(0);
        // The expected heading is built from the platform's own title for CATEGORY_GAME, so the
        // assertion does not depend on how that title reads.
        String games = ApplicationInfo.getCategoryTitle(activity, ApplicationInfo.CATEGORY_GAME).toString();
        List<String> texts = new ArrayList<>();
        collectTexts(row.itemView, texts);
        assertTrue(texts.toString(), texts.contains(gameApp(host).getLabel().toString()));
        // The heading is R.string.categoryPrefix, a space, then the category title in parentheses.
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.categoryPrefix) + " (" + games + ")"));
    }

    /**
     * Walks the view tree depth-first and collects the text of every TextView in visiting order.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aNewCategoryTakesAnAppOutOfItsSystemCategory() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow makes the fragment's view exist at once, so the binding on the next line can
        // find it.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CategoryFragment.Factory.create()).commitNow();
        ListWithHeaderBinding screen = ListWithHeaderBinding.bind(activity.getSupportFragmentManager().getFragments().get(0).requireView());
        // The screen loads its saved categories off the main thread and shows them (here: none); the user adds one
        // after that, so the first load cannot land after the add's reload and empty the list again.
        waitFor(() -> screen.linearContainer.getVisibility() == View.VISIBLE);

        // The header's action adds a category named in the dialog.
        screen.headerItem.ivArrow.performClick();
        // The header click opened this dialog; Robolectric answers the most recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("Work");
        // Clicking the dialog's cancelButton view with a name entered adds the category, as the
        // wait for one row shows.
        dialog.findViewById(R.id.cancelButton).performClick();
        // The adapter can still be null until the reload after the add sets it, so both conditions
        // are checked.
        waitFor(() -> listOf(activity, R.id.list).getAdapter() != null
                && listOf(activity, R.id.list).getAdapter().getItemCount() == 1);
        assertEquals(1, listOf(activity, R.id.list).getAdapter().getItemCount());

        // The chess app starts in its system category and is moved into "Work".
        AppLibraryItem chess = new AppLibraryItem(gameApp(activity), null, "1", "Games");
        // commit() is asynchronous, so the next step waits for the picker's list.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, CategoryPickerFragment.Companion.newInstance(chess))
                .addToBackStack(null).commit();
        // Both screens use R.id.list, so the adapter's type is what shows that the picker has
        // replaced the category list.
        waitFor(() -> {
            RecyclerView list = listOf(activity, R.id.list);
            return list.getAdapter() instanceof FolderSelectAdapter;
        });
        RecyclerView folders = listOf(activity, R.id.list);
        // The only saved category, "Work", is the picker's first item.
        FolderLibraryItem work = (FolderLibraryItem) ((FolderSelectAdapter) folders.getAdapter()).getItems().get(0);
        assertEquals("Work", work.getCategory());
        RecyclerView.ViewHolder row = folders.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        // Clicking the row changes the chess item in place, which is why the test can read the
        // result from that object.
        row.itemView.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Work", chess.getCategory());
        assertEquals(work.getFolderId(), chess.getCategoryId());
    }

    @Test
    public void applyingTheSystemChoicePutsTheAppBackInTheCategoryItDeclares() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app starts in the custom category "custom-1", named "Work".
        AppLibraryItem chess = new AppLibraryItem(gameApp(activity), null, "custom-1", "Work");
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CategoryPickerFragment.Companion.newInstance(chess))
                .addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        waitFor(() -> listOf(activity, R.id.list).getAdapter() != null);

        // The statusText view is the picker's system choice.
        activity.findViewById(R.id.statusText).performClick();
        ShadowLooper.idleMainLooper();

        String games = ApplicationInfo.getCategoryTitle(activity, ApplicationInfo.CATEGORY_GAME).toString();
        assertEquals(activity.getString(R.string.categoryPrefix) + " (" + games + ")", chess.getCategory());
        // A null category id marks the app as back in its system category.
        assertNull(chess.getCategoryId());
    }

    @Test
    public void aBlankCategoryNameIsNotSavedAndTheDialogStaysOpen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CategoryFragment.Factory.create()).commitNow();
        ShadowLooper.idleMainLooper();

        ListWithHeaderBinding.bind(activity.getSupportFragmentManager().getFragments().get(0).requireView()).headerItem.ivArrow.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("   ");
        dialog.findViewById(R.id.cancelButton).performClick();
        ShadowLooper.idleMainLooper();

        // The dialog stays open after the click, so the blank name was refused rather than saved.
        assertTrue(dialog.isShowing());
    }
}
