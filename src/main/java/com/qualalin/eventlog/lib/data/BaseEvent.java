/*
 * The base for analytics events. Subclasses fill the protected bundle and eventName, and push then
 * adds the active day and run count, flags the first occurrence of a dedup key and logs the event
 * through FirebaseAnalytics. Keys already seen live in TrackingState's firstEvents set, and push
 * also writes them to shared preferences. When TrackingState.logOnly is set, push only writes the
 * event to the debug log.
 */
package com.qualalin.eventlog.lib.data;

import config.TrackingState;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashSet;

public class BaseEvent {
    private static final String IS_FIRST_EVENT_PARAM = "is_first_event";
    private static final String TAG = "BaseEvent";
    private static final String APP_RUN_COUNT_PARAM = "app_run_count";
    private static final String ACTIVE_DAY_PARAM = "active_day";

    /**
     * Must be non-empty before push, or the event is dropped with an error log.
     */
    protected String eventName = "";
    protected Bundle bundle = new Bundle();

    /**
     * An empty key means no first-event tracking; subclasses override this to return a key.
     */
    public String getDedupKey() {
        return "";
    }

    public final void push(Context context) {
        if (TextUtils.isEmpty(this.eventName)) {
            Log.e(TAG, "EventName cannot be empty");
            return;
        }

        if (!TrackingState.getInstance().logOnly) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("analytic-pref", 0);

                // A stored value of zero or less, including the -1 default for a missing key,
                // counts as absent and is replaced with now. The first push therefore records the
                // install time.
                long installTime = prefs.getLong("first_install_time", -1);
                if (installTime <= 0) {
                    installTime = System.currentTimeMillis();
                    prefs.edit().putLong("first_install_time", installTime).apply();
                }

                // Whole days since install, truncated. For example, 36 hours gives 1.
                int activeDay = (int) ((System.currentTimeMillis() - installTime) / (1000L * 60 * 60 * 24));
                bundle.putString(ACTIVE_DAY_PARAM, String.valueOf(activeDay));

                // The run count is only read here, and reads 0 if it was never stored.
                String runCount = String.valueOf(context.getSharedPreferences("analytic-pref", 0).getInt("app_run_count", 0));
                bundle.putString(APP_RUN_COUNT_PARAM, runCount);

                String dedupKey = getDedupKey();
                if (!TextUtils.isEmpty(dedupKey)) {
                    HashSet<String> set = (HashSet<String>) TrackingState.getInstance().firstEvents;

                    // The flag is set only when the key is not yet in firstEvents. Otherwise the
                    // bundle has no is_first_event entry at all.
                    if (!set.contains(dedupKey)) {
                        bundle.putBoolean(IS_FIRST_EVENT_PARAM, true);
                    }
                }

                // Hand the event to the measurement client behind FirebaseAnalytics
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
                analytics.logEvent(eventName, bundle);

                // This comes after logEvent so that the check above sees the state from before
                // sending. If anything earlier throws, the catch skips this block and the key
                // stays unrecorded.
                if (!TextUtils.isEmpty(dedupKey)) {
                    HashSet<String> set = (HashSet<String>) TrackingState.getInstance().firstEvents;

                    if (!set.contains(dedupKey)) {
                        set.add(dedupKey);
                        context.getSharedPreferences("analytic-pref", 0)
                                .edit().putStringSet("first_events", set).apply();
                    }
                }
            } catch (Exception e) {
                // Any exception during enrichment or sending is logged and swallowed, and persist
                // still runs.
                Log.e(TAG, "push: error", e);
            }
        } else {
            Log.d(TAG, "push: " + eventName + " " + bundle.toString());
        }

        // Runs on both paths, including the log-only branch and after a caught error.
        TrackingState.getInstance().persist();
    }
}
