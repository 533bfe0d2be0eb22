package com.android.launcher3;

import android.app.Activity;
import android.content.Intent;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.WindowManager;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the host's part. Starts one screen (-Dactivity=class, -Dextras=key=value,...) or, with none, the
 * launcher entry and each activity the program starts after it; prints each screen's class and visible texts and
 * saves a PNG under target/screens/. Not a test: surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    private static final String ENTRY = "com.android.launcher3.LoadingLauncherActivity";
    private static final int MAX_SCREENS = 12;

    static {
        catalogueserver.CatalogueServer.start(); // the theme/icon/wallpaper catalogue stand-in; sets catalogue.url
        weatherserver.WeatherServer.start(); // the forecast stand-in; sets weather.base_url
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w411dp-h891dp-xxhdpi"));
        String name = System.getProperty("activity", "");
        // A device has apps: the home screen lists these (the same way its test installs them).
        for (String app : new String[] {"Camera", "Maps", "Notes", "Music"}) {
            LauncherHomeTest.installApp("com.example." + app.toLowerCase(), app);
        }
        // and a wallpaper: a plain blue one, as a device ships with
        Bitmap factory = Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888);
        factory.eraseColor(0xFF1E4E8C);
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(factory);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name.isEmpty() ? ENTRY : name));
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100); // image loads (Glide) decode on background threads and post back to the main looper
                ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            Activity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("screen " + n + ": " + type.getName() + " " + texts);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            // A first draw starts the fade-ins (an image load's cross-fade starts when first drawn); the saved one shows them done.
            root.draw(new Canvas(bitmap));
            ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
            bitmap.eraseColor(0);
            Canvas canvas = new Canvas(bitmap);
            // as the system does, a window that shows the wallpaper is drawn over it
            Bitmap wallpaper = Shadows.shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0 && wallpaper != null) {
                canvas.drawBitmap(wallpaper, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
            }
            root.draw(canvas);
            File out = new File("target/screens/" + n + "-" + type.getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("saved " + out);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null) next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && name.isEmpty()) {
                goOn(activity);
                for (int i = 0; i < 20 && next == null; i++) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
                    next = Shadows.shadowOf(activity).getNextStartedActivity();
                }
            }
            intent = !name.isEmpty() || next == null || next.getComponent() == null ? null : next;
        }
    }

    /** The first run's own steps, as a user takes them: a language and Done, the intro pages, Skip, Close. */
    private static boolean goOn(Activity activity) {
        switch (activity.getClass().getSimpleName()) {
            case "LauncherLanguageActivity":
                ((ViewGroup) activity.findViewById(R.id.resultsRecycler)).getChildAt(0).performClick();
                return activity.findViewById(R.id.actionText).performClick();
            case "LauncherOnboardingActivity":
                androidx.viewpager2.widget.ViewPager2 pager = activity.findViewById(R.id.viewPager);
                for (int page = 0; page < 4; page++) {
                    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                    androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0);
                    pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.titleText).performClick();
                }
                return true;
            case "StartWallpaperActivity":
                return activity.findViewById(R.id.timeTextView).performClick();
            case "LauncherStartPaymentActivity":
                return activity.findViewById(R.id.helpIcon).performClick();
            default:
                return false;
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
