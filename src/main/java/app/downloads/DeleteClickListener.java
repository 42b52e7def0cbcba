package app.downloads;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import g.g_2;

/**
 * Asks for confirmation before deleting one row; it captures the row position when the row is
 * bound.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final int position;
    public final DownloadProgressFragment.ProgressAdapter progressAdapter;

    public DeleteClickListener(DownloadProgressFragment.ProgressAdapter progressAdapter, int position) {
        this.progressAdapter = progressAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Builds and shows the delete confirmation dialog.
        g_2.a builder = new g_2.a(progressAdapter.getFragment().l());
        AlertController.b alert = builder.a;
        // d is the title, f the message, i/j the negative button and g/h the positive button of
        // the alert parameters.
        alert.d = "Confirm Delete...";
        alert.f = "Are you sure you want to Delete";
        CancelDeleteDialogListener cancelDeleteDialogListener=new CancelDeleteDialogListener();
        alert.i = "NO";
        alert.j = cancelDeleteDialogListener;
        ConfirmDeleteDialogListener confirmDeleteDialogListener=new ConfirmDeleteDialogListener();
        alert.g = "DELETE";
        alert.h = confirmDeleteDialogListener;
        builder.b();
    }

    public class ConfirmDeleteDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            DownloadsFragment downloadded_Fragment = new DownloadsFragment();

            // An empty list or a stale position equal to the size shows the empty state instead of
            // deleting.
            if (progressAdapter.getFragment().downloadEntries.size() != 0) {

                if (progressAdapter.getFragment().downloadEntries.size() != position) {
                    if (progressAdapter.getFragment().downloadEntries != null) {
                        // Uses the static service from DownloadsFragment; this throws if it has
                        // not been set.
                        DownloadsFragment.downloadService.delete(progressAdapter.getFragment().downloadEntries.get(position));
                        progressAdapter.getFragment().downloadEntries.remove(position);
                        progressAdapter.getFragment().listView.setVisibility(View.VISIBLE);
                        progressAdapter.getFragment().emptyText.setVisibility(View.GONE);
                    }
                } else {
                    progressAdapter.getFragment().listView.setVisibility(View.GONE);
                    progressAdapter.getFragment().emptyText.setVisibility(View.VISIBLE);
                }

            } else {
                progressAdapter.getFragment().listView.setVisibility(View.GONE);
                progressAdapter.getFragment().emptyText.setVisibility(View.VISIBLE);
            }
            if (progressAdapter.getFragment().adapter != null) {
                progressAdapter.getFragment().adapter.notifyDataSetChanged();
            }
            // The success toast is shown even when nothing was deleted.
            Toast.makeText(progressAdapter.getFragment().l(), "Delete video Sucessfully", Toast.LENGTH_SHORT).show();
        }
    }

    public class CancelDeleteDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
}
