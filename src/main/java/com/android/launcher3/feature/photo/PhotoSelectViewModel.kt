/*
 * Holds the state of a photo picker: the album map published by the photo repository, the chosen
 * album and photo, and the content width, each exposed as LiveData. Repository notifications enter
 * through a callback flow. That flow feeds both the album summary list and the photo list of the
 * selected album. Nothing is loaded until loadPhotos runs with read permission granted; until then
 * both lists stay empty.
 */
package com.android.launcher3.feature.photo

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.gallery4.GallerySearchManager
import com.android.launcher3.FeatureFlags
import com.android.launcher3.feature.photo.model.ItemAlbum
import com.android.launcher3.feature.photo.model.PhotoItemView
import java.util.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PhotoSelectViewModel(private val appContext: Context) : ViewModel() {

    private val photoRepository = PhotoRepository.getInstance(appContext)

    // Emits an empty map first, then every album map the repository publishes to its observers.
    private val _photoMap = callbackFlow<HashMap<String, List<Uri>>> {
        // Without this seed, the combine in photos would emit nothing until the repository's first
        // callback.
        trySend(hashMapOf())
        val observer = Observer { _, arg1 ->
            @Suppress("UNCHECKED_CAST")
            trySend(arg1 as HashMap<String, List<Uri>>)
        }
        photoRepository.addObserver(observer)

        // Suspends until collection is cancelled, then unregisters the observer. Each collector of
        // this cold flow registers its own observer, so photos and album register one each while
        // both are collected.
        awaitClose {
            photoRepository.deleteObserver(observer)
        }
    }

    private val _selectedAlbum = MutableStateFlow<String?>(null)
    val selectedAlbum: LiveData<String?> = _selectedAlbum.asLiveData()

    private val _selectedPhoto = MutableStateFlow<Uri?>(null)
    val selectedPhoto: LiveData<Uri?> = _selectedPhoto.asLiveData()

    /**
     * A null album, or one absent from the map, yields an empty list. Lazily starts collecting
     * only when photos is first observed.
     */
    val photos = _selectedAlbum
        .combine(_photoMap) { album, map ->
            album?.let { map[it] } ?: listOf()
        }
        .map { list -> list.map { PhotoItemView(it) } }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Lazily, listOf())
        .asLiveData()

    val album = _photoMap
        .map { it ->
            it.mapNotNull {
                // Albums with no URIs are dropped, so the cover is always the first URI. For
                // example, "Camera" with three URIs becomes ItemAlbum("Camera", first, 3).
                ItemAlbum(it.key, it.value.firstOrNull() ?: return@mapNotNull null, it.value.size)
            }
        }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Eagerly, listOf())
        .asLiveData()

    /**
     * Starts at the full display width until setContentWidth overrides it.
     */
    private val _contentWidth = MutableStateFlow(appContext.resources.displayMetrics.widthPixels)
    val contentWidth = _contentWidth.asLiveData()


    fun loadPhotos() {
        val readPermission = if (FeatureFlags.ATLEAST_TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // Without the permission nothing is loaded or synced, and the flows keep their empty
        // values.
        if (ContextCompat.checkSelfPermission(
                appContext,
                readPermission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            photoRepository.load()
            GallerySearchManager.restartSync(appContext.applicationContext)
        }
    }

    fun setSelectedAlbum(album: String?) {
        _selectedAlbum.value = album
    }

    fun setContentWidth(width: Int) {
        _contentWidth.value = width
    }

    fun setSelectedPhoto(photo: Uri?) {
        _selectedPhoto.value = photo
    }

    companion object {
        /**
         * The constructor needs a Context, so this factory takes the Application from the creation
         * extras.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application =
                    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
                PhotoSelectViewModel(application)
            }
        }
    }
}
