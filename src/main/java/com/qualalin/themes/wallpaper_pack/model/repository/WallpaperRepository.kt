/*
 * Wraps WallpaperApi calls that load wallpaper collections, featured items, filtered and user
 * feeds, one wallpaper manifest and the user's wallpaper ids. Every request also sends the device
 * language code from getLanguageCode(appContext). Each suspend method returns the API's
 * BaseResponse, or an empty BaseResponse() when the API returns null, so callers never receive
 * null. The feed methods turn a CollectionType into separate flag arguments, and at most one of
 * the favorites, mine and top flags is set.
 */
package com.qualalin.themes.wallpaper_pack.model.repository

import android.content.Context
import android.util.Log
import app.icon.ThemeUtilsKt.getLanguageCode
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperFeaturedDto

/**
 * Keeps no state of its own between calls, so each method builds its arguments again and calls the
 * API once.
 */
class WallpaperRepository(
    private val appContext: Context,
    private val wallpaperApi: WallpaperApi,
) {

    /**
     * Fetches the collection list.
     */
    suspend fun fetchWallpapers(version: Int, maxCount: Int = MAX_COUNT): BaseResponse<List<WallpaperCollectionDto>> {
        // maxCount defaults to MAX_COUNT, so a caller that omits it asks for up to 99999
        // collections in one response.
        return wallpaperApi.getAllCollections(
            version, maxCount, 2, getLanguageCode(appContext), "weight", "desc"
        ) ?: BaseResponse()
    }

    /**
     * Fetches wallpapers within a specific collection with pagination.
     */
    suspend fun fetchCollectionWallpapers(
        page: Int,
        collectionId: Int,
    ): BaseResponse<List<WallpaperFeaturedDto>> {
        return wallpaperApi.getAllFeatured(
            3, page, getLanguageCode(appContext), MAX_COUNT, "weight", "desc"
        ) ?: BaseResponse()
    }

    /**
     * Fetches a filtered feed of wallpapers based on type, collection ID or search query.
     */
    suspend fun fetchFilteredWallpapers(
        page: Int,
        type: CollectionType = CollectionType.ALL,
        collectionId: Int? = null,
        query: String? = null,
        excludeId: Int? = null
    ): BaseResponse<List<WallpaperDto>> {

        // 1. Determine Filter Parameters
        val isFeaturedFilter = when (type) {
            // FEATURED sends 1, COLLECTION sends 0, and every other type sends null for the
            // featured filter.
            CollectionType.FEATURED -> 1
            CollectionType.COLLECTION -> 0
            else -> null
        }
        // A single id is wrapped in a one-element list, so 42 becomes [42], and a null id stays
        // null.
        val collectionsParam = collectionId?.let { listOf(it) }
        // A type matches at most one of these checks, so TOP yields null, null, 1 for favorites,
        // mine and top.
        val favoritesParam = if (type == CollectionType.FAVORITE) 1 else null
        val myWallpaperParam = if (type == CollectionType.MINE) 1 else null
        val topParam = if (type == CollectionType.TOP) 1 else null

        // The page size is MAX_COUNT, so page 1 can return up to 99999 wallpapers.
        return wallpaperApi.getAllWallpapers(
            page, MAX_COUNT, "weight", "desc", isFeaturedFilter, collectionsParam,
            getLanguageCode(appContext), favoritesParam, myWallpaperParam, topParam, null
        ) ?: BaseResponse()
    }

    /**
     * Fetches a feed of wallpapers (e.g., search results, categories, user favorites).
     */
    suspend fun fetchWallpaperFeed(
        page: Int,
        type: CollectionType = CollectionType.ALL,
        collectionId: Int? = null,
        query: String? = null,
        maxCount: Int = MAX_COUNT
    ): BaseResponse<List<WallpaperDto>> {
        // The current time in milliseconds is sent as updatedAfter, so each call passes a new
        // value.
        val updatedAfter = System.currentTimeMillis()

        // 1. Determine Filter Parameters
        val isFeaturedFilter = when (type) {
            CollectionType.FEATURED -> 1
            CollectionType.COLLECTION -> 0
            else -> null
        }
        val collectionsParam = collectionId?.let { listOf(it) }

        // These flags use the same mapping as fetchFilteredWallpapers, so both feeds treat a given
        // type the same way.
        val favoritesParam = if (type == CollectionType.FAVORITE) 1 else null
        val myWallpaperParam = if (type == CollectionType.MINE) 1 else null
        val topParam = if (type == CollectionType.TOP) 1 else null

        // 2. Execute API Call
        return wallpaperApi.getUserWallpapers(
            "", "", updatedAfter, page, maxCount, "weight", "desc", isFeaturedFilter, collectionsParam,
            getLanguageCode(appContext), favoritesParam, myWallpaperParam, topParam, null
        ) ?: BaseResponse()
    }

    /**
     * Fetches the manifest for a specific wallpaper.
     *
     * @param version The version to request.
     * @param manifestId The ID of the wallpaper to fetch the manifest for.
     * @return BaseResponse containing the manifest.
     */
    suspend fun fetchManifest(version: Int, manifestId: Int): BaseResponse<List<WallpaperDto>> {
        // The id is sent as a file name, so manifestId 17 becomes "17.json", along with a fresh
        // timestamp.
        return wallpaperApi.getWallpaperById(
            "$manifestId.json", "", "", System.currentTimeMillis(), version, null, getLanguageCode(appContext)
        ) ?: BaseResponse()
    }

    suspend fun getUserWallpaperIds(type: CollectionType): Set<Int> {
        // Any exception from the call is caught and returns an empty set, so a failure looks the
        // same as having no ids.
        return try {
            val updatedTime = System.currentTimeMillis()

            // Only FAVORITE and MINE set a flag, and any other type sends both flags as null.
            val favoritesValue = if (CollectionType.FAVORITE == type) 1 else null
            val myWallpapers = if (CollectionType.MINE == type) 1 else null

            val res = wallpaperApi.getUserWallpaperIds("", "", updatedTime, 2, favoritesValue, myWallpapers)

            // The server answers the ids as numbers.
            val data = res?.data
            Log.d("WallpaperRepository", "getUserWallpaperIds: $type $data")
            // toSet drops duplicate ids, and a null response or null data gives an empty set.
            data?.toSet() ?: emptySet()
        } catch (e: Exception) {
            emptySet()
        }
    }


    companion object {
        /**
         * This is the default page size for every listing call that does not receive its own
         * maxCount.
         */
        private const val MAX_COUNT = 99999
    }
}
