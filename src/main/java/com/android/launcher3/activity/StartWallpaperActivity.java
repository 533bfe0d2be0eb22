/*
 * Onboarding wallpaper step: a ViewPager2 over four wallpaper drawables with a checkbox and a next
 * button, started far into a looping position range. onCreate binds the layout, attaches the
 * adapter, adds a page callback and a global layout listener, and wires the next button. onDestroy
 * removes both listeners using the same instances.
 */
package com.android.launcher3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import click.ActivityClickListener;

import com.android.launcher3.R;
import com.qualalin.eventlog.lib.data.ImpressionEvent;

import common.BindingHolder;

import compat.CompatActivity;

import insets.SystemBarInsetsListener;

import java.util.ArrayList;
import java.util.List;

import layout.PagerLayoutListener;

import kotlin.Lazy;
import kotlin.LazyKt;

import pager.PageChangeCallback;

import tracking.TrackedScreen;

import util.ListUtils;
import util.ValueProvider;

import viewcompat.InsetsHelper;

import viewutil.ViewFinder;

import wallpapers.WallpaperAdapter;

/**
 * This activity allows users to select their preferred wallpaper from a collection.
 */
public final class StartWallpaperActivity extends CompatActivity implements TrackedScreen {
    
    /**
     * Set in onCreate; getBinding returns null until then.
     */
    public BindingHolder binding;

    public int selectedPage = -1;
    
    /**
     * Four drawable ids; the pager's start position is this size times 500, which is 2000 here, so
     * adding or removing wallpapers moves the start position with it.
     */
    public final List wallpaperIds = ListUtils.asList(new Integer[]{
        R.drawable.wallpaper_1,
        R.drawable.wallpaper_2,
        R.drawable.wallpaper_3,
        R.drawable.wallpaper_4
    });

    /**
     * Created on the first getValue call in onCreate and cached by the Lazy afterwards.
     */
    public final Lazy adapter = LazyKt.lazy(
            new ValueProvider(5, this));

    public final PageChangeCallback pageChangeListener = new PageChangeCallback(this, 1);

    @Override
    public final String getScreenName() {
        return "start_wallpaper";
    }
    
    public final PagerLayoutListener layoutListener = new PagerLayoutListener(this);
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        androidx.activity.EdgeToEdge.enable(this);

        // Bind the inflated layout, failing on the first missing view
        View rootView = getLayoutInflater().inflate(2131558431, null, false);
        BindingHolder inflated = null;
        // missingId tracks the view being looked up so a failure names the first absent one. The
        // root is passed to BindingHolder twice, so setContentView on binding.root and the insets
        // listener on binding.container act on the same view.
        int missingId = 2131361809;
        CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(rootView, 2131361809);
        if (checkBox != null) {
            ConstraintLayout root = (ConstraintLayout) rootView;
            missingId = 2131362046;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(rootView, 2131362046);
            if (viewPager != null) {
                missingId = 2131362335;
                TextView nextButton = (TextView) ViewFinder.findChildViewById(rootView, 2131362335);
                if (nextButton != null) {
                    inflated = new BindingHolder(root, checkBox, root, viewPager, nextButton, 20, false);
                }
            }
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        setContentView((ConstraintLayout) binding.root);
        
        InsetsHelper.setOnApplyWindowInsetsListener((ConstraintLayout) binding.container, new SystemBarInsetsListener(14));
        
        // The impression is pushed each time onCreate runs, including when the activity is
        // recreated.
        ImpressionEvent impressionEvent = new ImpressionEvent();
        impressionEvent.setImpressionName("start_wallpaper");
        impressionEvent.push(this);
        
        ((ViewPager2) binding.viewPager).setAdapter((WallpaperAdapter) adapter.getValue());
        ((ArrayList) ((ViewPager2) binding.viewPager).A.b).add(pageChangeListener);
        
        // Start in the middle of the looping pager
        int scrollOffset = wallpaperIds.size() * 500;
        ((ViewPager2) binding.viewPager).b(scrollOffset, false);

        ((ViewPager2) binding.viewPager).getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        
        ((TextView) binding.nextButton).setOnClickListener(new ActivityClickListener(this, 6));
    }
    
    /**
     * Both listeners are removed using the instances added in onCreate, so the pager's tree
     * observer and callback list drop their references to this activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((ViewPager2) binding.viewPager).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        ((ArrayList) ((ViewPager2) binding.viewPager).A.b).remove(pageChangeListener);
    }


    /**
     * Returns the binding set in onCreate, or null if onCreate has not run.
     */
    public final BindingHolder getBinding() {
        return binding;
    }

}
