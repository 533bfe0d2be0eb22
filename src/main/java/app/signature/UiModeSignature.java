/*
 * Glide key combining the app version key with the night-mode bits of the current configuration,
 * so images cached in light and dark mode get separate entries.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements Key {
    private final int uiMode;
    private final Key wrappedKey;

    private UiModeSignature(int uiMode, Key wrappedKey) {
        this.uiMode = uiMode;
        this.wrappedKey = wrappedKey;
    }

    public static Key create(Context context) {
        Key versionKey = AppVersionSignature.getVersionSignature(context);
        // The mask keeps only the night bits, so other uiMode bits, such as the device type, do
        // not split the cache.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        return new UiModeSignature(uiMode, versionKey);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        wrappedKey.updateDiskCacheKey(digest);
        // Integer.SIZE / Byte.SIZE is 32 / 8 = 4 bytes. uiMode is written big-endian after the
        // version bytes, and changing this order would change every digest.
        ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
        digest.update(buffer.putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof UiModeSignature) {
            UiModeSignature that = (UiModeSignature) other;
            return uiMode == that.uiMode
                    && wrappedKey.equals(that.wrappedKey);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Util.hashCode(wrappedKey, uiMode);
    }
}
