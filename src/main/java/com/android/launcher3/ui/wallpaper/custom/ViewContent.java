/*
 * Draws a setting's content bitmap, dimmed, with an optional masked sticker over it, and sets the
 * text paint's typeface and color. The content bitmap arrives asynchronously: renderEmoji starts a
 * worker thread, and the handler's callback stores each message's object as the new bitmap and
 * redraws. setItemSetting builds the sticker bitmap and its rectangle from size, so size should be
 * set before it is called. getBitmapData renders the view off-screen at full screen size.
 */
package com.android.launcher3.ui.wallpaper.custom;

import tasks.DispatchRunnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import utils.AppUtils;

import com.android.launcher3.models.ItemBackground;
import com.android.launcher3.models.ItemSetting;
import com.android.launcher3.models.ItemSticker;

public class ViewContent extends View {

    public static final int ZERO_VALUE = 0;
    public final RectF stickerRect;
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Handler handler;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ItemSetting setting;
    public Bitmap stickerBitmap;
    public Bitmap contentBitmap;
    public boolean upright;
    public int size;

    public ViewContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = AppUtils.getScreenWidth(context);
        stickerRect = new RectF();
        upright = true;

        // Handler(Callback) binds to the looper of the thread running the constructor, so the
        // callback runs there. Returning false also lets the Handler's own handleMessage run.
        Handler.Callback callback = msg -> {
            contentBitmap = (Bitmap) msg.obj;
            invalidate();
            return false;
        };
        handler = new Handler(callback);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (setting != null) {

            // draw content
            if (contentBitmap != null && !contentBitmap.isRecycled()) {
                // When not upright, the content is rotated 90 degrees about the view's center
                // before it is drawn.
                if (upright) {
                    canvas.drawBitmap(contentBitmap, 0, 0, bitmapPaint);
                } else {
                    canvas.save();
                    canvas.rotate(90, getWidth() / 2f, getHeight() / 2f);
                    canvas.drawBitmap(contentBitmap, 0, 0, bitmapPaint);
                    canvas.restore();
                }
                // The translucent black wash is applied only when a content bitmap was drawn.
                canvas.drawColor(Color.parseColor("#20000000")); // phủ lớp tối mờ
            }

            // draw sticker
            if (stickerBitmap != null && setting.getItemSticker() != null && !setting.getItemSticker().isOnTop()) {
                canvas.drawBitmap(stickerBitmap, null, stickerRect, bitmapPaint);
            }

            // text font

            textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SFProDisplay.otf"));
            if (setting.getFont() != null && !setting.getFont().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + setting.getFont()));
            }
        }
    }

    public final void renderEmoji() {
        ItemBackground itemBackground = setting.getItemBackground();
        // setting must be non-null here. emphasis is true only when the background has a non-empty
        // emoji list.
        boolean emphasis = itemBackground != null && itemBackground.arrEmoji != null && itemBackground.arrEmoji.size() > 0;
        // nếu content là emoji
        if (emphasis && setting.getType() == 4) {
            // A worker thread is started only when there are emojis and the type equals 4.
            // Otherwise the old content bitmap is recycled and cleared, so onDraw skips the
            // content.
            Thread thread = new Thread(new DispatchRunnable(this, 8, itemBackground));
            thread.start();
        } else {
            if (contentBitmap != null) {
                contentBitmap.recycle();
            }
            contentBitmap = null;
        }
    }

    public Bitmap getBitmapData() {
        int[] scaledMetrics = AppUtils.getScreenSize(getContext());

        // The caller owns the returned bitmap. The layout call also resizes this view to the full
        // screen bounds.
        Bitmap bitmap = Bitmap.createBitmap(scaledMetrics[0], scaledMetrics[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout(0, 0, scaledMetrics[0], scaledMetrics[1]);
        draw(canvas);
        return bitmap;
    }

    public void setItemSetting(ItemSetting setting) {
        this.setting = setting;
        if (setting != null) {
            ItemSticker itemSticker = setting.getItemSticker();
            if (itemSticker != null) {
                if (itemSticker.getPhoto() != null && !itemSticker.getPhoto().isEmpty()) {
                    // The old sticker is recycled only when a new photo path exists. If decoding
                    // fails, stickerBitmap stays null and no sticker is drawn.
                    if (stickerBitmap != null) {
                        stickerBitmap.recycle();
                        stickerBitmap = null;
                    }
                    Bitmap stickerBitmapTemp = BitmapFactory.decodeFile(itemSticker.getPhoto());
                    if (stickerBitmapTemp != null) {
                        // The sticker side is four fifths of size, capped at 800. A size of 360
                        // gives 288, and a size of 1080 gives 864, which is capped to 800.
                        int minimumSize = Math.min(800, size * 4 / 5);
                        stickerBitmap = Bitmap.createBitmap(minimumSize, minimumSize, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(stickerBitmap);

                        // Clip bitmap as mask
                        if (itemSticker.getArrMask() != null && itemSticker.getArrMask().size() > 0) {
                            Path pm = new Path();
                            for (String s : itemSticker.getArrMask()) {
                                pm.addPath(androidx.core.graphics.PathParser.createPathFromPathData(s));
                            }
                            RectF rectF = new RectF();
                            pm.computeBounds(rectF, true);

                            // The mask bounds are padded by their left and top offsets on both
                            // sides, and the larger side is scaled to fit the bitmap. For example,
                            // with bounds left 10, top 10, width 80 and height 100, b is 100, a is
                            // 120, and n is 288/120 = 2.4.
                            float b = rectF.width() + rectF.left * 2f;
                            float a = rectF.height() + rectF.top * 2f;
                            float n = minimumSize / Math.max(b, a);
                            canvas.scale(n, n);
                            canvas.clipPath(pm);
                            // Undoing the scale keeps the clip at the scaled mask, while the
                            // sticker below is drawn in plain pixel coordinates.
                            canvas.scale(1 / n, 1 / n);
                        }

                        // draw sticker
                        RectF resize = new RectF(0, 0, minimumSize, minimumSize);
                        // The decoded photo is stretched to fill the whole square, and the
                        // temporary bitmap is freed right after.
                        canvas.drawBitmap(stickerBitmapTemp, null, resize, new Paint(Paint.FILTER_BITMAP_FLAG));
                        stickerBitmapTemp.recycle();
                    }
                }
            }
            // setting color
            int fontColor = setting.getColor();
            textPaint.setColor(fontColor);


            if (this.setting != null) {
                if (this.setting.getItemSticker() != null) {
                    int reSize = this.setting.getItemSticker().getSize();
                    int marginY = this.setting.getItemSticker().getY();
                    // When not upright, the sticker shrinks to 85 percent, with a floor of a fifth
                    // of size, and moves up by a tenth of size. With size 360, sticker size 200
                    // and y 100, the rectangle becomes (95, 64, 265, 234).
                    if (!this.upright) {
                        reSize = reSize * 85 / 100;
                        if (reSize < size / 5) {
                            reSize = size / 5;
                        }
                        marginY = marginY - size / 10;
                    }
                    stickerRect.set((size - reSize) / 2f,
                            marginY,
                            (size + reSize) / 2f,
                            marginY + reSize);
                }
                invalidate();
            }
        }
    }
}
