/*
 * Resumes a suspended location lookup with an empty array when the location task fails, after
 * logging the error, so callers treat a failure like having no fix.
 */
package com.android.launcher3.feature.weather

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LocationFailureListener(private val continuation: Continuation<Array<String>>) :
    OnFailureListener {
    override fun onFailure(ext: Exception) {
        Log.e("WeatherRepository", "loadLocation: ", ext)
        continuation.resume(emptyArray())
    }
}
