/*
 * Receives download callbacks for a VideoListFragment adapter and the file being written. Progress
 * writes a percentage into a TextView in the adapter's progress dialog. Success closes that
 * dialog, refreshes the list, may offer the rating dialog and asks the media scanner to index the
 * file. Start, failure and pause do nothing.
 */
package app.onlinevideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.drasavik.fastVideodownloaderapp.R;

import com.coolerfall.download.DownloadCallback;
import util.NetworkUtils;
import app.rating.RateDialog;
import onlinevideo.VideoListFragment;

import java.io.File;
import java.util.Random;

public class DownloadListener extends DownloadCallback {
    public final VideoListFragment.VideoAdapter adapter;
    public final String filePath;

    public DownloadListener(VideoListFragment.VideoAdapter videoAdapter, String path) {
        this.adapter = videoAdapter;
        this.filePath = path;
    }

    @Override
    public void onStart(int id, long totalBytes) {
    }

    @Override
    public void onProgress(int id, long bytesRead, long totalBytes) {
        VideoListFragment.VideoAdapter videoAdapter = this.adapter;
        // The TextView is looked up again on each call and stored on the adapter, where onSuccess
        // later resets it.
        videoAdapter.progressText = (TextView) videoAdapter.progressDialog.findViewById(R.id.text_progress);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Truncates to a whole percent: 512 of 2048 bytes gives 25, and 999 of 1000 gives 99, not
        // 100.
        sb.append((int) (((double) bytesRead) / ((double) totalBytes) * 100.0));
        sb.append("%");
        this.adapter.progressText.setText(sb.toString());
    }

    @Override
    public void onFailure(int id, int code, String message) {
    }

    public void onPause(int id, long bytesRead) {
    }

    @Override
    public void onSuccess(int id, String message) {
        Dialog dialog = this.adapter.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.adapter.progressDialog.cancel();
        }
        // progressText is assigned only in onProgress here, so at least one progress callback must
        // come before success.
        this.adapter.progressText.setText("0%");
        File file = new File(this.filePath);
        try {
            Toast.makeText((Activity) this.adapter.context, "Download Successfully", Toast.LENGTH_SHORT).show();
            this.adapter.notifyDataSetChanged();
        }catch (Exception e) {
            e.printStackTrace();
        }

        // nextInt(10)+1 gives 1 to 10, and five of these are even, so the rating test below passes
        // about half the time.
        int random = new Random().nextInt(10) + 1;
        Log.d("dddddddddddddddddd", "==random=" + random);

        SharedPreferences sharedPreferences = this.adapter.fragment.getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // The rating dialog opens only when all four hold: resumeState is 1, the number above is
        // even, "rate_pref" in "mypref" is false, and NetworkUtils.rateDismissed is false.
        if (this.adapter.fragment.resumeState == 1 && random % 2 == 0) {
            Log.d("dddddddddddddddddd222", "=random11==" + random);
            Log.d("dddddddddddddddddd333", "==rate_pref=" + sharedPreferences.getBoolean("rate_pref", false));
            if (!sharedPreferences.getBoolean("rate_pref", false)) {
                Log.d("dddddddddddddddddd333", "===" + sharedPreferences.getBoolean("rate_pref", false));
                Log.d("dddddddddddddddddd444", "=rate==" + NetworkUtils.rateDismissed);
                if (!NetworkUtils.rateDismissed) {
                    Log.d("dddddddddddddddddd444", "===" + NetworkUtils.rateDismissed);
                    RateDialog.show(this.adapter.fragment.getContext());
                }
            }
        }
        // Moves resumeState from 2 to 3 after a success; any other value is left as it is.
        if (this.adapter.fragment.resumeState == 2) {
            this.adapter.fragment.resumeState = 3;
        }
        // Asks the media scanner to index the finished file; any exception is printed and ignored.
        try {
            ((Activity) this.adapter.context).sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.filePath))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
