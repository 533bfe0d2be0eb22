/*
 * Animates four icons of an IconGridBinding in an endless loading loop. An ObjectAnimator drives
 * progress from 0 to 1 and back through ProgressProperty. Each value passes through setProgress,
 * which moves the icons diagonally by up to one icon size and scales them between 80% and 100%.
 * show makes the root visible and starts the loop from the beginning; hide makes the root GONE and
 * ends the animator.
 */
package app.icon;

import app.binding.IconGridBinding;
import app.res2.DimenRes;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LoadingView2 {
    private final Context context;
    private final IconGridBinding binding;

    /**
     * The dimension is read on first use, which is the first setProgress call, and is cached after
     * that.
     */
    private final Lazy iconSize = LazyKt.lazy(() -> {
            return LoadingView2.this.context.getResources().getDimensionPixelSize(DimenRes.loadingIconSize);
        });


    private float progress;


    /**
     * The animator targets this instance, so every frame writes through ProgressProperty.set into
     * setProgress.
     */
    private final ObjectAnimator  animator = ObjectAnimator.ofFloat(this, ProgressProperty.getProgressProperty(), 0f, 1f);


    public LoadingView2(Context context, IconGridBinding binding) {
        this.context = context;
        this.binding = binding;

        this.animator.setRepeatMode(ObjectAnimator.REVERSE);
        // -1 is ObjectAnimator.INFINITE. Combined with REVERSE, each 1000 ms leg alternates
        // between 0 to 1 and 1 to 0.
        this.animator.setRepeatCount(-1);
        this.animator.setDuration(1000);
    }





    private int getIconSize() {
        return ((Number) this.iconSize.getValue()).intValue();
    }

    public float getProgress() {
        return this.progress;
    }




    public final void hide() {
        View root = this.binding.getRoot();
        root.setVisibility(View.GONE);
        this.animator.end();
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        // The sign pairs are iconOne (+,+), iconTwo (-,+), iconThree (+,-) and iconFour (-,-). At
        // progress 1 with a 40 px icon size, iconOne sits 40 px right and down, and iconFour sits
        // 40 px left and up.
        float translate = ((float) getIconSize()) * progress;
        this.binding.iconOne.setTranslationX(translate);
        this.binding.iconOne.setTranslationY(translate);
        float translate2 = ((float) getIconSize()) * (-progress);
        float translate3 = ((float) getIconSize()) * progress;
        this.binding.iconTwo.setTranslationX(translate2);
        this.binding.iconTwo.setTranslationY(translate3);
        float translate4 = ((float) getIconSize()) * progress;
        float translate5 = ((float) getIconSize()) * (-progress);
        this.binding.iconThree.setTranslationX(translate4);
        this.binding.iconThree.setTranslationY(translate5);
        float translate6 = ((float) getIconSize()) * (-progress);
        this.binding.iconFour.setTranslationX(translate6);
        this.binding.iconFour.setTranslationY(translate6);
        // This is a piecewise linear percentage. It falls from 100 at progress 0 to 80 at 0.7,
        // then rises back to 100 at 1. For example, 0.35 gives 90 and 0.85 gives 90, which is then
        // divided by 100 to give a scale of 0.9.
        float scale = progress <= 0.7f ? 100 - ((20.0f * progress) / 0.7f) : 80 + (((progress - 0.7f) * 20.0f) / 0.3f);
        float i = scale / 100.0f;
        this.binding.iconOne.setScaleX(i);
        this.binding.iconTwo.setScaleX(i);
        this.binding.iconThree.setScaleX(i);
        this.binding.iconFour.setScaleX(i);
        this.binding.iconOne.setScaleY(i);
        this.binding.iconTwo.setScaleY(i);
        this.binding.iconThree.setScaleY(i);
        this.binding.iconFour.setScaleY(i);
    }

    public final void show() {
        View root = binding.getRoot();
        root.setVisibility(View.VISIBLE);
        // Cancelling first means a call while the loop is running restarts it from progress 0.
        if (this.animator.isRunning()) {
            this.animator.cancel();
        }
        this.animator.start();
    }
}
