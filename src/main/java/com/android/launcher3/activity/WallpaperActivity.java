/*
 * Full-screen wallpaper picker built in code: a ConstraintLayout holds a preview, a dim overlay
 * and a chooser view, driven by two constraint sets. The collapsed set hides the overlay and
 * places the chooser below the bottom edge. The expanded set shows the overlay and stretches the
 * chooser from a top margin down to the bottom. Pressing back while expanded clears the flag,
 * starts animateLayout and applies the collapsed set; otherwise the screen closes normally.
 */
package com.android.launcher3.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.X_2;

import callback.ChooseWallpaperCallback;

import chooser.ChooseWallpaperView;

import compat.CompatActivity;

import constraints.ConstraintSnapshot;

import core.WallpaperPreviewView;
import core.WeatherRequestCallback;

import result.ResultLauncher;

import utils.AppUtils;

public class WallpaperActivity extends CompatActivity {

    /**
     * Read by onBackPressed to choose between collapsing and leaving; the screen starts collapsed
     * with this false.
     */
    public boolean expanded;

    public final ChooseWallpaperCallback chooseWallpaperListener = new ChooseWallpaperCallback(4, this);
    public ConstraintLayout rootLayout;
    public WallpaperPreviewView wallpaperView;
    public ConstraintSnapshot collapsedConstraints;
    public ConstraintSnapshot expandedConstraints;
    /**
     * Indexes 0 and 1 hold width and height and are refilled from the display when the width is 0.
     * Index 2 is added to the expanded chooser's top margin, so the array needs at least three
     * entries.
     */
    public int[] screenSize;

    /**
     * Both transitions run 1000 ms with a deceleration factor of 3. beginDelayedTransition
     * animates the next layout change of rootLayout, so it must be called before the constraint
     * set is applied, as onBackPressed does.
     */
    public final void animateLayout() {
        Transition fade = new Fade();
        fade.setInterpolator(new DecelerateInterpolator(3));
        fade.setDuration(1000);

        Transition changeBounds = new ChangeBounds();
        changeBounds.setInterpolator(new DecelerateInterpolator(3));
        changeBounds.setDuration(1000);

        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(fade);
        transitionSet.addTransition(changeBounds);

        TransitionManager.beginDelayedTransition(rootLayout, transitionSet);
    }


    @Override
    public final void onBackPressed() {
        // Collapse the wallpaper chooser instead of leaving the screen
        if (expanded) {
            // The collapse goes through the activity held in the callback's owner field, clearing
            // expanded before animating and applying the collapsed set.
            WallpaperActivity activity = (WallpaperActivity) chooseWallpaperListener.owner;
            activity.expanded = false;
            activity.animateLayout();
            activity.collapsedConstraints.applyTo(activity.rootLayout);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Registered in a field initializer so registration happens before the activity is started,
     * which registerForActivityResult requires.
     */
    public final ResultLauncher wallpaperPickerLauncher = registerForActivityResult(
            new X_2(3),
            new WeatherRequestCallback(this, 0)
    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenSize = AppUtils.getScreenSize(this);

        // A stored width of 0 is treated as unknown: the real display size, including system bars,
        // is measured and saved back so later launches can reuse it.
        if (screenSize[0] == 0) {
            Display display = ((WindowManager) getSystemService(
                    WINDOW_SERVICE)).getDefaultDisplay();
            Point realScreenSize = new Point();
            display.getRealSize(realScreenSize);

            screenSize[0] = realScreenSize.x;
            screenSize[1] = realScreenSize.y;
            AppUtils.saveScreenSize(this, screenSize);
        }

        rootLayout = new ConstraintLayout(this);

        wallpaperView = new WallpaperPreviewView(this, this);
        // Fixed ids let the constraint sets address each child; each child is added with width and
        // height 0, so its size comes from its constraints.
        wallpaperView.setId(5464);
        rootLayout.addView(wallpaperView, 0, 0);

        View overlay = new View(this);
        overlay.setId(5466);
        overlay.setBackgroundColor(Color.parseColor("#60000000"));
        rootLayout.addView(overlay, 0, 0);

        ChooseWallpaperView chooseWallpaperView = new ChooseWallpaperView(this);
        chooseWallpaperView.setId(5465);
        chooseWallpaperView.setChooseWallpaperResult(chooseWallpaperListener);
        rootLayout.addView(chooseWallpaperView, 0, 0);

        // The base set captures the three children, then connects all four sides of the preview
        // and the overlay to id 0, so both share one frame.
        ConstraintSnapshot defaultConstraints = new ConstraintSnapshot();
        defaultConstraints.cloneFrom(rootLayout);

        // Sides: 3 top, 4 bottom, 6 start, 7 end
        defaultConstraints.connect(wallpaperView.getId(), 6, 0, 6);
        defaultConstraints.connect(wallpaperView.getId(), 3, 0, 3);
        defaultConstraints.connect(wallpaperView.getId(), 7, 0, 7);
        defaultConstraints.connect(wallpaperView.getId(), 4, 0, 4);

        defaultConstraints.connect(overlay.getId(), 6, 0, 6);
        defaultConstraints.connect(overlay.getId(), 3, 0, 3);
        defaultConstraints.connect(overlay.getId(), 7, 0, 7);
        defaultConstraints.connect(overlay.getId(), 4, 0, 4);

        collapsedConstraints = new ConstraintSnapshot();
        expandedConstraints = new ConstraintSnapshot();

        // Both states start from the same base and then receive only their own chooser and overlay
        // settings.
        collapsedConstraints.copyFrom(defaultConstraints);
        expandedConstraints.copyFrom(defaultConstraints);

        // Collapsed: the chooser sits below the bottom edge and the overlay is hidden
        collapsedConstraints.connect(chooseWallpaperView.getId(), 6, 0, 6);
        collapsedConstraints.connect(chooseWallpaperView.getId(), 7, 0, 7);
        collapsedConstraints.connect(chooseWallpaperView.getId(), 3,
                0, 4);
        collapsedConstraints.getConstraint(overlay.getId()).propertySet.visibility = View.GONE;

        expandedConstraints.connect(chooseWallpaperView.getId(), 6, 0, 6);
        expandedConstraints.connect(chooseWallpaperView.getId(), 7, 0, 7);
        expandedConstraints.connect(chooseWallpaperView.getId(), 4, 0, 4);
        // The expanded top margin is a fifteenth of the screen height plus screenSize[2]; a
        // 2400-pixel height gives 160 plus that value.
        expandedConstraints.connectWithMargin(chooseWallpaperView.getId(), 3, 0, 3,
                (AppUtils.getScreenHeight(this) / 15) + screenSize[2]);
        expandedConstraints.getConstraint(overlay.getId()).propertySet.visibility = View.VISIBLE;

        // Applying the collapsed set before setContentView makes the first frame match expanded
        // being false.
        collapsedConstraints.applyTo(rootLayout);

        setContentView(rootLayout);
    }

}
