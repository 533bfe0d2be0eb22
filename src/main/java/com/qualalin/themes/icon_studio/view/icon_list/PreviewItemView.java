/*
 * Draws the bitmaps in defaultIcon as a three-column grid. Each cell is three quarters of an equal
 * share of the width and height, and the leftover space is split into equal gaps before, between
 * and after the cells. Icons are placed row by row in list order. When the view is not marked
 * default, each icon is enlarged 1.25 times around its cell centre. The setters only store values,
 * so a change shows on the next draw.
 */
package com.qualalin.themes.icon_studio.view.icon_list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public final class PreviewItemView extends View {

    private final float spacingRatio = 0.08F;
    private final Rect bounds = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * rowCount and colCount fix the grid at three by three, and onDraw divides the view size by
     * them.
     */
    private final int rowCount = 3;
    private final int colCount = 3;
    private boolean isDefault;
    private boolean isPro;
    private List<Bitmap> defaultIcon;

    public PreviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getColCount() {
        return colCount;
    }

    public final List<Bitmap> getDefaultIcon() {
        return defaultIcon;
    }

    public final int getRowCount() {
        return rowCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.save();
        // The integer division happens first: a 300 px wide view gives 300 / 3 = 100, then 75 px
        // cells, leaving (300 - 225) / 4 = 18.75 px for each of the four gaps.
        float cellWidth = getWidth() / colCount * 0.75F;
        float cellHeight = getHeight() / rowCount * 0.75F;
        float spacingX = (getWidth() - colCount * cellWidth) / (colCount + 1.0F);
        float spacingY = (getHeight() - rowCount * cellHeight) / (rowCount + 1.0F);
        bounds.set(0, 0, (int) cellWidth, (int) cellHeight);
        if (defaultIcon != null) {
            int index = 0;
            for (Bitmap icon : defaultIcon) {
                int row = index / rowCount;
                float col = index % colCount;
                // Each cell sits after col + 1 gaps, so the second column starts at 75 + 18.75 * 2
                // = 112.5 px.
                float dx = col * cellWidth + spacingX + spacingX * col;
                float dy = row * cellHeight + spacingY + spacingY * row;
                int iconSave = canvas.save();
                // icons other than the default set are drawn slightly enlarged
                if (!isDefault) {
                    // Scaling about the cell's centre keeps the enlarged icon centred on its slot.
                    canvas.scale(
                            1.25F,
                            1.25F,
                            cellWidth / 2.0F + dx,
                            cellHeight / 2.0F + dy
                    );
                }
                canvas.translate(dx, dy);
                // bounds is anchored at the origin, so the translate above is what moves the
                // bitmap into its cell.
                canvas.drawBitmap(icon, null, bounds, paint);
                // Restoring after each icon keeps one icon's scale and translate from adding onto
                // the next.
                canvas.restoreToCount(iconSave);
                index++;
            }
        }
        canvas.restoreToCount(save);
    }

    public final void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public final void setDefaultIcon(List<Bitmap> defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public final void setPro(boolean isPro) {
        this.isPro = isPro;
    }
}
