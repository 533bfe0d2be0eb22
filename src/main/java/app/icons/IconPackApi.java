/*
 * Declares the HTTP endpoints for icon packs and icon pack categories as a Retrofit interface.
 * Each method takes a coroutine Continuation last, so it is called from suspending code and
 * returns either the decoded BaseResponse list or a suspension marker. The companion's getService
 * builds one implementation lazily from the Retrofit instance held by AdPolicy, and every caller
 * shares it. DefaultImpls lets a caller pass only some arguments plus a bit mask; it fills the
 * masked arguments with fixed or configured defaults and then makes the normal interface call.
 */
package app.icons;

import app.icon.ThemeProviderConfig;

import app.wallpaper.BaseRepository;

import com.qualalin.themes.base.model.BaseResponse;
import com.qualalin.themes.phase2.response.CategoryResponse;
import com.qualalin.themes.phase2.response.IconResponse;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import network.AdPolicy;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.jvm.internal.Intrinsics;

public interface IconPackApi {
   /**
    * Static handle to the singleton companion, so callers reach the shared service as
    * COMPANION.getService().
    */
   Companion COMPANION = Companion.INSTANCE;

   @GET("icon_packs.json")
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
      Continuation<? super BaseResponse<List<IconResponse>>> continuation
   );


   /**
    * Fetches icon pack categories. type is a primitive and so is always sent.
    */
   @GET("icon_pack_categories.json")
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
    * Fetches one pack by id, with id placed into the path. signature, device_id and timestamp have
    * no default in the bridge, so every caller must supply them, and the reply is still a list
    * wrapper.
    */
   @GET("icon_packs/{id}")
   Object getDetail(
      @Path("id") String id,
      @Query("signature") String signature,
      @Query("device_id") String deviceId,
      @Query("timestamp") long timestamp,
      @Query("lang") String lang,
      @Query("package_name") String packageName,
      @Query("app_key") Integer appKey,
      Continuation<? super BaseResponse<List<IconResponse>>> continuation
   );


   /**
    * Uses the same icon_packs.json path as getAll but sends filter in place of the sort, category
    * and search parameters, so the two calls differ only in their query strings.
    */
   @GET("icon_packs.json")
   Object getTop(
      @Query("lang") String lang,
      @Query("page") int page,
      @Query("limit") int limit,
      @Query("package_name") String packageName,
      @Query("app_key") Integer appKey,
      @Query("filter") String filter,
      Continuation<? super BaseResponse<List<IconResponse>>> continuation
   );


   /**
    * Uses the same icon_packs/{id} path as getDetail, but pages through results and sends none of
    * the signature, device or timestamp fields.
    */
   @GET("icon_packs/{id}")
   Object getSuggestion(
      @Path("id") String id,
      @Query("page") int page,
      @Query("lang") String lang,
      @Query("limit") int limit,
      @Query("package_name") String packageName,
      @Query("app_key") Integer appKey,
      Continuation<? super BaseResponse<List<IconResponse>>> continuation
   );


   final class Companion {
      /**
       * Kotlin lazy in its default synchronized mode, so the Retrofit proxy is built once, on the
       * first getService call, even if several threads ask at the same time.
       */
      private static final Lazy service$delegate = LazyKt.lazy(() -> service_delegate$lambda$0());
      static final IconPackApi.Companion INSTANCE = new IconPackApi.Companion();

      private Companion() {
      }

      private static final IconPackApi service_delegate$lambda$0() {
         // AdPolicy's Retrofit is read only at first use, so its configuration must be in place
         // before the first getService call; the cached proxy is reused after that.
         return (IconPackApi)AdPolicy.INSTANCE.getRetrofit().create(IconPackApi.class);
      }

      public final IconPackApi getService() {
         Object value = service$delegate.getValue();
         // Throws at once if the lazy value is null, instead of failing later at a call site.
         Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
         return (IconPackApi)value;
      }
   }

   // Default-argument bridges: each set bit in mask replaces the matching argument with its default.
   abstract class DefaultImpls {
      /**
       * Bits follow the parameter order after api: lang is 1, page 2, limit 4, and so on up to
       * search at 1024. For example, mask 6 (2|4) sends page 1 and limit 99999 whatever was passed
       * for them, and keeps the caller's lang.
       */
      public static Object getAll$default(
         IconPackApi api,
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
         // A non-null handler marks a super call, which is rejected with
         // UnsupportedOperationException before any default is applied.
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
               // The sort field and order come from BaseRepository enum names in lower case,
               // whereas getCategories uses literal strings.
               orderBy = BaseRepository.SortField.APPLY.lowerName();
            }

            if ((mask & 16) != 0) {
               order = BaseRepository.SortOrder.DESC.lowerName();
            }

            if ((mask & 32) != 0) {
               // The package name default is read from ThemeProviderConfig on each call that masks
               // it.
               packageName = ThemeProviderConfig.INSTANCE.getAuthority();
            }

            if ((mask & 64) != 0) {
               // Setting these nullable arguments to null makes Retrofit drop them from the query
               // string.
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

            // Arguments whose bit is clear pass through unchanged, including a null that the
            // caller passed on purpose.
            return api.getAll(lang, page, limit, orderBy, order, packageName, appKey, isNew, isSale, categoryId, search, continuation);
         }
      }

      /**
       * Bits 1 to 32 cover type through order. With all six bits set, the call becomes type 1,
       * lang en, page 1, limit 99999, ordered by weight, desc.
       */
      public static Object getCategories$default(
         IconPackApi api, int type, String lang, int page, int limit, String orderBy, String order, Continuation continuation, int mask, Object handler
      ) {
         if (handler != null) {
            throw new UnsupportedOperationException(
               "Super calls with default arguments not supported in this target, function: getCategories"
            );
         } else {
            if ((mask & 1) != 0) {
               // Icon pack categories default to type 1, while the ThemeApi bridge uses 0.
               type = 1;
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
       * The first four parameters have no default, so bits 1 to 8 change nothing. lang is bit 16,
       * packageName 32 and appKey 64; mask 48, for example, fills in en and the authority but
       * keeps the caller's appKey.
       */
      public static Object getDetail$default(
         IconPackApi api,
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
       * id has no default, so bit 1 is unused. Because the order here is page, lang, limit, page
       * is bit 2 and lang is bit 4, unlike getAll where lang is bit 1.
       */
      public static Object getSuggestion$default(
         IconPackApi api, String id, int page, String lang, int limit, String packageName, Integer appKey, Continuation continuation, int mask, Object handler
      ) {
         if (handler != null) {
            throw new UnsupportedOperationException(
               "Super calls with default arguments not supported in this target, function: getSuggestion"
            );
         } else {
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
               packageName = ThemeProviderConfig.INSTANCE.getAuthority();
            }

            if ((mask & 32) != 0) {
               appKey = null;
            }

            return api.getSuggestion(id, page, lang, limit, packageName, appKey, continuation);
         }
      }

      /**
       * filter is bit 32 and defaults to PriceFilter.ALL in lower case. With all six bits set, the
       * call fetches page 1 of up to 99999 packs in en.
       */
      public static Object getTop$default(
         IconPackApi api,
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
