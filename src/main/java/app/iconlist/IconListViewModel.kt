/*
 * Backs an icon list screen with a paged stream of icons and with state flows for permission,
 * loading and status messages. Each paging source comes from replacePendingJob, which keeps only
 * the newest one live. Every icon item in the stream is marked as selected or not, using the
 * repository's default icon id, and gets the current premium flag. deleteIcons uses the loading
 * flag to run one delete at a time, and it sets a status message that the UI clears with
 * clearStatusMessage.
 */
package app.iconlist

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import policy.AdPolicy
import app.icon.AppLaunchState
import app.iconpack.IconPagingSource
import app.res2.StringRes
import com.qualalin.themes.icon_studio.data.IconRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class IconListViewModel(
    private val appContext: Context,
    iconRepository: IconRepository = IconRepository.getInstance(appContext),
) : ViewModel() {
    /**
     * Holds the newest paging source so it can be invalidated when replaced or when the ViewModel
     * is cleared.
     */
    private var pendingJob: IconPagingSource? = null
    /**
     * Read once at construction and refreshed only by checkPermission.
     */
    private val permissionGranted=MutableStateFlow(AppLaunchState.INSTANCE.isAvailable)
    val permissionGrantedFlow :StateFlow< Boolean> get() =permissionGranted
    val searchItemCount = MutableStateFlow(0)

    /**
     * With a page size of 99999, one load request asks for up to that many items.
     */
    val iconsFlow = Pager(
        config = PagingConfig(pageSize = 99999),
        pagingSourceFactory = { replacePendingJob() }
    ).flow.cachedIn(viewModelScope).combine(iconRepository.observeDefaultIconId()) { pagingData, selectedValue ->
        val isPremiumValue = AdPolicy.INSTANCE.isDisabled
        pagingData.map {
            // Items other than IconModelItem pass through unchanged.
            if (it !is IconItem.IconModelItem) it
            else it.copy(it.iconModel, it.id == selectedValue, it.credit, it.discount, it.isNew, isPremiumValue)
        }
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty())

    private val isLoading = MutableStateFlow(false)
    val isLoadingFlow: StateFlow<Boolean> get() = isLoading

    private val statusMessage = MutableStateFlow<Int?>(null)
    val statusMessageFlow: StateFlow<Int?> get() = statusMessage

    // Invalidates the previous paging source before handing out a fresh one
    private fun replacePendingJob(): IconPagingSource {
        pendingJob?.invalidate()
        val asset = IconPagingSource(appContext)
        pendingJob = asset
        return asset
    }

    override fun onCleared() {
        super.onCleared()

        // Invalidating the source here stops it from outliving the ViewModel.
        pendingJob?.invalidate()
        pendingJob = null
    }

    fun deleteIcons(ids: List<Int>) {
        // A call made while a delete is still running is ignored.
        if (isLoading.value) return
        isLoading.value = true
        viewModelScope.launch {
            repository.deleteModels(ids)
            statusMessage.value=if (ids.size==1){
                StringRes.iconDeleted
            }else{
                StringRes.iconsDeleted
            }
        }.invokeOnCompletion {
            isLoading.value = false
        }
    }
    fun checkPermission(){
        viewModelScope.launch {
            val isGranted= AppLaunchState.INSTANCE.isAvailable
            // StateFlow skips a value equal to the current one, so an unchanged permission state
            // does not notify collectors.
            permissionGranted.emit(isGranted)
        }
    }

    /**
     * Ignores modelClass and always builds an IconListViewModel with the default repository.
     */
    class Factory(private val appContext: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IconListViewModel(appContext) as T
        }
    }
    /**
     * Meant to be called after the message is shown, so it is not shown again.
     */
    fun clearStatusMessage(){
        statusMessage.value=null
    }

    val repository: IconRepository = iconRepository
    val isEditIcon=MutableStateFlow(false)

}
