/*
 * Shows the weather settings screen: onCreate inflates a layout holding a single frame, records a
 * "weather_config" impression, then places a new WeatherConfigFragment into that frame, while
 * getScreen reports this screen to the tracker as "settings".
 */
package com.qualalin.settings.weather;

import android.content.Context;
import android.os.Bundle;

import com.qualalin.log.data.EventFactory;

import app.ui.binding2.FrameOnlyBinding;
import app.settings.launcherprefs.ViewIds;
import app.analytics3.ScreenTracker;
import app.ui.BaseActivity;
import app.weather.WeatherConfigFragment;

public final class WeatherActivity extends BaseActivity implements ScreenTracker {
    private FrameOnlyBinding binding;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getScreen() {
        return "settings";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FrameOnlyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventFactory.createImpressionEvent().setImpressionName("weather_config").send(this);
        showSettingsFragment();
    }

    private void showSettingsFragment() {
        try {
            // Any exception from the transaction is ignored, which leaves the frame empty instead
            // of ending the activity.
            getSupportFragmentManager().beginTransaction().replace(ViewIds.frame, new WeatherConfigFragment()).commit();
        } catch (Exception ignored) {
        }
    }
}
