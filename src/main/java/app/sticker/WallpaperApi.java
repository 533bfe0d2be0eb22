/*
 * Declares the HTTP call that fetches the wallpaper collections and a singleton that builds the
 * networking stack on first use. getApi lazily creates the API proxy from getRetrofit. getRetrofit
 * in turn lazily builds one Retrofit with a shared OkHttp client, the base URL from
 * ServerEndpoints and a Gson converter. Every caller reuses these single instances.
 */
package app.sticker;

import okhttp3.OkHttpClient;

import policy.ServerEndpoints;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.coroutines.Continuation;

import retrofit2.Retrofit;
import retrofit2.http.GET;

import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;

public interface WallpaperApi {

    /**
     * Interface fields are implicitly static and final, so this is the same singleton as
     * ApiClient.INSTANCE.
     */
    ApiClient client =
            ApiClient.INSTANCE;

    /**
     * The Continuation parameter and Object return are the Java shape of a Kotlin suspend
     * function. Retrofit resolves the relative path against the base URL and decodes the body into
     * AllCategoryDto.
     */
    @GET("wallpapers_collections.json")
    Object fetchCollections(
            Continuation<? super AllCategoryDto> continuation
    );

    public final class ApiClient {

        static final ApiClient INSTANCE =
                new ApiClient();

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
         * Retrofit.
         */
        private static final Lazy retrofitHolder =
                LazyKt.lazy(
                        () -> createRetrofit()
                );

        private ApiClient() {}

        private static final Retrofit createRetrofit() {

            // callTimeout caps the whole call at 6 seconds, so connect, write and read together
            // cannot exceed that even though each phase has its own 6-second limit.
            OkHttpClient okHttpClient =
                    new OkHttpClient.Builder()
                            .connectTimeout(6L, TimeUnit.SECONDS)
                            .writeTimeout(6L, TimeUnit.SECONDS)
                            .readTimeout(6L, TimeUnit.SECONDS)
                            .callTimeout(6L, TimeUnit.SECONDS)
                            .build();

            return new Retrofit.Builder()
                    .baseUrl(ServerEndpoints.INSTANCE.getBaseUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        public final Retrofit getRetrofit() {

            Object value = retrofitHolder.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");

            return (Retrofit) value;
        }

        private static final WallpaperApi createApi() {

            return (WallpaperApi)
                    INSTANCE.getRetrofit()
                            .create(WallpaperApi.class);
        }

        /**
         * Declaring this after INSTANCE is fine because the lambda runs only on the first getApi
         * call, when INSTANCE already exists.
         */
        private static final Lazy apiHolder =
                LazyKt.lazy(
                        () -> createApi()
                );
        public final WallpaperApi getApi() {

            Object value = apiHolder.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");

            return (WallpaperApi) value;
        }
    }
}
