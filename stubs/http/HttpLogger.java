// Stand-in: the logger of OkHttp's logging interceptor (not served) under the name its caller uses:
// each line goes to the log.
package http;

import android.util.Log;

public final class HttpLogger {
    public void log(String message) {
        Log.d("OkHttp", message);
    }
}
