/*
 * Displays a vertical list of launcher features, each pairing a title, an icon, a short
 * description and the class name of the screen it belongs to. The entries are fixed when the
 * activity is created. They are handed once to an ImageAdapter after the RecyclerView has its
 * adapter and layout manager. Tapping the header image finishes the activity.
 */
package com.qualalin.settings.settingios.fragment;

import app.appitem.ItemAppFunction;
import app.ids.DrawableResIds;
import app.res2.DrawableRes;
import app.settings.launcherprefs.IconRes;
import app.ui.BaseActivity;
import app.ui.binding2.SettingsListBinding;
import app.ui2.ImageAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qualalin.settings.wallpaper.WallpaperSettingsActivity;


import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LauncherFunctionActivity extends BaseActivity {
    private SettingsListBinding binding;
    private ImageAdapter adapterFunction;

    /**
     * Six entries in display order. Targets are given as class-name strings, so only the wallpaper
     * entry is checked against a real class at compile time.
     */
    private final List functions =  CollectionsKt.listOf(
            new ItemAppFunction("Theme", IconRes.ic_theme, "Style your screen", "com.qualalin.themes.theme_pack.ThemePackActivity"),
            new ItemAppFunction("Wallpaper", IconRes.ic_theme, "Make screens uniquely yours", WallpaperSettingsActivity.class.getName()),
            new ItemAppFunction("Weather", DrawableRes.ic_weather, "Accurate weather forecasts", "com.android.launcher3.feature.weather.WeatherActivityDetail"),
            new ItemAppFunction("Gallery", DrawableResIds.drawableResId, "Store and view your photos easily", "com.qualalin.photos.list.GalleryActivity"),
            new ItemAppFunction("Clock", IconRes.ic_clock, "Simple, reliable time at your fingertips", "com.qualalin.clock.ClockActivity"),
            new ItemAppFunction("Icon Pack", IconRes.ic_icon_pack, "Give your icons a new look", "com.qualalin.themes.icon_studio.activity.IconPackActivity")

    );
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.headerItem.displayTxt.setText("Launcher Functions");

        setupRecycler();

        binding.headerItem.bodyImg.setOnClickListener(view -> closeOnClick(this,view));
    }

    private static final void closeOnClick(LauncherFunctionActivity activity, View view) {
        activity.finish();
    }

    private void setupRecycler() {
        adapterFunction = new ImageAdapter();
        binding.list.setAdapter(adapterFunction);
        // Orientation 1 is vertical, and false keeps items in normal top-to-bottom order.
        binding.list.setLayoutManager(new LinearLayoutManager(binding.list.getContext(), 1, false));
        // Fixed size tells the list that its own size doesn't depend on adapter contents. This
        // holds because the list is submitted once and never changed afterwards.
        binding.list.setHasFixedSize(true);

        adapterFunction.submitList(functions);
    }
}
