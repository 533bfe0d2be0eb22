package com.qualalin.themes.wallpaper_pack.model.repository

import android.content.Context
import android.util.Log
import app.icon.getLanguageCode
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.base.model.CollectionType

class WallpaperRepository(
    private val appContext: Context,
    private val wallpaperApi: WallpaperApi,
) {

    /**
     * Fetches the collection list.
     */
    suspend fun fetchWallpapers(version: Int, maxCount: Int = MAX_COUNT): BaseResponse<Any> {
        // A null API result becomes an empty BaseResponse, so callers never get null.
        return wallpaperApi.getAllCollections(
            version = version,
            maxCount = maxCount,
            lang = getLanguageCode(appContext)
        ) ?: BaseResponse()
    }

    /**
     * Fetches wallpapers within a specific collection with pagination.
     */
    suspend fun fetchCollectionWallpapers(
        page: Int,
        collectionId: Int,
    ): BaseResponse<Any> {
        return wallpaperApi.getAllFeatured(
            page = page,
            folderId = collectionId,
            lang = getLanguageCode(appContext)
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
        creatorHandle: Int? = null
    ): BaseResponse<Any> {

        // 1. Determine Filter Parameters
        val isFeaturedFilter = when (type) {
            // FEATURED asks for featured items (1) and COLLECTION for non-featured ones (0). Every
            // other type leaves the flag null.
            CollectionType.FEATURED -> 1
            CollectionType.COLLECTION -> 0
            else -> null
        }
        // A single id is wrapped as a one-element list, and a null id gives null rather than an
        // empty list.
        val collectionsParam = collectionId?.let { listOf(it) }
        // Because type is a single value, at most one of these three flags is 1 and the others
        // stay null.
        val favoritesParam = if (type == CollectionType.FAVORITE) 1 else null
        val myWallpaperParam = if (type == CollectionType.MINE) 1 else null
        val topParam = if (type == CollectionType.TOP) 1 else null

        return wallpaperApi.getAllWallpapers(
            page = page,
            isFeatured = isFeaturedFilter,
            collections = collectionsParam,
            lang = getLanguageCode(appContext),
            favorites = favoritesParam,
            myWallpapers = myWallpaperParam,
            topWallpaper = topParam,
            query = query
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
    ): BaseResponse<Any> {
        val updatedAfter = System.currentTimeMillis()

        // 1. Determine Filter Parameters
        val isFeaturedFilter = when (type) {
            CollectionType.FEATURED -> 1
            CollectionType.COLLECTION -> 0
            else -> null
        }
        val collectionsParam = collectionId?.let { listOf(it) }

        val favoritesParam = if (type == CollectionType.FAVORITE) 1 else null
        val myWallpaperParam = if (type == CollectionType.MINE) 1 else null
        val topParam = if (type == CollectionType.TOP) 1 else null

        // 2. Execute API Call
        return wallpaperApi.getUserWallpapersDefault(
            firebaseToken = "",
            password = "",
            updatedAfter = updatedAfter,
            page = page,
            maxCount = maxCount,
            isFeatured = isFeaturedFilter,
            collections = collectionsParam,
            lang = getLanguageCode(appContext),
            favorites = favoritesParam,
            myWallpapers = myWallpaperParam,
            topWallpaper = topParam,
            query = query
        ) ?: BaseResponse()
    }

    /**
     * Fetches the manifest for a specific wallpaper.
     *
     * @param version The version to request.
     * @param manifestId The ID of the wallpaper to fetch the manifest for.
     * @return BaseResponse containing the manifest.
     */
    suspend fun fetchManifest(version: Int, manifestId: Int): BaseResponse<Any> {
        // The id is sent with a ".json" suffix, so manifestId 42 requests "42.json".
        return wallpaperApi.getWallpaperById(
            id = "$manifestId.json",
            password = "",
            firebaseToken = "",
            updatedAfter = System.currentTimeMillis(),
            version = version,
            lang = getLanguageCode(appContext)
        ) ?: BaseResponse()
    }

    suspend fun getUserWallpaperIds(type: CollectionType): Set<String> {
        return try {
            val updatedTime = System.currentTimeMillis()

            // FAVORITE sets only favorites and MINE sets only myWallpapers. Any other type sends
            // both as null.
            val favoritesValue = if (CollectionType.FAVORITE == type) 1 else null
            val myWallpapers = if (CollectionType.MINE == type) 1 else null

            val res = wallpaperApi.getUserWallpaperIdsDefault(
                firebaseToken = "",
                password = "",
                updatedAfter = updatedTime,
                favorites = favoritesValue,
                myWallpapers = myWallpapers
            )

            // The cast checks only that data is a List, since type arguments are erased. A
            // non-list value throws here and ends in the catch below, so elements are never
            // checked as strings.
            val data = res?.data as List<String>?
            Log.d("WallpaperRepository", "getUserWallpaperIds: $type $data")
            data?.toSet() ?: emptySet()
        } catch (e: Exception) {
            // Any failure, including a thrown network error, returns an empty set, the same result
            // as a user with no matching ids.
            emptySet()
        }
    }


    companion object {
        private const val MAX_COUNT = 99999
    }
}
