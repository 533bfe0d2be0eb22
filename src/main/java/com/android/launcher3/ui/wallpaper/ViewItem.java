/*
 * Builds the same rounded preview card as ViewHome, but with a ViewContent on top of the
 * background image that draws the setting's content and sticker. setBgWallpaper shows a given
 * drawable or a bundled asset image. setItemSetting sizes the content to the card width, hands it
 * the setting and starts its emoji rendering, then picks the background the same way ViewHome
 * does.
 */
package com.android.launcher3.ui.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import utils.AppUtils;

import com.android.launcher3.models.ItemBackground;
import com.android.launcher3.models.ItemSetting;
import com.android.launcher3.ui.wallpaper.custom.ViewContent;
import com.bumptech.glide.Glide;

public class ViewItem extends RelativeLayout {
    public final ImageView bgImage;
    public final ViewContent content;

    public ViewItem(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        int margin = AppUtils.getScreenWidth(getContext()) / 3;
        LayoutParams layoutParams;

        int p = 3 * AppUtils.getScreenWidth(getContext()) / 100;
        CardView cardView = new CardView(context, null);
        cardView.setRadius(margin / 7f);
        cardView.setCardElevation(margin / 25f);
        // The card is a third of the screen wide and 195/96 of that tall. On a 1080 px screen, it
        // is 360 by 731 with 32 px margins.
        layoutParams = new LayoutParams(margin, margin * 195 / 96);
        layoutParams.setMargins(p, p, p, p);
        addView(cardView, layoutParams);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        cardView.addView(relativeLayout, -1, -1);

        bgImage = new ImageView(context);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        relativeLayout.addView(bgImage, -1, -1);


        content = new ViewContent(context, null);
        content.setId(544);
        // The content view is added after bgImage, so it draws above the background.
        relativeLayout.addView(content, -2);


        int dockHeight = margin * 23 / 100;

        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(-1, dockHeight);
        bgLayoutParams.setMargins(0, (int) (margin * 53.2f / 100), 0, 0);
    }

    public void setBgWallpaper(final Drawable drawable) {
        bgImage.setVisibility(VISIBLE);
        if (drawable != null) {
            bgImage.setImageDrawable(drawable);
        } else {
            // A null drawable falls back to the wallpaper image bundled in the app's assets,
            // loaded through Glide.
            Glide.with(getContext()).load("file:///android_asset/wallpaper/image1.png")
                    .into(bgImage);
        }
    }

    public void setItemSetting(ItemSetting setting) {
        int margin = AppUtils.getScreenWidth(getContext()) / 3;
        // setting size
        content.setVisibility(VISIBLE);
        // size must be set before setItemSetting, because that call uses it to size the sticker
        // bitmap and its rectangle. renderEmoji comes last because it reads the setting just
        // stored.
        content.size = margin;
        content.setItemSetting(setting);
        content.renderEmoji();
        // setting background
        ItemBackground itemBackground = setting.getItemBackground();
        if (itemBackground == null) {
            bgImage.setVisibility(GONE);
        } else {
            // An image path takes priority over gradient colors, and only the first path is used.
            if (itemBackground.path != null && itemBackground.path.size() > 0) {
                bgImage.setVisibility(VISIBLE);
                Glide.with(getContext()).load(itemBackground.path.get(0)).into(bgImage);
            } else if (itemBackground.arrColor != null && itemBackground.arrColor.size() > 0) {
                bgImage.setVisibility(VISIBLE);
                bgImage.setImageDrawable(AppUtils.createGradientDrawable(itemBackground.arrColor, itemBackground.radian, itemBackground.angle));
            } else {
                bgImage.setVisibility(GONE);
            }
        }
    }
}
