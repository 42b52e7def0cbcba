package app.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.drasavik.fastVideodownloaderapp.activityy.SettingActivity;

public class SettingAdListener extends AdListener {
    public final SettingActivity activity;

    /**
     * Keeps the settings activity whose ad views this listener shows.
     */
    public SettingAdListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is ignored. The three ad views are always made visible.
        activity.tempBigLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholderLayout.setVisibility(View.VISIBLE);
        activity.spaceView.setVisibility(View.VISIBLE);
    }
}
