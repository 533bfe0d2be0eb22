/*
 * Draws an animated weather background. setDataWeather cross-fades the background gradient from
 * the previous conditions to the new ones, then fades the view out and hands off to a
 * ViewAnimBgTask. beginRefresh fixes the weather code, night mode and update counter, then starts
 * a worker thread; a second call returns early while started is set. spawnParticles fills the
 * shared particle list that onDraw paints. The handler callback, animation listener and tasks all
 * receive this view and its public fields.
 */
package com.android.launcher3.views.background;

import callbacks.HandlerCallback;

import listeners.AnimUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.launcher3.widgets.weather.item.Current;
import com.android.launcher3.widgets.weather.item.ItemWeather;

import utils.AppUtils;

import effects.BackgroundAnimator;
import effects.ViewAnimBgTask;
import effects.WeatherParticle;

import java.util.ArrayList;
import java.util.Random;

public class ViewAnimBg extends View {
    public final ArrayList<BackgroundAnimator> particles = new ArrayList<>();
    public final Handler handler = new Handler(new HandlerCallback(5,this ));
    /**
     * Incremented by each setDataWeather call that has complete data; beginRefresh copies it into
     * lastUpdateCount, so the two differ once new data arrives after a refresh began.
     */
    public int updateCount;
    public int lastUpdateCount;
    /**
     * Set by beginRefresh and blocks a second start; while it is true, onDraw paints no particles.
     */
    public boolean started;
    public boolean nightMode;
    public int weatherCode;
    public ItemWeather wt;
    public final ArrayList<Integer> iconResIds = new ArrayList();
    /**
     * Runs from 0 to 1 every second, repeating, with updates sent to an AnimUpdateListener built
     * from this view; setDataWeather cancels it if it is running.
     */
    public final ValueAnimator mAlphaAnimation = ValueAnimator.ofFloat(0.0F, 1.0F);

    // Snapshots the current weather state once and hands the work to a background thread.
    public final void beginRefresh() {
        if (this.started) {
            return;
        }
        // wt must already hold a non-null current; the values are read on the calling thread so
        // the worker starts from fixed values.
        this.weatherCode = wt.getCurrent().getWeatherCode();
        this.nightMode = AppUtils.isNightMode();
        lastUpdateCount = updateCount;
        this.started = true;
        (new Thread(new ViewAnimBgTask(this,1))).start();
    }


    public final void spawnParticles(int count) {
        // Darker grey palette in night mode, lighter one otherwise
        int[] colors = nightMode ? new int[]{Color.parseColor("#aaaaaa"), Color.parseColor("#aeaeae"), Color.parseColor("#999999"), Color.parseColor("#909090"), Color.parseColor("#a0a0a0"), Color.parseColor("#acacac"), Color.parseColor("#afafaf"), Color.parseColor("#929292")} : new int[]{Color.parseColor("#f0f0f0"), Color.parseColor("#aaaaaa"), Color.parseColor("#bbbbbb"), Color.parseColor("#c0c0c0"), Color.parseColor("#d0d0d0"), Color.parseColor("#e0e0e0"), Color.parseColor("#afafaf"), Color.parseColor("#dfdfdf")};
        Random random = new Random();

        for (int i = 0; i < count; ++i) {
            // Each particle gets a factor from 0.01 to 0.12 in steps of 0.01 (nextInt(12) gives 0
            // to 11), a random icon, a value from 100 to 255, and a palette colour. iconResIds
            // must not be empty; the constructor adds twelve ids.
            particles.add(new WeatherParticle(this.getContext(), 0.01f + (float) random.nextInt(12) / 100.0f, iconResIds.get(random.nextInt(iconResIds.size())), 100 + random.nextInt(156), colors[random.nextInt(colors.length)],wt));
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            for (BackgroundAnimator particle : particles)
                particle.draw(canvas);
        }

    }

    public ViewAnimBg(Context context, AttributeSet attr) {
        super(context, attr);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the animation loops until cancelled.
        this.mAlphaAnimation.setRepeatCount(-1);
        this.mAlphaAnimation.setInterpolator(new LinearInterpolator());
        this.mAlphaAnimation.setDuration(1000L);
        this.mAlphaAnimation.addUpdateListener(new AnimUpdateListener(1,this));
        // Drawable resource ids of the particle icons
        iconResIds.add(2131230961);
        iconResIds.add(2131230965);
        iconResIds.add(2131230966);
        iconResIds.add(2131230967);
        iconResIds.add(2131230968);
        iconResIds.add(2131230969);
        iconResIds.add(2131230970);
        iconResIds.add(2131230971);
        iconResIds.add(2131230972);
        iconResIds.add(2131230962);
        iconResIds.add(2131230963);
        iconResIds.add(2131230964);
    }

    /**
     * Conditions behind the current background; their gradient is the starting layer of the next
     * cross-fade, and it is null on the first call.
     */
    public Current lastCurrent;

    public void setDataWeather(ItemWeather weather){
        this.wt = weather;
        // Incomplete data gets a grey background and returns before updateCount changes, so no
        // cross-fade or fade-out task runs.
        if (wt == null || wt.getCurrent() == null || wt.getDaily() == null){
            setBackgroundColor(Color.LTGRAY);
            return;
        }

        updateCount++;
        if (mAlphaAnimation.isRunning()) {
            mAlphaAnimation.cancel();
        }
        Current current = wt.getCurrent() == null ? null : wt.getCurrent();

        Drawable firstDrawable = AppUtils.getWeatherGradient(getContext(),lastCurrent);
        if (current != null) {
            Drawable secondDrawable = AppUtils.getWeatherGradient(getContext(),current);
            Drawable[] layers = new Drawable[]{firstDrawable, secondDrawable};
            // With cross-fade enabled, the first layer fades out while the second fades in, over
            // 1000 ms.
            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            transitionDrawable.setCrossFadeEnabled(true);
            setBackground(transitionDrawable);
            transitionDrawable.startTransition(1000);
            lastCurrent = current;
        } else {
            setBackground(firstDrawable);
        }
        // Fades the whole view to transparent over 500 ms, then runs a ViewAnimBgTask built with 0
        // on this view.
        animate().alpha(0.0F).setDuration(500L).withEndAction(new ViewAnimBgTask(this,0)).start();

    }
}
