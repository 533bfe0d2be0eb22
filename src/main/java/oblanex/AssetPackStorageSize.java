/*
 * Measures the disk space used by the "oblanex" folder in the app's files directory by adding up
 * the lengths of every file below it, recursively.
 */
package oblanex;

import android.content.Context;

import java.io.File;

final class AssetPackStorageSize {
    private final Context context;

    AssetPackStorageSize(Context context) {
        this.context = context;
    }

    // Total size in bytes of a file, or of everything below a directory
    private static long directorySize(File file) {
        long length = 0;
        if (!file.isDirectory()) {
            // A missing path is not a directory, and File.length gives 0 for it, so an absent
            // folder measures 0.
            return file.length();
        }
        File[] files = file.listFiles();
        // listFiles gives null on an I/O error, and that directory then counts as 0 bytes.
        if (files != null) {
            for (int i = 0; i < files.length; ++i) {
                length += AssetPackStorageSize.directorySize(files[i]);
            }
        }
        return length;
    }

    final long oblaNexSize() {
        return AssetPackStorageSize.directorySize(new File(this.context.getFilesDir(), "oblanex"));
    }
}
