/*
 * Lists the media files of the folder named by the "args_arg1" argument, showing images or ".mp4"
 * videos depending on "args_arg2". A background loader scans the folder in onViewCreated and again
 * in onResume. Its onPostExecute replaces statusList and calls showList, which builds a new
 * StatusAdapter over that same list. Tapping a row opens Downloded_image_Activity, and the row's
 * more button fades in, then offers open, delete, share or rename. Deletes and renames edit the
 * adapter's items, which is statusList itself, then notify the adapter; menuState is shared by the
 * popup and the delete dialog.
 */
package app.downloads;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Selection;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Downloded_image_Activity;
import com.drasavik.fastVideodownloaderapp.bean.WAStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import utils.AppUtils;

public class StatusFragment extends Fragment
{
    /**
     * Null until the first loader finishes. Each load swaps in a new list instead of editing this
     * one, and the adapter built by showList holds this same object as items.
     */
    public ArrayList<WAStatus> statusList;
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * Empty unless "args_arg1" is given; the loaders append File.separator, so "" makes them scan
     * "/".
     */
    public String folderPath;
    /**
     * Written by the loader thread for each non-directory file it visits, so after a scan it holds
     * the last such name.
     */
    public String currentFileName;
    /**
     * 0 loads images; any other value loads ".mp4" files. Stays 0 if "args_arg2" is absent.
     */
    public int mediaType;
    /**
     * Set in onAttach and returned by getContext; the loaders pass it to formatSize from their
     * background thread.
     */
    public Context context;
    /**
     * 1 lets the delete item build a confirmation dialog, and 2 is set once delete is chosen. A
     * newly shown popup and both dialog buttons set it back to 1.
     */
    public int menuState;
    
    public StatusFragment() {
        this.folderPath = "";
        this.menuState = 1;
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = inflater.inflate(R.layout.fragment_wpstatus, viewGroup, false);
        this.recyclerView = (RecyclerView)view.findViewById(R.id.recyclerWAStatusFragment);
        this.emptyText = (TextView)view.findViewById(R.id.tvNothingFoundWA_Status);
        // Arguments are read here, and onViewCreated runs after onCreateView, so the first load
        // already sees the right folder and type.
        if (getArguments() != null && getArguments().containsKey("args_arg1")) {
            this.folderPath = getArguments().getString("args_arg1");
        }
        if (getArguments() != null && getArguments().containsKey("args_arg2")) {
            this.mediaType = getArguments().getInt("args_arg2");
        }
        return view;
    }
    
    @Override
    public void onResume() {
        // lifecycle callback: let the fragment resume, then reload the list
        super.onResume();
        // Together with onViewCreated this starts two loads on the first show; each one's
        // onPostExecute rebuilds the list, so the last to finish decides what is shown.
        if (this.mediaType == 0) {
            final LoadImagesTask loadImagesTask = new LoadImagesTask();
            loadImagesTask.execute(new Void[0]);
        }
        else {
            final LoadVideosTask loadVideosTask = new LoadVideosTask();
            loadVideosTask.execute(new Void[0]);
        }
    }
    
