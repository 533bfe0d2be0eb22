/*
 * Plays one video, named by the "EXTRA_VIDEO_URI" intent string extra, in the layout's PlayerView
 * using a lazily built ExoPlayer. onCreate inflates the binding, makes thumbnailView a close
 * button, attaches the player, and subscribes to the controller's visibility changes before
 * loading the media. If the extra is missing, the activity finishes at once. Each controller show
 * or hide is passed to setControlsVisible, which fades thumbnailView in or out over 100 ms so it
 * appears together with the playback controls. onDestroy releases the player. binding must be
 * assigned before any method that reads it runs.
 */
package com.qualalin.photos.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.bindings.PlayerBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Null until onCreate inflates the layout; any earlier read throws an
     * UninitializedPropertyAccessException naming "binding".
     */
    private PlayerBinding binding;
    /**
     * Starts false, so the first "shown" callback triggers a fade-in, while a first "hidden"
     * callback is ignored.
     */
    private boolean controlsVisible;
    /**
     * Kotlin's default lazy is synchronized; the player is built on the first getPlayer() call,
     * which onCreate makes through setPlayer.
     */
    private final Lazy player = LazyKt.lazy(() -> VideoPlayerActivity.createPlayer(this));

    /**
     * End action of the fade-out: once alpha reaches 0, the thumbnail is set to GONE (8), so it
     * stops taking clicks while the controls are hidden.
     */
    private static final void hideControlsView(VideoPlayerActivity activity) {
        PlayerBinding playerBinding = activity.binding;
        if (playerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            playerBinding = null;
        }
        playerBinding.thumbnailView.setVisibility(8);
    }

    private final ExoPlayer getPlayer() {
        return (ExoPlayer) player.getValue();
    }

    private static final void onCloseClick(VideoPlayerActivity activity, View view) {
        activity.finish();
    }

    /**
     * PlayerView reports a View visibility constant; only VISIBLE (0) counts as shown, and
     * INVISIBLE or GONE count as hidden.
     */
    private static final void onControllerVisibilityChanged(VideoPlayerActivity activity, int visibility) {
        activity.setControlsVisible(visibility == 0);
    }

    /**
     * Returns Unit so it can serve as the Function0 body used when no video URI is supplied.
     */
    private static final Unit finishAndReturn(VideoPlayerActivity activity) {
        activity.finish();
        return Unit.INSTANCE;
    }

    private static final ExoPlayer createPlayer(VideoPlayerActivity activity) {
        ExoPlayer build = new ExoPlayer.Builder(activity).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    /**
     * The equality guard stops repeated callbacks with the same value from restarting the fade.
     * Example: the controller appears (0) and alpha animates from 0 to 1. When it hides (8), alpha
     * animates from 1 to 0 and the view then goes GONE.
     */
    private final void setControlsVisible(boolean visible) {
        if (this.controlsVisible != visible) {
            this.controlsVisible = visible;
            PlayerBinding playerBinding = null;
            if (visible) {
                PlayerBinding playerBinding2 = this.binding;
                if (playerBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    playerBinding2 = null;
                }
                // Resetting alpha to 0 first makes the fade-in always start from fully
                // transparent, even if a fade-out was only part done.
                playerBinding2.thumbnailView.setAlpha(0.0f);
                PlayerBinding playerBinding3 = this.binding;
                if (playerBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    playerBinding3 = null;
                }
                // Cancelling the running animation also drops a pending fade-out end action, which
                // would otherwise set the view GONE right after it is shown again.
                playerBinding3.thumbnailView.animate().cancel();
                PlayerBinding playerBinding4 = this.binding;
                if (playerBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    playerBinding4 = null;
                }
                playerBinding4.thumbnailView.setVisibility(0);
                PlayerBinding playerBinding5 = this.binding;
                if (playerBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    playerBinding = playerBinding5;
                }
                playerBinding.thumbnailView.animate().alpha(1.0f).setDuration(100L).start();
                return;
            }
            PlayerBinding playerBinding6 = this.binding;
            if (playerBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                playerBinding6 = null;
            }
            // The fade-out always starts from fully opaque, and the view is made VISIBLE so the
            // fade can be seen even if it was GONE.
            playerBinding6.thumbnailView.setAlpha(1.0f);
            PlayerBinding playerBinding7 = this.binding;
            if (playerBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                playerBinding7 = null;
            }
            playerBinding7.thumbnailView.animate().cancel();
            PlayerBinding playerBinding8 = this.binding;
            if (playerBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                playerBinding8 = null;
            }
            playerBinding8.thumbnailView.setVisibility(0);
            PlayerBinding playerBinding9 = this.binding;
            if (playerBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                playerBinding = playerBinding9;
            }
            playerBinding.thumbnailView.animate().alpha(0.0f).setDuration(100L).withEndAction(() -> hideControlsView(this)).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding is assigned before setContentView and before every later read in this method,
        // which all depend on it.
        PlayerBinding inflate = PlayerBinding.inflate(getLayoutInflater());
        binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());

        PlayerBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Tapping the thumbnail closes the activity; it can only be tapped while it is visible,
        // that is, while the controls are shown.
        binding.thumbnailView.setOnClickListener(v -> onCloseClick(VideoPlayerActivity.this, v));

        PlayerBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }
        // This is the first getPlayer() call, so the ExoPlayer is created here.
        binding2.playerView.setPlayer(getPlayer());

        PlayerBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding3 = null;
        }
        binding3.playerView.setControllerVisibilityListener(
                (PlayerView.ControllerVisibilityListener) visibility ->
                        onControllerVisibilityChanged(VideoPlayerActivity.this, visibility));

        String videoUriStr = getIntent().getStringExtra("EXTRA_VIDEO_URI");

            // Setting the media item and preparing come before playWhenReady, so playback starts
            // on its own once the player is ready.
            if (videoUriStr != null) {
                Uri videoUri = Uri.parse(videoUriStr);
                MediaItem mediaItem = MediaItem.fromUri(videoUri);
                getPlayer().setMediaItem(mediaItem);
                getPlayer().prepare();
                getPlayer().setPlayWhenReady(true);
            } else {
                // With no URI there is nothing to play, so the activity closes immediately.
                Function0<Unit> fn = () -> finishAndReturn(VideoPlayerActivity.this);
                fn.invoke();
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's resources; a released ExoPlayer cannot be used again.
        getPlayer().release();
    }

    /**
     * Has no members beyond its constructors; the public one takes a DefaultConstructorMarker,
     * ignores it, and delegates to the private no-argument constructor.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
