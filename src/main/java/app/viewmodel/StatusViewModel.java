/*
 * Holds a ClockStyle in LiveData that starts at ClockStyle.NONE and survives configuration changes
 * with the ViewModel.
 */
package app.viewmodel;

import app.wallpaper3.ClockStyle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class StatusViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<ClockStyle> loadState = new MutableLiveData<>(ClockStyle.NONE);
}
