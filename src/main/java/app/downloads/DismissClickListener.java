/*
 * Dialog button listener that only dismisses its dialog; the rename dialog uses it for CANCEL.
 */
package app.downloads;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(StatusFragment.StatusAdapter.StatusViewHolder holder) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
