/*
 * Runs on the thread it was created on and writes a fetched file size into one row's size TextView
 * when a message with what == 2 arrives, as ProgressListener sends.
 */
package download;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.TextView;

public class FileSizeHandler extends Handler {
  public final DownloadDialog.UrlAdapter adapter;
  public final TextView sizeView;

  public FileSizeHandler(DownloadDialog.UrlAdapter adapter, TextView sizeView) {
    this.adapter = adapter;
    this.sizeView = sizeView;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == 2) {
      StringBuilder stringBuilder = new StringBuilder("");
      // obj holds the byte count; it is turned into text, parsed as a long and formatted as a
      // short size string for the dialog's context.
      stringBuilder.append(Formatter.formatShortFileSize(adapter.dialog.context, Long.parseLong(String.valueOf(msg.obj))));
      sizeView.setText(stringBuilder.toString());
      Log.d("vvvvvvvvvvvvvvv", "======stringBuilder.toString()=====" + stringBuilder.toString());
    }
  }
}
