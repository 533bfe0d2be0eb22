/*
 * Holds the last requested wallpaper id and a load stage that observers read as a StateFlow.
 * applyDefaultWallpaper records the id, marks LOADING and hands the id to setDefaultWallpaper.
 * That call's callback marks SUCCESS.
 */
package wallpaper.picker;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.qualalin.common.wallpaper.util.WallpaperUtilKt;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperViewModel extends ViewModel {

    private final Context context;
    /**
     * The id is −1 until the first apply.
     */
    private int wallpaperId = -1;

    private final MutableStateFlow<LoadState> state = StateFlowKt.MutableStateFlow(LoadState.INIT);
    /**
     * This is a read-only view, so only this class can change the stage.
     */
    private final StateFlow<LoadState> uiState = FlowKt.asStateFlow(state);

    public WallpaperViewModel(Context appContext) {

        Intrinsics.checkNotNullParameter(appContext, "appContext");

        context = appContext;
    }

    public final int getWallpaperId() {
        return wallpaperId;
    }

    public final StateFlow<LoadState> getUiState() {
        return uiState;
    }

    public final void applyDefaultWallpaper(int id) {
        this.wallpaperId = id;

        state.setValue(LoadState.LOADING);

        WallpaperUtilKt.setDefaultWallpaper(
                context,
                id,
                () -> {
                    // This callback is the only path to SUCCESS. If it never runs, the stage stays
                    // LOADING.
                    state.setValue(LoadState.SUCCESS);
                    return Unit.INSTANCE;
                }
        );
    }
}
