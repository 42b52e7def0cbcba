package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.drasavik.fastVideodownloaderapp.R;

import java.io.File;

import org.litepal.LitePalApplication;

/**
 * App-wide state shared by every screen: the connectivity check, the download folder, the ad ids that
 * RemoteConfigListener copies from the remote config, and the rating prompt's flag.
 */
public class NetworkUtils {

    /**
     * All six are null until the remote config has been copied in.
     */
    public static String googleNativeBannerId;
    public static String googleNativeBigId;
    public static String googleInterstitialId;
    public static String googleAppOpenId;
    public static String fbNativeBannerId;
    public static String fbNativeBigId;

    /** Set once the rating dialog is cancelled; the rating prompts are not offered again after that. */
    public static boolean rateDismissed;

    /** Download/&lt;app_name&gt; on the shared storage. */
    public static File downloadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            LitePalApplication.getContext().getString(R.string.app_name));

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Connected means a network link, not proven internet access.
        return info != null && info.isConnected();
    }
}
