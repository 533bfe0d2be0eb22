/*
 * Declares the HTTP endpoints for themes, theme categories and the user's themes as a Retrofit
 * interface with suspending methods, using the same layout as the icon pack API but on theme
 * paths. The companion builds one proxy lazily from AdPolicy's Retrofit on the first getService
 * call and gives the same instance to every caller. DefaultImpls fills masked arguments with
 * defaults before the real call. getThemes has no bridge, so its callers pass every argument. Two
 * model types named ThemeResponse appear: the listing calls decode the phase2 type, and getThemes
 * decodes the theme_pack model.
 */
package app.icons;

import app.icon.ThemeProviderConfig;

import app.wallpaper.BaseRepository;

import com.qualalin.themes.base.model.BaseResponse;
import com.qualalin.themes.phase2.response.CategoryResponse;
import com.qualalin.themes.phase2.response.ThemeResponse;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import network.AdPolicy;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.jvm.internal.Intrinsics;

public interface ThemeApi {
   Companion COMPANION = Companion.INSTANCE;

   /**
    * Pages through themes. Nullable filters left null are omitted from the query by Retrofit, so a
    * plain listing sends only lang, paging, sort and package name.
    */
   @GET("themes.json")
   Object getAll(
      @Query("lang") String lang,
      @Query("page") int page,
      @Query("limit") int limit,
      @Query("order_by") String orderBy,
      @Query("order") String order,
      @Query("package_name") String packageName,
      @Query("app_key") Integer appKey,
      @Query("is_new") Integer isNew,
      @Query("is_sale") Integer isSale,
      @Query("category_id") Integer categoryId,
      @Query("search") String search,
      Continuation<? super BaseResponse<List<ThemeResponse>>> continuation
   );

   /**
    * Theme categories; the bridge defaults type to 0 here, unlike the icon pack categories call.
    */
   @GET("theme_categories.json")
   Object getCategories(
      @Query("type") int type,
      @Query("lang") String lang,
      @Query("page") int page,
      @Query("limit") int limit,
      @Query("order_by") String orderBy,
      @Query("order") String order,
      Continuation<? super BaseResponse<List<CategoryResponse>>> continuation
   );

   /**
    * Loads one theme, with id placed into the path. signature, device_id and timestamp must always
    * come from the caller, because the bridge gives them no default.
    */
   @GET("themes/{id}")
   Object getDetail(
      @Path("id") String id,
      @Query("signature") String signature,
      @Query("device_id") String deviceId,
      @Query("timestamp") long timestamp,
      @Query("lang") String lang,
      @Query("package_name") String packageName,
      @Query("app_key") Integer appKey,
      Continuation<? super BaseResponse<List<ThemeResponse>>> continuation
   );

   /**
    * Shares the themes.json path with getAll and is told apart only by sending filter instead of
    * the sort, category and search parameters.
    */
   @GET("themes.json")
   Object getTop(
      @Query("lang") String lang,
      @Query("page") int page,
      @Query("limit") int limit,
      @Query("package_name") String packageName,
      @Query("app_key") Integer appKey,
      @Query("filter") String filter,
      Continuation<? super BaseResponse<List<ThemeResponse>>> continuation
   );

   /**
    * The user's own themes (themes_user, like icon_packs_user): favourited, owned or suggested,
    * in the older ThemeResponse shape.
    */
   @GET("themes_user")
   Object getThemes(
      @Query("signature") String signature,
      @Query("device_id") String deviceId,
      @Query("timestamp") long timestamp,
      @Query("is_favorited") Integer isFavorited,
      @Query("is_owned") Integer isOwned,
      @Query("is_suggestion") Integer isSuggestion,
      @Query("category") String category,
      @Query("page") int page,
      @Query("lang") String lang,
      Continuation<? super BaseResponse<List<com.qualalin.themes.theme_pack.data.model.ThemeResponse>>> continuation
   );

   final class Companion {
      /**
       * Kotlin lazy in its default synchronized mode: the proxy is built once, at the first
       * getService call, and reused by every later call.
       */
      private static final Lazy service$delegate = LazyKt.lazy(() -> service_delegate$lambda$0());
      static final ThemeApi.Companion INSTANCE = new ThemeApi.Companion();

      private Companion() {
      }

      private static final ThemeApi service_delegate$lambda$0() {
         // Whatever Retrofit AdPolicy holds at that first call is the one the cached proxy keeps
         // using.
         return (ThemeApi)AdPolicy.INSTANCE.getRetrofit().create(ThemeApi.class);
      }

      public final ThemeApi getService() {
         Object value = service$delegate.getValue();
         // The not-null check turns an unexpected null lazy value into an immediate exception.
         Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
         return (ThemeApi)value;
      }
   }

