/*
 * Shows one list row per theme value from ThemeHelper and switches the app's night mode when a row
 * is picked. onCreate applies the saved language, inflates the list layout, and only then calls
 * initViews, which reads binding and so needs it set first. A pick flows from the adapter's
 * callback into onThemeSelected, which applies, stores and marks the new value.
 */
package com.qualalin.common.activity;

import core.ThemeHelper;
import app.view.ViewExtensionsKt;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.appearance.AppearanceAdapter;
import app.ui.appearance.AppearanceModel;

import kotlin.Unit;

import ui.binding.ListScreenBinding;

import app.ui.BaseActivity;

import java.util.ArrayList;

public final class AppearanceActivity extends BaseActivity {
    public static final Companion Companion = new Companion();
    private ListScreenBinding binding;
    private AppearanceAdapter adapter;
    private final ArrayList items = new ArrayList();

    private final void initViews() {
        ListScreenBinding listScreenBinding = this.binding;
        listScreenBinding.backButton.setOnClickListener(view -> onBackClick(AppearanceActivity.this, view));

        // A row starts selected when its value equals the theme that ThemeHelper reports as
        // stored.
        for (int i : ThemeHelper.getThemeValues()) {
            ArrayList arrayList = items;
            String themeName = ThemeHelper.getThemeName(this, i);
            int selectedTheme = ThemeHelper.getSelectedTheme(this);
            arrayList.add(new AppearanceModel(themeName, i, i == selectedTheme));
        }

        // The adapter calls back with boxed values, which are cast to Integer and unboxed into
        // onThemeSelected's int parameters.
        adapter = new AppearanceAdapter(items, (value, position) -> onThemeSelected(AppearanceActivity.this, (Integer) value, (Integer) position));

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
    }

    private static final void onBackClick(AppearanceActivity activity, View view) {
        activity.finish();
    }

    private static final Unit onThemeSelected(AppearanceActivity activity, int selectedValue, int position) {
        // The theme value goes straight to setDefaultNightMode, so theme values must be
        // AppCompatDelegate night-mode constants. It is then persisted, and the adapter is told
        // which position is now selected.
        AppCompatDelegate.setDefaultNightMode(selectedValue);
        ThemeHelper.setSelectedTheme(activity, selectedValue);
        activity.adapter.selectItem(position);
        return Unit.INSTANCE;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ListScreenBinding listScreenBinding;

        super.onCreate(bundle);
        ViewExtensionsKt.applySavedLanguage(this);
        this.binding = listScreenBinding = ListScreenBinding.inflate(getLayoutInflater());
        setContentView(listScreenBinding.getRoot());
        initViews();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
