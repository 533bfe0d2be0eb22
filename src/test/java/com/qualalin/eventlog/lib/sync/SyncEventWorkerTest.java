/*
 * Runs SyncEventWorker against a local HTTP server that stands in for the tracking endpoint, and
 * checks which stored events are posted and which stay in the tracking_events table. Before each
 * test the server starts on a free port, ServiceBuilder is pointed at it through a system
 * property, and the EventDataSource and PermissionChecker singletons are reset to null. Events are
 * inserted straight into the worker's own database. The worker runs on a background thread once
 * its data source holds them. Afterwards the server's received list and the table are compared.
 */
package com.qualalin.eventlog.lib.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import common.ServiceBuilder;
import datasource.EventDataSource;
import kotlin.coroutines.EmptyCoroutineContext;
import network.PermissionChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SyncEventWorkerTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread adds to it while the test thread reads it.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    /** A tracking server on this machine: takes each posted event, except those named "rejected" (500). */
    @Before
    public void startTrackingServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress()
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tracking", exchange -> {
            JsonObject event = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String name = event.get("event_name").getAsString();
            received.add(name);
            // Any name other than "rejected" gets 200 and a status body; "rejected" gets 500 and
            // an empty JSON object, so one run sees both a success and a failure.
            boolean taken = !"rejected".equals(name);
            byte[] body = (taken ? "{\"status\":true,\"message\":\"saved\",\"error_code\":200}" : "{}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length passed here must match the bytes written below, because a positive length
            // fixes the response size.
            exchange.sendResponseHeaders(taken ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The base URL ends with a slash, and the worker's posts arrive at the /tracking context
        // above.
        System.setProperty(ServiceBuilder.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        EventDataSource.instance = null;
        PermissionChecker.service = null;
    }

    @After
    public void stopTrackingServer() {
        // A delay of 0 closes the server at once; clearing the property keeps the local URL from
        // carrying into other tests.
        server.stop(0);
        System.clearProperty(ServiceBuilder.PROPERTY);
    }

    private static SyncEventWorker newWorker() {
        // Minimal parameters: empty input data, no tags, run attempt count 1, generation 0, a
        // direct executor and an empty coroutine context; the trailing nulls leave the other
        // dependencies unset.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Runnable::run, EmptyCoroutineContext.INSTANCE,
                null, null, null, null);
        return new SyncEventWorker(RuntimeEnvironment.getApplication(), params);
    }

    private static SupportSQLiteDatabase db(SyncEventWorker worker) {
        // Rows are written and read through the same database object the worker uses, so the test
        // and the worker see the same table.
        return worker.dataSource.database.getOpenHelper().getWritableDatabase();
    }

    private static void store(SyncEventWorker worker, String eventName) {
        ContentValues row = new ContentValues();
        row.put("eventName", eventName);
        // Only the name and time vary between stored events; version, experiment, variant and
        // active day are fixed values.
        row.put("eventTime", System.currentTimeMillis());
        row.put("appVersionCode", 1);
        row.put("experimentId", 0);
        row.put("variant", 0);
        row.put("activeDay", 0);
        // CONFLICT_NONE makes this a plain insert, with no replace or ignore rule.
        db(worker).insert("tracking_events", SQLiteDatabase.CONFLICT_NONE, row);
    }

    /** Runs the worker as WorkManager does (off the main thread) once the stored events are loaded. */
    private static ListenableWorker.Result run(SyncEventWorker worker) throws Exception {
        // Idles the main looper until trackingEventsLiveData holds a value, for at most 500 rounds
        // of 10 ms (about 5 s). After that the worker runs anyway.
        for (int i = 0; i < 500 && worker.dataSource.trackingEventsLiveData.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A new executor is used for each call, and the result is awaited for up to 30 s; a
        // timeout throws and fails the test.
        return Executors.newSingleThreadExecutor().submit(worker::doWork).get(30, TimeUnit.SECONDS);
    }

    private static List<String> stored(SyncEventWorker worker) {
        List<String> names = new ArrayList<>();
        // Rows come back ordered by eid, so the list can be compared with a fixed expected order.
        try (Cursor c = db(worker).query("SELECT eventName FROM tracking_events ORDER BY eid")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /** The stored events are POSTed to the tracking server, and those it took are deleted locally. */
    @Test
    public void storedEventsArePostedAndTheTakenOnesDeleted() throws Exception {
        SyncEventWorker worker = newWorker();
        store(worker, "start_page_scr_imp");
        store(worker, "rejected");

        // The worker reports success even though the server refused one of the two events.
        assertEquals(ListenableWorker.Result.success(), run(worker));

        // Both events reached the server in insertion order; the handler records the name before
        // it picks the response.
        assertEquals(List.of("start_page_scr_imp", "rejected"), received);
        // Only the event answered with 200 is deleted; the one answered with 500 stays in the
        // table.
        assertEquals(List.of("rejected"), stored(worker));
    }

    @Test
    public void unreachableServerKeepsEveryEvent() throws Exception {
        SyncEventWorker worker = newWorker();
        store(worker, "start_page_scr_imp");
        // With the server stopped before the run, every post fails to connect.
        server.stop(0);

        // An unreachable server still gives success, not retry or failure, and the event is kept.
        assertEquals(ListenableWorker.Result.success(), run(worker));

        assertTrue(received.isEmpty());
        assertEquals(List.of("start_page_scr_imp"), stored(worker));
    }
}
