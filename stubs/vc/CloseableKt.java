// Stand-in under the renamed name the code uses for kotlin.io.CloseableKt (a is closeFinally, the
// close step of use {}); hands on to it.
package vc;

import java.io.Closeable;

public class CloseableKt {
    protected CloseableKt() {
    }

    /** closeFinally */
    public static void a(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
