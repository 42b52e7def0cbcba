/*
 * Saves one status video into the app folder under the public Downloads directory when its
 * download icon is tapped. The tap first plays a half-second bounce on the icon, and the copy runs
 * in the animation's end callback through the holder's copyVideoFile. After the copy, the adapter
 * is told to rebind so the item can switch to its share icon. A successful save sometimes offers
 * the rating dialog.
 */
package app.status;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.bean.WAStatus;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import app.rating.RateDialog;
import util.NetworkUtils;

public class OnSaveClickListener implements View.OnClickListener {
    public final WaStatusFragment.StatusAdapter.StatusViewHolder holder;
    public final WAStatus status;

    public OnSaveClickListener(WaStatusFragment.StatusAdapter.StatusViewHolder holder, WAStatus status) {
        this.holder = holder;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer animationBuilder = YoYo.with(Techniques.BounceIn);
        animationBuilder.delay(0L);
        animationBuilder.duration(500L);
        // the file is saved once the bounce animation ends
        YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                String filePath = OnSaveClickListener.this.status.getFilePath();
                Log.e("vvvv....", ".........11.............str_path ::: " + filePath);
                // The target keeps the source's file name, so it becomes Downloads/<app
                // folder>/<name>, the same path onBindViewHolder checks when it chooses between
                // the download and share icons.
                String fileName = new File(filePath).getName();
                StringBuilder path = new StringBuilder();
                path.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
                path.append(File.separator);
                StringBuilder appDir = new StringBuilder();
                appDir.append(path);
                appDir.append(Mainactivity.appFolderName);
                appDir.append(File.separator);
                StringBuilder targetPath = new StringBuilder();
                targetPath.append(appDir);
                targetPath.append(fileName);
                File targetFile = new File(targetPath.toString());
                Log.e("vvvv....", "........11..............create_ff ::: " + targetFile);
                // An existing target is never overwritten; the user only sees a toast.
                if (targetFile.exists()) {
                    Toast.makeText(holder.adapter.activity, "File Alrady Exits.", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    holder.copyVideoFile(new File(filePath), new File(targetPath.toString()), holder.adapter.activity);
                    Log.e("vvvv.......", ".....video..save.....");
                    // Rebinding makes onBindViewHolder find the new copy and swap the download
                    // icon for share.
                    holder.adapter.notifyDataSetChanged();
                    Toast.makeText(holder.adapter.activity, "video Saved Successfully", Toast.LENGTH_SHORT).show();
                    // nextInt(10) + 1 gives 1 to 10, and five of those are even, so the dialog is
                    // offered on about half of saves, and only while neither the stored rate_pref
                    // flag nor NetworkUtils.rateDismissed is set.
                    int nextInt = new Random().nextInt(10) + 1;
                    SharedPreferences sharedPreferences = holder.adapter.activity.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                    if (nextInt % 2 == 0 && !sharedPreferences.getBoolean("rate_pref", false) && !NetworkUtils.rateDismissed) {
                        RateDialog.show(holder.adapter.activity);
                    }
                } catch (IOException e) {
                    // On a failed copy no toast is shown and the list is not refreshed;
                    // copyVideoFile has already removed the partial target.
                    e.printStackTrace();
                }
            }
        };
        animationBuilder.onEnd(listener);
        animationBuilder.playOn(v);
    }
}
