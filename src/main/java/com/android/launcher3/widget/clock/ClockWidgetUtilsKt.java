/*
 * Static helpers shared by the clock widgets: per-item zone offsets, the current local offset in
 * hours, and two broadcast receivers with matching registration helpers. The app-state receiver
 * listens through LocalBroadcastManager for the ACTION_APP_PAUSED and ACTION_APP_RESUMED actions
 * and reports false or true; the time receiver listens for system time-set, time-tick and
 * zone-change broadcasts and calls its callback. AbstractClockWidgetView registers both on attach
 * and unregisters them on detach.
 */
package com.android.launcher3.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.android.launcher3.feature.clock.ClockItem;
import com.android.launcher3.util.ContextUtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public abstract class ClockWidgetUtilsKt {


    /**
     * Returns, for each item in order, its zone's offset minus the device zone's offset in
     * milliseconds at the present instant, so daylight saving is included; "Now" maps to the
     * device zone and yields 0. Example: device at UTC+1 and an item at UTC+9 give 28800000.
     * TimeZone.getTimeZone returns GMT for an unknown id.
     */
    public static final List<Integer> getOffsetDifferences(List<ClockItem> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ClockItem clockItem : list) {
            TimeZone defaultZone = TimeZone.getDefault();
            TimeZone zone = Intrinsics.areEqual(clockItem.getTimezoneId(), "Now") ? defaultZone : TimeZone.getTimeZone(clockItem.getTimezoneId());
            Calendar cal = Calendar.getInstance();
            arrayList.add(zone.getOffset(cal.getTimeInMillis()) - defaultZone.getOffset(cal.getTimeInMillis()));
        }
        return arrayList;
    }

    public static final BroadcastReceiver screenStateReceiver(final Function1<? super Boolean, Unit> onScreen) {
        Intrinsics.checkNotNullParameter(onScreen, "onScreen");
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String action = intent.getAction();
                if (action != null) {
                    // The hash check only narrows the candidates; equals decides, and any other or
                    // null action is ignored.
                    int hashCode = action.hashCode();
                    if (hashCode != -1676706091) {
                        if (hashCode == 1449463024 && action.equals("ACTION_APP_RESUMED")) {
                            onScreen.invoke(true);
                            return;
                        }
                        return;
                    } else if (action.equals("ACTION_APP_PAUSED")) {
                        onScreen.invoke(false);
                        return;
                    } else {
                        return;
                    }
                }
            }
        };
    }

    public static final float currentOffsetHours() {
        // Converts milliseconds to hours and keeps fractions: an offset of 19800000 ms gives 5.5.
        // getOffset at the current instant includes daylight saving.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0f;
    }

    public static final BroadcastReceiver timeChangeReceiver(final Function0<Unit> onTimeZoneChange) {
        Intrinsics.checkNotNullParameter(onTimeZoneChange, "onTimeZoneChange");
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                String action = intent.getAction();
                if (action != null) {
                    // TIME_SET and TIMEZONE_CHANGED always call back, the zone change reaching the
                    // shared invoke below; TIME_TICK reaches it only at minute 0; other actions
                    // are ignored.
                    int hashCode = action.hashCode();
                    if (hashCode != -1513032534) {
                        if (hashCode != 502473491) {
                            if (hashCode == 505380757 && action.equals("android.intent.action.TIME_SET")) {
                                onTimeZoneChange.invoke();
                                return;
                            }
                            return;
                        } else if (!action.equals("android.intent.action.TIMEZONE_CHANGED")) {
                            return;
                        }
                    } else if (!action.equals("android.intent.action.TIME_TICK")) {
                        return;
                    } else {
                        // Time ticks only matter on the full hour.
                        if (Calendar.getInstance().get(Calendar.MINUTE) != 0) {
                            return;
                        }
                    }
                    onTimeZoneChange.invoke();
                }
            }
        };
    }

    /**
     * Registered with LocalBroadcastManager, so it only receives broadcasts sent through that
     * manager in this process and must be unregistered there too.
     */
    public static final void registerAppStateReceiver(View view, BroadcastReceiver receiver) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(view.getContext());
                 IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("ACTION_APP_PAUSED");
                intentFilter.addAction("ACTION_APP_RESUMED");
        Unit unit = Unit.INSTANCE;
        manager.registerReceiver(receiver, intentFilter);
    }

    /**
     * System time broadcasts are registered through ContextUtilsKt.registerReceiverSafely with the
     * view's context; onDetachedFromWindow unregisters through that context.
     */
    public static final void registerTimeReceiver(View view, BroadcastReceiver receiver) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(receiver, "receiver");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_SET");
        intentFilter.addAction("android.intent.action.TIME_TICK");
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        Unit unit = Unit.INSTANCE;
        ContextUtilsKt.registerReceiverSafely(context, receiver, intentFilter, null);
    }
}
