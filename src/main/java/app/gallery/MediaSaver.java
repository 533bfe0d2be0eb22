package app.gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Creates an image entry in external storage via MediaStore and reports the result.
 * On API 29+ uses the {@code IS_PENDING} column for atomic write and commit.
 *
 * <p>Can be tied to a lifecycle owner via {@link #MediaSaver(AppCompatActivity)} or {@link #attachTo};
 * when the owner is destroyed, the internal executor (if any) is shut down.</p>
 *
 * <p>Results are published through LiveData and delivered to {@link ResultCallback}.</p>
 */
public final class MediaSaver implements LifecycleObserver {

    public static final ApiChecks companion = new ApiChecks();

    /**
     * Single-thread executor when {@code useBackgroundThread} is true; otherwise {@code null}.
     */
    private final ExecutorService executor;

    private final ContentResolver resolver;

    private FileMeta pendingFile;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final MutableLiveData<FileMeta> fileLiveData;

    /** Observer for {@link #fileLiveData} that forwards each result to the callback of its save. */
    private final Observer<FileMeta> fileObserver;

    /** If true, dispatches {@link #pendingFile} to the observer after each save completes. */
    private final boolean notifyOnSave;

    private final boolean useBackgroundThread;

    /**
     * Creates a saver bound to the given activity's lifecycle.
     * Uses a background executor, which is shut down when the activity is destroyed.
     *
     * @param activity the activity that owns this saver
     */
    public MediaSaver(@NonNull AppCompatActivity activity) {
        // Saves run on a background thread, and results are not pushed directly to the observer.
        this(activity.getContentResolver(), false, true);
        attachTo(activity);
    }

    /**
     * @param mContentResolver resolver used to insert and update media entries
     * @param notifyOnSave     if true, posts the saved file to observers after each save
     * @param useBackgroundThread if true, runs saving on a single-thread executor
     */
    public MediaSaver(@NonNull ContentResolver mContentResolver, boolean notifyOnSave,
                      boolean useBackgroundThread) {
        this.resolver = mContentResolver;
        this.notifyOnSave = notifyOnSave;
        this.useBackgroundThread = useBackgroundThread;
        // One worker thread keeps saves and commits in submission order.
        this.executor = useBackgroundThread ? Executors.newSingleThreadExecutor() : null;
        this.fileLiveData = new MutableLiveData<>();

        this.fileObserver = fileMeta -> {
            if (fileMeta.callback != null) {
                fileMeta.callback.onSaved(fileMeta.isSuccess(), fileMeta.getPath(),
                        fileMeta.getErrorMessage(), fileMeta.getUri());
            }
        };
    }

    public interface ResultCallback {
        void onSaved(boolean isSuccess, String savePath, String errorMsg, Uri uri);
    }

    /** Runs {@link #saveFile} on the executor when there is one, otherwise on the calling thread. */
    public void save(String fileNameToSave, ResultCallback callback) {
        // Without an executor, the save blocks the calling thread.
        ExecutorService notNullExecutor = executor;
        if (notNullExecutor != null) {
            notNullExecutor.submit(() -> saveFile(fileNameToSave, callback));
            return;
        }
        saveFile(fileNameToSave, callback);
    }

    /**
     * Creates a MediaStore image entry under the given file name and publishes the result.
     * Handles API 29+ pending flag and prints errors.
     *
     * @param fileNameToSave name (with extension) to store in MediaStore
     */
    public void saveFile(String fileNameToSave, ResultCallback callback) {
        Cursor cursor = null;
        try {
            ContentValues values = new ContentValues();
            Uri collection = resolveTargetUri(values);
            // Only an empty entry is created. The stream is opened and closed without writing, and
            // the stored path is then read back from the DATA column.
            Uri fileUri = insertFile(fileNameToSave, values, collection);
            cursor = resolver.query(fileUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            Objects.requireNonNull(cursor);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            publishFile(true, cursor.getString(columnIndex), null, fileUri, values, callback);
        } catch (Exception e) {
            // Any failure is published as a failure with null path, URI and values. This includes
            // the NullPointerException from requireNonNull on a null insert, query or stream.
            e.printStackTrace();
            publishFile(false, null, e.getMessage(), null, null, callback);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public void commitPending(@NonNull ContentResolver contentResolver) {
        if (companion.isAndroidQOrLater()) {
            ExecutorService notNullExecutor = executor;
            if (notNullExecutor != null) {
                // On the single-thread executor, a commit submitted after a save runs only after
                // that save finishes.
                notNullExecutor.submit(() -> clearPendingFlag(contentResolver));
            } else {
                clearPendingFlag(contentResolver);
            }
        }
    }

    /** Binds result LiveData to the lifecycle owner for UI callbacks. */
    public void attachTo(@NonNull LifecycleOwner lifecycleOwner) {
        fileLiveData.observe(lifecycleOwner, fileObserver);
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    private Uri resolveTargetUri(@NonNull ContentValues values) {
        if (companion.isAndroidQOrLater()) {
            Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            // IS_PENDING 1 keeps the new entry hidden from other apps until commitPending clears
            // it. Before API 29 the entry is visible at once and commitPending does nothing.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            return collection;
        } else {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
    }

    private Uri insertFile(String fileNameToSave, ContentValues values, Uri collection) throws IOException {
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileNameToSave);

        Uri fileUri = resolver.insert(collection, values);
        OutputStream os = resolver.openOutputStream(Objects.requireNonNull(fileUri));
        Objects.requireNonNull(os).close();
        return fileUri;
    }

    private void clearPendingFlag(@NonNull ContentResolver contentResolver) {
        if (companion.isAndroidQOrLater()) {
            FileMeta file = pendingFile;
            // A failed save has no values or URI, so there is nothing to commit.
            if (file != null && file.isSuccess()) {
                // The same values object still holds DISPLAY_NAME from the insert, so it is
                // cleared to update IS_PENDING alone.
                Objects.requireNonNull(file.getValues()).clear();
                Objects.requireNonNull(file.getValues()).put(MediaStore.Images.Media.IS_PENDING, 0);
                contentResolver.update(Objects.requireNonNull(file.getUri()), file.getValues(), null, null);
            }
        }
    }

    private void publishFile(boolean isSuccess, String savePath, String errorMsg,
                             Uri uri, ContentValues values, ResultCallback callback) {
        // Every result, success or failure, replaces pendingFile, so only the latest save can be
        // committed.
        pendingFile = new FileMeta(isSuccess, savePath, uri, errorMsg, values, callback);
        FileMeta file = pendingFile;
        // Each result is set on the main thread in its own turn; postValue would merge a result
        // into the next one posted before the main thread ran.
        mainHandler.post(() -> fileLiveData.setValue(file));

        // Also runs the observer directly on the saving thread, in addition to the LiveData
        // publish.
        if (notifyOnSave) {
            fileObserver.onChanged(pendingFile);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (executor != null) {
            // Running work is interrupted and queued saves and commits are dropped. The executor
            // is never recreated, so later submissions throw RejectedExecutionException.
            executor.shutdownNow();
        }
    }

    public static final class FileMeta {
        private boolean success;

        private String path;

        private Uri uri;

        private String errorMessage;

        private ContentValues values;

        private ResultCallback callback;

        public FileMeta(boolean success, String path, Uri uri, String errorMessage, ContentValues values,
                        ResultCallback callback) {
            this.success = success;
            this.path = path;
            this.uri = uri;
            this.errorMessage = errorMessage;
            this.values = values;
            this.callback = callback;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getPath() {
            return path;
        }

        public Uri getUri() {
            return uri;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public ContentValues getValues() {
            return values;
        }
    }

    public static final class ApiChecks {
        private ApiChecks() {}

        public boolean isAndroidQOrLater() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }
    }

}
