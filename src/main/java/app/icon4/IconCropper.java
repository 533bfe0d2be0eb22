/*
 * Finds the opaque outline of an icon bitmap, crops the content inside it to a square, and redraws
 * that content inside the outline, enlarged just enough to fill it. The constructor scans the
 * outline twice. Every twelfth point of the alpha-120 scan becomes the set of probes for the fill
 * tests, while the edge lists and column bounds left by the final alpha-255 scan mark where
 * composeIcon copies the source's alpha back. crop squares the content, rejects it when it is too
 * small or when the outline stays uncovered even with the probes pulled 5% inward, and otherwise
 * composes at scale 1 or after searchScale has narrowed the scale. Any exception raised during
 * crop yields null.
 */
package app.icon4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

public class IconCropper {
    private Bitmap sourceBitmap;
    /**
     * Width and height are those of the constructor's bitmap, set by each scanEdges call;
     * composeIcon and cropToSquare size their output from them.
     */
    private int height;
    private ArrayList<android.graphics.Point> leftEdgePoints;
    /**
     * Leftmost and rightmost columns on the middle row that meet the last scan's threshold; both
     * are -1 when no column does.
     */
    private int leftEdgeX;
    private ArrayList<android.graphics.Point> rightEdgePoints;
    private int rightEdgeX;
    private ArrayList<android.graphics.Point> topEdgePoints;
    private ArrayList<android.graphics.Point> bottomEdgePoints;
    private ColorDistanceMatcher matcher;
    private int width;
    private ArrayList<android.graphics.Point> sampledEdgePoints;
    /**
     * Midpoint of leftEdgeX and rightEdgeX; the fill tests use it for both axes, so they scale
     * about the point (centerX, centerX).
     */
    private int centerX;

    public IconCropper(Context context, Bitmap bitmap) {
        super();
        this.leftEdgePoints = new ArrayList();
        this.rightEdgePoints = new ArrayList();
        this.topEdgePoints = new ArrayList();
        this.bottomEdgePoints = new ArrayList();
        this.sampledEdgePoints = new ArrayList();
        this.sourceBitmap = bitmap;
        this.matcher = new ColorDistanceMatcher();
        // The alpha-120 pass runs first because collectEdges samples the lists it leaves; the
        // alpha-255 pass then overwrites the lists, bounds and center that composeIcon and the
        // fill tests read.
        this.scanEdges(120);
        this.collectEdges();
        this.scanEdges(255);
    }

    // Keeps every 12th point of the given outline.
    private void sampleEdgePoints(ArrayList<android.graphics.Point> points) {
        int size = points.size();
        int i = 0;
        // With a 50-point list this keeps indexes 0, 12, 24, 36 and 48.
        while(i < size) {
            this.sampledEdgePoints.add(points.get(i));
            int interval = 12;
            i += interval;
        }
    }

    // Copies the source bitmap's alpha at (x, y) onto the given bitmap.
    private void restoreAlpha(Bitmap bitmap, int x, int y) {
        // Only the alpha of the source pixel is kept, shifted into the top byte; the mask below
        // keeps the destination's color channels, so only its alpha is replaced.
        int alpha = android.graphics.Color.alpha(this.sourceBitmap.getPixel(x, y)) << 24;
        int maxY = y;
        // Only the destination row is clamped; the source is read at the unclamped y.
        if(y >= bitmap.getHeight()) {
            maxY = bitmap.getHeight() - 1;
        }

        bitmap.setPixel(x, maxY, alpha | bitmap.getPixel(x, maxY) & 16777215);
    }

    /**
     * Returns {first, last} columns whose pixels at yCoords satisfy the matcher, or -1 for a side
     * that is not found. The right-to-left pass runs only when a left edge exists and stops before
     * column 0.
     */
    private int[] findHorizontalExtent(Bitmap bitmap, PixelMatcher matcher, int... yCoords) {
        int width = bitmap.getWidth();
        int[] result = new int[]{-1, -1};
        int x = 0;
        while(x < width && result[0] == -1) {
            if(matcher.test(this.getColumnPixels(bitmap, x, yCoords))) {
                result[0] = x;
            }

            ++x;
        }

        if(result[0] != -1) {
            x = width - 1;
            while(x > 0 && result[1] == -1) {
                int[] pixels = new int[yCoords.length];
                int i = 0;
                while(i < pixels.length) {
                    pixels[i] = bitmap.getPixel(x, yCoords[i]);
                    ++i;
                }

                if(matcher.test(pixels)) {
                    result[1] = x;
                }

                --x;
            }
        }

        return result;
    }

