package app.sticker;

import Vc.D_2;

import app.settings.launcherprefs.AdPlacements;

import java.util.concurrent.TimeUnit;

import lc.Lazy;
import lc.LazyKt;

import pc.Continuation;

import rd.G_2;

import converter.GsonConverterFactory;

import zc.Intrinsics;

public interface WallpaperApi {

    /**
     * Reading this constant loads ApiClient, but the HTTP client and the API are still built
     * lazily on first use.
     */
    ApiClient client =
            ApiClient.INSTANCE;

    /**
     * Relative path. The decoded AllCategoryDto arrives through the continuation rather than as a
     * return value.
     */
    @td.f_2("wallpapers_collections.json")
    Object fetchCollections(
            Continuation<? super AllCategoryDto> continuation
    );

    public final class ApiClient {

        /**
         * The lazy holders below run their factories only on getValue, so the order of these
         * static fields does not matter when the class loads.
         */
        static final ApiClient INSTANCE =
                new ApiClient();

        private static final Lazy retrofitHolder =
                LazyKt.b(
                        () -> createRetrofit()
                );

        private ApiClient() {}

        private static final G_2 createRetrofit() {

            // Sets four six-second timeouts, so a stalled phase of a request fails instead of
            // hanging.
            D_2 okHttpClient =
                    new D_2.a_2()
                            .d(6L, TimeUnit.SECONDS)
                            .N(6L, TimeUnit.SECONDS)
                            .L(6L, TimeUnit.SECONDS)
                            .c(6L, TimeUnit.SECONDS)
                            .b();

            return new G_2.b_2()
                    .c(AdPlacements.m)
                    .f(okHttpClient)
                    .a(GsonConverterFactory.create())
                    .d();
        }

        public final G_2 getRetrofit() {

            Object value = retrofitHolder.getValue();
            Intrinsics.e(value, "getValue(...)");

            return (G_2) value;
        }

        /**
         * Calls getRetrofit, so the first getApi call also builds the HTTP client.
         */
        private static final WallpaperApi createApi() {

            return (WallpaperApi)
                    INSTANCE.getRetrofit()
                            .b(WallpaperApi.class);
        }

        private static final Lazy apiHolder =
                LazyKt.b(
                        () -> createApi()
                );
        public final WallpaperApi getApi() {

            Object value = apiHolder.getValue();
            Intrinsics.e(value, "getValue(...)");

            return (WallpaperApi) value;
        }
    }
}
