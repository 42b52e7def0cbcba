/*
 * Handles a tap on a row's options button: it fades the button in over 500 ms with YoYo and, when
 * the animation ends, shows a popup menu anchored to the button with delete, rename, open and
 * share actions for the row at the bound position. Every action reads the row's entry from the
 * static VideoAdapter.videoList, so the position must still point at the same item. Delete asks
 * for confirmation, removes the file and its list entry, and refreshes the adapter. Rename opens a
 * custom dialog whose buttons are handled by RenameConfirmListener and RenameCancelListener. The
 * static DownloadsFragment2.menuState is reset to 1 on each tap and set to 2 once a delete has
 * been chosen.
 */
package app.downloads;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.VideoLocalPlayActivity;

import java.io.File;

import app.downloads.DownloadsFragment2.VideoAdapter;

public class ItemOptionsListener implements View.OnClickListener {
    /**
     * Supplies the context for menus, dialogs and intents, and is notified after a delete so the
     * list redraws.
     */
    public final VideoAdapter adapter;
    /**
     * Index into VideoAdapter.videoList, fixed when the row was bound.
     */
    public final int position;

    public ItemOptionsListener(VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {

        // Each tap clears the flag, so choosing delete in this menu is allowed even if an earlier
        // delete left it at 2.
        DownloadsFragment2.menuState = 1;
        YoYo.AnimationComposer animBuilder = YoYo.with(Techniques.FadeIn);
        animBuilder.delay(0L);
        animBuilder.duration(500L);
        // show the popup menu once the fade-in animation has ended
        animBuilder.onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animation) {
                // The popup is built only inside the animation callback, so it appears after the
                // fade-in and is anchored to the tapped button.
                PopupMenu popupMenu = new PopupMenu(adapter.context, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {

                            case R.id.action_delete:
                                // The confirmation dialog is built only while the flag is 1, and
                                // it is set to 2 right away so that a second delete choice made
                                // before the flag is cleared does not open another dialog.
                                if (DownloadsFragment2.menuState == 1) {
                                    DownloadsFragment2.menuState = 2;

                                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                                    builder.setTitle("Delete Video");
                                    builder.setMessage(DownloadsFragment2.VideoAdapter.videoList.get(position).fileName + "\n\nAre you sure you want to delete this video? ");
                                    // The dialog cannot be dismissed by tapping outside it, so
                                    // only Delete or Cancel closes it, and both reset the flag to
                                    // 1.
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The File is built before the entry is removed from
                                            // the list, because the removal discards the stored
                                            // path. If delete() fails, the row stays and only
                                            // menuState is reset.
                                            File file = new File(DownloadsFragment2.VideoAdapter.videoList.get(position).filePath);
                                            if (!file.delete()) {
                                                DownloadsFragment2.menuState = 1;
                                                return;
                                            }
                                            try {
                                                // If the removal throws, the exception is printed
                                                // and the method still sends the scan broadcast and
                                                // refreshes the adapter.
                                                DownloadsFragment2.VideoAdapter.videoList.remove(position);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Scanning the path of the deleted file lets the media
                                            // store drop its entry, so gallery apps stop listing
                                            // it.
                                            adapter.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                    Uri.fromFile(file)));

                                            // now refresh the files list
                                            adapter.notifyDataSetChanged();
                                            DownloadsFragment2.menuState = 1;
                                            Toast.makeText(adapter.context, "Video Delete Successfully", Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DownloadsFragment2.menuState = 1;
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    if (!alertDialog.isShowing())
                                        alertDialog.show();

                                    // getButton is called after show because AlertDialog creates
                                    // its buttons when it is first shown, and before that it
                                    // returns null.
                                    Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                    positiveButton.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorAccent));
                                    positiveButton.setBackgroundColor(ContextCompat.getColor(adapter.context, android.R.color.transparent));
                                    Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                    negativeButton.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorAccent));
                                    negativeButton.setBackgroundColor(ContextCompat.getColor(adapter.context, android.R.color.transparent));

                                }
                                // Set after either branch, so the flag stays at 2 until one of the
                                // dialog's buttons or the next options tap resets it.
                                DownloadsFragment2.menuState = 2;

                                break;

                            case R.id.action_renameFile:
                                // The path is read when the menu item is chosen and given to
                                // RenameConfirmListener, which renames exactly this file.
                                String pathToRename = VideoAdapter.videoList.get(position).filePath;
                                try {
                                    Dialog renameDialog = new Dialog(adapter.context);
                                    renameDialog.setContentView(R.layout.rename_file);
                                    // A transparent ColorDrawable gives the dialog a fully transparent
                                    // window background, so only the custom layout is visible.
                                    renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    // Only the dialog's OK and cancel buttons can close it.
                                    renameDialog.setCancelable(false);
                                    TextView cancelButton = (TextView) renameDialog.findViewById(R.id.btn_cancel1);
                                    EditText nameInput = (EditText) renameDialog.findViewById(R.id.inputpdfname);
                                    ((TextView) renameDialog.findViewById(R.id.btn_ok1))
                                            .setOnClickListener(new RenameConfirmListener(adapter, nameInput, renameDialog, pathToRename, position));
                                    cancelButton.setOnClickListener(new RenameCancelListener(adapter, renameDialog));
                                    renameDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;

                            case R.id.action_open:
                                // Opening does not involve the delete flow, so the flag is cleared
                                // before the player starts.
                                DownloadsFragment2.menuState = 1;
                                Intent intent = new Intent(adapter.context, VideoLocalPlayActivity.class);
                                intent.putExtra("URL", VideoAdapter.videoList.get(position).filePath);
                                adapter.context.startActivity(intent);

                                break;

                            case R.id.add_share:
                                String pathToShare = VideoAdapter.videoList.get(position).filePath;
                                // The content URI comes from a FileProvider whose authority is the
                                // package name plus ".provider", which must match a provider
                                // declared for this app; the receiving app reads the file through
                                // it instead of through a raw path.
                                Uri uri = FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", new File(pathToShare));
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("video/*");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                        adapter.context.getResources().getString(R.string.app_name));
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                // The text extra carries a fixed message with this app's package
                                // name appended.
                                shareIntent.putExtra(Intent.EXTRA_TEXT,
                                        "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id="
                                                + adapter.context.getPackageName());
                                // The chooser lets the user pick which app receives the video.
                                adapter.context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                                break;
                        }
                        // Returning true marks the click as handled for every menu item, including
                        // ids not matched above.
                        return true;
                    }
                });
                popupMenu.inflate(R.menu.video_item_popup);
                popupMenu.show();
            }
        });
        // Starts the fade-in on the tapped button; the popup waits for the end of this animation.
        animBuilder.playOn(view);
    }



}
