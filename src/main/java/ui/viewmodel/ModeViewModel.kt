/*
 * Keeps the screen mode as an integer StateFlow alongside a loading flag and a set of visited
 * pages. setMode switches asynchronously between the two known constants and ignores other values;
 * initMode writes synchronously while the mode is still the default.
 */
package ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ModeViewModel : ViewModel() {
    companion object {
        private const val MODE = 0
        private const val VIEW_APP = 1
    }

    private val modeFlow = MutableStateFlow(MODE)
    val mode: StateFlow<Int> = modeFlow.asStateFlow()

    private val loading = MutableStateFlow(false)
    private val loadingFlow = loading.asStateFlow()

    private val visitedPages = MutableStateFlow<Set<Int>>(emptySet())
    private val pages = visitedPages.asStateFlow()

    fun addPage(page: Int) {
        viewModelScope.launch {
            // Copies into a new set so the StateFlow receives a distinct value; re-adding a known
            // page yields an equal set, which emits nothing.
            val currentSet = visitedPages.value.toMutableSet()
            currentSet.add(page)
            visitedPages.value = currentSet
        }
    }

    fun setMode(newMode: Int) {
        viewModelScope.launch {
            if (newMode != modeFlow.value) {
                if (newMode == MODE) {
                    modeFlow.value = MODE
                    return@launch
                }
                if (newMode == VIEW_APP) {
                    modeFlow.value = VIEW_APP
                    return@launch
                }
            }
        }
    }

    fun initMode(newMode: Int) {
        // Any nonzero value is accepted here, unlike setMode.
        if (modeFlow.value == MODE && newMode != MODE) {
            modeFlow.value = newMode
        }
    }
}
