package download;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Looks up the size of the file at a URL (its Content-Length) and reports it to the callback as a
 * finished progress, on the thread that runs this task.
 */
public class FileSizeTask implements Runnable {
  public final String url;
  public final Callback callback;

  public interface Callback {
    void onMessage(String message);

    void onProgress(boolean done, int progress);
  }

  public FileSizeTask(String url, Callback callback) {
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void run() {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(url).openConnection();
      // 15 s to connect and 15 s per read; a timeout ends in the catch as a message.
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(15000);
      // -1 when the header is missing or above Integer.MAX_VALUE, either of which takes the
      // unknown-size branch.
      long length = connection.getContentLength();
      if (length < 0) {
        callback.onMessage("unknown size: " + url);
      } else {
        callback.onProgress(true, (int) length);
      }
    } catch (Exception e) {
      callback.onMessage(String.valueOf(e));
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
