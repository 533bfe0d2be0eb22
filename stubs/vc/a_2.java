// Stand-in under the renamed name the code uses for kotlin.io.ByteStreamsKt; hands on to it.
package vc;

import java.io.InputStream;
import java.io.OutputStream;

public final class a_2 {
    private a_2() {
    }

    /** copyTo(out, bufferSize = DEFAULT_BUFFER_SIZE); bit 2 of mask takes the default size */
    public static long b(InputStream in, OutputStream out, int bufferSize, int mask, Object marker) {
        return kotlin.io.ByteStreamsKt.copyTo(in, out, (mask & 2) != 0 ? 8192 : bufferSize);
    }
}
