// Stand-in: uCrop's crop screen (not served here for AndroidX). A small working replacement: it
// shows the source image, and "Crop" writes the centred largest area of the requested aspect ratio
// (the whole image when none is given), scaled down to the max result size, to the output uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setId(android.R.id.button1);
        crop.setOnClickListener(v -> cropAndFinish());
        root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(crop);
        setContentView(root);
        // The image is decoded at full size, without the down-sampling uCrop applies to large
        // images while loading them.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            source = BitmapFactory.decodeStream(in);
            image.setImageBitmap(source);
        } catch (Exception e) {
            fail(e);
        }
    }

    /** The centred largest area of the requested aspect ratio, or the whole image. */
    Rect cropArea(int width, int height) {
        float x = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float y = getIntent().getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        // A free-style request keeps the whole image instead of letting the user drag the crop
        // frame as uCrop does.
        if (x <= 0f || y <= 0f || getIntent().getBooleanExtra(UCrop.Options.EXTRA_FREE_STYLE_CROP, false)) {
            return new Rect(0, 0, width, height);
        }
        int w = width;
        int h = Math.round(width * y / x);
        if (h > height) {
            h = height;
            w = Math.round(height * x / y);
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private void cropAndFinish() {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Rect area = cropArea(source.getWidth(), source.getHeight());
            Bitmap cropped = Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
            int maxW = getIntent().getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
            int maxH = getIntent().getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            if (maxW > 0 && maxH > 0 && (cropped.getWidth() > maxW || cropped.getHeight() > maxH)) {
                float scale = Math.min(maxW / (float) cropped.getWidth(), maxH / (float) cropped.getHeight());
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                        Math.max(1, Math.round(cropped.getHeight() * scale)), true);
            }
            String format = getIntent().getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
            int quality = getIntent().getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), quality, out);
            }
            // Only the output uri goes back; uCrop also returns the crop's aspect ratio, size and
            // offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
            finish();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(Exception e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }
}
