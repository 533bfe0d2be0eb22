/*
 * Token for the current-location request that never reports cancellation and registers no
 * listener, so the request ends only in success or failure.
 */
package com.android.launcher3.feature.weather

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.OnTokenCanceledListener

internal class LocationCancellationToken : CancellationToken() {
    override fun onCanceledRequested(listener: OnTokenCanceledListener) = this

    override fun isCancellationRequested() = false
}
