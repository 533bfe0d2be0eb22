/*
 * Hosts the settings screens in one container and swaps in one fragment per page number. showPage
 * maps 0 to 5 to specific settings fragments and any other number to the main settings fragment,
 * recording the number in currentPage. onBackPressed uses that field to return to page 6 first; on
 * page 6 it shows a rating dialog until the is_rate_app preference is true.
 */
package com.android.launcher3.activity;

import callbacks.WeatherRequestCallback;

import dialogs.AppLoadingDialog;
import dialogs.RateAppDialog;

import fragments.AppIconFragment;
import fragments.AppLibraryFragment;
import fragments.BaseSettingFragment;
import fragments.DisplaySettingFragment;
import fragments.GeneralSettingFragment;
import fragments.HideAppsFragment;
import fragments.LockAppsFragment;
import fragments.MainSettingFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import utils.AppUtils;

import com.android.launcher3.MyApplication;

import base.BaseActivity;

public class SettingActivity extends BaseActivity {
    /**
     * 6 means the main page: showPage sends any number outside 0 to 5 to MainSettingFragment, and
     * onBackPressed compares against 6.
     */
    public int currentPage = 6;

    /**
     * If pages 2 to 5 are requested while the application's app list is empty, a loading dialog
     * appears instead and currentPage keeps its old value. Any other number is stored as given:
     * showPage(9) stores 9 but shows the main page, and back then reloads the main page as 6.
     */
    public final void showPage(int position){
        // Pages 2 to 5 need the app list to be loaded
        if (position != 2 && position != 3 && position != 4 && position != 5
                || !((MyApplication) getApplicationContext().getApplicationContext()).getAppList().isEmpty()) {
            currentPage = position;
            BaseSettingFragment fragment = null;
            switch (position) {
                case 0 -> fragment = new GeneralSettingFragment();
                case 1 -> fragment = new DisplaySettingFragment();
                case 2 -> fragment = new HideAppsFragment();
                case 3 -> fragment = new LockAppsFragment();
                case 4 -> fragment = new AppIconFragment();
                case 5 -> fragment = new AppLibraryFragment();
                default -> fragment = new MainSettingFragment();
            }

            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes the fragment already in the container, so pages never stack. No
            // back-stack entry is added, so returning from a page is left to onBackPressed.
            fragmentTransaction.replace(2131362004, fragment, (String) null);
            fragmentTransaction.commit();
        } else {
            AppLoadingDialog appDrawer = new AppLoadingDialog(this);
            appDrawer.show();
        }

    }

    @Override
    public final void onBackPressed() {
        if (this.currentPage != 6) {
            this.showPage(6);
        } else {
            // Until is_rate_app is true, pressing back on the main page opens the rating dialog
            // and does not leave the activity.
            if (!AppUtils.getPrefs(this).getBoolean("is_rate_app", false)) {
                WeatherRequestCallback weatherUnitCallback = new WeatherRequestCallback(this,3);
                RateAppDialog rateAppDialog = new RateAppDialog(this, 2132017918);
                rateAppDialog.listener = weatherUnitCallback;
                rateAppDialog.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131558434);
        // setContentView runs first so the fragment container exists when showPage commits.
        this.showPage(6);
    }
}
