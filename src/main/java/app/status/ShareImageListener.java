package app.status;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.drasavik.fastVideodownloaderapp.bean.WAStatus;

import java.io.File;

import org.litepal.R;

/**
 * Shares the status image through a FileProvider content URI after a bounce animation.
 */
public class ShareImageListener implements View.OnClickListener  {
    public final StatusFragment.StatusAdapter.StatusViewHolder viewHolder;
    public final WAStatus status;

    @Override
    public void onClick(final View v) {

        // Zero delay and a 500 ms duration; the share intent is sent only from the listener added
        // below.
        ma.a.b bounceIn = ma.a.a(ma.d_2.BounceIn);
        bounceIn.d = 0L;
        bounceIn.c = 500L;

        ma.a.c_2 listener = new ma.a.c_2() {
            @Override
            public void a(Animator animation) {
                String fPath = status.getFilePath();
                File dwnPath = new File(fPath);
                // A content URI is used instead of a file URI, and the authority must match the
                // provider declared in the manifest, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(viewHolder.adapter.activity, "com.drasavik.fastVideodownloaderapp.provider", dwnPath);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, viewHolder.adapter.activity.getResources().getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Best app for all video status try it Now: "+"https://play.google.com/store/apps/details?id="+"com.drasavik.fastVideodownloaderapp");
                viewHolder.adapter.activity.startActivity(Intent.createChooser(sharingIntent, "Share Image"));


            }
        };
        bounceIn.a.add(new ma.b(bounceIn, listener));

        bounceIn.a(v);

    }

    public ShareImageListener(StatusFragment.StatusAdapter.StatusViewHolder viewHolder, WAStatus status) {
        this.viewHolder = viewHolder;
        this.status = status;
    }

}
