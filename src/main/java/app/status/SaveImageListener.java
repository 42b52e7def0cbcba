/*
 * Saves a status image into the app's folder under the public Downloads directory when its
 * download icon is tapped. A click plays a 500 ms bounce on the icon, and the save work runs only
 * when the bounce ends. The callback builds the target path, refuses a file name that already
 * exists there, and copies the file through StatusViewHolder.copyFile. It then refreshes the
 * adapter so the row swaps its download icon for the share icon. After a successful save a random
 * draw may show RateDialog.
 */
package app.status;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.bean.WAStatus;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import util.NetworkUtils;
import app.rating.RateDialog;

public class SaveImageListener implements View.OnClickListener {
    public final StatusFragment.StatusAdapter.StatusViewHolder viewHolder;
    public final WAStatus status;

    @Override
    public void onClick(final View v) {
        YoYo.AnimationComposer bounceIn = YoYo.with(Techniques.BounceIn);
        bounceIn.delay(0L);
        bounceIn.duration(500L);
        YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animation) {
                String filePath = status.getFilePath();
                File oldFile = new File(filePath);
                String filename = oldFile.getName();
                String root = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                // This path is the same one onBindViewHolder checks, so one file name decides both
                // the duplicate check and the row's icon. For example, a status named a.jpg maps
                // to Downloads, then appFolderName, then wpImageFolderName, then a.jpg.
                File savedFile = new File(root + File.separator + Mainactivity.appFolderName + File.separator + Mainactivity.wpImageFolderName + File.separator + filename);
                if (savedFile.exists()) {
                    Toast.makeText(viewHolder.adapter.activity, "File Alrady Exits.", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    viewHolder.copyFile(oldFile, new File(root + File.separator + Mainactivity.appFolderName + File.separator + Mainactivity.wpImageFolderName + File.separator + filename), viewHolder.adapter.activity);
                    // Rebinding every row re-runs the saved-file check, so this item now shows the
                    // share icon in place of the download icon.
                    viewHolder.adapter.notifyDataSetChanged();
                    Toast.makeText(viewHolder.adapter.activity, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                    Random random = new Random();
                    // A number from 1 to 10 is even half the time, so the rating prompt appears
                    // about every second save, unless the user has rated already or dismissed
                    // the rating prompt.
                    int number = random.nextInt(10) + 1;
                    SharedPreferences sharedPreferences = viewHolder.adapter.activity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                    boolean rated = sharedPreferences.getBoolean("rate_pref", false);
                    if (number % 2 == 0 && !rated && !NetworkUtils.rateDismissed) {
                        RateDialog.show(viewHolder.adapter.activity);
                    }
                } catch (IOException e) {
                    // A failed copy only prints the trace, so neither the success toast nor the
                    // rating prompt appears.
                    e.printStackTrace();
                }
            }
        };
        bounceIn.onEnd(listener);

        bounceIn.playOn(v);
    }

    public SaveImageListener(StatusFragment.StatusAdapter.StatusViewHolder viewHolder, WAStatus status) {
        this.viewHolder = viewHolder;
        this.status = status;
    }


}
