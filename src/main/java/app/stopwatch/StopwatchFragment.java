/*
 * Shows the stopwatch screen. Button clicks go to StopwatchController, and the controller's
 * callbacks redraw the time, the current lap row and the buttons. The listener is registered in
 * onResume, which also replays the current state, and removed in onPause, so only a visible
 * fragment gets updates. The ActivityUtils adapter holds the lap list; it is created in
 * onViewCreated and must exist before onResume uses it.
 */
package app.stopwatch;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.analytics3.ScreenTracker;
import app.prefs.DurationFormat;
import databinding.StopwatchBinding;

import java.util.ArrayList;

public final class StopwatchFragment extends Fragment implements ScreenTracker {

    private StopwatchBinding binding;

    private ActivityUtils adapter;

    /**
     * Callbacks come from the timer thread as well as the UI thread, so each is posted to the UI
     * thread. They are dropped when the fragment has no activity.
     */
    private final StopwatchController.UpdateListener listener = new StopwatchController.UpdateListener() {
        @Override
        public void onTick(long sessionTimeMs, long lapTimeMs) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> updateFromTimer(StopwatchFragment.this, sessionTimeMs, lapTimeMs));
            }
        }

        @Override
        public void onStateChanged(StopwatchController.State state) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> updateButtons(StopwatchFragment.this, state));
            }
        }
    };

    private static void updateFromTimer(StopwatchFragment fragment, long sessionTimeMs, long lapTimeMs) {
        fragment.updateDisplay(sessionTimeMs, lapTimeMs);
    }

    /**
     * RUNNING shows Stop and an enabled Lap. PAUSED shows Start and Reset and hides Lap. STOPPED
     * shows Start and a disabled Lap and hides Reset.
     */
    private static void updateButtons(StopwatchFragment fragment, StopwatchController.State state) {
        StopwatchBinding binding = fragment.binding;

        binding.btnReset.setVisibility(state == StopwatchController.State.PAUSED ? View.VISIBLE : View.GONE);
        binding.btnLap.setEnabled(state == StopwatchController.State.RUNNING);
        binding.btnLap.setVisibility(state == StopwatchController.State.PAUSED ? View.GONE : View.VISIBLE);
        binding.btnStop.setVisibility(state == StopwatchController.State.RUNNING ? View.VISIBLE : View.GONE);
        binding.btnStart.setVisibility(state == StopwatchController.State.RUNNING ? View.GONE : View.VISIBLE);
    }

    private static void onStartClicked(StopwatchFragment fragment, View v) {
        StopwatchController c = StopwatchController.INSTANCE;
        // The state must be read before toggling changes it. Only a start from STOPPED creates the
        // first lap; resuming from PAUSED adds none.
        boolean wasStopped = c.getState() == StopwatchController.State.STOPPED;

        fragment.toggleRunning();

        if (wasStopped) {
            c.addLap();
            fragment.adapter.setLaps(c.getLaps());
        }
    }

    private static void onStopClicked(StopwatchFragment fragment, View v) {
        fragment.toggleRunning();

        // Pausing sends a lap time of -1, so the lap row is not refreshed. The click runs on the
        // UI thread, so runOnUiThread has already written the exact total to timeText. With a
        // single lap, the lap time equals that total, so the total is copied into the row.
        if (StopwatchController.INSTANCE.getLaps().size() == 1) {

            TextView firstLap = fragment.adapter.getFirstLapView();

            if (firstLap != null) {
                firstLap.setText(fragment.binding.timeText.getText());
            }
        }
    }

    private static void onResetClicked(StopwatchFragment fragment, View v) {
        StopwatchController c = StopwatchController.INSTANCE;

        c.reset();

        fragment.adapter.clearLaps();

        // The adapter and controller are cleared first, then the display is set to zero, since a
        // cancelled timer sends no final tick.
        fragment.binding.timeText.setText(DurationFormat.formatWithHundredths(0));
    }

    private static void onLapClicked(StopwatchFragment fragment, View v) {
        StopwatchController c = StopwatchController.INSTANCE;

        c.addLap();

        fragment.adapter.setLaps(c.getLaps());
    }

    private void toggleRunning() {
        StopwatchController.INSTANCE.toggle(true);
    }

    private void updateDisplay(long sessionTimeMs, long lapTimeMs) {
        binding.timeText.setText(DurationFormat.formatWithHundredths(sessionTimeMs));

        // Skips the lap row when there are no laps yet or when the pause callback passes -1.
        if (!StopwatchController.INSTANCE.getLaps().isEmpty()
                && lapTimeMs != -1) {

            adapter.updateLapTime(lapTimeMs);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StopwatchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public String getScreen() {
        return "stop_watch_screen";
    }

    @Override
    public void onPause() {
        super.onPause();

        // The controller and its timer keep running while the screen is hidden; only the callbacks
        // stop.
        StopwatchController.INSTANCE.removeListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();

        StopwatchController c = StopwatchController.INSTANCE;

        // Adding the listener immediately replays the current time and state, which also sets the
        // buttons. This relies on the adapter already created in onViewCreated.
        c.addListener(listener);

        // The lap list is reloaded because laps may have been added or cleared while the listener
        // was detached.
        adapter.setLaps(c.getLaps());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Throws IllegalStateException if the fragment is not attached; the returned context is
        // not used.
        requireContext();

        binding.btnStart.setOnClickListener(v -> onStartClicked(this, v));
        binding.btnStop.setOnClickListener(v -> onStopClicked(this, v));
        binding.btnReset.setOnClickListener(v -> onResetClicked(this, v));

        // Lap stays disabled until the state replay in onResume sets it from the real state.
        binding.btnLap.setEnabled(false);
        binding.btnLap.setOnClickListener(v -> onLapClicked(this, v));

        adapter = new ActivityUtils(new ArrayList<>());
        binding.lapList.setAdapter(adapter);

        // A value of 1 is TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM, so the time text scales to
        // fit its view.
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.timeText, 1);
    }
}
