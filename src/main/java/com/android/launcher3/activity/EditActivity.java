/*
 * Screen that edits an ItemSetting passed as JSON in the "data_service" intent extra, with an
 * EditController as its whole content view. A result with request code 3 adds pendingPath to the
 * setting's background, handled by setting type. A back press first slides an open panel out of
 * view.
 */
package com.android.launcher3.activity;

import editor.EditController;
import editor.WeatherRequestCallback;

import views.PathView;

import panels.BackgroundPresenter;
import panels.Panel;

import tasks.TaskRunnable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.X_2;

import com.android.launcher3.models.ItemBackground;
import com.android.launcher3.models.ItemSetting;

import androidx.appcompat.app.AppCompatActivity;

public class EditActivity extends AppCompatActivity {

  /**
   * Registered during field initialisation, since the activity-result API must register before the
   * activity is started.
   */
  public final e.b_2 pickLauncher =
      registerForActivityResult(new X_2(3), new WeatherRequestCallback(this, 1));

  public EditController controller;
  public ItemSetting setting;
  public String pendingPath;

  /**
   * Needs controller, so it is valid only after onCreate succeeded.
   */
  public final void refresh() {
    EditController editController = this.controller;
    editController.update();
    editController.preview.reload();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // -1 is RESULT_OK. pendingPath must already hold the path when this result arrives.
    if (resultCode != -1 || requestCode != 3) {
      return;
    }
    EditController editController = this.controller;
    String path = this.pendingPath;
    EditActivity editActivity = editController.activity;
    ItemBackground itemBackground = editActivity.setting.getItemBackground();
    if (itemBackground != null) {
      // Type 1 only adds the path. Type 5 appends it and passes the new list size to the path
      // adapter. Other types are ignored.
      if (editActivity.setting.getType() == 1) {
        itemBackground.addOnlyPath(path);
        editController.update();
      } else if (editActivity.setting.getType() == 5) {
        itemBackground.addPath(path);
        BackgroundPresenter backgroundPresenter = editController.presenter;
        int size = backgroundPresenter.setting.getItemBackground().getPath().size();
        ((PathView) backgroundPresenter.view).adapter.e(size);
        editController.update();
      }
    }
  }

  @Override
  public final void onBackPressed() {
    Panel panel = this.controller.panel;
    // With no panel or a hidden one, back acts normally. Otherwise the panel's content slides down
    // by its own height over 500 ms, then TaskRunnable(14, panel) runs.
    if (panel == null || panel.hidden) {
      super.onBackPressed();
    } else {
      View view = panel.contentView;
      view.animate()
          .translationY(view.getHeight())
          .setDuration(500L)
          .withEndAction(new TaskRunnable(14, panel))
          .start();
    }
  }

  @Override
  public final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // 1280 is LAYOUT_STABLE | LAYOUT_FULLSCREEN. The 512 flag is FLAG_LAYOUT_NO_LIMITS, which
    // draws content behind the transparent bars.
    getWindow().getDecorView().setSystemUiVisibility(1280);
    getWindow().addFlags(512);
    getWindow().setNavigationBarColor(0);
    getWindow().setStatusBarColor(0);
    String stringExtra = getIntent().getStringExtra("data_service");
    if (stringExtra != null && !stringExtra.isEmpty()) {
      try {
        // A malformed JSON throws here, and the activity closes.
        this.setting = (ItemSetting) new com.google.gson.i().d(stringExtra, new ItemSettingType().b);
      } catch (Exception unused) {
        finish();
        return;
      }
    }
    // Also covers a missing or empty extra, where no parse was tried.
    if (this.setting == null) {
      finish();
      return;
    }
    // Created only once setting exists, since the controller reads the activity's setting.
    EditController editController = new EditController(this, this, this);
    this.controller = editController;
    setContentView(editController);
  }
}
