/*
 * Click handler for one wallpaper's download button. It blinks the tapped view, then, if online,
 * asks the ImageActivity to download the wallpaper at the stored position and hides its download
 * control; offline it only shows a toast.
 */
package app.wallpaper;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.wallpaper.ImageActivity;

import util.NetworkUtils;

public class DownloadImageClickListener implements View.OnClickListener {
    private final int position;
    private final ImageActivity activity;

    public DownloadImageClickListener(ImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.blinkanim_11));

        if (NetworkUtils.isOnline(activity)) {
            // This listener passes mode 0; the share, WhatsApp and set-wallpaper listeners pass 1,
            // 2 and 3 to the same method.
            activity.downloadWallpaper(activity, 0, position);
            activity.mDownload.setVisibility(View.INVISIBLE);
        } else
            Toast.makeText(activity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
