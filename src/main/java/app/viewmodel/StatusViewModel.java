package app.viewmodel;

import app.wallpaper3.ClockStyle;

import androidx.lifecycle.J_2;
import androidx.lifecycle.e0_2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds ClockStyle.NONE until something sets another value.
 */
public final class StatusViewModel extends e0_2 {
    @NotNull
    private final J_2<ClockStyle> loadState = new J_2<>(ClockStyle.NONE);
}
