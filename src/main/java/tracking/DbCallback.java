/*
 * Builds and opens the schema for Room's tracking database, which has one table of tracking events
 * plus Room's own master table. RoomOpenHelper calls createAllTables on the first create,
 * dropAllTables on a destructive reset, and onOpen each time the database opens. onOpen starts the
 * invalidation tracker that TrackingDao's LiveData depends on.
 */
package tracking;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.driver.SupportSQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * EventDB's open delegate (schema version 1): the tracking_events table, one row per TrackingEvent,
 * eid its generated key.
 */
public final class DbCallback extends RoomOpenHelper.Delegate {
    /**
     * The database is kept so onOpen can reach its invalidation tracker.
     */
    private final RoomDatabase database;

    public DbCallback(RoomDatabase database) {
        // The schema version is 1, and RoomOpenHelper compares it with the version stored on disk.
        super(1);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // The integer columns declared NOT NULL match the int and long fields that TrackingDao
        // reads. With AUTOINCREMENT, an eid is never reused after its row is deleted, so eid order
        // follows insert order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_events` (`advertisingId` TEXT, `userId` TEXT, `bundleId` TEXT, "
                + "`appVersionCode` INTEGER NOT NULL, `appVersion` TEXT, `platform` TEXT, `deviceName` TEXT, `deviceId` TEXT, "
                + "`deviceType` TEXT, `deviceModel` TEXT, `deviceBrand` TEXT, `osVersion` TEXT, `locale` TEXT, "
                + "`experimentId` INTEGER NOT NULL, `variant` INTEGER NOT NULL, `eventName` TEXT, `eventParams` TEXT, "
                + "`eventTime` INTEGER NOT NULL, `screen` TEXT, `screenName` TEXT, `actionType` TEXT, `activeDay` INTEGER NOT NULL, "
                + "`adPlace` TEXT, `adType` TEXT, `adUnitId` TEXT, `adEvent` TEXT, `actionName` TEXT, `actionScreen` TEXT, "
                + "`hash` TEXT, `note` TEXT, `eid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room's master table stores the schema identity hash. Room compares it on open with the
        // hash it expects for this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with the fixed key, even if create runs again on an
        // existing file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99f5323f040a6a2fb92b592403c44f8e')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the events table is dropped. Room's master table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `tracking_events`");
    }

    /**
     * Nothing runs after a first create beyond the tables that createAllTables makes.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    /**
     * Without this call, table changes would not reach LiveData observers.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // What RoomDatabase.internalInitInvalidationTracker(db) does: change tracking for the
        // tracking_events LiveData.
        database.getInvalidationTracker().internalInit$room_runtime_release(new SupportSQLiteConnection(db));
    }
}
