/*
 * Background task that turns a video page URL into stream URLs keyed by quality label plus the
 * video title. onPreExecute cancels URLs lacking "video" and otherwise shows a progress dialog
 * unless silent; doInBackground rewrites the URL into a JSON metadata request, fetches it and
 * fills streams and videoTitle; onPostExecute dismisses the dialog and passes those fields to
 * FetchCallback.
 */
package zaltelix;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VideoInfoFetcher extends AsyncTask<Void, Void, Void> {
    public Context context;
    public FetchCallback callback;
    public ProgressDialog progressDialog;

    /**
     * Maps a quality label such as "720p" to its stream URL; stays empty when the request or
     * parsing fails.
     */
    public HashMap<String, String> streams = new HashMap<>();
    public String videoUrl = "";
    public String videoTitle = "";
    /**
     * Passed back unchanged to the callback; this class never sets it beyond the empty default.
     */
    public String tag = "";
    /**
     * When true, no dialog is shown and an empty result skips the callback.
     */
    public boolean silent;


    public VideoInfoFetcher(Context context, String videoUrl, boolean silent, FetchCallback callback) {
        this.context = context;
        this.videoUrl = videoUrl;
        this.silent = silent;
        this.callback = callback;

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Fetching video...");
        // Not cancelable, so the user cannot dismiss it while the fetch runs; onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            if (videoUrl.contains("playlist")){
                // Playlist links lose their query string; with no "?" indexOf returns -1,
                // substring throws, and the outer catch leaves streams empty.
                videoUrl = videoUrl.substring(0, videoUrl.indexOf("?"));
            }
            StringBuilder sb = new StringBuilder(videoUrl);
            // Inserts "/json/" at character offset 27; a shorter URL throws and ends the same way
            // as above.
            sb.insert(27, "/json/");
            sb.append("?fields=title,stream_h264_sd_url,stream_h264_ld_url,stream_h264_hq_url,stream_h264_url,stream_h264_hd_url,stream_h264_hd1080_url");

            String response = httpGet(new String(sb));
            if (response == null || response.isEmpty()) {
                Log.d("videourl", "null");

            } else {
                Log.e("hhhhhhhhhh", "sb:::;" + sb.toString());
                try {
                    JSONObject responseRootObj = new JSONObject(response);
                    // Each field is stored only if present and not the text "null", which is what
                    // getString returns for a JSON null.
                    if (responseRootObj.has("stream_h264_sd_url"))
                        if (!responseRootObj.getString("stream_h264_sd_url").equalsIgnoreCase("null"))
                            streams.put("Download", responseRootObj.getString("stream_h264_sd_url"));

                    if (responseRootObj.has("stream_h264_ld_url"))
                        if (!responseRootObj.getString("stream_h264_ld_url").equalsIgnoreCase("null"))
                            streams.put("240p", responseRootObj.getString("stream_h264_ld_url"));

                    if (responseRootObj.has("stream_h264_url"))
                        if (!responseRootObj.getString("stream_h264_url").equalsIgnoreCase("null"))
                            streams.put("380p", responseRootObj.getString("stream_h264_url"));

                    if (responseRootObj.has("stream_h264_hq_url"))
                        if (!responseRootObj.getString("stream_h264_hq_url").equalsIgnoreCase("null"))
                            streams.put("480p", responseRootObj.getString("stream_h264_hq_url"));

                    if (responseRootObj.has("stream_h264_hd_url"))
                        if (!responseRootObj.getString("stream_h264_hd_url").equalsIgnoreCase("null"))
                            streams.put("720p", responseRootObj.getString("stream_h264_hd_url"));

                    if (responseRootObj.has("stream_h264_hd1080_url"))
                        if (!responseRootObj.getString("stream_h264_hd1080_url").equalsIgnoreCase("null"))
                            streams.put("1080p", responseRootObj.getString("stream_h264_hd1080_url"));
                    // A missing title throws here and is caught below, keeping the streams already
                    // stored and the empty title.
                    videoTitle = responseRootObj.getString("title");

                } catch (Exception e) {
                    Log.e("hhhhhhhhhh", "sb:eeeee::;" + e);

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Dismissed even in silent mode, where it was never shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (silent) {

            if (streams == null || streams.size() <= 0) {

                // The receiver has no failure handling beyond this check.
                Objects.requireNonNull(callback);
                Log.e("yyyyyyyyyyyy", "onFailure.1111.....");

                return;
            }
        }
        // In non-silent mode the callback runs even with an empty map.
        callback.onUrlsFound(streams, videoTitle, tag);
    }

    /**
     * Builds a new client per call and decodes the body as UTF-8; any exception leaves the result
     * null.
     */
    public final String httpGet(String urlString) {
        String response = null;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(urlString);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity entity = httpResponse.getEntity();
            response = EntityUtils.toString(entity, "UTF-8");

        } catch (Exception e) {
            // A failed request yields null.
        }
        return response;
    }

    public interface FetchCallback {
        void onUrlsFound(HashMap<String, String> streams, String title, String tag);
    }

    @Override
    public void onPreExecute() {
        if (videoUrl.contains("video")) {
            // Update UI to show preparing message
            if (!silent) {
                progressDialog.show();
            }
            streams.clear();
            super.onPreExecute();
        }else{
            // A task cancelled here never runs doInBackground and gets onCancelled instead of
            // onPostExecute, so neither dialog nor callback appears.
            cancel(true);
        }


    }
}
