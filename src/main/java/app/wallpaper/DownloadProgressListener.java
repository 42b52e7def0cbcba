package app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavik.fastVideodownloaderapp.R;

import java.io.File;
import java.util.Random;

import common.NetworkUtils;
import download.DownloadListener;
import rating.RateDialog;

/**
 * Updates the download dialog while a wallpaper downloads and finishes up when it completes.
 */
public class DownloadProgressListener extends DownloadListener {
    private final WallpaperFragment.WallpaperAdapter holder;
    private final String filePath;

    public DownloadProgressListener(WallpaperFragment.WallpaperAdapter holder, String filePath) {
        this.holder = holder;
        this.filePath = filePath;
    }

    @Override
    public void onProgress(int downloadId, long bytesDownloaded, long totalBytes) {
        holder.progressText = (TextView) holder.downloadDialog.findViewById(R.id.text_progress);
        // Percent is truncated toward zero, so 512 of 1024 bytes shows "50%".
        holder.progressText.setText(((int) ((double) bytesDownloaded / (double) totalBytes * 100.0)) + "%");
    }

    @Override
    public void onError(int downloadId, int i, String s) {

    }

    @Override
    public void onCancel(int downloadId) {

    }

    @Override
    public void onResume(int downloadId, long bytesDownloaded) {

    }

    @Override
    public void onComplete(int downloadId, String filePath) {
        if (holder.downloadDialog != null && holder.downloadDialog.isShowing()) {
            holder.downloadDialog.cancel();
        }
        // The progress text is reset for the next download; it is set only in onProgress, so a
        // download with no progress calls leaves it null here.
        holder.progressText.setText("0%");
        // The file comes from the path given to the constructor, not from the path passed to this
        // callback.
        File file = new File(this.filePath);
        try {
            Toast.makeText((Activity) holder.context, "Download Successfully", Toast.LENGTH_SHORT).show();
            holder.a_4.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Random r = new Random();
        // random is in 1..10, so the rate dialog has an even chance of being offered.
        int random = r.nextInt((10)) + 1;
        Log.d("dddddddddddddddddd", "==random=" + random);

        SharedPreferences sp = holder.fragment.l().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The rate dialog is shown only in resume state 1, when it has not been rated (rate_pref
        // false) and it has not been shown yet (NetworkUtils.rateShown).
        if (holder.fragment.resumeState == 1) {
            if (random % 2 == 0) {
                Log.d("dddddddddddddddddd222", "=random11==" + random);
                Log.d("dddddddddddddddddd333", "==rate_pref=" + sp.getBoolean("rate_pref", false));
                if (!sp.getBoolean("rate_pref", false)) {
                    Log.d("dddddddddddddddddd333", "===" + sp.getBoolean("rate_pref", false));
                    Log.d("dddddddddddddddddd444", "=rate==" + NetworkUtils.rateShown);
                    if (!NetworkUtils.rateShown) {
                        Log.d("dddddddddddddddddd444", "===" + NetworkUtils.rateShown);
                        RateDialog.show(holder.fragment.l());
                    }
                }
            }
        }


        if (holder.fragment.resumeState == 2) {
            holder.fragment.resumeState = 3;
        }
        // A media scan broadcast makes the saved file show up in galleries.
        try {
            ((Activity) holder.context).sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
