/*
 * Clock layout that shows the current time and date, keeps them current through system time
 * broadcasts while attached to a window, and can be restyled from a LockScreenItem. The
 * constructor resolves pixel font sizes and calls initView. initView inflates the child views,
 * places them from a stored preference, applies font, size and color, fills in both texts and
 * creates the broadcast receiver. onAttachedToWindow and onDetachedFromWindow register and
 * unregister that receiver, whose callback reruns updateDate and updateTime. The dateFormat field
 * is shared by updateDate and setupFormatDate.
 */
package com.qualalin.settings.wallpaper.view;

import app.settings.launcherprefs.AttrRes;
import app.settings.launcherprefs.DimenRes;
import app.settings.launcherprefs.LauncherPrefs;
import app.settings.launcherprefs.LayoutIds;
import res.StyleableRes;
import app.settings.launcherprefs.ViewIds;
import app.ui.AppUtils;
import compat.ColorUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualalin.common.wallpaper.model.LockScreenItem;
import com.qualalin.settings.custom.TextCustomFont;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class ClockWidget extends LinearLayout {
  private Context context;
  private ClockTextView timeView;
  private TextCustomFont dateView;
  /**
   * Set in initView and replaced by setupFormatDate, so later broadcasts keep whichever format was
   * chosen last.
   */
  DateFormat dateFormat;
  private BroadcastReceiver timeReceiver;
  /**
   * Sizes are in pixels, kept so initView can apply them and the setters can update them.
   */
  private float timeFontSize;
  private float dateFontSize;

  public ClockWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void registerTimeReceiver(boolean register) {
    // The receiver is null only before initView finishes, and then nothing is registered or
    // unregistered.
    if (this.timeReceiver == null) {
      return;
    }

    if (register) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.TIME_SET");
      filter.addAction("android.intent.action.TIMEZONE_CHANGED");
      // TIME_TICK arrives every minute and keeps the minutes current; the other actions cover
      // manual time, time zone and date changes. Connectivity changes in this filter trigger the
      // same refresh.
      filter.addAction("android.intent.action.TIME_TICK");
      filter.addAction("android.intent.action.DATE_CHANGED");
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      // A null permission and a null handler mean any sender is accepted and onReceive runs on the
      // main thread.
      this.context.registerReceiver(this.timeReceiver, filter, null, null);
    } else {
      this.context.unregisterReceiver(this.timeReceiver);
    }
  }

  private void applyClockPosition() {
    SharedPreferences prefs = LauncherPrefs.instance.getPrefs(this.getContext());
    // 1 aligns to the start and 2 to the end; any other value, including a missing preference,
    // centers.
    int clockPos = prefs.getInt("pref_clock_pos", 0);

    int clockSize = this.getResources().getDimensionPixelSize(DimenRes.clockSize);
    // Square params of the clock size, applied to the container only for start or end placement,
    // so centered placement keeps the inflated layout params.
    LayoutParams layoutParams = new LayoutParams(clockSize, clockSize);

    if (clockPos == 1) {
      timeView.setGravity(Gravity.START);
      dateView.setGravity(Gravity.START);
      layoutParams.gravity = Gravity.START;
    } else if (clockPos == 2) {
      timeView.setGravity(Gravity.END);
      dateView.setGravity(Gravity.END);
      layoutParams.gravity = Gravity.END;
    } else {
      timeView.setGravity(Gravity.CENTER);
      dateView.setGravity(Gravity.CENTER);
    }

    View clockContainer = this.findViewById(ViewIds.clockContainer);
    if (clockPos == 1 || clockPos == 2) {
      clockContainer.setLayoutParams(layoutParams);
    }
    // The container is made visible for every placement.
    clockContainer.setVisibility(VISIBLE);
  }

  private void updateDate() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getDefault());

    CharSequence formattedDate = dateFormat.format(calendar.getTime());
    this.dateView.setText(formattedDate);
  }

  private void updateTime() {
    // Always 24-hour hours and minutes: 9:05 PM shows as 21:05.
    DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getDefault());

    CharSequence formattedTime = simpleDateFormat.format(calendar.getTime());
    this.timeView.setText(formattedTime);
  }

  public ClockWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.clockWidgetStyleable);

      // Dimensions are read as whole pixels; an absent attribute falls back to the matching
      // default dimension resource.
      if (typedArray.hasValue(StyleableRes.timeFontSizeAttr)) {
        this.timeFontSize = (float) typedArray.getDimensionPixelSize(StyleableRes.timeFontSizeAttr, 0);
      } else {
        this.timeFontSize = (float) context.getResources().getDimensionPixelSize(DimenRes.defaultTimeFontSize);
      }

      if (typedArray.hasValue(StyleableRes.dateFontSizeAttr)) {
        this.dateFontSize = (float) typedArray.getDimensionPixelSize(StyleableRes.dateFontSizeAttr, 0);
      } else {
        this.dateFontSize = (float) context.getResources().getDimensionPixelSize(DimenRes.defaultDateFontSize);
      }

      typedArray.recycle();
    } else {
      this.timeFontSize = (float) context.getResources().getDimensionPixelSize(DimenRes.defaultTimeFontSize);
      this.dateFontSize = (float) context.getResources().getDimensionPixelSize(DimenRes.defaultDateFontSize);
    }

    this.initView(context);
  }

  public void initView(Context context) {
    this.context = context;
    // Clears earlier children and detaches from any parent so repeated calls start from an empty
    // layout; any error here is swallowed.
    try {
      this.removeAllViews();
      if (this.getParent() != null) {
        ((ViewGroup) this.getParent()).removeView(this);
      }
    } catch (Throwable ex) {
      // ignored
    }

    LayoutInflater.from(this.context).inflate(LayoutIds.clockWidget, this, true);
    // The default pattern gives the full weekday name, a two-digit day and the full month name in
    // the device locale.
    dateFormat = new SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault());

    this.timeView = this.findViewById(ViewIds.timeText);
    this.dateView = this.findViewById(ViewIds.dateText);
    // Must follow the two findViewById calls because it sets gravity on both views.
    applyClockPosition();

    this.updateFont();
    this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
    this.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
    this.updateColors();
    this.updateDate();
    this.updateTime();
    // Created last, so the receiver exists before onAttachedToWindow tries to register it.
    this.timeReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        ClockWidget.this.updateDate();
        ClockWidget.this.updateTime();
      }
    };
  }

  public void updateColors() {
    this.timeView.setTextColor(ColorUtil.resolveColor(this.getContext(), AttrRes.textColor));
    this.dateView.setTextColor(ColorUtil.resolveColor(this.getContext(), AttrRes.textColor));
  }

  public void updateFont() {
    // Always applies font style 1, whereas setupFont uses the item's own value.
    this.timeView.setupFont(1);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    this.registerTimeReceiver(true);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Pairs with the registration in onAttachedToWindow, so the receiver stays registered only
    // while the view is attached.
    this.registerTimeReceiver(false);
    super.onDetachedFromWindow();
  }

  /**
   * Stored as well as applied, so a later initView reapplies this pixel size.
   */
  public void setDateFontSize(float dateFontSize) {
    this.dateFontSize = dateFontSize;
    this.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
  }

  public void setTimeFontSize(float timeFontSize) {
    this.timeFontSize = timeFontSize;
    this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeFontSize);
  }

  public void setupColor(LockScreenItem item) {
    // The color string goes through Color.parseColor, which throws IllegalArgumentException for an
    // unrecognized format.
    this.timeView.setTextColor(Color.parseColor(item.getColor()));
    this.dateView.setTextColor(Color.parseColor(item.getColor()));
  }

  public void setupFont(LockScreenItem item) {
    int fontIndex = item.getFont();
    // Only the time line changes typeface; the index maps as in ClockTextView.setupFont.
    this.timeView.setupFont(fontIndex);
  }

  public void setupFormatDate(LockScreenItem item) {
    // The new format is stored for later broadcasts, and the date line is refreshed at once
    // instead of waiting for the next broadcast.
    dateFormat = AppUtils.getDateFormat(item.getFormatDate());

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getDefault());
    CharSequence formattedDate = dateFormat.format(calendar.getTime());
    this.dateView.setText(formattedDate);
  }


}
