package app.viewmodel;

import app.wallpaper3.ClockStyle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.e0_2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds ClockStyle.NONE until something sets another value.
 */
public final class StatusViewModel extends e0_2 {
    @NotNull
    private final MutableLiveData<ClockStyle> loadState = new MutableLiveData<>(ClockStyle.NONE);
}
