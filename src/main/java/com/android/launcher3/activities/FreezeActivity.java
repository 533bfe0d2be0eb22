/*
 * Shows a two-button screen that reports its choice back to the caller. The result is set to
 * RESULT_CANCELED as soon as the screen is created, so leaving by any path other than the repair
 * button returns canceled. Only the repair handler switches the result to RESULT_OK before
 * finishing.
 */
package com.android.launcher3.activities;

import android.os.Bundle;
import android.view.View;

import app.ui.BaseActivity;
import app.view.ViewExtensionsKt;

import kotlin.Unit;

import ui.binding2.FrameTextBinding;

public final class FreezeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameTextBinding binding =
                FrameTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setResult(RESULT_CANCELED);

        // Both buttons use a debounced listener with a 1000 ms window. The handlers return Unit
        // because the listener takes a Kotlin function result.
        ViewExtensionsKt.setDebouncedClickListener(binding.btnCancel, 1000L, view -> finishWithoutResult((View) view));
        ViewExtensionsKt.setDebouncedClickListener(binding.btnRepair, 1000L, view -> finishWithResult((View) view));
    }

    private Unit finishWithoutResult(View view) {
        finish();
        return Unit.INSTANCE;
    }

    private Unit finishWithResult(View view) {
        setResult(RESULT_OK);
        finish();
        return Unit.INSTANCE;
    }
}
