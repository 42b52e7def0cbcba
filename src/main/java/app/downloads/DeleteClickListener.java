/*
 * Confirms and carries out deleting one in-progress download from a DownloadProgressFragment row.
 * A click on the row's cancel button opens a dialog: NO cancels it, and DELETE hands the entry at
 * the captured position to the shared download service, removes it from the fragment's
 * downloadEntries, switches between the list and the empty text, and refreshes the adapter. The
 * inner listeners read the outer listener's position and progressAdapter, so each dialog acts on
 * the row it was opened from.
 */
package app.downloads;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class DeleteClickListener implements View.OnClickListener {
    /**
     * Index into the fragment's downloadEntries at the time the row was bound; being final, it is
     * not adjusted if the list later changes.
     */
    public final int position;
    public final DownloadProgressFragment.ProgressAdapter progressAdapter;

    public DeleteClickListener(DownloadProgressFragment.ProgressAdapter progressAdapter, int position) {
        this.progressAdapter = progressAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Builds and shows the delete confirmation dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(progressAdapter.getFragment().getContext());
        builder.setTitle("Confirm Delete...");
        builder.setMessage("Are you sure you want to Delete");
        CancelDeleteDialogListener cancelDeleteDialogListener=new CancelDeleteDialogListener();
        builder.setNegativeButton("NO", cancelDeleteDialogListener);
        ConfirmDeleteDialogListener confirmDeleteDialogListener=new ConfirmDeleteDialogListener();
        builder.setPositiveButton("DELETE", confirmDeleteDialogListener);
        builder.show();
    }

    public class ConfirmDeleteDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (progressAdapter.getFragment().downloadEntries.size() != 0) {

                // A position equal to the list size, such as 2 in a two-entry list, deletes
                // nothing and shows the empty text instead.
                if (progressAdapter.getFragment().downloadEntries.size() != position) {
                    if (progressAdapter.getFragment().downloadEntries != null) {
                        // Uses the static service of ProgressFragment, the host of the progress
                        // list; this throws if it has not been set.
                        ProgressFragment.downloadService.delete(progressAdapter.getFragment().downloadEntries.get(position));
                        progressAdapter.getFragment().downloadEntries.remove(position);
                        // After removing, for example, the only entry of a one-item list, empty is
                        // true and the list gives way to the empty text.
                        boolean empty = progressAdapter.getFragment().downloadEntries.isEmpty();
                        progressAdapter.getFragment().listView.setVisibility(empty ? View.GONE : View.VISIBLE);
                        progressAdapter.getFragment().emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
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
            // The toast appears on every path through this method, including the ones that delete
            // nothing.
            Toast.makeText(progressAdapter.getFragment().getContext(), "Delete video Sucessfully", Toast.LENGTH_SHORT).show();
        }
    }

    public class CancelDeleteDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
}
