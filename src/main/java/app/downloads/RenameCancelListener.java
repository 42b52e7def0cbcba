/*
 * Dismisses the rename dialog when its cancel button is tapped, leaving both the file and the list
 * unchanged.
 */
package app.downloads;

import android.app.Dialog;
import android.view.View;

import app.downloads.DownloadsFragment2.VideoAdapter;

public class RenameCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public RenameCancelListener(VideoAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
