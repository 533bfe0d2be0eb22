/*
 * Backs the platform media authority in tests with an in-memory SQLite table, files, holding image
 * and video rows. install stores the root folder in a static field and then asks Robolectric to
 * create and register the provider, so it must run before addImage, insert or update build paths
 * under that folder. addImage writes a real PNG file and records it through addRow. query, delete
 * and update all narrow rows through where, which reads the URI's images or video segment and any
 * trailing numeric id. delete removes each matched row's file before its rows, update with
 * relative_path moves a file and rewrites its bucket, and openFile opens the file a row's _data
 * names.
 */
package photos;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

import org.robolectric.Robolectric;

/** Test stand-in for the "media" provider: one SQLite table of files, images and videos. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance; file paths in addImage, insert and
     * update resolve under this folder.
     */
    public static File root;
    private SQLiteDatabase db;

    public static FakeMediaStore install(File dir) {
        root = dir;
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each installed provider starts with no rows.
        db = SQLiteDatabase.create(null);
        // relative_path is filled only when a caller passes it; addRow leaves it null.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, "
                + "bucket_display_name TEXT, bucket_id INTEGER, _data TEXT, date_modified INTEGER, "
                + "date_added INTEGER, mime_type TEXT, duration INTEGER, relative_path TEXT, _size INTEGER, "
                + "is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** Adds a picture file (solid colour PNG) and its row; returns the row id. */
    public long addImage(String name, String bucket, long addedSeconds) throws Exception {
        File file = new File(root, bucket + "/" + name);
        file.getParentFile().mkdirs();
        // A 40×30 solid red bitmap gives the file real bytes, so the row's _size from addRow is
        // above zero.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return addRow(name, bucket, file.getPath(), addedSeconds, "image/png");
    }

    public long addRow(String name, String bucket, String path, long addedSeconds, String mime) {
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        v.put("bucket_display_name", bucket);
        // Equal bucket names give equal ids, e.g. every "Camera" row stores the value of
        // "Camera".hashCode().
        v.put("bucket_id", bucket.hashCode());
        v.put("_data", path);
        v.put("date_added", addedSeconds);
        v.put("date_modified", addedSeconds);
        v.put("mime_type", mime);
        v.put("duration", 0);
        // File.length gives 0 for a path that does not exist, so a row for a missing file gets
        // size 0.
        v.put("_size", new File(path).length());
        // The new row's _id, or -1 if SQLite rejects the insert.
        return db.insert("files", null, v);
    }

    public int count() {
        // Counts every row, whatever its mime type or is_pending value.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM files", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    public String column(long id, String column) {
        try (Cursor c = db.query("files", new String[] {column}, "_id=?", new String[] {"" + id}, null, null, null)) {
            // getString turns numeric columns into text; an unknown id yields null.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private String where(Uri uri, String selection) {
        List<String> seg = uri.getPathSegments();
        // The caller's selection is parenthesised so an OR inside it cannot escape the appended
        // AND terms; with no selection, "1" starts an always-true clause. Example: a URI ending
        // images/media/7 with "a=? OR b=?" becomes "(a=? OR b=?) AND mime_type LIKE 'image/%' AND
        // _id=7".
        String w = selection == null ? "1" : "(" + selection + ")";
        if (seg.contains("images")) w += " AND mime_type LIKE 'image/%'";
        if (seg.contains("video")) w += " AND mime_type LIKE 'video/%'";
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment is taken as an id, so a collection URI ending in "media"
        // matches every row of its kind.
        if (last != null && last.matches("\\d+")) w += " AND _id=" + last;
        return w;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("files", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copied so the defaults added below leave the caller's values unchanged.
        ContentValues v = new ContentValues(values);
        String name = v.getAsString("_display_name");
        String mime = v.getAsString("mime_type");
        // Without a mime type the row becomes video/mp4 when the URI has a "video" segment and
        // image/png otherwise, so it still passes the where filters.
        if (mime == null) v.put("mime_type", uri.getPathSegments().contains("video") ? "video/mp4" : "image/png");
        // The default file path lies under root/Pictures; openFile creates that folder before
        // opening.
        if (!v.containsKey("_data")) v.put("_data", new File(root, "Pictures/" + name).getPath());
        // In seconds, like the date_added values addRow writes.
        if (!v.containsKey("date_added")) v.put("date_added", System.currentTimeMillis() / 1000);
        if (!v.containsKey("bucket_display_name")) v.put("bucket_display_name", "Pictures");
        long id = db.insert("files", null, v);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Like MediaStore, deleting a row deletes its file.
        try (Cursor c = db.query("files", new String[] {"_data"}, where(uri, selection), args, null, null, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        // Uses the same where clause and args as the file pass, so the rows whose files were
        // removed are the rows deleted; returns their number.
        return db.delete("files", where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        ContentValues v = new ContentValues(values);
        // Like MediaStore, a new relative path puts the item into that folder's bucket.
        String relative = v.getAsString("relative_path");
        // File.getName drops a trailing slash, so "Pictures/Trip/" gives the bucket "Trip".
        if (relative != null) v.put("bucket_display_name", new File(relative).getName());
        // and moves the file there; observers hear of the change.
        if (relative != null) {
            try (Cursor c = db.query("files", new String[] {"_data"}, where(uri, selection), args, null, null, null)) {
                // Only the first matching row's file is moved, and its new path goes into the
                // values written to the matched rows.
                if (c.moveToFirst()) {
                    File from = new File(c.getString(0));
                    // relative_path is joined to the file name as it stands, so it has to end in a
                    // separator: "Pictures/Trip/" and a.png give root/Pictures/Trip/a.png.
                    File to = new File(root, relative + from.getName());
                    to.getParentFile().mkdirs();
                    from.renameTo(to);
                    v.put("_data", to.getPath());
                }
            }
        }
        int count = db.update("files", v, where(uri, selection), args);
        // Only update notifies; insert and delete change rows without telling observers.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** MediaStore's requests (a delete asks the user): the platform's consent screen, as a pending intent. */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        android.os.Bundle result = new android.os.Bundle();
        // Whatever the method, the Bundle's "result" is an immutable PendingIntent for an activity
        // Intent whose action is the method name; arg and extras are not read.
        result.putParcelable("result", android.app.PendingIntent.getActivity(getContext(), 0,
                new android.content.Intent(method), android.app.PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The row id is the URI's last segment, as ContentUris.parseId reads it.
        String path = column(ContentUris.parseId(uri), "_data");
        if (path == null) throw new FileNotFoundException(uri.toString());
        File file = new File(path);
        // Parent folders are made so a write mode can create a file at the path insert chose.
        file.getParentFile().mkdirs();
        // parseMode turns mode strings such as "r" or "rw" into descriptor flags.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
