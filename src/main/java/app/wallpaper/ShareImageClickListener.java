/*
 * Click handler that shares the wallpaper at a position. If its JPEG already exists in the app's
 * Downloads folder, the activity's shareFile sends it at once. Otherwise, when online, the
 * activity downloads it with mode 1 and the download control is hidden; offline, only a toast is
 * shown.
 */
package app.wallpaper;

import android.os.Environment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.wallpaper.ImageActivity;

import java.io.File;

import util.NetworkUtils;

public class ShareImageClickListener implements View.OnClickListener {
    private final int position;
    private final ImageActivity activity;

    public ShareImageClickListener(ImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.blinkanim_11));
        // This is the same Downloads/<app name>/<wallpaper folder name> path the set-wallpaper and
        // WhatsApp listeners use, so an image saved by any of them is found here.
        String downPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + activity.getString(R.string.app_name) + "/" + Mainactivity.wpImageFolderName;
        File folder = new File(downPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // A file named after the title plus ".jpg" counts as downloaded. A wallpaper whose title
        // matches an earlier one is shared from the existing file without a new download.
        String fileName = activity.wallpapers.get(position).getTitle() + ".jpg";
        File savedFile = new File(downPath, fileName);

        if (savedFile.exists()) {
            activity.shareFile(activity, savedFile.toString());
        } else {
            if (NetworkUtils.isOnline(activity)) {

                // Mode 1 is this listener's value for downloadWallpaper; what happens with the
                // file once it arrives is decided there.
                activity.downloadWallpaper(activity, 1, position);
                activity.mDownload.setVisibility(View.INVISIBLE);
            } else
                Toast.makeText(activity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
