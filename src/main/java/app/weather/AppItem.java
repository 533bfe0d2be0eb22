/*
 * Builds the weather refresh-interval screen from three parallel sets indexed together: INTERVALS,
 * LABELS and the six rows options() returns. onCreateView fetches the repository and inflates the
 * binding, and onViewCreated then fills each row and wires its tap. The fragment lifecycle runs
 * onCreateView first, so the repository is set before it is read.
 */
package app.weather;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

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
public final class AppItem extends Fragment {
    /**
     * Milliseconds. Index i must match LABELS[i] and the i-th row, and the loop runs over the row
     * count, so both arrays need at least six entries.
     */
    private static final long[] INTERVALS = {3600000L, 10800000L, 21600000L, 32400000L, 43200000L,
            DateUtils.DAY_IN_MILLIS};
    private static final int[] LABELS = {StringRes.everyHour, StringRes.every3Hours, StringRes.every6Hours,
            StringRes.every9Hours, StringRes.every12Hours, StringRes.defaultInterval};

    private SyncState repository;
    private CheckedSettingsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        repository = (SyncState) ServiceLocator.INSTANCE.getWeatherRepository().invoke(requireContext());
        binding = CheckedSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.header.displayTxt.setText(getString(StringRes.weatherSettingsTitle));
        binding.header.bodyImg.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        CheckedSettingsItem[] options = options();
        // Rows are checked by exact equality, so a stored interval that is none of these six
        // leaves every row unchecked.
        long current = repository.getTimestamp();
        for (int i = 0; i < options.length; i++) {
            // Each row's lambda captures its own copy, so tapping the third row stores 21600000
            // (six hours).
            final long interval = INTERVALS[i];
            options[i].setText(getString(LABELS[i]));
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
