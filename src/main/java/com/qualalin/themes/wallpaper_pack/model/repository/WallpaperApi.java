/*
 * Declares the Retrofit endpoints for wallpaper lists, single wallpapers, user-specific lists and
 * wallpaper categories, all as suspend calls that return a BaseResponse envelope. Callers reach
 * the implementation through Companion.getApi(), which builds it lazily from AdPolicy's Retrofit
 * on first use and reuses it after that. The nested defaults class holds Kotlin's generated
 * $default helpers: the caller passes a bit mask of omitted arguments, and each helper swaps in
 * the default for every set bit before it calls the real endpoint. Retrofit leaves null boxed
 * query values out of the URL, so a null default means that filter is not sent.
 */
package com.qualalin.themes.wallpaper_pack.model.repository;

import com.qualalin.themes.base.model.BaseResponse;
import com.qualalin.themes.phase2.response.CategoryResponse;
import com.qualalin.themes.phase2.response.WallpaperResponse;
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperCollectionDto;
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto;
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperFeaturedDto;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import network.AdPolicy;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WallpaperApi {
    /**
     * Interface fields are implicitly static and final, so Java callers get a fixed handle on the
     * single holder instance.
     */
    WallpaperApiHolder Companion = WallpaperApiHolder.instance;

    final class WallpaperApiHolder {
        /**
         * kotlin.lazy with no mode is synchronized, so concurrent first calls to getApi still
         * create the Retrofit proxy only once.
         */
        private static final Lazy lazyApi = LazyKt.lazy(WallpaperApiHolder::createApi);
        static final WallpaperApiHolder instance = new WallpaperApiHolder();

        private WallpaperApiHolder() {
        }

        /**
         * Reads AdPolicy.instance's Retrofit when getApi is first called, not when the class
         * loads.
         */
        private static final WallpaperApi createApi() {
            return (WallpaperApi) AdPolicy.instance.getRetrofit().create(WallpaperApi.class);
        }

        public final WallpaperApi getApi() {
            Object value = lazyApi.getValue();
            // Throws if the lazy value is null, so callers get either a non-null WallpaperApi or
            // an exception.
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return (WallpaperApi) value;
        }
    }

    /**
     * The id is placed into the path and URL-encoded by Retrofit, while signature, device_id and
     * timestamp travel as query parameters. The long timestamp and the int page are always sent,
     * and a null type is dropped.
     */
    @GET("wallpapers/{id}")
    Object getWallpaperById(
            @Path("id") String id,
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @Query("page") int page,
            @Query("type") Integer type,
            @Query("lang") String lang,
            Continuation<? super BaseResponse<List<WallpaperDto>>> continuation);

    /**
     * Uses the same endpoint as the list calls but is typed to decode only integer ids. No page or
     * limit is sent.
     */
    @GET("wallpapers.json")
    Object getUserWallpaperIds(
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @Query("type") Integer type,
            @Query("is_favorited") Integer isFavorited,
            @Query("is_owned") Integer isOwned,
            Continuation<? super BaseResponse<List<Integer>>> continuation);

    /**
     * The signed variant of getAllWallpapers: it adds signature, device_id and timestamp ahead of
     * the same filters. A categoryIds list becomes one repeated category_ids parameter per
     * element, so [4, 7] gives category_ids=4&category_ids=7, and a null list adds nothing.
     */
    @GET("wallpapers.json")
    Object getUserWallpapers(
            @Query("signature") String signature,
            @Query("device_id") String deviceId,
            @Query("timestamp") long timestamp,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            @Query("type") Integer type,
            @Query("category_ids") List<Integer> categoryIds,
            @Query("lang") String lang,
            @Query("is_favorited") Integer isFavorited,
            @Query("is_owned") Integer isOwned,
            @Query("is_top") Integer isTop,
            @Query("list_id") String listId,
            Continuation<? super BaseResponse<List<WallpaperDto>>> continuation);


    /**
     * Unsigned listing paged by page and limit. Each null Integer or String filter is left out of
     * the URL rather than sent empty.
     */
    @GET("wallpapers.json")
    Object getAllWallpapers(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            @Query("type") Integer type,
            @Query("category_ids") List<Integer> categoryIds,
            @Query("lang") String lang,
            @Query("is_favorited") Integer isFavorited,
            @Query("is_owned") Integer isOwned,
            @Query("is_top") Integer isTop,
            @Query("list_id") String listId,
            Continuation<? super BaseResponse<List<WallpaperDto>>> continuation);

    /**
     * Decodes the categories endpoint into WallpaperFeaturedDto. Type, page and limit are
     * primitives, so they are always sent.
     */
    @GET("wallpaper_categories.json")
    Object getAllFeatured(
            @Query("type") int type,
            @Query("page") int page,
            @Query("lang") String lang,
            @Query("limit") int limit,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            Continuation<? super BaseResponse<List<WallpaperFeaturedDto>>> continuation);

    /**
     * Decodes the same categories endpoint into WallpaperCollectionDto. Its parameter order
     * differs from getAllFeatured, so positional Java calls must follow this signature.
     */
    @GET("wallpaper_categories.json")
    Object getAllCollections(
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("type") int type,
            @Query("lang") String lang,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            Continuation<? super BaseResponse<List<WallpaperCollectionDto>>> continuation);

    /**
     * The same list read in the store's newer shape (WallpaperResponse), as the store repository
     * and the favourite list page it; filter is "all", "paid" or "free", type 1 featured, 0 collections.
     */
    @GET("wallpapers.json")
    Object getAll(
            @Query("lang") String lang,
            @Query("page") int page,
            @Query("limit") int limit,
            @Query("order_by") String orderBy,
            @Query("order") String order,
            @Query("filter") String filter,
            @Query("type") Integer type,
            @Query("category_id") Integer categoryId,
            @Query("search") String search,
            Continuation<? super BaseResponse<List<WallpaperResponse>>> continuation);

    /** Categories of one type (2 collections, 3 featured) in the store's newer shape. */
    @GET("wallpaper_categories.json")
    Object fetchList(
            @Query("type") int type,
            @Query("lang") String lang,
            @Query("limit") int limit,
            Continuation<? super BaseResponse<List<CategoryResponse>>> continuation);

    /**
     * Generated default-argument bridges for the endpoints above. Bit i of mask stands for the
     * i-th endpoint parameter, counting from 0 and leaving out the receiver and the continuation.
     * A set bit replaces whatever was passed with the default.
     */
    abstract class WallpaperApiDefaults {
        public static /* synthetic */ Object getAllCollections$default(WallpaperApi wallpaperApi, int page, int limit, int type, String lang, String orderBy, String order, Continuation continuation, int mask, Object marker) {
            // Only a null marker is accepted; any other value means a super call with defaults,
            // which throws below.
            if (marker == null) {
                if ((mask & 1) != 0) {
                    page = 1;
                }
                if ((mask & 2) != 0) {
                    // Example: mask 3 sets bits 1 and 2, so page becomes 1 and limit becomes
                    // 99999, while type, lang, orderBy and order keep the caller's values.
                    limit = 99999;
                }
                if ((mask & 4) != 0) {
                    // Type defaults to 2, the value fetchList's comment gives for collections;
                    // getAllFeatured defaults to 3 instead.
                    type = 2;
                }
                if ((mask & 8) != 0) {
                    lang = "en";
                }
                if ((mask & 16) != 0) {
                    orderBy = "weight";
                }
                if ((mask & 32) != 0) {
                    order = "desc";
                }
                return wallpaperApi.getAllCollections(page, limit, type, lang, orderBy, order, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllCollections");
        }

        public static /* synthetic */ Object getAllFeatured$default(WallpaperApi wallpaperApi, int type, int page, String lang, int limit, String orderBy, String order, Continuation continuation, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 1) != 0) {
                    type = 3;
                }
                if ((mask & 2) != 0) {
                    page = 1;
                }
                if ((mask & 4) != 0) {
                    lang = "en";
                }
                if ((mask & 8) != 0) {
                    limit = 99999;
                }
                if ((mask & 16) != 0) {
                    orderBy = "weight";
                }
                if ((mask & 32) != 0) {
                    order = "desc";
                }
                return wallpaperApi.getAllFeatured(type, page, lang, limit, orderBy, order, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllFeatured");
        }

        public static /* synthetic */ Object getAllWallpapers$default(WallpaperApi wallpaperApi, int page, int limit, String orderBy, String order, Integer type, List categoryIds, String lang, Integer isFavorited, Integer isOwned, Integer isTop, String listId, Continuation continuation, int mask, Object marker) {
            if (marker == null) {
                // Bits 16 through 1024 reset the nullable filters to null, so omitting them sends
                // no such query parameters. Mask 0 passes every argument through unchanged.
                return wallpaperApi.getAllWallpapers((mask & 1) != 0 ? 1 : page, (mask & 2) != 0 ? 99999 : limit, (mask & 4) != 0 ? "weight" : orderBy, (mask & 8) != 0 ? "desc" : order, (mask & 16) != 0 ? null : type, (mask & 32) != 0 ? null : categoryIds, (mask & 64) != 0 ? "en" : lang, (mask & 128) != 0 ? null : isFavorited, (mask & 256) != 0 ? null : isOwned, (mask & 512) != 0 ? null : isTop, (mask & 1024) != 0 ? null : listId, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllWallpapers");
        }

        public static /* synthetic */ Object getUserWallpaperIds$default(WallpaperApi wallpaperApi, String signature, String deviceId, long timestamp, Integer type, Integer isFavorited, Integer isOwned, Continuation continuation, int mask, Object marker) {
            if (marker == null) {
                // Signature, device id and timestamp take bits 1, 2 and 4 and have no defaults;
                // type is bit 8. Example: mask 56 = 8+16+32 gives type 2, is_favorited 0 and
                // is_owned 0.
                return wallpaperApi.getUserWallpaperIds(signature, deviceId, timestamp, (mask & 8) != 0 ? Integer.valueOf(2) : type, (mask & 16) != 0 ? Integer.valueOf(0) : isFavorited, (mask & 32) != 0 ? Integer.valueOf(0) : isOwned, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserWallpaperIds");
        }

        public static /* synthetic */ Object getUserWallpapers$default(WallpaperApi wallpaperApi, String signature, String deviceId, long timestamp, int page, int limit, String orderBy, String order, Integer type, List categoryIds, String lang, Integer isFavorited, Integer isOwned, Integer isTop, String listId, Continuation continuation, int mask, Object marker) {
            if (marker == null) {
                // The three signing arguments take bits 1, 2 and 4, so page starts at bit 8. Mask
                // 24 gives page 1 and limit 99999.
                return wallpaperApi.getUserWallpapers(signature, deviceId, timestamp, (mask & 8) != 0 ? 1 : page, (mask & 16) != 0 ? 99999 : limit, (mask & 32) != 0 ? "weight" : orderBy, (mask & 64) != 0 ? "desc" : order, (mask & 128) != 0 ? null : type, (mask & 256) != 0 ? null : categoryIds, (mask & 512) != 0 ? "en" : lang, (mask & 1024) != 0 ? null : isFavorited, (mask & 2048) != 0 ? null : isOwned, (mask & 4096) != 0 ? null : isTop, (mask & 8192) != 0 ? null : listId, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserWallpapers");
        }

        public static /* synthetic */ Object getWallpaperById$default(WallpaperApi wallpaperApi, String id, String signature, String deviceId, long timestamp, int page, Integer type, String lang, Continuation continuation, int mask, Object marker) {
            if (marker == null) {
                // Page is bit 16 and defaults to 1, and lang falls back to "en" at bit 64. The id
                // and signing arguments must always be supplied.
                return wallpaperApi.getWallpaperById(id, signature, deviceId, timestamp, (mask & 16) != 0 ? 1 : page, (mask & 32) != 0 ? null : type, (mask & 64) != 0 ? "en" : lang, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWallpaperById");
        }
    }
}
