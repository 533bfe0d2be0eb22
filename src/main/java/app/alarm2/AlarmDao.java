package app.alarm2;

import java.util.List;

import kotlin.coroutines.Continuation;

import com.qualalin.clock.alarm.model.Alarm;

/**
 * Every method takes a Continuation and returns Object, so results come through the coroutine
 * calling convention (Kotlin callers see suspend functions of the continuation's type).
 */
public interface AlarmDao {

    java.lang.Object countEnabled(Continuation<? super Integer> continuation);

    java.lang.Object delete(Alarm alarm, Continuation<? super Integer> continuation);

    java.lang.Object getAlarmById(int id, Continuation<? super Alarm> continuation);

    java.lang.Object getAllAlarms(Continuation<? super List<Alarm>> continuation);

    java.lang.Object getEnabledAlarms(Continuation<? super List<Alarm>> continuation);

    java.lang.Object insert(Alarm alarm, Continuation<? super Long> continuation);

    java.lang.Object insertAll(List<Alarm> list, Continuation<? super kotlin.Unit> continuation);

    java.lang.Object setEnabled(int id, boolean enabled, Continuation<? super Integer> continuation);

    java.lang.Object updateDays(int id, int days, Continuation<? super Integer> continuation);
}
