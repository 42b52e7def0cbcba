/*
 * Click handler that sets the wallpaper at a position as the device wallpaper. If its JPEG already
 * exists in the app's Downloads folder, it opens the activity's set-wallpaper dialog with that
 * path. Otherwise, when online, the activity downloads it with mode 3 and the download control is
 * hidden; offline, only a toast is shown.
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

public class SetWallpaperClickListener implements View.OnClickListener {
    private final int position;
    private final ImageActivity activity;

    public SetWallpaperClickListener(ImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.blinkanim_11));
        // The path is Downloads/<app name>/<wallpaper folder name>. The share and WhatsApp
        // listeners build the same path, so all actions find one stored copy.
        String downPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + activity.getString(R.string.app_name) + "/" + Mainactivity.wpImageFolderName;
        File folder = new File(downPath);
        // The folder is created on first use, even when the download is later refused because the
        // device is offline.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file name is the title plus ".jpg", so a title "Sunset" maps to Sunset.jpg, and two
        // wallpapers with the same title share one file.
        String fileName = activity.wallpapers.get(position).getTitle() + ".jpg";
        File savedFile = new File(downPath, fileName);

        if (savedFile.exists()) {
            activity.showSetWallpaperDialog(savedFile.toString());
        } else {
            if (NetworkUtils.isOnline(activity)) {
                activity.downloadWallpaper(activity, 3, position);
                activity.mDownload.setVisibility(View.INVISIBLE);
            } else
                Toast.makeText(activity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
