/*
 * Click handler that shares the wallpaper at a position to the app with package name com.whatsapp.
 * It first checks through PackageManager that the package is installed, and shows a toast if it is
 * not. Then, like the other share listeners, it hands an existing JPEG in the app's Downloads
 * folder to the activity's shareToWhatsApp. If there is no such file and the device is online, the
 * activity downloads it with mode 2 and the download control is hidden.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.wallpaper.ImageActivity;

import java.io.File;

import util.NetworkUtils;

public class WhatsAppShareClickListener implements View.OnClickListener {
    private final ImageActivity activity;
    private final int position;

    public WhatsAppShareClickListener(ImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.blinkanim_11));
        boolean isWhatsappInstalled;

        Activity whatsappContext = activity;
        PackageManager packageManager = whatsappContext.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only way the flag becomes false.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            isWhatsappInstalled = true;
        } catch (PackageManager.NameNotFoundException ignored) {
            isWhatsappInstalled = false;
        }

        if (isWhatsappInstalled) {
            // The path is built only after the package check passes; it matches the folder used by
            // the download, share and set-wallpaper listeners.
            String downPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + activity.getString(R.string.app_name) + "/" + Mainactivity.wpImageFolderName;
            File folder = new File(downPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The title plus ".jpg" names the file, so wallpapers with equal titles resolve to the
            // same stored image.
            String fileName = activity.wallpapers.get(position).getTitle() + ".jpg";
            File savedFile = new File(downPath, fileName);

            if (savedFile.exists()) {
                activity.shareToWhatsApp(savedFile.toString());
            } else {
                if (NetworkUtils.isOnline(activity)) {
                    // Mode 2 is this listener's value for downloadWallpaper, alongside 0, 1 and 3
                    // from the other listeners.
                    activity.downloadWallpaper(activity, 2, position);
                    activity.mDownload.setVisibility(View.INVISIBLE);
                } else
                    Toast.makeText(activity, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            // When the package is missing, no folder is created and no download starts.
            Toast.makeText(activity, "Whatsapp Not Installed..!", Toast.LENGTH_SHORT).show();
        }
    }
}
