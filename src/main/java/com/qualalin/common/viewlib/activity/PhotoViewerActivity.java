/*
 * Displays a single image with a close button, loaded by Glide with a cross-fade. The image comes
 * from a byte-array extra or, only when that extra is absent, from a URL extra. If the chosen
 * extra is present but null, the activity finishes. A PhotoLoadCoroutine is launched in the
 * lifecycle scope on every path, including after finish() and when neither extra exists.
 */
package com.qualalin.common.viewlib.activity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwnerKt;

import base.PhotoLoadCoroutine;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.app.AppCompatActivity;

import handlers.ClickHandler;

import photoviewer.PhotoViewerBinding;

import androidx.viewbinding.ViewBindings;

public final class PhotoViewerActivity extends AppCompatActivity {
    public static final int $stable = 0;
    public PhotoViewerBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1. Inflate binding

        View view = getLayoutInflater().inflate(2131558432, null, false);
        // Each required view is looked up by id; a missing one throws a NullPointerException that
        // names its resource.
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, 2131361952);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131361952)));
        }
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362172);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362172)));
        }
        FrameLayout root = (FrameLayout) view;
        this.binding = new PhotoViewerBinding(root, closeButton, imageView, 3);
        setContentView(root);

        // 2. Close button logic
        PhotoViewerBinding b = this.binding;
        if (b == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ImageButton) b.closeButton).setOnClickListener(new ClickHandler(3, this));


        // 3. Check for image from bytes
        if (getIntent().hasExtra("extra_image_base_64")) {
            byte[] imageBytes = getIntent().getByteArrayExtra("extra_image_base_64");

            // A present key with a null value ends the activity without loading anything.
            if (imageBytes != null) {
                RequestBuilder request = Glide.with(this).as(Drawable.class).load(imageBytes);
                // Add the default options that the request does not set yet
                if (!request.isDiskCacheStrategySet()) {
                    DiskCacheStrategy strategy = DiskCacheStrategy.NONE;
                    request = request.apply(RequestOptions.diskCacheStrategyOf(strategy));
                }
                if (!request.isSkipMemoryCacheSet()) {
                    // skipMemoryCacheOf(true) is built once, locked and cached by Glide, so every
                    // later byte request reuses the same options object.
                    request = request.apply(RequestOptions.skipMemoryCacheOf(true));
                }
                DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade();
                RequestBuilder withTransition = request.transition(transition);

                PhotoViewerBinding b1 = this.binding;
                if (b1 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                withTransition.into((ImageView) b1.imageView);

            } else {
                finish();
            }
        }
        // 4. Check for image from URL
        else if (getIntent().hasExtra("extra_image_url")) {
            String imageUrl = getIntent().getStringExtra("extra_image_url");

            if (imageUrl != null) {
                // URL loads keep Glide's default caching, unlike byte loads.
                RequestBuilder request = Glide.with(this).load(imageUrl);
                DrawableTransitionOptions transition = DrawableTransitionOptions.withCrossFade();
                RequestBuilder withTransition = request.transition(transition);

                PhotoViewerBinding b1 = this.binding;
                if (b1 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                withTransition.into((ImageView) b1.imageView);
            } else {
                finish();
            }
        }
        // The coroutine runs in the lifecycle scope, so it is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoLoadCoroutine(this, null));
    }
}
