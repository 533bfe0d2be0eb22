/*
 * Reads a zip archive from a stream one entry at a time. iterateZip hands each chosen entry to a
 * caller callback, and unzip writes directories and files under a destination path. Both skip any
 * entry whose name contains "__MACOSX". Both log a failing entry and go on to the next, and close
 * the zip stream when the loop ends. unzip uses isWithin to confirm that each resolved output path
 * lies inside the destination before creating anything, and uses createDirectory to make folders.
 */
package app.icon;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class Decompress {

    /**
     * Builds the path as location, then "/", then dir, and creates it together with any missing
     * parents only when no directory already exists there.
     */
    private static final void createDirectory(String dir, String location) {
        File file = new File(location + "/" + dir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Both paths are made canonical, so ".", ".." and symbolic links are resolved before
     * comparing. Adding the separator to base stops a sibling such as "/data/out2" from matching
     * base "/data/out". Example: loc "/data/out" with entry "../x" resolves to "/data/x", which
     * fails both tests.
     */
    private static boolean isWithin(String loc, File target) throws IOException {
        String base = new File(loc + "/").getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    // Stops iterating as soon as action returns true.
    public static final void iterateZip(InputStream zip, String targetDir, boolean ignoreDirectory, Function2 action) {
        Intrinsics.checkNotNullParameter(zip, "zip");
        Intrinsics.checkNotNullParameter(action, "action");
        ZipInputStream zipInputStream;
        try {
            // If the ZipInputStream cannot be built, the failure is logged and the method returns
            // without reading anything.
            zipInputStream = new ZipInputStream(zip);
        } catch (Exception e) {
            Log.e("Decompress", "iterateZip", e);
            return;
        }
        try {
            while (true) {
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                if (zipEntry == null) {
                    break;
                }
                try {
                    // A null targetDir lets every entry through. Otherwise the entry name must
                    // begin with targetDir, case-sensitively: "icons/" keeps "icons/a.png" and
                    // skips "res/a.png".
                    if (targetDir != null && !kotlin.text.StringsKt.startsWith(zipEntry.getName(), targetDir, false)) {
                        zipInputStream.closeEntry();
                        continue;
                    }
                    if (kotlin.text.StringsKt.contains(zipEntry.getName(), "__MACOSX", false)) {
                        zipInputStream.closeEntry();
                        continue;
                    }
                    // Directory entries reach action only when ignoreDirectory is false, while
                    // file entries always do. action reads the entry's bytes from the shared
                    // zipInputStream, which stays on this entry only until closeEntry is called.
                    if (zipEntry.isDirectory() && !ignoreDirectory) {
                        if ((Boolean) action.invoke(zipInputStream, zipEntry)) {
                            zipInputStream.closeEntry();
                            break;
                        }
                    } else if (!zipEntry.isDirectory() && (Boolean) action.invoke(zipInputStream, zipEntry)) {
                        zipInputStream.closeEntry();
                        break;
                    }
                    zipInputStream.closeEntry();
                } catch (Exception e) {
                    Log.e("Decompress", "iterateZip loop: ", e);
                }
            }
        } catch (Throwable th) {
            // An exception from getNextEntry ends the loop. closeFinally closes the stream, and
            // the rethrown exception is caught and logged, so callers never see it.
            try {
                kotlin.io.CloseableKt.closeFinally(zipInputStream, th);
                throw th;
            } catch (Exception e) {
                Log.e("Decompress", "iterateZip", e);
                return;
            }
        }
        try {
            // After a normal end or an early break, the stream is closed here.
            kotlin.io.CloseableKt.closeFinally(zipInputStream, null);
        } catch (Exception e) {
            Log.e("Decompress", "iterateZip", e);
        }
    }

    public static final void unzip(InputStream zip, String loc) {
        Intrinsics.checkNotNullParameter(zip, "zip");
        Intrinsics.checkNotNullParameter(loc, "loc");
        ZipInputStream zipInputStream;
        try {
            // Attempts to create a directory before opening the archive. A failure here or in
            // building the stream is logged and ends the call.
            createDirectory(loc, "");
            zipInputStream = new ZipInputStream(zip);
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
            return;
        }
        try {
            while (true) {
                ZipEntry zipEntry = zipInputStream.getNextEntry();
                if (zipEntry == null) {
                    break;
                }
                try {
                    if (kotlin.text.StringsKt.contains(zipEntry.getName(), "__MACOSX", false)) {
                        zipInputStream.closeEntry();
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        String name = zipEntry.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        // A directory entry whose path resolves outside loc is skipped without
                        // creating anything.
                        if (!isWithin(loc, new File(loc + "/" + name))) {
                            zipInputStream.closeEntry();
                            continue;
                        }
                        // Creates loc + "/" + name, along with any parents it needs.
                        createDirectory(name, loc);
                    } else {
                        String name = loc + "/" + zipEntry.getName();
                        File outFile = new File(name);
                        // A file entry that would land outside loc is skipped and its bytes are
                        // never read.
                        if (!isWithin(loc, outFile)) {
                            zipInputStream.closeEntry();
                            continue;
                        }
                        // Parents are created here because an archive may list a file before its
                        // directory entry, or without one.
                        outFile.getParentFile().mkdirs();
                        FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                        try {
                            // copyTo stops at the end of the current entry, because ZipInputStream
                            // reports end-of-stream at each entry boundary.
                            kotlin.io.ByteStreamsKt.copyTo(zipInputStream, fileOutputStream, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
                        } catch (Throwable th) {
                            // The output file is closed even when the copy fails. The error then
                            // reaches the per-entry catch and is logged, and the file may be left
                            // partly written.
                            kotlin.io.CloseableKt.closeFinally(fileOutputStream, th);
                            throw th;
                        }
                        kotlin.io.CloseableKt.closeFinally(fileOutputStream, null);
                    }
                    zipInputStream.closeEntry();
                } catch (Exception e) {
                    Log.e("Decompress", "unzip loop: ", e);
                }
            }
        } catch (Throwable th) {
            try {
                kotlin.io.CloseableKt.closeFinally(zipInputStream, th);
                throw th;
            } catch (Exception e) {
                Log.e("Decompress", "unzip", e);
                return;
            }
        }
        try {
            kotlin.io.CloseableKt.closeFinally(zipInputStream, null);
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
        }
    }
}
