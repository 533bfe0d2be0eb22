/*
 * onCreate finds the views and sets the title and grid column count. It then wires the close,
 * confirm and grid-click handlers and starts a native ad. The ColorAdapter holds the current
 * selection. Grid taps write to it, and confirm reads it back into the result. applyColorPreview
 * redraws the circular preview from a color string and needs colorImage to be assigned first. The
 * ad container is tagged with the screen name, and the remote flag decides which placement id is
 * used.
 */
package com.qualalin.settings.color;

import app.settings.launcherprefs.AdPlacements;
import res.BoolRes;
import app.settings.launcherprefs.DimenRes;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.StringRes;
import app.settings.launcherprefs.ViewIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics3.ScreenTracker;
import app.ui.BaseActivity;
import banner.BannerConfig;
import app.core.AdManager;
import app.core.RemoteConfig;
import palette.ColorAdapter;

/*
 * An [BaseActivity] that lets the user pick a color from a grid, previews it
 * and returns the chosen color to the caller in the "extra_color" extra.
 */
public final class ColorPickerActivity extends BaseActivity implements ScreenTracker {

   /**
    * Shared by the grid click handler, which writes the selection, and the confirm button, which
    * returns it.
    */
   private ColorAdapter adapter;

   /**
    * Assigned in onCreate before the first applyColorPreview call, which draws into it.
    */
   private ImageView colorImage;

   @Override
   public String getScreen() {
      // Also used as the tag on the ad container.
      return "color_picker";
   }

   @Override
   public Context getContext() {
      // Returns the application context, not this activity, to ScreenTracker callers.
      return getApplicationContext();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(LayoutIds.activity_color_picker);
      setupWindow();

      colorImage = findViewById(ViewIds.color_image);
      GridView mList = findViewById(ViewIds.color_grid);
      View mClose = findViewById(ViewIds.close);
      View mConfirm = findViewById(ViewIds.confirm);
      View mPlaceHolder = findViewById(ViewIds.placeholder);
      TextView mTitle = findViewById(ViewIds.title);

      // A missing "extra_title" extra falls back to the color_picker_title string.
      mTitle.setText(getIntent().getStringExtra("extra_title") == null ? getString(StringRes.color_picker_title) : getIntent().getStringExtra("extra_title"));
      // Tablets get 12 columns and other devices get 6, based on the is_tablet boolean resource.
      mList.setNumColumns(getResources().getBoolean(BoolRes.is_tablet) ? 12 : 6);

      mClose.setOnClickListener(v -> {
         finish();
      });

      mConfirm.setOnClickListener(v -> {
         setResult(Activity.RESULT_OK, new Intent().putExtra("extra_color", adapter.getSelectedColor()));
         finish();
      });

      // Setting an empty listener makes the placeholder clickable, so it consumes taps rather than
      // passing them to views behind it.
      mPlaceHolder.setOnClickListener(v -> {});

      // The adapter must exist before the next line. Without an "extra_color" extra, the first
      // preview uses the adapter's selected color.
      adapter = new ColorAdapter(this);
      applyColorPreview(getIntent().getStringExtra("extra_color") == null ? adapter.getSelectedColor() : getIntent().getStringExtra("extra_color"));
      mList.setAdapter(adapter);
      mList.setOnItemClickListener((parent, v, position, id) -> {
         // The tapped item's string form becomes the selection, and the preview is redrawn from
         // that stored value.
         adapter.setSelectedColor(adapter.getItem(position).toString());
         applyColorPreview(adapter.getSelectedColor());
      });

      FrameLayout adContainer = findViewById(ViewIds.ad_container);
      adContainer.setTag(getScreen());
      // The NATIVE_COLOR_PICKER placement is used only when the show_ads_native_color_picker
      // remote flag is true. Otherwise an empty id is passed.
      AdManager.getInstance().getNativeAds().showWithLifecycle(
         this,
         this,
         adContainer,
         new BannerConfig.BannerConfigBuilder()
         .adId(RemoteConfig.getInstance().getBoolean("show_ads_native_color_picker") ? AdPlacements.NATIVE_COLOR_PICKER : "")
         .bannerSize(getBannerSize())
         .build()
      );
   }

   private void applyColorPreview(String color) {
      // Builds a circle color_preview_size pixels across with a white stroke. Color.parseColor
      // accepts forms such as "#FF0000", which gives opaque red. It throws
      // IllegalArgumentException for strings it cannot parse, and that is not caught here.
      int size = getResources().getDimensionPixelSize(DimenRes.color_preview_size);
      GradientDrawable circle = new GradientDrawable();
      circle.setShape(GradientDrawable.OVAL);
      circle.setColor(Color.parseColor(color));
      circle.setStroke(getResources().getDimensionPixelSize(DimenRes.color_preview_stroke), Color.WHITE);
      circle.setSize(size, size);
      colorImage.setImageDrawable(circle);
   }
}
