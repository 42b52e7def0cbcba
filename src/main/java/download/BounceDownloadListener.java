/*
 * Click listener for a URL row's download icon. It plays a 500 ms BounceIn animation on the tapped
 * view and, once that ends, starts the download of its UrlInformation through the enclosing
 * dialog's listener, using the name currently shown in the dialog.
 */
package download;

import android.animation.Animator;
import android.view.View;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.bean.UrlInformation;

import common.Logger;

public class BounceDownloadListener implements View.OnClickListener {
  public final UrlInformation info;
  public final DownloadDialog.UrlAdapter adapter;

  public BounceDownloadListener(DownloadDialog.UrlAdapter adapter, UrlInformation info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public void onClick(final View v) {
    YoYo.AnimationComposer animationBuilder = YoYo.with(Techniques.BounceIn);
    animationBuilder.delay(0L);
    animationBuilder.duration(500L);
    YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
      @Override
      public void call(Animator animator) {
        // This listener is attached whether or not a dialog listener exists; without one the
        // icon does nothing, like the row button.
        if (adapter.dialog.listener == null) {
          return;
        }
        Logger.log("item.getUrl()===" + info.getUrl());
        Toast.makeText(adapter.dialog.context, "Downloading...", Toast.LENGTH_SHORT).show();
        // May show the rating prompt before the download call; see UrlAdapter.maybeShowRateDialog.
        adapter.maybeShowRateDialog();
        // Records the name at click time in the static field shared with DirectDownloadListener,
        // then passes the same text as the download name.
        DownloadDialog.lastFileName = adapter.dialog.nameView.getText().toString();
        adapter.dialog.listener.onDownload(adapter.dialog, info.getUrl(), adapter.dialog.nameView.getText().toString());
      }
    };
    // The download starts once the bounce animation has ended.
    animationBuilder.onEnd(callback);
    animationBuilder.playOn(v);
  }
}
