/*
 * Holds the editable state of one item's home-screen wallpaper and saves it. setWallpaperId loads
 * the stored item and fills in the type, colors, blur flag and both bitmaps. The setters and
 * toggleBlur then change that state, and blurBitmap writes it back through the repository and
 * deletes the item's earlier home files. Each of the three asynchronous calls sets loading before
 * it launches and clears it when its job ends, and applied reports whether the last save
 * succeeded. blurBitmap does nothing until a nonzero id has been set.
 */
package app.viewmodel

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.AppUtils
import app.wallpaper3.WallpaperGenerator
import app.wallpaper3.WallpaperRepository
import com.qualalin.common.wallpaper.model.HomeWallpaperType
import com.qualalin.common.wallpaper.model.HomeWallpaperTypeKt
import kotlinx.coroutines.launch

class HomeWallpaperViewModel(
    private val repository: WallpaperRepository,
    private val imageLoader: WallpaperGenerator
) : ViewModel() {
    private val mutableHomeType = MutableLiveData(HomeWallpaperType.PAIR)
    private val mutableBlurEnabled = MutableLiveData(false)
    private val mutableBitmap = MutableLiveData<Bitmap?>(null)
    private val mutableSolidColor = MutableLiveData("#079ecb")
    private val mutableGradientColor = MutableLiveData("#079ecb")
    private val mutablePreviewBitmap = MutableLiveData<Bitmap?>(null)
    private val mutableLoading = MutableLiveData(false)
    private val mutableApplied = MutableLiveData(false)
    var wallpaperId = 0L
        private set
    /**
     * Earlier home-image paths of the loaded item, minus any that equal its normal or blur path.
     * They are deleted only after a successful save.
     */
    private var wallpaperPaths = emptyList<String>()
    /**
     * The opaque color that applyAlpha starts from, so repeated alpha changes replace each other
     * rather than stacking.
     */
    private var baseColor = "#079ecb"

    val homeType: LiveData<HomeWallpaperType> get() = mutableHomeType
    val blurEnabled: LiveData<Boolean> get() = mutableBlurEnabled
    val bitmap: LiveData<Bitmap?> get() = mutableBitmap
    val solidColor: LiveData<String> get() = mutableSolidColor
    val gradientColor: LiveData<String> get() = mutableGradientColor
    val previewBitmap: LiveData<Bitmap?> get() = mutablePreviewBitmap
    val loading: LiveData<Boolean> get() = mutableLoading
    val applied: LiveData<Boolean> get() = mutableApplied

    val blurredPreview = AppUtils.combineLiveData(
        previewBitmap,
        blurEnabled
    ) { preview, enabled -> Pair(preview, enabled == true) }
    val blurredSource = AppUtils.combineLiveData(
        bitmap,
        blurEnabled
    ) { source, enabled -> Pair(source, enabled == true) }
    val blurAvailable = AppUtils.combineLiveData(
        homeType,
        blurEnabled
    ) { type, enabled -> if (type?.canBlur == true) enabled else null }

    fun blurBitmap(source: Bitmap?) {
        if (source == null || wallpaperId == 0L) return
        mutableLoading.value = true
        viewModelScope.launch {
            val type = homeType.value ?: HomeWallpaperType.PAIR
            // The gradient type saves the gradient color, and every other type, including the PAIR
            // fallback, saves the solid color.
            val color = when (type == HomeWallpaperType.GRADIENT) {
                true -> gradientColor.value
                else -> solidColor.value
            } ?: "#079ecb"
            val blurImp = repository.updateHomeWallpaper(
                source,
                type,
                color,
                blurEnabled.value == true,
                previewBitmap.value,
                wallpaperId
            )
            // On failure the old files are kept and applied stays false.
            if (!blurImp) {
                mutableApplied.value = false
                return@launch
            }
            wallpaperPaths.forEach {
                if (it.isNotEmpty()) {
                    repository.deleteFile(it)
                }
            }
            mutableApplied.value = true
        }.invokeOnCompletion { mutableLoading.value = false } // cleared however the job ends
    }

    fun setSolidColor(color: String) {
        mutableSolidColor.value = color
        baseColor = color
    }

    fun setGradientColor(color: String) {
        mutableGradientColor.value = color
    }

    fun setWallpaperId(id: Long) {
        // Each editor starts unapplied: this view model outlives the editor that applied last.
        mutableApplied.value = false
        // For the same id, the current edits are kept and the reload is skipped.
        if (wallpaperId == id) return
        wallpaperId = id
        mutableLoading.value = true
        viewModelScope.launch {
            val item = repository.getLockItem(id)
            mutableSolidColor.value = item.homeColor
            mutableGradientColor.value = item.homeColor
            baseColor = item.homeColor
            mutableHomeType.value = HomeWallpaperTypeKt.toHomeType(item.homeType)
            mutableBlurEnabled.value = item.homeBlur
            wallpaperPaths = listOf(
                item.wallpaperHomeOriginalPath,
                item.pathWallpaperHome,
                item.pathWallpaperHomeBlur
            ).filterNot {
                val isNormal = it == item.pathWallpaperNormal
                isNormal || it == item.pathWallpaperBlur
            }
            // Both images load at the same time, and a null normal path falls back to an empty
            // string. Joining both holds the outer job, and with it the loading flag, until each
            // load has finished.
            val original = launch {  mutableBitmap.value = imageLoader.loadWallpaperFromUrl(item.pathWallpaperNormal ?: "")}
            val normal = launch { mutablePreviewBitmap.value = imageLoader.loadWallpaperFromUrl(item.wallpaperHomeOriginalPath)}
            original.join()
            normal.join()
        }.invokeOnCompletion { mutableLoading.value = false }
    }

    fun setBitmap(value: Bitmap) {
        mutableBitmap.value = value
    }

    fun loadImage(path: Uri) {
        mutableLoading.value = true
        viewModelScope.launch {
            mutablePreviewBitmap.value = imageLoader.loadWallpaper(path)
        }.invokeOnCompletion { mutableLoading.value = false }
    }


    fun setHomeType(type: HomeWallpaperType) {
        mutableHomeType.value = type
    }

    fun applyAlpha(alpha: Int) {
        // Only alphas from 1 to 254 are applied, and 0, 255 or anything outside that range leaves
        // the color unchanged.
        if (alpha <= 0 || alpha >= 255) return
        try {
            val alphaColor = AppUtils.combineFlags(Color.parseColor(baseColor), alpha)
            // Writes the combined Int as eight uppercase hex digits after '#'. A bad base color
            // makes parseColor throw, which resets the color to the default.
            val colorString = "#%08X".format(alphaColor)
            mutableSolidColor.value = colorString
        } catch (_: Exception) {
            mutableSolidColor.value = "#079ecb"
        }
    }

    fun toggleBlur() {
        val type = homeType.value ?: return
        if (!type.canBlur) return
        // A missing flag counts as off, so it toggles to on.
        mutableBlurEnabled.value = blurEnabled.value != true
    }

    companion object Factory {
        /**
         * A new repository and generator are built on each call, but ViewModelProvider uses the
         * factory only when this activity has no instance yet. Otherwise it returns the existing
         * instance with its state.
         */
        fun FragmentActivity.get(): HomeWallpaperViewModel {
            val app = applicationContext
            val repository = WallpaperRepository(app)
            val imageLoader = WallpaperGenerator(app)
            val factory = ModelFactory(repository, imageLoader)
            return ViewModelProvider(this, factory)
                .get(HomeWallpaperViewModel::class.java)
        }
    }

    private class ModelFactory(
        private val repository: WallpaperRepository,
        private val imageLoader: WallpaperGenerator
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is not inspected, and this factory only serves HomeWallpaperViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return HomeWallpaperViewModel(repository, imageLoader) as T
        }
    }
}