    /**
     * Formats a byte count with binary units and the app's size strings. For example, 1536 gives
     * 1.5 in the KiB string, and 3145728 gives 3.0 in the MiB string. A null context gives "".
     */
    public static String formatSize(final long bytes, final Context context) {
        if (context == null) {
            return "";
        }
        // Each step is a strict less-than: 1023 stays in the B string, while exactly 1048576 is
        // the first value in the MiB string, as 1.0.
        if (bytes < 1024L) {
            // The count is boxed to Double here too, so all four size strings receive a floating
            // value.
            return String.format(context.getString(R.string.app_size_b), Double.valueOf(bytes));
        }
        if (bytes < Math.pow(1024.0, 2.0)) {
            final String string = context.getString(R.string.app_size_kib);
            return String.format(string, Double.valueOf(bytes / 1024.0));
        }
        if (bytes < Math.pow(1024.0, 3.0)) {
            return String.format(context.getString(R.string.app_size_mib), bytes / Math.pow(1024.0, 2.0));
        }
        return String.format(context.getString(R.string.app_size_gib), bytes / Math.pow(1024.0, 3.0));
    }
    
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // getContext below returns this stored value instead of the host's, so it stays null until
        // the first attach and is not cleared afterwards.
        this.context = context;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        if (this.mediaType == 0) {
            new LoadImagesTask().execute(new Void[0]);
        }
        else {
            new LoadVideosTask().execute(new Void[0]);
        }
    }
    
    @Override
    public Context getContext() {
        return this.context;
    }
    
    /**
     * Runs on the main thread from onPostExecute and needs statusList set. Each call makes a new
     * layout manager and adapter, so a reload replaces the adapter instead of notifying the old
     * one.
     */
    public void showList() {
        if (this.statusList.size() == 0) {
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyText.setText("No media found");
        }
        else {
            this.emptyText.setVisibility(View.GONE);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        final StatusAdapter adapter = new StatusAdapter(this.getActivity(), this.statusList, this.folderPath, this.mediaType);
        this.recyclerView.setAdapter(adapter);
    }
    
    /**
     * Raw AsyncTask: doInBackground returns an ArrayList of WAStatus as Object, and onPostExecute
     * casts it back.
     */
    public class LoadImagesTask extends AsyncTask {
        @Override
        public Object doInBackground(final Object[] array) {
            // The loader fills its own list off the main thread; onPostExecute puts it in
            // statusList, so a second scan never changes the list that the adapter shows.
            final File folder = new File(StatusFragment.this.folderPath + File.separator);
            final ArrayList<WAStatus> statusList = new ArrayList<WAStatus>();
            final File[] listFiles = folder.listFiles();
            Log.e("oooooo", folder.toString());
            if (listFiles != null) {
                // LASTMODIFIED_REVERSE puts the newest file first, which is the row order the
                // adapter shows.
                Arrays.sort(listFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                for (int length = listFiles.length, i = 0; i < length; ++i) {
                    final File file = listFiles[i];
                    if (!file.isDirectory()) {
                        StatusFragment.this.currentFileName = file.getName();
                        StringBuilder sb = new StringBuilder();
                        sb.append("fileNames...");
                        sb.append(StatusFragment.this.currentFileName);
                        Log.e("oooooooooo", sb.toString());
                        // The suffix test is case-sensitive, so a name like "x.JPG" is skipped;
                        // directories were already skipped above.
                        if (!StatusFragment.this.currentFileName.endsWith(".jpg") && !StatusFragment.this.currentFileName.endsWith(".jpeg") && !StatusFragment.this.currentFileName.endsWith(".png") && !StatusFragment.this.currentFileName.endsWith(".gif")) {
                            continue;
                        }
                        final WAStatus waStatus = new WAStatus();
                        waStatus.setFileName(file.getName());
                        // The age text is fixed at scan time with minute resolution, so a row
                        // keeps the same wording until the next load.
                        waStatus.setDate(DateUtils.getRelativeTimeSpanString(file.lastModified(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString());
                        waStatus.setStatusType(AppUtils.getMimeType(file));
                        waStatus.setFilePath(file.getAbsolutePath());
                        // formatSize gets the stored context; while it is null the size text is
                        // empty.
                        waStatus.setFileSize(formatSize(file.length(), context));
                        statusList.add(waStatus);
                    }
                }
            }
            return statusList;
        }
        
        @Override
        public void onPostExecute(final Object o) {
            super.onPostExecute(o);
            // The new list is handed over on the main thread, then showList rebuilds the adapter
            // over it.
            StatusFragment.this.statusList = (ArrayList<WAStatus>) o;
            StatusFragment.this.showList();
        }
    }
    
    /**
     * Same scan as LoadImagesTask, but it keeps only names ending in ".mp4" and does not sort, so
     * rows follow the order listFiles returns.
     */
    public class LoadVideosTask extends AsyncTask {
        @Override
        public Object doInBackground(final Object[] array) {
            final File folder = new File(StatusFragment.this.folderPath + File.separator);
            final ArrayList<WAStatus> statusList = new ArrayList<WAStatus>();
            final File[] listFiles = folder.listFiles();
            Log.e("oooooo", folder.toString());
            if (listFiles != null) {
                for (int length = listFiles.length, i = 0; i < length; ++i) {
                    final File file = listFiles[i];
                    if (!file.isDirectory()) {
                        StatusFragment.this.currentFileName = file.getName();
                        StringBuilder sb = new StringBuilder();
                        sb.append("fileNames...");
                        sb.append(StatusFragment.this.currentFileName);
                        Log.e("oooooooooo", sb.toString());
                        if (!StatusFragment.this.currentFileName.endsWith(".mp4")) {
                            continue;
                        }
                        final WAStatus waStatus = new WAStatus();
                        waStatus.setFileName(file.getName());
                        waStatus.setDate(DateUtils.getRelativeTimeSpanString(file.lastModified(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString());
                        waStatus.setStatusType(AppUtils.getMimeType(file));
                        waStatus.setFilePath(file.getAbsolutePath());
                        waStatus.setFileSize(formatSize(file.length(), context));
                        statusList.add(waStatus);
                    }
                }
            }
            return statusList;
        }
        
        @Override
        public void onPostExecute(final Object o) {
            super.onPostExecute(o);
            StatusFragment.this.statusList = (ArrayList<WAStatus>) o;
            StatusFragment.this.showList();
        }
    }
    
    /**
     * items is the same object as the fragment's statusList, so rows removed or renamed through
     * the adapter change that list too.
     */
    public class StatusAdapter extends RecyclerView.Adapter
    {
        public Activity activity;
        public ArrayList<WAStatus> items;
        
        public StatusAdapter(final Activity activity, final ArrayList<WAStatus> items, final String folderPath, final int mediaType) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            StringBuilder sb = new StringBuilder();
            sb.append("getItemViewType..........");
            sb.append(this.items.size());
            Log.e("kkkkkkkkkkkkk", sb.toString());
            return this.items.size();
        }

        /**
         * Each position is its own view type, so RecyclerView only reuses a holder for the same
         * position; onCreateViewHolder inflates one layout for all of them.
         */
        @Override
        public int getItemViewType(int position) {
            Log.e("kkkkkkkkkkkkk", "getItemViewType.........." + position);
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(this.activity).inflate(R.layout.item_wa_status_list, viewGroup, false);
            StringBuilder sb = new StringBuilder();
            sb.append("onCreateViewHolder..........");
            sb.append(viewType);
            Log.e("kkkkkkkkkkkkk", sb.toString());
            return new StatusViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Fills the row from the item at position and sets new click listeners on each bind,
            // replacing those from an earlier bind.
            final StatusViewHolder viewHolder = (StatusViewHolder)holder;
            StringBuilder sb = new StringBuilder();
            sb.append("onBindViewHolder..........");
            sb.append(position);
            Log.e("kkkkkkkkkkkkk", sb.toString());
            final WAStatus waStatus = this.items.get(position);
            viewHolder.titleText.setText(waStatus.getFileName());
            // Download and play icons are hidden for every row; only the more button stays
            // visible.
            viewHolder.downloadButton.setVisibility(View.GONE);
            viewHolder.moreButton.setVisibility(View.VISIBLE);
            final RequestManager requestManager = Glide.with(viewHolder.itemView.getContext());
            final File file = new File(waStatus.getFilePath());
            // Glide loads the file itself as the row's thumbnail.
            requestManager.asDrawable().load(file).into(viewHolder.thumbView);
            viewHolder.titleText.setText(waStatus.getFileName());
            viewHolder.playButton.setVisibility(View.GONE);
            viewHolder.sizeText.setText(waStatus.getFileSize());
            viewHolder.moreButton.setOnClickListener(viewHolder.new MoreClickListener());
            viewHolder.playButton.setVisibility(View.GONE);
            // The bound position is passed as both arguments; the tap opens whichever item sits at
            // that index when clicked.
            viewHolder.itemView.setOnClickListener(new StatusClickListener(this, position, position));
        }
        
        public class StatusViewHolder extends RecyclerView.ViewHolder
        {
            public TextView sizeText;
            public TextView titleText;
            public ImageView thumbView;
            public ImageView downloadButton;
            public ImageView moreButton;
            public ImageView playButton;
            
            public StatusViewHolder(final View view) {
                super(view);
                this.sizeText = (TextView)view.findViewById(R.id.tvFileSizeWAStatusItem);
                this.titleText = (TextView)view.findViewById(R.id.tvStatusTitleItemWAStatusList);
                final RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.cardview);
                this.thumbView = (ImageView)view.findViewById(R.id.imgStatusThumbItemWAStatusList);
                this.downloadButton = (ImageView)view.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList);
                this.moreButton = (ImageView)view.findViewById(R.id.more);
                final ImageView imageView = (ImageView)view.findViewById(R.id.delete_btn);
                this.playButton = (ImageView)view.findViewById(R.id.play_btn);
                final TextView textView = (TextView)view.findViewById(R.id.stutus);
            }
            
            /**
             * The popup is built in the animation's end callback, so it appears only after the 500
             * ms fade-in of the tapped view.
             */
            public class MoreClickListener implements View.OnClickListener
            {
                @Override
                public void onClick(final View view) {
                    final YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
                    composer.delay(0L);
                    composer.duration(500L);
                    final YoYo.AnimatorCallback callback = new YoYo.AnimatorCallback() {
                        @Override
                        public void call(final Animator animator) {
                            final PopupMenu popupMenu = new PopupMenu(StatusViewHolder.this.getAdapter().activity, StatusViewHolder.this.moreButton);
                            popupMenu.inflate(R.menu.popup_menu1);
                            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
                            popupMenu.show();
                            // Resetting here lets a delete chosen from this popup open its dialog,
                            // whatever state an earlier dialog left behind.
                            StatusFragment.this.menuState = 1;
                        }
                    };
                    composer.onEnd(callback);
                    composer.playOn(view);
                }

                public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int itemId = menuItem.getItemId();

                        // Sends the same extras as StatusClickListener, but takes the index from
                        // the holder's current adapter position.
                        if (itemId == R.id.plaay) {
                            StatusFragment.this.menuState = 1;
                            Intent intent = new Intent(StatusAdapter.this.activity, Downloded_image_Activity.class);
                            intent.putExtra("arraylist_d", StatusAdapter.this.items);
                            intent.putExtra("positionnn", StatusViewHolder.this.getAdapterPosition());
                            intent.putExtra("image", StatusViewHolder.this.getAdapter().items.get(StatusViewHolder.this.getAdapterPosition()).getFilePath());
                            intent.putExtra("atype", "0");
                            StatusAdapter.this.activity.startActivity(intent);
                        } else {
                            if (itemId == R.id.delete) {
                                // Builds the dialog only in state 1; the state moves to 2 either
                                // way, and the dialog buttons return it to 1.
                                if (StatusFragment.this.menuState == 1) {
                                    StatusFragment.this.menuState = 2;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(StatusAdapter.this.activity);
                                    builder.setTitle("Delete Image");
                                    builder.setMessage("Are you sure want to Delete image?");
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The row is removed only after the file itself is
                                            // deleted; if delete fails, nothing changes but the
                                            // state reset.
                                            if (new File(StatusViewHolder.this.getAdapter().items.get(StatusViewHolder.this.getAdapterPosition()).getFilePath()).delete()) {
                                                try {
                                                    // Removing from items does not tell RecyclerView, so
                                                    // the second getAdapterPosition call still returns
                                                    // the removed row's index. If the holder has no
                                                    // position (-1), remove throws, the exception is
                                                    // swallowed, and the toast still shows.
                                                    StatusViewHolder.this.getAdapter().items.remove(StatusViewHolder.this.getAdapterPosition());
                                                    // notify the adapter's observers about the removed row
                                                    StatusViewHolder.this.getAdapter().notifyItemRemoved(StatusViewHolder.this.getAdapterPosition());
                                                } catch (Exception e) {
                                                }
                                                Toast.makeText(StatusAdapter.this.activity, "Delete sucessfully", Toast.LENGTH_SHORT).show();
                                            }
                                            // Runs whether or not the delete succeeded, so a new
                                            // delete dialog can be opened.
                                            StatusFragment.this.menuState = 1;
                                        }
                                    });

                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            StatusFragment.this.menuState = 1;
                                        }
                                    });

                                    AlertDialog alertDialog = builder.create();
                                    // A dialog fresh from create is not showing, so show always
                                    // runs; it must come before getButton below, which gives null
                                    // until the dialog has been shown.
                                    if (!alertDialog.isShowing()) {
                                        alertDialog.show();
                                    }

                                    // Apply button styles
                                    Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    // Both buttons get the accent text color on a transparent
                                    // background.
                                    buttonPositive.setTextColor(ContextCompat.getColor(StatusAdapter.this.activity, R.color.colorAccent));
                                    buttonPositive.setBackgroundColor(ContextCompat.getColor(StatusAdapter.this.activity, android.R.color.transparent));

                                    Button buttonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                    buttonNegative.setTextColor(ContextCompat.getColor(StatusAdapter.this.activity, R.color.colorAccent));
                                    buttonNegative.setBackgroundColor(ContextCompat.getColor(StatusAdapter.this.activity, android.R.color.transparent));
                                }
                                // Returning true marks the delete click as handled.
                                StatusFragment.this.menuState = 2;
                                return true;
                            }
                            if (itemId == R.id.share) {
                                // The authority is the package name plus ".provider"; a
                                // FileProvider with that authority must cover the file's folder,
                                // or getUriForFile throws IllegalArgumentException.
                                Uri photoUri = FileProvider.getUriForFile(StatusAdapter.this.activity, StatusAdapter.this.activity.getPackageName() + ".provider",
                                        new File(StatusViewHolder.this.getAdapter().items.get(StatusViewHolder.this.getAdapterPosition()).getFilePath()));
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.putExtra(Intent.EXTRA_SUBJECT, StatusAdapter.this.activity.getResources().getString(R.string.app_name));
                                intent.putExtra(Intent.EXTRA_STREAM, photoUri);
                                intent.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id=" + StatusAdapter.this.activity.getPackageName());
                                StatusAdapter.this.activity.startActivity(Intent.createChooser(intent, "Share Image"));
                            } else {
                                // Rename: the dialog shows the name without its extension, and
                                // RenameClickListener picks the new extension from the file's
                                // type.
                                int position = StatusViewHolder.this.getAdapterPosition();
                                String path = String.valueOf(StatusViewHolder.this.getAdapter().items.get(position).getFilePath());
                                String fileName = StatusViewHolder.this.getAdapter().items.get(position).getFileName();
                                // A name with no '.' makes lastIndexOf return -1, and substring
                                // then throws.
                                String fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf('.'));

                                Log.d("uuuuuuuuuuuuuu", "uuuuu.....path1.....path1....uuuuuuuuuu" + path);

                                final EditText editText = new EditText(StatusViewHolder.this.getAdapter().activity);
                                editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                editText.setText(fileNameWithoutExtension);
                                editText.setCursorVisible(true);
                                // Puts the cursor after the last character, e.g. after "clip" when
                                // the file is "clip.mp4".
                                Selection.setSelection(editText.getText(), fileNameWithoutExtension.length());

                                // OK hands the holder, the text field and the full old path to
                                // RenameClickListener; CANCEL only dismisses the dialog.
                                new AlertDialog.Builder(StatusViewHolder.this.getAdapter().activity)
                                        .setView(editText)
                                        .setMessage("Type new name:")
                                        .setPositiveButton("OK", new RenameClickListener(StatusViewHolder.this, editText, path))
                                        .setNegativeButton("CANCEL", new DismissClickListener(StatusViewHolder.this))
                                        .create()
                                        .show();
                            }
                        }
                        return false;
                    }
                }
            }

            /**
             * Lets listeners outside this class, such as RenameClickListener, reach the adapter's
             * activity and items through the holder.
             */
            final StatusAdapter getAdapter() {
                return StatusAdapter.this;
            }
        }
    }
}
