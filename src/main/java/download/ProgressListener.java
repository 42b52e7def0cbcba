/*
 * Forwards each FileSizeTask onProgress call to the handler as a message with what = 2 and the
 * progress value as obj, which FileSizeHandler shows as a file size; onMessage is ignored.
 */
package download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class ProgressListener implements FileSizeTask.Callback {
  public final Handler handler;

  public ProgressListener(DownloadDialog.UrlAdapter adapter, Handler handler) {
      this.handler = handler;
  }

  @Override
  public void onMessage(String message) {

  }

  @Override
  public void onProgress(boolean done, int progress) {
      Message message = new Message();
      message.obj = progress;
      message.what = 2;
      handler.sendMessage(message);
      Log.d("vvvvvvvvvvvvvvv", "======message===="+message);
  }
}
