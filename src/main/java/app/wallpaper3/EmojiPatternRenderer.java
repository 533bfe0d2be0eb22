/*
 * Draws wallpaper bitmaps of repeated emoji over a solid background in five layouts: rings around
 * the centre, a grid tilted by 45 degrees, a square grid, plain rows, and seven spiral arms. Each
 * render method allocates a new bitmap of the requested size and fills it with backgroundColor.
 * When the list is non-empty, it cycles through the emoji with nextIndex, wrapping back to the
 * first. fitTextSize sizes the paint so a glyph fits a cell. Three layouts size from the first
 * emoji only, the square grid refits every emoji, and the spiral arms grow text with distance.
 * Drawing errors are printed, and the partly drawn bitmap is still returned.
 */
package app.wallpaper3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiPatternRenderer {
    /**
     * Strings cycled through by every layout. It starts as six defaults and is replaced whole by
     * setEmojis.
     */
    private List<String> emojis;
    /**
     * Fill drawn first by every render. The default is parsed from a fixed hex string.
     */
    private int backgroundColor;

    public EmojiPatternRenderer() {
        List<String> listP = CollectionsKt.listOf(new String[]{"\uD83D\uDE03", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83E\uDD70", "\uD83E\uDD29", "\uD83D\uDE0E"});
        this.emojis = listP;
        this.backgroundColor = Color.parseColor("#079ecb");
    }

    /**
     * Cells are an eighth of the canvas width. The first emoji sits alone at the centre, and ring
     * n uses a single emoji for all its slots at radius n cells plus half a cell, so successive
     * rings cycle through the list.
     */
    public final Bitmap renderSpiral(int bitmapWidth, int bitmapHeight) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmapCreateBitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            Paint paint = new Paint(1);
            canvas.drawColor(this.backgroundColor);
            List<String> list = this.emojis;
            if (list != null && !list.isEmpty()) {
                int width = canvas.getWidth() / 8;
                // Targets 87% of a cell, and fitTextSize then keeps 95% of that. For a 1080-wide
                // canvas the cell is 135 px and the target is 117.45 px.
                fitTextSize(paint, this.emojis.get(0), (width * 87) / 100.0f);
                Rect rect = new Rect();
                int i = 0;
                for (int i2 = 0; i2 < 1000; i2++) {
                    String str = this.emojis.get(i);
                    i = nextIndex(i, this.emojis);
                    if (i2 == 0) {
                        paint.getTextBounds(str, 0, str.length(), rect);
                        // drawText takes the baseline as y, so adding half the bound height
                        // centres the glyph vertically; the CENTER alignment set in fitTextSize
                        // centres it horizontally.
                        canvas.drawText(str, canvas.getWidth() / 2.0f, (canvas.getHeight() / 2.0f) + (rect.height() / 2.0f), paint);
                    } else {
                        // Each ring lies one cell further out from the centre
                        float f = i2 * width;
                        float f2 = i2 * 6;
                        float f3 = 360.0f / f2;
                        for (float f4 = 0.0f; f4 < f2 * 6.0f; f4 += 1.0f) {
                            canvas.save();
                            // Rotating about the canvas centre moves a point directly above the
                            // centre onto the slot's angle. For a 135 px cell, ring 1 sits 202.5
                            // px out.
                            canvas.rotate(f3 * f4, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
                            float width2 = canvas.getWidth() / 2.0f;
                            float height = ((canvas.getHeight() / 2.0f) - f) - (width / 2.0f);
                            paint.getTextBounds(str, 0, str.length(), rect);
                            // Rotating back by the same angle about the glyph's own position keeps
                            // it upright at its place on the ring.
                            canvas.rotate((-f3) * f4, width2, height);
                            canvas.drawText(str, width2, height + (rect.height() / 2.0f), paint);
                            // Undoes both rotations before the next slot is placed.
                            canvas.restore();
                        }
                        // Stops once the ring radius reaches half the longer side plus one cell.
                        // For 1080x2400 with 135 px cells that is 1335 px, reached at ring 10.
                        // Otherwise the 1000 cap bounds the loop.
                        if (f >= Math.max(canvas.getWidth(), canvas.getHeight()) / 2.0f + width) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapCreateBitmap;
    }

    public final Bitmap renderTilted(int bitmapWidth, int bitmapHeight) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmapCreateBitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            Paint paint = new Paint(1);
            canvas.drawColor(this.backgroundColor);
            List<String> list = this.emojis;
            if (list != null && !list.isEmpty()) {
                int width = canvas.getWidth();
                // Cells are a quarter of the canvas width: 270 px for a width of 1080.
                int i = width / 4;
                fitTextSize(paint, this.emojis.get(0), (i * 87) / 100.0f);
                Rect rect = new Rect();
                canvas.save();
                canvas.rotate(-45.0f);
                // Moves the rotated grid's origin left by the canvas width plus 2.2 cells, which
                // is 1674 px for a 1080-wide canvas.
                canvas.translate((-canvas.getWidth()) - (i * 2.0f) - (i / 5.0f), 0.0f);
                int i2 = 0;
                for (int i3 = 0; i3 < 1000; i3++) {
                    // Bottom edge of row i3 in the rotated coordinates.
                    int i4 = (i3 + 1) * i;
                    canvas.save();
                    int i5 = 0;
                    while (true) {
                        if (i5 >= 1000) {
                            break;
                        }
                        // Centre x of column i5 within the row.
                        int i6 = (i5 * i) + (i / 2);
                        String str = this.emojis.get(i2);
                        paint.getTextBounds(str, 0, str.length(), rect);
                        // Counter-rotate each emoji so it stays upright in the tilted grid
                        canvas.rotate(45.0f, i6, i4 - (i / 2.0f));
                        // The baseline is raised by half the gap between the cell and the glyph
                        // height, so the glyph is centred vertically in its cell.
                        canvas.drawText(str, i6, i4 - ((i - rect.height()) / 2.0f), paint);
                        canvas.rotate(-45.0f, i6, i4 - (i / 2.0f));
                        // The emoji index carries over from one row to the next instead of
                        // restarting.
                        i2 = nextIndex(i2, this.emojis);
                        // Columns continue until a centre reaches twice the canvas width, and rows
                        // continue until a bottom edge reaches twice the canvas height.
                        if (i6 >= width * 2) {
                            break;
                        }
                        i5++;
                    }
                    // Pairs with the per-row save, so the next row starts from the tilted, shifted
                    // transform again.
                    canvas.restore();
                    if (i4 >= canvas.getHeight() * 2) {
                        break;
                    }
                }
                // Undoes the initial rotate and translate.
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapCreateBitmap;
    }

    public final Bitmap renderGrid(int bitmapWidth, int bitmapHeight) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmapCreateBitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            Paint paint = new Paint(1);
            canvas.drawColor(this.backgroundColor);
            List<String> list = this.emojis;
            if (list != null && !list.isEmpty()) {
                // Cells are a tenth of the bitmap width: 108 px for a width of 1080.
                float f = bitmapWidth / 10.0f;
                Rect rect = new Rect();
                int i = 0;
                for (int i2 = 0; i2 < 1000; i2++) {
                    int i3 = 0;
                    while (true) {
                        if (i3 >= 1000) {
                            break;
                        }
                        String str = this.emojis.get(i);
                        i = nextIndex(i, this.emojis);
                        // Refits every emoji to the full cell, so glyph sizes can differ from cell
                        // to cell, unlike the layouts that size once from the first emoji.
                        fitTextSize(paint, str, f);
                        paint.getTextBounds(str, 0, str.length(), rect);
                        float width = (f / 2.0f) + (i3 * f);
                        // The baseline equals the row top plus half of (cell + glyph height),
                        // which centres the glyph bounds in the cell.
                        canvas.drawText(str, width, (i2 * f) + ((f + rect.height()) / 2.0f), paint);
                        i3++;
                        // The check follows the draw. With 108 px cells on a 1080 px width,
                        // centres run 54, 162, ..., 1026, and the loop breaks only after drawing
                        // at 1134.
                        if (width > bitmapWidth) {
                            break;
                        }
                    }
                    // Stops when the next row's baseline would pass the bottom edge. It measures
                    // with the last glyph's bound height.
                    if (((i2 + 1) * f) + ((f + rect.height()) / 2.0f) > bitmapHeight) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapCreateBitmap;
    }

    public final Bitmap renderRows(int bitmapWidth, int bitmapHeight) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmapCreateBitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            Paint paint = new Paint(1);
            canvas.drawColor(this.backgroundColor);
            List<String> list = this.emojis;
            if (list != null && !list.isEmpty()) {
                // Integer cell width: 1080 / 7 gives 154 px, and seven cells cover 1078 px.
                int i = bitmapWidth / 7;
                fitTextSize(paint, this.emojis.get(0), (i * 87) / 100.0f);
                Rect rect = new Rect();
                int i2 = 0;
                for (int i3 = 0; i3 < 1000; i3++) {
                    int i4 = (i3 + 1) * i;
                    for (int i5 = 0; i5 < 1000; i5++) {
                        int i6 = (i5 * i) + (i / 2);
                        String str = this.emojis.get(i2);
                        paint.getTextBounds(str, 0, str.length(), rect);
                        canvas.drawText(str, i6, i4 - ((i - rect.height()) / 2.0f), paint);
                        i2 = nextIndex(i2, this.emojis);
                        // Stops after the cell whose right edge reaches the width. With the 154 px
                        // example, the 2 px left over after seven cells means an eighth column is
                        // drawn at x = 1155.
                        if (i6 + (i / 2) >= bitmapWidth) {
                            break;
                        }
                    }
                    // Stops once a row's bottom edge reaches the canvas height.
                    if (i4 >= canvas.getHeight()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapCreateBitmap;
    }

    public final Bitmap renderOrbit(int bitmapWidth, int bitmapHeight) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmapCreateBitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            Paint paint = new Paint(1);
            canvas.drawColor(this.backgroundColor);
            // Centre of the spiral in pixels.
            int i2 = bitmapWidth / 2;
            int i3 = bitmapHeight / 2;
            if (!this.emojis.isEmpty()) {
                // Seven spiral arms starting at different angles around the centre
                for (int i4 = 0; i4 < 7; i4++) {
                    // Starting angles in radians are 2, 3, 4, 5, 6, 0 and 1 for the seven arms.
                    float f = (i4 + 2.0f) % 7;
                    float f2 = 0.0f;
                    // Skips five steps before drawing, so each arm's first glyph is 1.5 rad
                    // further round, at radius 50 px.
                    for (int i5 = 0; i5 < 5; i5++) {
                        f += 0.3f;
                        f2 += 10.0f;
                    }
                    // The emoji cycle restarts at index 0 for every arm.
                    int i6 = 0;
                    while (true) {
                        double d = f;
                        // Converts the current angle and radius to canvas coordinates around the
                        // centre.
                        float f3 = i2 + (((float) Math.cos(d)) * f2);
                        float f4 = i3 + (((float) Math.sin(d)) * f2);
                        String emoji = this.emojis.get(i6);
                        i6 = nextIndex(i6, this.emojis);
                        // The expression reduces to radius / 10, so the first glyph is 5 px and
                        // each step adds 1 px. This paint keeps its default left alignment, so x
                        // marks the glyph's left edge.
                        paint.setTextSize(48 - (48 - (f2 / 10.0f)));
                        canvas.drawText(emoji, f3, f4, paint);
                        f += 0.3f;
                        f2 += 10.0f;
                        // This loop has no step cap. It ends only when a point is both right of
                        // and below the bitmap at once, which relies on the ever-growing radius.
                        if (f3 > bitmapWidth && f4 > bitmapHeight) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapCreateBitmap;
    }

    /**
     * Returns i + 1, wrapping to 0 past the end: for six entries, 5 gives 0. A one-element list
     * always gives 0. An empty list also gives 0, which is why the render methods check for
     * emptiness before indexing.
     */
    public final int nextIndex(int i, List<String> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        if (arrayList.size() == 1) {
            return 0;
        }
        return i + 1 >= arrayList.size() ? 0 : i + 1;
    }

    public final void setBackgroundColor(int i) {
        this.backgroundColor = i;
    }

    /**
     * Replaces the list reference used by later renders. An empty list makes every layout draw
     * only the background.
     */
    public final void setEmojis(List<String> emojis) {
        Intrinsics.checkNotNullParameter(emojis, "emojis");
        this.emojis = emojis;
    }

    /**
     * Measures the glyph at 100 px, then scales linearly so its bounds fit 95% of f in both width
     * and height, keeping the smaller ratio. For example, f = 117.45 gives 111.58, and bounds of
     * 110x100 at 100 px give min(101.4, 111.6) = 101.4. It also sets CENTER alignment, which the x
     * positions in the layouts rely on.
     */
    public final void fitTextSize(Paint paint, String str, float f) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(str, "str");
        paint.setTextSize(100.0f);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        float f2 = f * 0.95f;
        float f3 = (f2 / rect.width()) * 100.0f;
        paint.setTextSize(Math.min(f3, (f2 / rect.height()) * 100.0f));
    }
}
