package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLConnection;

/** Helpers for installed apps, sharing to WhatsApp and file types. */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0: only whether the package is installed matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the file at {@code path} to WhatsApp through the app's FileProvider. */
    public static void shareToWhatsApp(Activity activity, String path) {
        File file = new File(path);
        // The authority must match a FileProvider in the manifest, and the file must lie under its
        // paths, or this throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(file));
        // Only WhatsApp may take the intent; if it is not installed, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** The MIME type of a file from its extension, e.g. "image/jpeg" or "video/mp4"; null when unknown. */
    public static String getMimeType(File file) {
        // For example, "/sdcard/Clip.MP4" gives "MP4", lowercased before the lookup.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type != null ? type : URLConnection.guessContentTypeFromName(file.getName());
    }
}
