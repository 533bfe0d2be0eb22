/*
 * Loads one icon through the remote icon API instead of the repository. The response is converted
 * to an icon model on the IO dispatcher and published through the base view model's state. Saving,
 * editing and reset stay in the base class.
 */
package app.jalrovik

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.di2.AppDependencies
import app.icons.IconFetcher
import app.icons.IconPackApi
import com.qualalin.themes.icon_studio.data.IconRepository
import com.qualalin.themes.phase2.response.IconResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconPackViewModel(
    val appContext: Context,
    private val iconPackApiV2: IconPackApi = AppDependencies.INSTANCE.getDownloadTracker(),
    private val iconRepository: IconRepository = IconRepository.getInstance(appContext)
) : JalroVikBaseViewModel(iconRepository) {

    override fun loadIcon(iconId: Int) {
        // This is the same guard as the base: a second call, or id -1, does nothing, so an icon
        // already being edited is never replaced.
        if (iconState.value != null || iconId == -1) return
        viewModelScope.launch {
            val data: IconResponse? = IconFetcher.loadIcon(iconPackApiV2, appContext, iconId)
            data?.let {
                // A null response leaves both the baseline and the edited state unchanged.
                val iconModel = withContext(Dispatchers.IO) {
                    it.toIconModel()
                }
                setCurrentIcon(iconModel)
                getMutableState().value = iconModel
            }
        }
    }

    class IconPackViewModelFactory(
        private val appContext: Context
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            IconPackViewModel(appContext = appContext) as T
    }
}
