package app.alarm2;

import java.util.List;

import kotlin.coroutines.Continuation;

import model.Alarm;

/**
 * Every method takes a Continuation and returns Object, so results come through the coroutine
 * calling convention rather than a typed return.
 */
public interface AlarmDao {

    java.lang.Object countEnabled(Continuation continuation);

    java.lang.Object delete(Alarm alarm, Continuation continuation);

    java.lang.Object getAlarmById(int id, Continuation continuation);

    java.lang.Object getAllAlarms(Continuation continuation);

    java.lang.Object getEnabledAlarms(Continuation continuation);

    java.lang.Object insert(Alarm alarm, Continuation continuation);

    java.lang.Object insertAll(List list, Continuation continuation);

    java.lang.Object setEnabled(int id, boolean enabled, Continuation continuation);

    java.lang.Object updateDays(int id, int days, Continuation continuation);
}
