/*
 * Collects the wallpaper items of one named category for display. loadWallpapers scans the given
 * groups away from the main thread and publishes the flattened list through groups, and the
 * instance is scoped to the fragment that fetches it.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.wallpaper3.WallpaperCategory
import app.wallpaper3.WallpaperItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperCategoryViewModel : ViewModel() {
    private val mutableGroups = MutableLiveData<List<WallpaperItem>>()

    val groups: LiveData<List<WallpaperItem>> get() = mutableGroups

    fun loadWallpapers(category: String, wallpaperGroups: List<WallpaperCategory>) {
        viewModelScope.launch {
            val items = withContext(Dispatchers.Default) {
                val result = mutableListOf<WallpaperItem>()
                // Every group whose category matches adds all its items in list order, so groups
                // with the same name are merged, and no match yields an empty list.
                for (item in wallpaperGroups) {
                    if (item.category == category) {
                        result.addAll(item.wallpaperItems)
                    }
                }
                result
            }
            // Assigned after withContext returns, back in the launching coroutine's context rather
            // than on the Default pool.
            mutableGroups.value = items
        }
    }


    companion object Factory {
        fun Fragment.get(): WallpaperCategoryViewModel {
            val app = requireActivity().applicationContext
            return ViewModelProvider(this).get(WallpaperCategoryViewModel::class.java)
        }
    }
}
