/*
 * Receives download events for a wallpaper started from the fragment's adapter, sharing that
 * adapter's dialog, text view, context and fragment fields. Progress rewrites the percentage text
 * in the adapter's download dialog. Success closes the dialog, resets the text, refreshes the
 * list, may offer the rate dialog, moves the fragment's resume state from 2 to 3 and asks the
 * media scanner to index the file. Failure, cancel and resume do nothing.
 */
package app.wallpaper;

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

import com.coolerfall.download.DownloadCallback;

import app.rating.RateDialog;
import util.NetworkUtils;

public class DownloadProgressListener extends DownloadCallback {
    private final WallpaperFragment.WallpaperAdapter adapter;
    /**
     * Path given at construction; onSuccess scans this path rather than the path the download
     * callback passes in.
     */
    private final String filePath;

    public DownloadProgressListener(WallpaperFragment.WallpaperAdapter adapter, String filePath) {
        this.adapter = adapter;
        this.filePath = filePath;
    }

    @Override
    public void onProgress(int downloadId, long bytesDownloaded, long totalBytes) {
        // The view is looked up on each progress call and kept in the adapter, so onSuccess can
        // reset the same view to "0%".
        adapter.progressText = (TextView) adapter.downloadDialog.findViewById(R.id.text_progress);
        // The byte ratio is computed as a double and truncated to int: 512000 of 2048000 bytes
        // gives 0.25 * 100 = 25, shown as "25%".
        adapter.progressText.setText(((int) ((double) bytesDownloaded / totalBytes * 100.0)) + "%");
    }

    @Override
    public void onFailure(int downloadId, int statusCode, String errMsg) {

    }

    public void onCancel(int downloadId) {

    }

    public void onResume(int downloadId, long bytesDownloaded) {

    }

    @Override
    public void onSuccess(int downloadId, String filePath) {
        // The dialog is cancelled only when it exists and is still on screen.
        if (adapter.downloadDialog != null && adapter.downloadDialog.isShowing()) {
            adapter.downloadDialog.cancel();
        }
        adapter.progressText.setText("0%");
        File file = new File(this.filePath);
        // Any exception from the toast or the list refresh is printed and swallowed, so the rate
        // check and media scan still run.
        try {
            Toast.makeText(adapter.context, "Download Successfully", Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Random r = new Random();
        // nextInt(10) yields 0 to 9, so random is 1 to 10.
        int random = r.nextInt((10)) + 1;
        Log.d("dddddddddddddddddd", "==random=" + random);

        SharedPreferences sp = adapter.fragment.getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The rate dialog is shown only in resume state 1, when it has not been rated (rate_pref
        // false) and it has not been dismissed (NetworkUtils.rateDismissed).
        if (adapter.fragment.resumeState == 1) {
            // Five of the ten possible values are even, so about half of the successful downloads
            // in resume state 1 reach the rate checks.
            if (random % 2 == 0) {
                Log.d("dddddddddddddddddd222", "=random11==" + random);
                Log.d("dddddddddddddddddd333", "==rate_pref=" + sp.getBoolean("rate_pref", false));
                if (!sp.getBoolean("rate_pref", false)) {
                    Log.d("dddddddddddddddddd333", "===" + sp.getBoolean("rate_pref", false));
                    Log.d("dddddddddddddddddd444", "=rate==" + NetworkUtils.rateDismissed);
                    if (!NetworkUtils.rateDismissed) {
                        Log.d("dddddddddddddddddd444", "===" + NetworkUtils.rateDismissed);
                        RateDialog.show(adapter.fragment.getContext());
                    }
                }
            }
        }


        // Only state 2 is advanced, to 3; every other resume state is left as it was.
        if (adapter.fragment.resumeState == 2) {
            adapter.fragment.resumeState = 3;
        }
        try {
            // The broadcast carries a file URI for this.filePath so media apps can list the new
            // image; a failure here is printed and ignored.
            adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
