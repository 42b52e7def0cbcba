/*
 * Shares the video of one status item through the system share sheet when its share icon is
 * tapped. As with saving, a half-second bounce plays on the icon first, and the share intent is
 * built in the animation's end callback.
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

public class OnShareClickListener implements View.OnClickListener {
    public final WaStatusFragment.StatusAdapter.StatusViewHolder holder;
    public final WAStatus status;

    public OnShareClickListener(WaStatusFragment.StatusAdapter.StatusViewHolder holder, WAStatus status) {
        this.holder = holder;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        YoYo.AnimationComposer animationBuilder = YoYo.with(Techniques.BounceIn);
        animationBuilder.delay(0L);
        animationBuilder.duration(500L);
        // the share chooser opens once the bounce animation ends
        YoYo.AnimatorCallback listener = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                File file = new File(OnShareClickListener.this.status.getFilePath());
                // The file at the status's own path is wrapped in a content URI from the app's
                // FileProvider authority, so receiving apps can read it without a raw file path.
                Uri uri = FileProvider.getUriForFile(OnShareClickListener.this.holder.adapter.activity, "com.drasavik.fastVideodownloaderapp.provider", file);
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("video/*");
                share.putExtra("android.intent.extra.STREAM", uri);
                share.putExtra("android.intent.extra.SUBJECT", OnShareClickListener.this.holder.adapter.activity.getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "Best app for all video status try it Now: https://play.google.com/store/apps/details?id=" + "com.drasavik.fastVideodownloaderapp");
                // Wrapping the intent in a chooser makes the system show the app picker each time
                // instead of using a remembered default.
                OnShareClickListener.this.holder.adapter.activity.startActivity(Intent.createChooser(share, "Share video"));
            }
        };
        animationBuilder.onEnd(listener);
        animationBuilder.playOn(v);
    }
}
