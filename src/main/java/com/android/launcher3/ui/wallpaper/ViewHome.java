/*
 * Builds a fixed-size preview card from the screen width and shows a setting's background in it.
 * The constructor stacks a background image and a shadow overlay inside a rounded card, and
 * setItemSetting then fills the background from an image path or a color gradient, or hides it.
 */
package com.android.launcher3.ui.wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import utils.AppUtils;

import com.android.launcher3.R;
import com.android.launcher3.models.ItemBackground;
import com.android.launcher3.models.ItemSetting;
import com.bumptech.glide.Glide;

public class ViewHome extends RelativeLayout {
    public final ImageView bgImage;


    public ViewHome(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        // The card is a third of the screen wide and 195/96 of that tall. On a 1080 px screen,
        // margin is 360, so the height is 731, the padding p is 32, the radius is about 51.4 and
        // the elevation is 14.4.
        int margin = AppUtils.getScreenWidth(getContext()) / 3;
        LayoutParams layoutParams;
        int p = 3 * AppUtils.getScreenWidth(getContext()) / 100;
        CardView cardView = new CardView(context, null);
        cardView.setRadius(margin / 7f);
        cardView.setCardElevation(margin / 25f);
        layoutParams = new LayoutParams(margin, margin * 195 / 96);
        layoutParams.setMargins(p, p, p, p);
        addView(cardView, layoutParams);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        cardView.addView(relativeLayout, -1, -1);


        bgImage = new ImageView(context);
        ImageView imageView = new ImageView(context);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        relativeLayout.addView(bgImage, -1, -1);

        // The overlay is added after bgImage, so the shadow drawable is drawn above the
        // background.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        relativeLayout.addView(imageView, -1, -1);
        imageView.setImageResource(R.drawable.cus_theme_shadow);
    }

    public void setItemSetting(ItemSetting setting) {
        // setting background

        ItemBackground itemBackground = setting.getItemBackground();
        if (itemBackground == null) {
            bgImage.setVisibility(GONE);
        } else {
            // An image path wins over colors, and only the first path is loaded. With neither an
            // image path nor colors, the background stays hidden.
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
