/*
 * Converts IconConfig fields to and from column values: Bitmap to bytes via BitmapUtils and back
 * via BitmapFactory, Intent to a URI string and back. A null bitmap or byte array passes through
 * as null, and a URI string that fails to parse yields an empty Intent.
 */
package app.icon2;

import app.image.BitmapUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.net.URISyntaxException;

public class IconConverter {
    public byte[] toBytes(Bitmap bitmap) {
        if (bitmap != null) {
            return BitmapUtils.toByteArray(bitmap);
        }
        return null;
    }

    public Bitmap toBitmap(byte[] bArr) {
        if (bArr != null) {
            return BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        }
        return null;
    }

    public String toUriString(Intent intent) {
        return intent.toUri(0);
    }

    public Intent parseUri(String str) {
        try {
            return Intent.parseUri(str, 0);
        } catch (URISyntaxException e) {
            return new Intent();
        }
    }
}
