package com.qualalin.photos.edit

import android.net.Uri

/** Where a save of the edited photo stands. */
sealed class SaveState {
    object None : SaveState()
    class Pending(val uri: Uri) : SaveState()
    object Succeeded : SaveState()
    object Failed : SaveState()
    object Canceled : SaveState()
}
