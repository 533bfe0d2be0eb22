/*
 * Base screen for picking a language. onCreate inflates the layout, applies insets to the back
 * button, fills the list adapter from the subclass's loadLanguages and createSelectedItem, then
 * wires the buttons. Item clicks arrive through handleItemClick, which forwards them to
 * onItemClick only after setup has finished. Subclasses override onItemClick to act on the choice.
 */
package com.qualalin.settingview.language;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import languagepicker.InsetsHelper;
import languagepicker.LanguageAdapter;
import languagepicker.LanguageClickListener;
import languagepicker.LanguageItem;
import languagebinding.LanguageBinding;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public abstract class LanguageActivity extends AppCompatActivity {

    private LanguageAdapter adapter;
    private LanguageBinding viewBinding;

    /**
     * True until setupAdapter has handed the items to the adapter; while it is true, item clicks
     * are dropped.
     */
    private boolean initialSelection = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = LanguageBinding.inflate(getLayoutInflater());

        setContentView(viewBinding.getRoot());

        CardView backButton = viewBinding.btnBack;
        InsetsHelper.applyInsets(this, backButton);

        setupAdapter(loadLanguages());
        bindClickListeners();
    }

    @Nullable
    public abstract LanguageItem createSelectedItem();

    @NonNull
    public abstract ArrayList<LanguageItem> loadLanguages();

    private void setupAdapter(@NonNull ArrayList<LanguageItem> languages) {
        adapter = new LanguageAdapter(new LanguageClickListener(this));

        // May be null when the subclass has no current selection.
        LanguageItem selectedItem = createSelectedItem();

        adapter.setItems(languages, selectedItem);

        viewBinding.languageList.setAdapter(adapter);
        // Cleared only after setItems and setAdapter, so clicks reported during that setup are
        // ignored.
        initialSelection = false;
    }

    private void bindClickListeners() {
        LanguageBinding binding = viewBinding;

        binding.btnBack.setOnClickListener(__ -> onBackClicked(this, __));

        // The secondary button takes clicks but has no action.
        binding.btnSecondary.setOnClickListener(v -> {
        });
    }

    private static void onBackClicked(LanguageActivity activity, View __) {
        activity.finish();
    }

    public static Unit handleItemClick(LanguageActivity activity, LanguageItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (!activity.initialSelection) activity.onItemClick(it);
        return Unit.INSTANCE;
    }

    //can be override this
    public void onItemClick(@NonNull LanguageItem item) {
        // Default only logs, so without an override a chosen language has no effect.
        Log.d("TAG111", "onItemClick: ");
    }


}
