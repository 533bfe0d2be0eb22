/*
 * Shows a settings screen whose header carries the glass-morphism title and a header image that
 * closes the screen when tapped. The layout is inflated and set as content before the header views
 * are wired, because setupViews reads them through the binding.
 */
package com.qualalin.settings.glass;

import android.os.Bundle;
import android.view.View;

import app.settings.launcherprefs.StringRes;
import app.ui.BaseActivity;
import app.ui.binding2.SwitchSettingsBinding;

public final class GlassMorphismSettingActivity extends BaseActivity {

    private SwitchSettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SwitchSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupViews();
        initExtras();
    }

    private void setupViews() {
        binding.header.bodyImg.setOnClickListener(v -> closeOnClick(this, v));
        binding.header.displayTxt.setText(getString(StringRes.glass_morphism_title));
    }

    private void initExtras() {

    }

    private static void closeOnClick(GlassMorphismSettingActivity activity, View view) {
        activity.finish();
    }
}
