package app.signature;

import N3.f_2;

import android.content.Context;
import android.content.res.Configuration;

import j4.l_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Cache key that combines the app version key with the night-mode bits of uiMode, so light and
 * dark mode get different keys.
 */
public final class UiModeSignature implements f_2 {
    private final int uiMode;
    private final f_2 wrappedKey;

    private UiModeSignature(int uiMode, f_2 wrappedKey) {
        this.uiMode = uiMode;
        this.wrappedKey = wrappedKey;
    }

    public static f_2 create(Context context) {
        f_2 versionKey = AppVersionSignature.getVersionSignature(context);
        // Masking keeps only the night bits, so changes to other uiMode bits leave the key
        // unchanged.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        return new UiModeSignature(uiMode, versionKey);
    }

    @Override
    public void a(MessageDigest digest) {
        // The digest depends on order: the wrapped key's bytes come first, then uiMode as 4 bytes.
        wrappedKey.a(digest);
        ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
        digest.update(buffer.putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof UiModeSignature) {
            UiModeSignature that = (UiModeSignature) other;
            // equals and hashCode use the same two fields.
            return uiMode == that.uiMode
                    && wrappedKey.equals(that.wrappedKey);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return l_2.q(wrappedKey, uiMode);
    }
}
