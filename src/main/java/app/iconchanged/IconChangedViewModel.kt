/*
 * Loads the launchable apps once when the view model is created and exposes them as a list of
 * icons. It also exposes a flag that is true while that load runs. The list starts empty and is
 * replaced in one assignment, so observers see either nothing or the full result.
 */
package app.iconchanged

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import model.AppIcon
import app.launcher2.AppLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class IconChangedViewModel(
    private val iconChangedRepository: AppLoader
) : ViewModel() {

    private val packs = MutableStateFlow<List<AppIcon>>(emptyList())
    val packsFlow = packs.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    init {
        loadPacks()
    }

    private fun loadPacks() {
        _loading.value = true
        // The completion handler clears the flag whether the job finishes, fails or is cancelled
        // along with viewModelScope.
        viewModelScope.launch {
            val result = iconChangedRepository.loadLaunchableApps()
            packs.value = result
        }.invokeOnCompletion { _loading.value = false }
    }

    class Factory(
        private val repository: AppLoader
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IconChangedViewModel(repository) as T
        }
    }
}
