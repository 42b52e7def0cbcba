package app.downloads;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import utils.AppUtils;

/**
 * Renames a row's file within its own directory and updates the row in place.
 */
public class RenameClickListener implements DialogInterface.OnClickListener {

    public final StatusFragment.StatusAdapter.StatusViewHolder holder;
    public final EditText editText;
    public final String oldPath;

    public RenameClickListener(StatusFragment.StatusAdapter.StatusViewHolder holder, EditText editText, String oldPath) {
        this.holder = holder;
        this.editText = editText;
        this.oldPath = oldPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = editText.getText().toString();

        // Only an exactly empty name is refused here. Spaces go through unchanged; a name with
        // separators that leaves the file's directory is refused below.
        if (newName.equals("")) {
            Toast.makeText(holder.getAdapter().activity, "Name cannot be blank", Toast.LENGTH_LONG).show();
            return;
        }

        File oldFile = new File(oldPath);
        // The new extension comes from the current file's type. A GIF stays ".gif", a PNG ".png",
        // any other "image" type becomes ".jpg". Anything else becomes ".mp4".
        String mimeType = AppUtils.getMimeType(new File(holder.getAdapter().items.get(holder.getAdapterPosition()).getFilePath()));
        File newFile;

        if (mimeType.contains("image") && !mimeType.contains("gif")) {
            // The directory keeps its trailing "/". For example, "/a/b/x.jpeg" with the name "y"
            // becomes "/a/b/y.jpg".
            String directory = oldPath.substring(0, oldPath.lastIndexOf("/") + 1);
            newFile = new File(directory + newName + (mimeType.contains("png") ? ".png" : ".jpg"));
        } else if (mimeType.contains("gif")) {
            String directory = oldPath.substring(0, oldPath.lastIndexOf("/") + 1);
            newFile = new File(directory + newName + ".gif");
        } else {
            String directory = oldPath.substring(0, oldPath.lastIndexOf("/") + 1);
            newFile = new File(directory + newName + ".mp4");
        }

        Log.d("uuuuuuuuuuuuuu", "uuuuu.....oldfile.........uuuuuuuuuu " + oldFile);

        if (newFile.exists()) {
            Toast.makeText(holder.getAdapter().activity, "File name already exists", Toast.LENGTH_LONG).show();
        } else if (newFile.getParentFile().equals(oldFile.getParentFile()) && oldFile.renameTo(newFile)) {
            // Update the list with the new file details
            holder.getAdapter().items.get(holder.getAdapterPosition()).mFileName = newFile.getName();
            holder.getAdapter().items.get(holder.getAdapterPosition()).mFilePath = newFile.getPath();
            Toast.makeText(holder.getAdapter().activity, "Rename sucessfully", Toast.LENGTH_SHORT).show();
            Log.d("uuuuuuuuuuuuuu", "getName ::: " + newFile.getName());
            Log.d("uuuuuuuuuuuuuu", "getPath ::: " + newFile.getPath());
        } else {
            Toast.makeText(holder.getAdapter().activity, "File can't be renamed.", Toast.LENGTH_LONG).show();
        }

        // Notify adapter about the changes
        holder.getAdapter().notifyDataSetChanged();

        try {
            // Ask the media scanner to index the renamed file
            Log.d("uuuuuuuuuuuuuu", "uuuuu.....newfile.........uuuuuuuuuu ::: " + newFile);
            // The broadcast is sent even if newFile was never created.
            holder.getAdapter().activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        InputMethodManager imm = (InputMethodManager) holder.getAdapter().activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Rebinds the row at the holder's current position after the full refresh.
        holder.getAdapter().notifyItemChanged(holder.getAdapterPosition());
    }
}
