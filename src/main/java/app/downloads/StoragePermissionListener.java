/*
 * Dialog button handler that asks the platform for write access to external storage from the
 * fragment's activity; request code 123 is what the activity's permission result callback
 * receives.
 */
package app.downloads;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public class StoragePermissionListener implements DialogInterface.OnClickListener {
    public final DownloadsFragment2 fragment;

    public StoragePermissionListener(DownloadsFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this.fragment.getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
    }
}