    /**
     * Same search as findHorizontalExtent with rows and columns swapped: {top, bottom} rows at the
     * given columns, -1 when not found.
     */
    private int[] findVerticalExtent(Bitmap bitmap, PixelMatcher matcher, int... xCoords) {
        int height = bitmap.getHeight();
        int[] result = new int[]{-1, -1};
        int y = 0;
        while(y < height && result[0] == -1) {
            if(matcher.test(this.getRowPixels(bitmap, y, xCoords))) {
                result[0] = y;
            }

            ++y;
        }

        if(result[0] != -1) {
            y = height - 1;
            while(y > 0 && result[1] == -1) {
                int[] pixels = new int[xCoords.length];
                int i = 0;
                while(i < pixels.length) {
                    pixels[i] = bitmap.getPixel(xCoords[i], y);
                    ++i;
                }

                if(matcher.test(pixels)) {
                    result[1] = y;
                }

                --y;
            }
        }

        return result;
    }

    private int[] getColumnPixels(Bitmap bitmap, int x, int[] yCoords) {
        int[] pixels = new int[yCoords.length];
        int i = 0;
        while(i < pixels.length) {
            pixels[i] = bitmap.getPixel(x, yCoords[i]);
            ++i;
        }

        return pixels;
    }

    private int[] getRowPixels(Bitmap bitmap, int y, int[] xCoords) {
        int[] pixels = new int[xCoords.length];
        int i = 0;
        while(i < pixels.length) {
            pixels[i] = bitmap.getPixel(xCoords[i], y);
            ++i;
        }

        return pixels;
    }

    // Centers the scaled crop on a frame-sized bitmap and restores the frame's alpha outside its outline.
    private Bitmap composeIcon(Bitmap cropped, Bitmap frame, float scale) {
        // Dividing by the scale enlarges the crop when scale is below 1; at 0.93 a 192 px crop
        // becomes 206 px. The centering offset below is then negative, so the overflow is cut
        // evenly on each side.
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, (int)(((float)cropped.getWidth()) * 1f / scale), (int)(((float)cropped.getHeight()) * 1f / scale), true);
        Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(2);
        int frameWidth = frame.getWidth();
        int frameHeight = frame.getHeight();
        canvas.drawBitmap(scaled, (frameWidth - scaled.getWidth()) / 2, (frameHeight - scaled.getHeight()) / 2, paint);
        int y = 0;
        int x = 0;
        // The next four loops copy the source's alpha back over every region outside the alpha-255
        // outline, so the redrawn content keeps the source's silhouette.
        while(x < this.leftEdgeX) {
            y = 0;
            while(y < this.height) {
                this.restoreAlpha(result, x, y);
                ++y;
            }

            ++x;
        }

        x = this.rightEdgeX + 1;
        while(x < this.width) {
            y = 0;
            while(y < this.height) {
                this.restoreAlpha(result, x, y);
                ++y;
            }

            ++x;
        }

        // Each top point covers the rows above the first opaque pixel of its column; the bottom
        // points below cover the rows after the last one.
        Iterator topPoints = this.topEdgePoints.iterator();
        while(topPoints.hasNext()) {
            android.graphics.Point point = (android.graphics.Point)topPoints.next();
            y = 0;
            while(y < point.y) {
                this.restoreAlpha(result, point.x, y);
                ++y;
            }
        }

        Iterator bottomPoints = this.bottomEdgePoints.iterator();
        while(bottomPoints.hasNext()) {
            android.graphics.Point point2 = (android.graphics.Point)bottomPoints.next();
            y = point2.y + 1;
            while(y < this.height) {
                this.restoreAlpha(result, point2.x, y);
                ++y;
            }
        }

