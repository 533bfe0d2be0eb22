/*
 * Uploads locally stored tracking events in a background job, then deletes the ones the server
 * answered. The constructor reuses or creates the shared EventDataSource. doWork reads its current
 * event list, lazily builds a shared TrackingService, and sends the events one at a time with
 * blocking calls. It then deletes only the successfully sent events from the database in one
 * transaction.
 */
package com.qualalin.eventlog.lib.sync;

import common.ServiceBuilder;

import datasource.EventDataSource;

import network.PermissionChecker;
import network.TrackingService;

import http.HttpLogger;
import http.LogInterceptor;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.qualalin.eventlog.lib.database.EventDB;
import com.qualalin.eventlog.lib.models.TrackingEvent;
import com.qualalin.eventlog.lib.models.TrackingResponse;

import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SyncEventWorker extends Worker {
    public final EventDataSource dataSource;

    public SyncEventWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        // Double-checked locking on EventDataSource.class means concurrent workers create at most
        // one instance, which they all share.
        if (EventDataSource.instance == null) {
            synchronized (EventDataSource.class) {
                if (EventDataSource.instance == null) {
                    EventDataSource.instance = new EventDataSource(context, 0);
                }
            }
        }
        dataSource = EventDataSource.instance;
    }

    @Override
    public final Result doWork() {
        // getValue returns whatever the LiveData holds right now, possibly null; nothing waits for
        // a later value.
        List<TrackingEvent> events = (List<TrackingEvent>) dataSource.trackingEventsLiveData.getValue();
        if (events != null && !events.isEmpty()) {
            Log.i("EventDataSource", "start syncTrackingEvents --- " + events.size());
        } else {
            Log.i("EventDataSource", "no data tracking local");
            // Having nothing to send still counts as success, so the job is not retried.
            return Result.success();
        }
        // The service is built once under a class lock and cached in PermissionChecker.service for
        // later runs.
        if (PermissionChecker.service == null) {
            synchronized (PermissionChecker.class) {
                if (PermissionChecker.service == null) {
                    HttpLogger httpLogger = new HttpLogger();
                    LogInterceptor client = new LogInterceptor(httpLogger);
                    ServiceBuilder builder = new ServiceBuilder(18);
                    builder.configure();
                    builder.client = client;
                    Gson gson = new Gson();
                    // The Gson converter lets Retrofit turn response bodies into TrackingResponse
                    // objects.
                    GsonConverterFactory converter = GsonConverterFactory.create(gson);
                    ((ArrayList) builder.converters).add(converter);
                    PermissionChecker.service = (TrackingService) builder.build().create(TrackingService.class);
                }
            }
        }
        TrackingService service = PermissionChecker.service;
        // i stays 0, so each pass handles the head of the list and then removes it; three events
        // take three passes.
        int i = 0;
        List<TrackingEvent> listSyncSuccess = new ArrayList<>();
        while (events.size() > 0) {
            try {
                TrackingEvent event = events.get(i);
                // A null body, as Retrofit returns for a non-success status, leaves the event
                // undeleted.
                TrackingResponse response = service.send(event).execute().body();
                if (response != null) {
                    listSyncSuccess.add(event);
                }

            } catch (IOException e) {
                // A failed event is not added to the list of events to delete
            }
            // The event is removed whether or not it was sent, so failures are not retried in this
            // run but remain stored.
            events.remove(i);
            if (events.isEmpty()) {
                break;
            }
        }
        EventDB database = dataSource.database;
        database.runInTransaction(() -> dataSource.database.getTrackingDao().deleteTrackingEvents(listSyncSuccess));
        // Success is reported even when some events failed.
        return Result.success();
    }
}
