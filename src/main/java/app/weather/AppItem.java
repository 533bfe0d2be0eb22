package app.weather;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.q_2;

import com.qualalin.settings.custom.CheckedSettingsItem;

import app.launcher.ServiceLocator;
import app.launcher.SyncState;
import app.settings.launcherprefs.StringRes;
import app.ui.binding2.CheckedSettingsBinding;

/**
 * The auto-refresh interval list the weather settings open: one row per interval the settings
 * label knows (1, 3, 6, 9, 12 hours and the repository's default of a day), the stored one
 * checked; a tap stores that interval and goes back.
 */
public final class AppItem extends q_2 {
    private static final long[] INTERVALS = {3600000L, 10800000L, 21600000L, 32400000L, 43200000L,
            DateUtils.DAY_IN_MILLIS};
    private static final int[] LABELS = {StringRes.everyHour, StringRes.every3Hours, StringRes.every6Hours,
            StringRes.every9Hours, StringRes.every12Hours, StringRes.defaultInterval};

    private SyncState repository;
    private CheckedSettingsBinding binding;

    @Override
    public View V0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        repository = (SyncState) ServiceLocator.INSTANCE.getWeatherRepository().b(U1());
        binding = CheckedSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void q1(View view, Bundle savedInstanceState) {
        super.q1(view, savedInstanceState);
        binding.header.displayTxt.setText(t0(StringRes.weatherSettingsTitle));
        binding.header.bodyImg.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        CheckedSettingsItem[] options = options();
        long current = repository.getTimestamp();
        for (int i = 0; i < options.length; i++) {
            final long interval = INTERVALS[i];
            options[i].setText(t0(LABELS[i]));
            options[i].setChecked(interval == current);
            options[i].setOnClickListener(v -> {
                repository.setTimestamp(interval);
                getParentFragmentManager().popBackStack();
            });
        }
    }

    private CheckedSettingsItem[] options() {
        return new CheckedSettingsItem[]{binding.option1, binding.option2, binding.option3, binding.option4,
                binding.option5, binding.option6};
    }
}
