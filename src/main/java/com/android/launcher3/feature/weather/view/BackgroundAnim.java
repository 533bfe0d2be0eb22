/*
 * Paints a full-size vertical gradient and a set of moving particles over it. setDataWeather
 * stores the weather code and day or night, clears the gradient so onDraw rebuilds it, and starts
 * or retunes a looping animator whose phase, 0 to 1, moves the particles each frame. Codes of 51
 * and above draw falling drops, circles for 71 to 77 and streaks otherwise; codes from 2 up to 50
 * draw drifting circles; 0 and 1 draw sky alone.
 */
package com.android.launcher3.feature.weather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.widget.weather.WeatherBitmapRenderer;

/**
 * The detail screen's animated sky: a gradient chosen by the current weather code and day or
 * night, with drops (rain and snow codes) or soft clouds drifting over it.
 */
public class BackgroundAnim extends View {
    /**
     * Number of particle slots drawn per frame.
     */
    private static final int COUNT = 24;
    private final Paint skyPaint = new Paint();
    private final Paint particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;
    private int weatherCode;
    private boolean night;

    public BackgroundAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataWeather(ItemWeather weather) {
        // A null weather is treated as code 0.
        weatherCode = weather != null ? weather.getCurrentWeatherCode() : 0;
        night = WeatherBitmapRenderer.isNightTime();
        // Cleared so the next onDraw builds the gradient for the new code and the current height.
        skyPaint.setShader(null);
        startAnimation();
        invalidate();
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    private boolean isFalling() {
        return weatherCode >= 51;
    }

    private void startAnimation() {
        if (animator != null) {
            // An existing animator is retuned rather than rebuilt: 1.5 s per fall for drops, 20 s
            // per drift for clouds.
            animator.setDuration(isFalling() ? 1500L : 20000L);
            // Restarts it after stopAnimation cancelled it.
            if (!animator.isStarted()) animator.start();
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(isFalling() ? 1500L : 20000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        // Cancels but keeps the animator, so a later setDataWeather can start it again.
        if (animator != null) animator.cancel();
    }

    public void release() {
        if (animator != null) animator.removeAllUpdateListeners();
        // Drops the animator, so the next setDataWeather builds a fresh one.
        animator = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before the view has a size.
        if (w == 0 || h == 0) return;
        if (skyPaint.getShader() == null) {
            int top;
            int bottom;
            // Night is checked first and overrides every code.
            if (night) {
                top = 0xff0b1a3a;
                bottom = 0xff27365e;
            } else if (weatherCode <= 1) {
                top = 0xff2f80ed;
                bottom = 0xff8fc7ff;
            } else if (weatherCode <= 3) {
                top = 0xff5b7a99;
                bottom = 0xffa9bccf;
            } else {
                top = 0xff3d4b5c;
                bottom = 0xff7d8a99;
            }
            skyPaint.setShader(new LinearGradient(0, 0, 0, h, top, bottom, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(0, 0, w, h, skyPaint);
        boolean snow = weatherCode >= 71 && weatherCode <= 77;
        particlePaint.setColor(isFalling() ? 0x99ffffff : 0x33ffffff);
        for (int i = 0; i < COUNT; i++) {
            // Multiples of 0.618 wrapped to 0..1 spread the columns: i 1, 2, 3 give 0.618, 0.236,
            // 0.854 of the width.
            float x = (i * 0.618f % 1f) * w;
            // Each particle is shifted by i/24 of a cycle so they are staggered; phase 0.9 and i 6
            // give 0.9 + 0.25 = 1.15, wrapped to 0.15.
            float p = (phase + i / (float) COUNT) % 1f;
            if (isFalling()) {
                // Each drop crosses the full height once per cycle.
                float y = p * h;
                if (snow) {
                    canvas.drawCircle(x, y, w / 120f, particlePaint);
                } else {
                    canvas.drawRect(x, y, x + w / 300f + 1, y + h / 40f, particlePaint);
                }
            } else if (weatherCode >= 2 && i % 4 == 0) {
                // x wraps at the right edge; i % 7 puts the clouds between 0.1 and 0.34 of the
                // height.
                canvas.drawCircle((x + p * w) % w, h * (0.1f + (i % 7) * 0.04f), w / 8f, particlePaint);
            }
        }
    }
}
