/*
 * Builds and starts the launcher's edit-mode animations. buildAnimation and the folder builders
 * assemble short AnimatorSets that fade item edit controls and the two blur glass panels. They
 * attach start listeners that begin or clear looping wobble view animations on chosen pages or
 * folder items. The wobble uses view Animations with randomized timing, so items do not move in
 * step. The fade and wobble helpers skip the item being dragged, and the glass panels end GONE
 * after a closing blur.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetProviderInfo;
import android.util.Property;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.android.launcher3.AnimationFactory;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.FeatureFlags;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.Workspace;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.widget.WidgetHostView;

import java.util.ArrayList;

public class WorkspaceAnimationController {
    private Launcher launcher;

    public WorkspaceAnimationController(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Acts only in edit mode. Icons and folder icons get the full wobble, and an icon's edit badge
     * is reset to full scale and zero alpha before it fades in. Widgets get their edit button
     * faded in, the resize button only when the provider allows horizontal or vertical resizing,
     * and the gentler wobble; other views are left alone.
     */
    public static void startItemAnimation(Launcher launcher, View child) {
        if (launcher.isEditMode()) {
            if (child instanceof BubbleTextView || child instanceof FolderIcon) {
                if (child instanceof BubbleTextView) {
                    BubbleTextView btv = (BubbleTextView) child;
                    btv.editIcon.setVisibility(View.VISIBLE);
                    btv.editIcon.setScaleX(1f);
                    btv.editIcon.setScaleY(1f);
                    btv.editIcon.setAlpha(0f);

                    btv.editIcon
                            .animate()
                            .alpha(1f)
                            .setDuration(150)
                            .setStartDelay(50)
                            .start();
                }

                child.startAnimation(wobbleAnimation());
            } else if (child instanceof WidgetHostView) {

                // this view need some special treatment
                WidgetHostView whv = (WidgetHostView) child;

                whv.setWidgetButtonVisible(0);
                whv.editButton.animate().alpha(1f).setDuration(150).setStartDelay(50).start();

                AppWidgetProviderInfo info = whv.getAppWidgetInfo();

                if (info != null
                        && (info.resizeMode & (AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL)) != 0) {
                    whv.resizeButton.animate().alpha(1f).setDuration(150).setStartDelay(50).start();
                }

                child.startAnimation(subtleWobbleAnimation());
            }
        }
    }

    /**
     * When play is false the endpoints are swapped, so with 0f and 1f a show fades in while a hide
     * animates from 1 to 0.
     */
    private Animator makeAlphaAnimator(View v, Property alphaProperty, float a, float b, boolean play) {
        if (play) {
            return AnimationFactory.ofFloat(v, alphaProperty, a, b);
        } else {
            return AnimationFactory.ofFloat(v, alphaProperty, b, a);
        }
    }

    /**
     * The base period is a random 120 to 129 ms. The rotation of ±1.5 degrees about the center
     * reverses every 1.5 times that period. The x and y shifts follow one sine and one cosine
     * cycle over twice the period, tracing a small loop. Each part waits its own random 0 to 49 ms
     * before repeating forever.
     */
    public static Animation wobbleAnimation() {
        int startOffset = (int) (10 * Math.random()) + 120;
        AnimationSet set = new AnimationSet(false);

        Animation a;
        a = new RotateAnimation(-1.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration((long) (1.5f * startOffset));
        a.setRepeatCount(-1);
        a.setRepeatMode(Animation.REVERSE);
        a.setFillAfter(true);
        a.setStartOffset((long) (50f * Math.random()));
        set.addAnimation(a);

        a = new TranslateAnimation(0f, 1.2f, 0f, 0f);
        a.setDuration((long) (2f * startOffset));
        a.setRepeatCount(-1);
        a.setRepeatMode(Animation.RESTART);
        a.setFillAfter(true);
        // Over one period the sine swings the x shift from 0 up to +1.2 px, down to -1.2 px and
        // back, and the y part does the same with a cosine.
        a.setInterpolator(input -> (float) Math.sin(input * Math.PI * 2.0));
        a.setStartOffset((long) (50f * Math.random()));
        set.addAnimation(a);

        a = new TranslateAnimation(0f, 0f, 0f, 1.2f);
        a.setDuration((long) (2f * startOffset));
        a.setRepeatCount(-1);
        a.setRepeatMode(Animation.RESTART);
        a.setFillAfter(true);
        a.setInterpolator(input -> (float) Math.cos(input * Math.PI * 2.0));
        a.setStartOffset((long) (50f * Math.random()));
        set.addAnimation(a);

        return set;
    }

    /**
     * Same scheme with ±0.4 degrees and 1 px shifts, giving a gentler motion.
     */
    public static Animation subtleWobbleAnimation() {
        int startOffset = (int) (10 * Math.random()) + 120;

        AnimationSet set = new AnimationSet(false);
        Animation a;

        a = new RotateAnimation(-.4f, .4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration((long) (1.5f * startOffset));
        a.setRepeatCount(-1);
        a.setRepeatMode(Animation.REVERSE);
        a.setFillAfter(true);
        a.setStartOffset((long) (50f * Math.random()));
        set.addAnimation(a);

        a = new TranslateAnimation(0f, 1f, 0f, 0f);
        a.setDuration((long) (2f * startOffset));
        a.setRepeatCount(-1);
        a.setRepeatMode(Animation.RESTART);
        a.setFillAfter(true);
        a.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return (float) Math.sin(input * Math.PI * 2.0);
            }
        });
        a.setStartOffset((long) (50f * Math.random()));
        set.addAnimation(a);

        a = new TranslateAnimation(0f, 0f, 0f, 1f);
        a.setDuration((long) (2f * startOffset));
        a.setRepeatCount(-1);
        a.setRepeatMode(Animation.RESTART);
        a.setFillAfter(true);
        a.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return (float) Math.cos(input * Math.PI * 2.0);
            }
        });
        a.setStartOffset((long) (50f * Math.random()));
        set.addAnimation(a);

        return set;
    }

    /**
     * Skips the view under drag. Otherwise it adds a fade of the icon's edit badge, or of a
     * widget's edit button and (when resizable) its resize button, to the shared set. Each control
     * is made VISIBLE first so a fade in can show.
     */
    private boolean playShowAnimator(AnimatorSet animatorSet, boolean showOrHide, ItemInfo i, View v) {
        if (launcher.getWorkspace().dragInfo != null) {
            if (launcher.getWorkspace().dragInfo.view != null) {
                if (launcher.getWorkspace().dragInfo.view == v) {
                    return false;
                }
            }
        }

        if (v instanceof BubbleTextView) {
            BubbleTextView btv = (BubbleTextView) v;
            btv.editIcon.setVisibility(View.VISIBLE);
            animatorSet.play(makeAlphaAnimator(btv.editIcon, AnimationFactory.FADE_PROPERTY, 0f, 1f, showOrHide));
        } else if (v instanceof WidgetHostView) {
            WidgetHostView whv = (WidgetHostView) v;
            whv.editButton.setVisibility(View.VISIBLE);
            animatorSet.play(makeAlphaAnimator(whv.editButton, AnimationFactory.FADE_PROPERTY, 0f, 1f, showOrHide));

            AppWidgetProviderInfo info = whv.getAppWidgetInfo();
            if (info != null && (info.resizeMode & (AppWidgetProviderInfo.RESIZE_HORIZONTAL | AppWidgetProviderInfo.RESIZE_VERTICAL)) != 0) {
                whv.resizeButton.setVisibility(View.VISIBLE);
                animatorSet.play(makeAlphaAnimator(whv.resizeButton, AnimationFactory.FADE_PROPERTY, 0f, 1f, showOrHide));
            }
        }
        return false;
    }

    /**
     * Fades the edit badge on both the factory fade property and View.ALPHA in the same set.
     */
    private boolean playFadeInForText(AnimatorSet animatorSet, boolean showOrHide, ItemInfo i, View v) {
        if (v instanceof BubbleTextView) {
            BubbleTextView btv = (BubbleTextView) v;
            btv.editIcon.setVisibility(View.VISIBLE);
            animatorSet.play(makeAlphaAnimator(btv.editIcon, AnimationFactory.FADE_PROPERTY, 0f, 1f, showOrHide));
            animatorSet.play(makeAlphaAnimator(btv.editIcon, View.ALPHA, 0f, 1f, showOrHide));
        }

        return false;
    }
    /**
     * Invalidates the panel on each frame so it redraws at its new alpha.
     */
    private void drawBlurLeft(ValueAnimator a) {
        launcher.leftGlass.invalidateOnAnyThread();
    }

    private void drawBlurRight(ValueAnimator a) {
        launcher.rightGlass.invalidateOnAnyThread();
    }

    /**
     * Icons and folder icons get the full wobble and every other view gets the subtle one; the
     * dragged view keeps its current state.
     */
    private boolean startWobbleIfNeeded(ItemInfo i, View v) {
        if (launcher.getWorkspace().dragInfo != null) {
            if (launcher.getWorkspace().dragInfo.view != null) {
                if (launcher.getWorkspace().dragInfo.view == v) {
                    return false;
                }
            }
        }

        if (v instanceof BubbleTextView || v instanceof FolderIcon) {
            v.startAnimation(wobbleAnimation());
        } else {
            v.startAnimation(subtleWobbleAnimation());
        }
        return false;
    }

    /**
     * The dragged view keeps its running animation.
     */
    private boolean clearAnimationIfNeeded(ItemInfo i, View v) {
        if (launcher.getWorkspace().dragInfo != null) {
            if (launcher.getWorkspace().dragInfo.view != null) {
                if (launcher.getWorkspace().dragInfo.view == v) {
                    return false;
                }
            }
        }
        v.clearAnimation();
        return false;
    }

    /**
     * A non-empty page list whose first entry is non-negative limits the work to those pages. No
     * pages, or a negative first entry such as -1, covers all items.
     */
    public void applyWobble(boolean onlyVisible, int... pagesToApply) {
        Workspace.ItemOperator runner = (item, view) -> startWobbleIfNeeded(item, view);

        if (pagesToApply.length > 0 && pagesToApply[0] >= 0) {
            launcher.mapOverPages(runner, onlyVisible, pagesToApply);
        } else {
            launcher.mapOverItems(runner, onlyVisible);
        }
    }

    public void applyClear(boolean onlyVisible, int... pagesToApply) {
        Workspace.ItemOperator runner = (item, view) -> clearAnimationIfNeeded(item, view);

        if (pagesToApply.length > 0 && pagesToApply[0] >= 0) {
            launcher.mapOverPages(runner, onlyVisible, pagesToApply);
        } else {
            launcher.mapOverItems(runner, onlyVisible);
        }
    }

    /**
     * Targets the current page and its neighbours. With 5 pages, page 0 gives [0, 1], page 4 gives
     * [4, 3], and page 2 gives [2, 1, 3].
     */
    public AnimatorSet buildPagesAnimation(boolean showOrHide) {
        int currentPage = launcher.getWorkspace().getCurrentPage();

        ArrayList<Integer> pages = new ArrayList<>();

        if (currentPage < launcher.getWorkspace().getPageCount()) {
            pages.add(currentPage);
        }

        if (currentPage > 0) {
            pages.add(currentPage - 1);
        }

        if (currentPage < launcher.getWorkspace().getPageCount() - 1) {
            pages.add(currentPage + 1);
        }

        return buildAnimation(showOrHide, FeatureFlags.toIntArray(pages));
    }

    /**
     * If a folder is open, its animation without blur starts at once and the blur is left out of
     * the returned set; otherwise the blur is part of the set. Edit controls of all items fade
     * through mapOverAllItems, while wobble or clear is applied only on the given pages once the
     * set starts.
     */
    public AnimatorSet buildAnimation(boolean showOrHide, int... pagesToShowHide) {
        AnimatorSet animatorSet = AnimationFactory.createAnimatorSet();
        // AnimatorSet applies this duration to every child when the set starts.
        animatorSet.setDuration(100);

        Folder f = Folder.getOpenFolder(launcher);
        if (f != null) {
            buildFolderAnimation(f, showOrHide, false).start();
        } else {
            animatorSet.play(buildBlurAnimation(showOrHide));
        }


        Workspace.ItemOperator runner = (item, view) -> playShowAnimator(animatorSet, showOrHide, item, view);
        launcher.mapOverAllItems(runner);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if (showOrHide) {
                    applyWobble(true, pagesToShowHide);
                } else {
                    applyClear(true, pagesToShowHide);
                }
            }
        });

        return animatorSet;
    }

    public AnimatorSet buildFolderOpen(Folder folder, boolean opening) {
        return buildFolderAnimation(folder, opening, true);
    }

    /**
     * When withBlur is set, the blur runs with opening inverted, so opening a folder fades the
     * glass out. Each icon's badge fades, and when the set starts, opening wobbles folder icons
     * while closing clears every item's animation.
     */
    public AnimatorSet buildFolderAnimation(Folder folder, boolean opening, boolean withBlur) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);

        if (withBlur) {
            animatorSet.play(buildBlurAnimation(!opening));
        }

        Workspace.ItemOperator runner = (item, view) -> playFadeInForText(animatorSet, opening, item, view);
        folder.content.iterateOverItems(runner);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                Workspace.ItemOperator runner = (item, view) -> {
                    if (opening) {
                        if (view instanceof BubbleTextView) {
                            view.startAnimation(wobbleAnimation());
                        }
                    } else {
                        view.clearAnimation();
                    }
                    return false;
                };

                folder.content.iterateOverItems(runner);
            }
        });

        return animatorSet;
    }

    /**
     * The blurred wallpaper bitmap is loaded into both panels only when opening. Both panels are
     * made visible first so the fade shows. After the set ends, which Android also reports after a
     * cancel, a closing run hides them with GONE and an opening run keeps them visible.
     */
    public AnimatorSet buildBlurAnimation(boolean opening) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);

        if (opening) {
            launcher.leftGlass.getBlurDrawer().setBackgroundBitmap(launcher.wallpaperHelper.getBlurredBitmap());
            launcher.rightGlass.getBlurDrawer().setBackgroundBitmap(launcher.wallpaperHelper.getBlurredBitmap());
        }

        launcher.leftGlass.setVisibility(View.VISIBLE);
        launcher.rightGlass.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimator = (ObjectAnimator) makeAlphaAnimator(launcher.leftGlass, AnimationFactory.FADE_PROPERTY, 0f, 1f, opening);
        objectAnimator.addUpdateListener(anim -> drawBlurLeft(anim));
        animatorSet.play(objectAnimator);

        objectAnimator = (ObjectAnimator) makeAlphaAnimator(launcher.rightGlass, AnimationFactory.FADE_PROPERTY, 0f, 1f, opening);
        objectAnimator.addUpdateListener(anim -> drawBlurRight(anim));
        animatorSet.play(objectAnimator);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (opening) {
                    launcher.leftGlass.setVisibility(View.VISIBLE);
                    launcher.rightGlass.setVisibility(View.VISIBLE);
                } else {
                    launcher.leftGlass.setVisibility(View.GONE);
                    launcher.rightGlass.setVisibility(View.GONE);
                }
            }
        });

        return animatorSet;
    }
}
