package app.ui;

import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.SettingActivity;

public class SettingAdListener extends p5.c_2 {
    public final SettingActivity activity;

    /**
     * Keeps the settings activity whose ad views this listener shows.
     */
    public SettingAdListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void c(int i) {
        // c(int) receives an int code and ignores it. The three ad views are always made visible.
        activity.tempBigLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholderLayout.setVisibility(View.VISIBLE);
        activity.spaceView.setVisibility(View.VISIBLE);
    }
}
