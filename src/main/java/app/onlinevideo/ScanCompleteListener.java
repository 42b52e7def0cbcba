package app.onlinevideo;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity;

/**
 * Told when the media scanner has indexed a video that the player screen downloaded.
 */
public class ScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final VideoPlayer_Activity activity;

    public ScanCompleteListener(VideoPlayer_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.e("vvvv....", "........scan completed :: " + path + " -> " + uri);
    }
}
