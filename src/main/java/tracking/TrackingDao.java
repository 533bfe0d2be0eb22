/*
 * Reads and deletes rows of tracking_events through the RoomDatabase that DbCallback set up.
 * getTrackingEvents returns LiveData whose query reruns whenever the table is invalidated, mapping
 * each column onto a TrackingEvent field. deleteTrackingEvents removes the given events by eid in
 * one transaction. The helper methods at the end turn cursor columns into nullable strings or
 * ints.
 */
package tracking;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qualalin.eventlog.lib.models.TrackingEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** EventDB's DAO over tracking_events. */
public final class TrackingDao {
    /**
     * This shared database supplies the queries, transactions and invalidation tracker used by
     * both methods.
     */
    private final RoomDatabase database;

    public TrackingDao(RoomDatabase database) {
        this.database = database;
    }

    /** All stored events, oldest first; the value follows the table. */
    public LiveData<List<TrackingEvent>> getTrackingEvents() {
        // Observers get a fresh list whenever tracking_events changes. The callable runs outside a
        // transaction because the second argument is false.
        return database.getInvalidationTracker().createLiveData(new String[]{"tracking_events"}, false, () -> {
            List<TrackingEvent> events = new ArrayList<>();
            // Sorting by eid returns insert order, since the keys only rise. The
            // try-with-resources closes the cursor even if a column lookup throws.
            try (Cursor c = database.query("SELECT * FROM tracking_events ORDER BY eid", null)) {
                while (c.moveToNext()) {
                    TrackingEvent e = new TrackingEvent();
                    e.advertisingId = text(c, "advertisingId");
                    e.userId = text(c, "userId");
                    e.bundleId = text(c, "bundleId");
                    e.appVersionCode = number(c, "appVersionCode");
                    e.appVersion = text(c, "appVersion");
                    e.platform = text(c, "platform");
                    e.deviceName = text(c, "deviceName");
                    e.deviceId = text(c, "deviceId");
                    e.deviceType = text(c, "deviceType");
                    e.deviceModel = text(c, "deviceModel");
                    e.deviceBrand = text(c, "deviceBrand");
                    e.osVersion = text(c, "osVersion");
                    e.locale = text(c, "locale");
                    e.experimentId = number(c, "experimentId");
                    e.variant = number(c, "variant");
                    e.eventName = text(c, "eventName");
                    e.eventParams = text(c, "eventParams");
                    // eventTime is read as a long, while the other integer columns go through
                    // number and are read as ints.
                    e.eventTime = c.getLong(c.getColumnIndexOrThrow("eventTime"));
                    e.screen = text(c, "screen");
                    e.screenName = text(c, "screenName");
                    e.actionType = text(c, "actionType");
                    e.activeDay = number(c, "activeDay");
                    e.adPlace = text(c, "adPlace");
                    e.adType = text(c, "adType");
                    e.adUnitId = text(c, "adUnitId");
                    e.adEvent = text(c, "adEvent");
                    e.actionName = text(c, "actionName");
                    e.actionScreen = text(c, "actionScreen");
                    e.hash = text(c, "hash");
                    e.note = text(c, "note");
                    // eid is filled in, so the list can later be passed back to
                    // deleteTrackingEvents.
                    e.eid = number(c, "eid");
                    events.add(e);
                }
            }
            return events;
        });
    }

    public void deleteTrackingEvents(List<TrackingEvent> events) {
        // Calling this on the main thread throws.
        database.assertNotMainThread();
        // One compiled statement is reused for every event, with its single parameter bound again
        // on each pass.
        SupportSQLiteStatement delete = database.compileStatement("DELETE FROM tracking_events WHERE eid = ?");
        // The whole loop runs in one transaction, so either all the listed rows are removed or
        // none are. An eid with no row deletes nothing, and an empty list commits an empty
        // transaction.
        database.beginTransaction();
        try {
            for (TrackingEvent event : events) {
                delete.bindLong(1, event.eid);
                delete.executeUpdateDelete();
            }
            database.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is closed, and the nested finally still
            // closes the statement if ending the transaction throws.
            try {
                database.endTransaction();
            } finally {
                try {
                    // An IOException from close is ignored, so it cannot hide an exception thrown
                    // by the deletes.
                    delete.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String text(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        // A null column gives null, so nullable TEXT fields stay null instead of becoming strings.
        return c.isNull(i) ? null : c.getString(i);
    }

    private static int number(Cursor c, String column) {
        // Every column read through this helper is declared INTEGER NOT NULL in DbCallback.
        return c.getInt(c.getColumnIndexOrThrow(column));
    }
}
