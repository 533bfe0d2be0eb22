// Stand-in under the renamed name the code uses for kotlinx.coroutines.Dispatchers (c is its IO
// dispatcher); hands on to it.
package Kc;

import kotlinx.coroutines.CoroutineDispatcher;

public class Dispatchers {
    protected Dispatchers() {
    }

    /** Dispatchers.IO */
    public static CoroutineDispatcher c() {
        return kotlinx.coroutines.Dispatchers.getIO();
    }
}
