/*
 * Builds one Retrofit on the first call and returns that same instance on every later call. Its
 * OkHttp client has 15-second connect and read timeouts, and responses are converted with Gson.
 * INSTANCE and instance refer to the same singleton.
 */
package network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import policy.ServerEndpoints;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The catalogue server's Retrofit (ThemeApi, IconPackApi, WallpaperApi), built on first use on the
 * base URL that ServerEndpoints holds.
 */
public final class AdPolicy {
    public static final AdPolicy INSTANCE = new AdPolicy();
    public static final AdPolicy instance = INSTANCE;

    private Retrofit retrofit;

    private AdPolicy() {
    }

    /**
     * Being synchronized, concurrent first calls build only one Retrofit. The base URL is read
     * once, so later ServerEndpoints changes do not affect it.
     */
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerEndpoints.INSTANCE.getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
