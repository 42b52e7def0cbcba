/*
 * Click listener for a URL row's download button that starts the download at once, with no
 * animation, using the same steps as BounceDownloadListener's end-of-animation callback.
 */
package download;

import android.view.View;
import android.widget.Toast;

import com.drasavik.fastVideodownloaderapp.bean.UrlInformation;

import common.Logger;

public class DirectDownloadListener implements View.OnClickListener {
  public final UrlInformation info;
  public final DownloadDialog.UrlAdapter adapter;

  public DirectDownloadListener(DownloadDialog.UrlAdapter adapter, UrlInformation info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public void onClick(View v) {

    Logger.log("item.getUrl()===" + info.getUrl());
    Toast.makeText(adapter.dialog.context, "Downloading...", Toast.LENGTH_SHORT).show();
    adapter.maybeShowRateDialog();
    DownloadDialog.lastFileName = adapter.dialog.nameView.getText().toString();
    // UrlAdapter.convert attaches this listener only when the dialog's listener was non-null at
    // bind time, so it is read here without a check.
    adapter.dialog.listener.onDownload(adapter.dialog, info.getUrl(), adapter.dialog.nameView.getText().toString());
  }
}