   // Default-argument bridges: each set bit in mask replaces the matching argument with its default.
   abstract class DefaultImpls {
      /**
       * Bit order matches the parameter list: 1 lang, 2 page, 4 limit, 8 orderBy, 16 order, 32
       * packageName, 64 appKey, 128 isNew, 256 isSale, 512 categoryId, 1024 search. Mask 2047 sets
       * all eleven, sending en, page 1, limit 99999, the APPLY field in DESC order and the
       * provider authority, with no filters.
       */
      public static Object getAll$default(
         ThemeApi api,
         String lang,
         int page,
         int limit,
         String orderBy,
         String order,
         String packageName,
         Integer appKey,
         Integer isNew,
         Integer isSale,
         Integer categoryId,
         String search,
         Continuation continuation,
         int mask,
         Object handler
      ) {
         // Super calls carry a non-null handler and are rejected before any default is applied.
         if (handler != null) {
            throw new UnsupportedOperationException(
               "Super calls with default arguments not supported in this target, function: getAll"
            );
         } else {
            if ((mask & 1) != 0) {
               lang = "en";
            }

            if ((mask & 2) != 0) {
               page = 1;
            }

            if ((mask & 4) != 0) {
               limit = 99999;
            }

            if ((mask & 8) != 0) {
               orderBy = BaseRepository.SortField.APPLY.lowerName();
            }

            if ((mask & 16) != 0) {
               order = BaseRepository.SortOrder.DESC.lowerName();
            }

            if ((mask & 32) != 0) {
               // The authority is read from ThemeProviderConfig on each call where this bit is
               // set.
               packageName = ThemeProviderConfig.INSTANCE.getAuthority();
            }

            if ((mask & 64) != 0) {
               appKey = null;
            }

            if ((mask & 128) != 0) {
               isNew = null;
            }

            if ((mask & 256) != 0) {
               isSale = null;
            }

            if ((mask & 512) != 0) {
               categoryId = null;
            }

            if ((mask & 1024) != 0) {
               search = null;
            }

            // Arguments whose bit is clear reach the real call exactly as passed.
            return api.getAll(lang, page, limit, orderBy, order, packageName, appKey, isNew, isSale, categoryId, search, continuation);
         }
      }

      /**
       * Six bits, type first. For example, mask 1 alone sends type 0 and keeps the caller's lang,
       * paging and ordering.
       */
      public static Object getCategories$default(
         ThemeApi api, int type, String lang, int page, int limit, String orderBy, String order, Continuation continuation, int mask, Object handler
      ) {
         if (handler != null) {
            throw new UnsupportedOperationException(
               "Super calls with default arguments not supported in this target, function: getCategories"
            );
         } else {
            if ((mask & 1) != 0) {
               // Theme categories default to type 0, while the icon pack bridge uses 1.
               type = 0;
            }

            if ((mask & 2) != 0) {
               lang = "en";
            }

            if ((mask & 4) != 0) {
               page = 1;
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

            return api.getCategories(type, lang, page, limit, orderBy, order, continuation);
         }
      }

      /**
       * id, signature, deviceId and timestamp sit on bits 1 to 8 but are never defaulted; only
       * bits 16, 32 and 64 take effect.
       */
      public static Object getDetail$default(
         ThemeApi api,
         String id,
         String signature,
         String deviceId,
         long timestamp,
         String lang,
         String packageName,
         Integer appKey,
         Continuation continuation,
         int mask,
         Object handler
      ) {
         if (handler != null) {
            throw new UnsupportedOperationException(
               "Super calls with default arguments not supported in this target, function: getDetail"
            );
         } else {
            if ((mask & 16) != 0) {
               lang = "en";
            }

            if ((mask & 32) != 0) {
               packageName = ThemeProviderConfig.INSTANCE.getAuthority();
            }

            if ((mask & 64) != 0) {
               appKey = null;
            }

            return api.getDetail(id, signature, deviceId, timestamp, lang, packageName, appKey, continuation);
         }
      }

      /**
       * With mask 40 (8|32), the call keeps the caller's lang, page, limit and appKey, but fills
       * packageName with the authority and filter with PriceFilter.ALL in lower case.
       */
      public static Object getTop$default(
         ThemeApi api,
         String lang,
         int page,
         int limit,
         String packageName,
         Integer appKey,
         String filter,
         Continuation continuation,
         int mask,
         Object handler
      ) {
         if (handler != null) {
            throw new UnsupportedOperationException(
               "Super calls with default arguments not supported in this target, function: getTop"
            );
         } else {
            if ((mask & 1) != 0) {
               lang = "en";
            }

            if ((mask & 2) != 0) {
               page = 1;
            }

            if ((mask & 4) != 0) {
               limit = 99999;
            }

            if ((mask & 8) != 0) {
               packageName = ThemeProviderConfig.INSTANCE.getAuthority();
            }

            if ((mask & 16) != 0) {
               appKey = null;
            }

            if ((mask & 32) != 0) {
               filter = BaseRepository.PriceFilter.ALL.lowerName();
            }

            return api.getTop(lang, page, limit, packageName, appKey, filter, continuation);
         }
      }
   }
}
