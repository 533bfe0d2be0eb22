// Stand-in: OkHttp's logging interceptor (not served) under the name its caller uses: logs each
// request and the answer's code through its HttpLogger.
package http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LogInterceptor implements Interceptor {
    private final HttpLogger logger;

    public LogInterceptor(HttpLogger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log("--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + request.url());
        return response;
    }
}
