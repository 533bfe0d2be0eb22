/*
 * Keeps the current home screen profile in a StateFlow and offers a second flow that hands out
 * per-emission copies with fresh Rect objects.
 */
package app.profile

import android.graphics.Rect
import androidx.lifecycle.ViewModel
import app.layout.HomeScreenProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class ProfileViewModel : ViewModel() {
    private val _profile = MutableStateFlow<HomeScreenProfile?>(null)
    val profile: StateFlow<HomeScreenProfile?> = _profile.asStateFlow()

    // Emits copies of the profile that do not share its Rect instances
    val updates = _profile.map { currentProfile ->
        currentProfile?.copy(
            Rect(currentProfile.workspacePadding),
            Rect(currentProfile.hotSeatPadding),
            Rect(currentProfile.insets)
        )
    }

    /**
     * Replaces the stored profile; an equal profile causes no new emission from either flow.
     */
    fun setProfile(profile: HomeScreenProfile) {
        _profile.value = profile
    }
}
