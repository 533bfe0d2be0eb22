/*
 * Resumes a suspended location lookup when the location task succeeds, giving latitude and
 * longitude as strings, or an empty array when there is no usable fix.
 */
package com.android.launcher3.feature.weather

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LocationResultListener(private val continuation: Continuation<Array<String>>) :
    OnSuccessListener<Location?> {
    override fun onSuccess(result: Location?) {
        if (result == null) {
            continuation.resume(emptyArray())
        } else {
            // A coordinate of exactly 0.0 on either axis counts as no fix, so (51.5, 0.0) also
            // resumes with an empty array.
            if (result.latitude == 0.0 || result.longitude == 0.0) {
                continuation.resume(emptyArray())
            } else {
                continuation.resume(
                    arrayOf(result.latitude.toString(), result.longitude.toString())
                )
            }
        }
    }

}
