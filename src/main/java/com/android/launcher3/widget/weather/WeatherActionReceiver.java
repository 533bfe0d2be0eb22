/*
 * Broadcast receiver for one weather widget that acts on three actions: an update reloads the
 * weather, a resume refreshes stale data and restarts the periodic refresh job, and a pause
 * cancels that job. The job is kept on the widget and read and replaced through
 * BaseWeatherWidget's static accessors. Intents with any other action, or with no action, are
 * ignored.
 */
package com.android.launcher3.widget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class WeatherActionReceiver extends BroadcastReceiver {
    final BaseWeatherWidget widget;

    WeatherActionReceiver(BaseWeatherWidget baseWeatherWidget) {
        this.widget = baseWeatherWidget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            // The code branches on the hash first and then confirms with equals, because different
            // strings can share a hash.
            int hashCode = action.hashCode();
            if (hashCode != -1676706091) {
                if (hashCode != 1449463024) {
                    if (hashCode == 1797935425 && action.equals("WEATHER_UPDATE_ACTION")) {
                        BaseWeatherWidget.callLoadWeather(this.widget);
                    }
                } else if (action.equals("ACTION_APP_RESUMED")) {
                    // Restart the periodic refresh job when the app comes back
                    BaseWeatherWidget.callRefreshIfStale(this.widget);
                    Job job = BaseWeatherWidget.getJob(this.widget);
                    if (job != null) {
                        // The old job is cancelled before the new one is stored, so the earlier
                        // refresh loop is not left running beside the new one.
                        job.cancel((CancellationException) null);
                    }
                    BaseWeatherWidget baseWeatherWidget = this.widget;
                    BaseWeatherWidget.setJob(baseWeatherWidget, BaseWeatherWidget.callStartPeriodicRefresh(baseWeatherWidget));
                }
            } else if (action.equals("ACTION_APP_PAUSED")) {
                // A pause only cancels the job. The reference stays stored until the next resume
                // replaces it.
                Job job2 = BaseWeatherWidget.getJob(this.widget);
                if (job2 != null) {
                    job2.cancel((CancellationException) null);
                }
            }
        }
    }
}
