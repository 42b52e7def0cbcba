/*
 * Runs when OK is tapped in the rename dialog: it checks the typed name, dismisses the dialog, and
 * renames the file on disk. On success it updates the row's entry in the shared static
 * VideoAdapter.videoList, refreshes the adapter, and asks the media scanner to index the new path.
 * Failures and name clashes are reported with toasts.
 */
package app.downloads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import app.downloads.DownloadsFragment2.VideoAdapter;

/**
 * Applies a rename typed into the rename dialog. The new name keeps the file's extension and
 * stays in the same directory as the original file.
 */
public class RenameConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final EditText nameInput;
    public final int position;
    public final String filePath;
    public final VideoAdapter adapter;

    public RenameConfirmListener(VideoAdapter adapter, EditText nameInput, Dialog dialog, String filePath, final int position) {
        this.adapter = adapter;
        this.nameInput = nameInput;
        this.dialog = dialog;
        this.filePath = filePath;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        final String videoName = nameInput.getText().toString();
        // Only a completely empty name is rejected, and the dialog then stays open so the user can
        // type again; a name made of spaces passes this check.
        if (videoName.equals("")) {
            Toast.makeText(adapter.context, "Name cannot be blank", Toast.LENGTH_LONG).show();
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            File from = new File(filePath);
            // Keeps the directory and the extension from the original path; for example
            // "/sdcard/Download/App/clip.mp4" with input "holiday" becomes
            // "/sdcard/Download/App/holiday.mp4".
            File to = new File((filePath.substring(0, filePath.lastIndexOf("/") + 1) + videoName) + filePath.substring(filePath.lastIndexOf('.')));
            if (!to.exists()) {

                // The parent check rejects names containing "/", such as "sub/x", which would move
                // the file into another folder; renameTo returns false if the rename fails.
                if (to.getParentFile().equals(from.getParentFile()) && from.renameTo(to)) {
                    // The shared entry is updated in place, and its size text stays valid because
                    // the content is unchanged.
                    VideoAdapter.videoList.get(position).fileName = to.getName();
                    VideoAdapter.videoList.get(position).filePath = to.getPath();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(adapter.context, "File renamed Successfull", Toast.LENGTH_LONG).show();

                    try {
                        adapter.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)));

                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                } else {
                    Toast.makeText(adapter.context, "File can't be renamed.", Toast.LENGTH_LONG).show();
                }


            } else {
                Toast.makeText(adapter.context, "File name already exists", Toast.LENGTH_LONG).show();
            }

            // The keyboard is hidden only after the dialog has been dismissed, on every path
            // except a blank name.
            InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
        }

    }
}
