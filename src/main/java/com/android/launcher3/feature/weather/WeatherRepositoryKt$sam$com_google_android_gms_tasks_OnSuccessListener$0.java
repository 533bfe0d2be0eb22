/*
 * Adapts a single-argument Kotlin function to the tasks OnSuccessListener, passing each success
 * result straight to it and dropping its return value; a null function is rejected at
 * construction.
 */
package com.android.launcher3.feature.weather;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class WeatherRepositoryKt$sam$com_google_android_gms_tasks_OnSuccessListener$0 implements OnSuccessListener {
    private final Function1 function;

    WeatherRepositoryKt$sam$com_google_android_gms_tasks_OnSuccessListener$0(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "function");
        this.function = function1;
    }

    @Override
    public final void onSuccess(Object p0) {
        function.invoke(p0);
    }
}
