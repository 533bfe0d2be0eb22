// Stand-in: Retrofit's Builder under the name its caller (SyncEventWorker) uses, with the members it
// calls. configure() sets the base URL: the tracking server's URL is not in the code, so it comes
// from the setting tracking.url (a server on this machine; by default http://127.0.0.1/).
package common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ServiceBuilder {
    public static final String PROPERTY = "tracking.url";

    private final int timeoutSeconds;
    private String baseUrl;
    public Interceptor client;
    public final List<Converter.Factory> converters = new ArrayList<>();

    /** timeoutSeconds: the client's connect and read timeouts. */
    public ServiceBuilder(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void configure() {
        baseUrl = System.getProperty(PROPERTY, "http://127.0.0.1/");
    }

    public Retrofit build() {
        OkHttpClient.Builder http = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        if (client != null) {
            http.addInterceptor(client);
        }
        Retrofit.Builder retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(http.build());
        for (Converter.Factory factory : converters) {
            retrofit.addConverterFactory(factory);
        }
        return retrofit.build();
    }
}
