/*
 * Declares Retrofit endpoints for listing a user's icon packs and for posting an updated pack,
 * each ending in a Continuation so results are delivered to a Kotlin coroutine. Service builds the
 * implementation once, from the Retrofit instance held by AdPolicy.instance, when getApi is first
 * called, and Companion points at that single Service. DefaultImpls lets callers omit optional
 * query values by setting bits in a mask.
 */
package iconpack.api;

import okhttp3.RequestBody;

import app.icon.ThemeProviderConfig;
import network.AdPolicy;

import com.qualalin.themes.base.model.BaseResponse;
import com.qualalin.themes.base.model.ThemeUpdateResponse;
import com.qualalin.themes.icon_studio.data.dto.IconPackDto;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IconPackApi {

    /**
     * Shared entry point: Companion.getApi() returns the lazily built client.
     */
    Service Companion = Service.INSTANCE;

    /**
     * signature, device_id and timestamp are always sent; Retrofit leaves out any query parameter
     * whose value is null.
     */
    @GET("icon_packs_user")
    Object getAllUserIconPacks(
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @Query("category_ids") String categoryIds,
            @Query("is_favorited") Integer isFavorited,
            @Query("lang") String lang,
            @Query("suggestion_id") Integer suggestionId,
            @Query("list_id") String listId,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            @Query("package_name") String pkg,
            @Query("app_key") Integer appKey,
            Continuation<? super BaseResponse<List<IconPackDto>>> continuation
    );

    /**
     * Sends the pack as the raw request body with the same signature, device_id and timestamp
     * query values.
     */
    @POST("update_user_pack")
    Object updateUserIconPack(
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @Body RequestBody packCopy,
            Continuation<? super ThemeUpdateResponse> continuation
    );

    final class Service {

        static final Service INSTANCE = new Service();

        /**
         * Kotlin's lazy runs createApi on the first getValue and returns that same instance
         * afterwards.
         */
        private static final Lazy lazyApi = LazyKt.lazy(() -> createApi());

        private Service() {
        }

        private static final IconPackApi createApi() {
            return (IconPackApi) AdPolicy.instance
                    .getRetrofit()
                    .create(IconPackApi.class);
        }

        public final IconPackApi getApi() {
            Object value = lazyApi.getValue();
            return (IconPackApi) value;
        }
    }

    // Fills in the default query values for every bit set in defaultsMask
    abstract class DefaultImpls {

        /**
         * Bits 1, 2 and 4 are never read, so signature, deviceId and timestamp always pass
         * through; bits 8 to 0x2000 each replace one later argument, in order, with its default.
         */
        public static Object getAllUserIconPacks(IconPackApi api, String signature, String deviceId, long timestamp,
                String categoryIds, Integer isFavorited, String lang, Integer suggestionId, String listId, int page,
                int limit, String orderBy, String order, String pkg, Integer appKey, Continuation continuation,
                int defaultsMask, Object superCallMarker) {
            // A non-null marker throws UnsupportedOperationException before any request is built.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllUserIconPacks");
            }
            // Mask 0x300 keeps every given value except page and limit, which become 1 and 99999;
            // bit 0x1000 swaps the package name for ThemeProviderConfig's authority.
            return api.getAllUserIconPacks(signature, deviceId, timestamp,
                    (defaultsMask & 8) != 0 ? null : categoryIds,
                    (defaultsMask & 0x10) != 0 ? null : isFavorited,
                    (defaultsMask & 0x20) != 0 ? "en" : lang,
                    (defaultsMask & 0x40) != 0 ? null : suggestionId,
                    (defaultsMask & 0x80) != 0 ? null : listId,
                    (defaultsMask & 0x100) != 0 ? 1 : page,
                    (defaultsMask & 0x200) != 0 ? 99999 : limit,
                    (defaultsMask & 0x400) != 0 ? "weight" : orderBy,
                    (defaultsMask & 0x800) != 0 ? "desc" : order,
                    (defaultsMask & 0x1000) != 0 ? ThemeProviderConfig.INSTANCE.getAuthority() : pkg,
                    (defaultsMask & 0x2000) != 0 ? null : appKey,
                    continuation);
        }
    }

}