        return result;
    }

    /**
     * Must run after a scan has filled the four edge lists; the sample is cleared first, so
     * calling it again does not duplicate points.
     */
    private void collectEdges() {
        this.sampledEdgePoints.clear();
        this.sampleEdgePoints(this.leftEdgePoints);
        this.sampleEdgePoints(this.rightEdgePoints);
        this.sampleEdgePoints(this.topEdgePoints);
        this.sampleEdgePoints(this.bottomEdgePoints);
    }

    // True when fewer than two sampled outline points fall on transparent pixels at the given scale.
    private boolean isContentVisible(Bitmap cropped, float threshold) {
        int visibleCount = 0;
        Iterator iterator = this.sampledEdgePoints.iterator();
        while(iterator.hasNext()) {
            android.graphics.Point point = (android.graphics.Point)iterator.next();
            // Each point is mapped to centerX + t·(p − centerX), pulling it toward the center as t
            // drops; with centerX 96, the point (40, 96) at t 0.95 lands on (42, 96) after
            // truncation.
            float scaledX = ((float)point.x) * threshold;
            int offsetX = this.centerX;
            float scaledY = ((float)point.y) * threshold;
            int offsetY = this.centerX;
            int alpha = android.graphics.Color.alpha(cropped.getPixel((int)(scaledX - ((float)offsetX) * (threshold - 1f)), (int)(scaledY - ((float)offsetY) * (threshold - 1f))));
            if(alpha < 60) {
                ++visibleCount;
            }
        }

        return visibleCount < 2;
    }

    /**
     * Returns this.width x this.height content cut from the opaque extent of source, or null when
     * that content is too narrow relative to the full size.
     */
    private Bitmap cropToSquare(Bitmap source) {
        int height = source.getHeight();
        int width = source.getWidth();
        int[] offsets = new int[]{width / 2};
        AlphaThresholdMatcher alphaMatcher = new AlphaThresholdMatcher(120);
        int[] horizontalExtent = this.findHorizontalExtent(source, alphaMatcher, offsets);
        int left = horizontalExtent[0];
        int right = horizontalExtent[1];
        // If the middle row has no pixel at alpha 120 or more, the row at a third of the width is
        // tried; if that also fails, the extent collapses to column 0.
        if(left < 0 || right < 0) {
            offsets = new int[]{width / 3};
            int[] alternateHorizontalExtent = this.findHorizontalExtent(source, alphaMatcher, offsets);
            left = alternateHorizontalExtent[0];
            right = alternateHorizontalExtent[1];
            if(left < 0 || right < 0) {
                right = 0;
                left = 0;
            }
        }

        offsets = new int[]{height / 2};
        int[] verticalExtent = this.findVerticalExtent(source, alphaMatcher, offsets);
        int top = verticalExtent[0];
        int bottom = verticalExtent[1];
        if(top < 0 || bottom < 0) {
            // The fallback column is taken at a third of the width, not the height.
            offsets = new int[]{width / 3};
            int[] alternateVerticalExtent = this.findVerticalExtent(source, alphaMatcher, offsets);
            top = alternateVerticalExtent[0];
            bottom = alternateVerticalExtent[1];
            if(top < 0 || bottom < 0) {
                top = 0;
                bottom = 0;
            }
        }

        int contentWidth = right - left + 1;
        int contentHeight = bottom - top + 1;
        float widthRatio = contentWidth / (float) width;
        // The longer side is trimmed by half the difference at each end. With width 192, left 20,
        // right 171 (152 wide) and top 30, bottom 161 (132 tall), delta is 10, left and right
        // become 30 and 161, and the ratio is 132/192 = 0.6875.
        if(contentWidth != contentHeight) {
            float ratio;
            if(contentWidth < contentHeight) {
                int delta = (contentHeight - contentWidth) / 2;
                top += delta;
                bottom -= delta;
                ratio = bottom - top + 1;
                widthRatio = ratio / (width * 1f);
            } else {
                int delta = (contentWidth - contentHeight) / 2;
                left += delta;
                right -= delta;
                ratio = (float)(right - left + 1);
                widthRatio = ratio / (height * 1f);
            }
        }

        Matrix matrix = new Matrix();
        int sideLength = right - left + 1;
        int squareSize = bottom - top + 1;
        // An odd difference leaves the sides one pixel apart, so the shorter side is used.
        if(sideLength >= squareSize) {
            sideLength = squareSize;
        }
        Bitmap croppedSquare = Bitmap.createBitmap(source, left, top, sideLength, sideLength, matrix, true);
        Bitmap result = Bitmap.createScaledBitmap(croppedSquare, this.width, this.height, true);
        // Content under 76% of the size is rejected: the example above gives 0.6875 and null. A
        // collapsed extent of one pixel in a 192 px icon gives about 0.005 and is rejected too.
        if(widthRatio < 0.76f) {
            result = null;
        }

        return result;
    }

    /**
     * composeIcon divides by the scale, so this shrink adds about 7.5% enlargement; a chosen scale
     * of 0.95 becomes 0.8835, and 100 px grows to 113 px.
     */
    private float shrink(float scale) {
        return scale * 0.93f;
    }

    // Bisects the scale between scaleMin and scaleMax over four steps.
    private Bitmap searchScale(Bitmap bitmap, float scaleMin, float scaleMax, int depth) {
        int visibleCount = 0;
        Iterator iterator = this.sampledEdgePoints.iterator();
        while(iterator.hasNext()) {
            android.graphics.Point point = (android.graphics.Point)iterator.next();
            // The probe mapping matches isContentVisible, evaluated at the midpoint of the current
            // bounds.
            float scaledX = ((float)point.x) * (scaleMin + scaleMax) / 2f;
            int offsetX = this.centerX;
            float scaledY = ((float)point.y) * (scaleMin + scaleMax) / 2f;
            int offsetY = this.centerX;
            int alpha = android.graphics.Color.alpha(bitmap.getPixel((int)(scaledX - ((float)offsetX) * ((scaleMin + scaleMax) / 2f - 1f)), (int)(scaledY - ((float)offsetY) * ((scaleMin + scaleMax) / 2f - 1f))));
            if(alpha < 60) {
                ++visibleCount;
            }
        }

        boolean visible = visibleCount < 2;
        // Invariant: scaleMax is a scale that passes the fill test and scaleMin one that fails it,
        // as crop checked 0.95 and 1. A passing midpoint replaces scaleMax and a failing one
        // replaces scaleMin. From (1, 0.95) the first midpoint is 0.975, then 0.9875 or 0.9625,
        // for four tests in all.
        if(++depth < 4) {
            if(visible) {
                return this.searchScale(bitmap, scaleMin, (scaleMax + scaleMin) / 2f, depth);
            }

            return this.searchScale(bitmap, (scaleMax + scaleMin) / 2f, scaleMax, depth);
        }

        // Both candidates passed the fill test: the last midpoint if it passed, otherwise
        // scaleMax.
        return this.composeIcon(bitmap, this.sourceBitmap, this.shrink(visible?(scaleMax + scaleMin) / 2f:scaleMax));
    }

    public void scanEdges(int alphaThreshold) {
        // With no bitmap this is a no-op and every earlier result is kept.
        if(this.sourceBitmap != null) {
            this.leftEdgePoints.clear();
            this.rightEdgePoints.clear();
            this.topEdgePoints.clear();
            this.bottomEdgePoints.clear();
            this.width = (this.sourceBitmap.getWidth());
            this.height = (this.sourceBitmap.getHeight());
            int[] extent = this.findHorizontalExtent(this.sourceBitmap, new AlphaThresholdMatcher(alphaThreshold), new int[]{this.width / 2});
            this.leftEdgeX = extent[0];
            this.rightEdgeX = extent[1];
            this.centerX = (this.leftEdgeX + this.rightEdgeX) / 2;
            // A missing edge leaves all four lists empty; centerX has already been computed from
            // the -1 value.
            if(this.leftEdgeX < 0 || this.rightEdgeX < 0) {
                return;
            }
            int y = 0;
            while(y < this.height) {
                // A left or right point is recorded only for rows where that edge column itself
                // reaches the threshold.
                if(android.graphics.Color.alpha(this.sourceBitmap.getPixel(this.leftEdgeX, y)) >= alphaThreshold) {
                    this.leftEdgePoints.add(new android.graphics.Point(this.leftEdgeX, y));
                }

                if(android.graphics.Color.alpha(this.sourceBitmap.getPixel(this.rightEdgeX, y)) >= alphaThreshold) {
                    this.rightEdgePoints.add(new android.graphics.Point(this.rightEdgeX, y));
                }

                ++y;
            }

            int x = this.leftEdgeX;
            while(x <= this.rightEdgeX) {
                y = 0;
                int topY = 0;
                int bottomY = 0;
                while(y < this.height) {
                    int pixel = this.sourceBitmap.getPixel(x, y);
                    // topY is the first qualifying row after row 0 and bottomY the last qualifying
                    // row after it; 0 means not found. A column with no qualifying pixel records
                    // (x, 0) in both lists, and one with a single qualifying pixel records bottomY
                    // 0.
                    if(topY == 0 && android.graphics.Color.alpha(pixel) >= alphaThreshold) {
                        topY = y;
                    } else if(topY != 0 && android.graphics.Color.alpha(pixel) >= alphaThreshold) {
                        bottomY = y;
                    }

                    ++y;
                }

                this.topEdgePoints.add(new android.graphics.Point(x, topY));
                this.bottomEdgePoints.add(new android.graphics.Point(x, bottomY));
                ++x;
            }
        }

    }

    public Bitmap crop(Bitmap sourceBitmap) {
        Bitmap croppedSquare = null;
        try {
            // cropToSquare reads the argument, while the outline data, the sizes and the alpha
            // restored by composeIcon all come from the bitmap given to the constructor.
            croppedSquare = this.cropToSquare(sourceBitmap);
            if(croppedSquare == null) return null;
            // Probes pulled 5% inward must already land on opaque content, otherwise the crop is
            // abandoned.
            boolean contentVisible = this.isContentVisible(croppedSquare, 0.95f);
            if(contentVisible) {
                // If the probes are also covered at their original positions, no enlargement is
                // needed; otherwise the scale is searched between 1 and 0.95.
                contentVisible = this.isContentVisible(croppedSquare, 1f);
                if(contentVisible) {
                    croppedSquare = this.composeIcon(croppedSquare, this.sourceBitmap, 1f);
                } else {
                    croppedSquare = this.searchScale(croppedSquare, 1f, 0.95f, 0);
                }
            } else {
                croppedSquare = null;
            }
        } catch(Exception e) {
            // Failures such as a probe mapped outside the bitmap end here and also yield null.
            croppedSquare = null;
        }

        return croppedSquare;
    }

    /**
     * Tests only the first pixel, so callers pass a single coordinate; alpha at or above the
     * threshold matches.
     */
    private static class AlphaThresholdMatcher implements PixelMatcher {
        private int threshold;

        public AlphaThresholdMatcher(int threshold) {
            super();
            this.threshold = threshold;
        }

        @Override
        public boolean test(int... pixels) {
            int alpha = android.graphics.Color.alpha(pixels[0]);
            return alpha >= this.threshold;
        }
    }

    /**
     * Matches when the first pixel differs from either the second or the third by a squared RGB
     * distance of 1200 or more; it needs at least three pixels.
     */
    private static class ColorDistanceMatcher implements PixelMatcher {
        private ColorDistanceMatcher() {
            super();
        }

        private boolean isColorClose(int color1, int color2, boolean exactMatch) {
            // Channels are taken by masking and shifting, so alpha is ignored. A difference of 20
            // in every channel gives 3·400 = 1200, which is not below 1200, so those colors count
            // as different.
            int r = (color1 & 16777215) >> 16;
            int deltaR = r - ((color2 & 16777215) >> 16);
            int g = (color1 & '\uffff') >> 8;
            int deltaG = g - ((color2 & '\uffff') >> 8);
            int deltaB = (color1 & 255) - (color2 & 255);

            return deltaR*deltaR+deltaG*deltaG+deltaB*deltaB < 1200f;

        }

        @Override
        public boolean test(int... pixels) {
            return this.isOutsideTolerance(false, pixels);
        }

        public boolean isOutsideTolerance(boolean exactMatch, int... pixels) {
            return !this.isColorClose(pixels[0], pixels[1], exactMatch) || !this.isColorClose(pixels[0], pixels[2], exactMatch);
        }
    }

    /**
     * Varargs let one matcher type test one or several sampled pixels at once.
     */
    private interface PixelMatcher {
        boolean test(int... pixels);
    }
}
