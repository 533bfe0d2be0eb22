/*
 * Language settings screen built on BaseLanguageActivity. It reports and logs setting_language as
 * its screen name, closes on back, and on the settings action starts SettingActivity as a fresh
 * task and finishes itself.
 */
package com.android.launcher3.activity;

import android.content.Intent;
import android.os.Bundle;

import utils.AppUtils;

import language.BaseLanguageActivity;

public final class SettingLanguageActivity extends BaseLanguageActivity {

    @Override
    public final String getScreenName() {
        return "setting_language";
    }

    @Override
    public final void onBackAction() {
        this.finish();
    }

    @Override
    public final void onSettingsClicked() {
        Intent intent = new Intent(this, SettingActivity.class);
        // NEW_TASK together with CLEAR_TASK discards every activity in the existing task, so back
        // from SettingActivity cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logScreen(this, "setting_language");
    }
}
