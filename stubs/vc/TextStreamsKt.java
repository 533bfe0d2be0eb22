// Stand-in under the renamed name the code uses for kotlin.io.TextStreamsKt; hands on to it.
package vc;

import java.io.Reader;

public final class TextStreamsKt {
    private TextStreamsKt() {
    }

    /** readText */
    public static String c(Reader reader) {
        return kotlin.io.TextStreamsKt.readText(reader);
    }
}
