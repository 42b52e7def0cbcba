/*
 * Shares a status image through the system chooser after a 500 ms bounce on the tapped share icon
 * finishes. The callback turns the status file into a content URI through the androidx
 * FileProvider registered under the app's authority. It then sends an ACTION_SEND intent with that
 * stream, the app name as the subject and a promotional text that points to the store listing.
 */
package app.status;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.bean.WAStatus;

import java.io.File;

import com.drasavik.fastVideodownloaderapp.R;

public class ShareImageListener implements View.OnClickListener  {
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
                File file = new File(filePath);
                // FileProvider throws IllegalArgumentException for a file outside the paths
                // configured for this authority. The file shared here is the one at the status
                // path that was scanned, not the copy in the saved folder.
                Uri uri = FileProvider.getUriForFile(viewHolder.adapter.activity, "com.drasavik.fastVideodownloaderapp.provider", file);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, viewHolder.adapter.activity.getResources().getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Best app for all video status try it Now: "+"https://play.google.com/store/apps/details?id="+"com.drasavik.fastVideodownloaderapp");
                viewHolder.adapter.activity.startActivity(Intent.createChooser(sharingIntent, "Share Image"));


            }
        };
        bounceIn.onEnd(listener);

        bounceIn.playOn(v);

    }

    public ShareImageListener(StatusFragment.StatusAdapter.StatusViewHolder viewHolder, WAStatus status) {
        this.viewHolder = viewHolder;
        this.status = status;
    }

}
