package datasource;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.qualalin.eventlog.lib.database.EventDB;
import com.qualalin.eventlog.lib.models.TrackingEvent;

import java.util.List;

/**
 * The event store that SyncEventWorker uploads from: the event database and its stored events,
 * kept loaded (observed for the life of the process) so the worker can read them at once.
 */
public final class EventDataSource {
    public static volatile EventDataSource instance;

    public final EventDB database;
    public final LiveData<List<TrackingEvent>> trackingEventsLiveData;

    /** The int its caller passes (0) selects nothing here. */
    public EventDataSource(Context context, int unused) {
        database = Room.databaseBuilder(context.getApplicationContext(), EventDB.class, "event_db").build();
        trackingEventsLiveData = database.getTrackingDao().getTrackingEvents();
        new Handler(Looper.getMainLooper()).post(() -> trackingEventsLiveData.observeForever(events -> { }));
    }
}
