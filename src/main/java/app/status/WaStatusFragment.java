/*
 * Lists the .mp4 files of a directory passed in the fragment arguments as a two-column grid of
 * cards, and each card can play, save or share its video. Arguments are read in onCreateView, then
 * onViewCreated starts LoadStatusesTask, which scans the directory in the background into
 * statusList. On the main thread the task then installs a new StatusAdapter over that same list.
 * Each bind checks whether a copy already exists under Downloads and the app folder, and shows
 * either the download or the share icon. The click listeners in this package reach the activity
 * and the list through the holder's adapter, and copyVideoFile performs the copy used by saving.
 */
package app.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.bean.WAStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import utils.AppUtils;

public class WaStatusFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds the name of the file the scan is currently examining; after a scan it is the last
     * non-directory name listed.
     */
    public String currentFileName;
    public Context mContext;
    public RecyclerView recyclerView;
    public StatusAdapter statusAdapter;
    /**
     * Replaced with a fresh list at the start of every scan; the adapter built afterwards holds
     * this same list object.
     */
    public ArrayList<WAStatus> statusList;
    public TextView tvNothingFound;
    /**
     * Directory to scan, taken from the args_arg1 argument in onCreateView.
     */
    public String path = "";
    /**
     * Taken from the args_arg2 argument; zero when absent.
     */
    public int elementType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_wpstatus, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerWAStatusFragment);
        this.tvNothingFound = (TextView) view.findViewById(R.id.tvNothingFoundWA_Status);
        // Arguments are read here because onViewCreated, which starts the scan, runs only after
        // this method returns.
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("args_arg1")) {
            this.path = getArguments().getString("args_arg1");
        }
        if (arguments != null && arguments.containsKey("args_arg2")) {
            this.elementType = getArguments().getInt("args_arg2");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every new view starts a fresh scan of path.
        new LoadStatusesTask().execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the background scan can format file sizes and so getContext can return it.
        this.mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Rebinding on resume re-runs the saved-file check in onBindViewHolder, so files saved
            // or removed while away show the right icon; the adapter is null until the first scan
            // finishes.
            if (this.statusAdapter != null) {
                // tell the adapter's observers that the data changed
                this.statusAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the context saved in onAttach instead of the fragment's own host lookup.
     */
    @Override
    public Context getContext() {
        return this.mContext;
    }

    /**
     * Scans path off the main thread in doInBackground, then builds the list UI in onPostExecute,
     * which AsyncTask runs on the main thread.
     */
    public class LoadStatusesTask extends AsyncTask<Void, Void, List<WAStatus>> {
        public LoadStatusesTask() {
        }

        @Override
        public List<WAStatus> doInBackground(Void... empty) {
            File statusDir = new File(WaStatusFragment.this.path + File.separator);
            WaStatusFragment.this.statusList = new ArrayList<>();
            // listFiles returns null when the path is not a readable directory, which leaves the
            // list empty and the empty-state text shown.
            File[] files = statusDir.listFiles();
            Log.e("oooooo", statusDir.toString());
            if (files != null) {
                for (File file : files) {
                    if (!file.isDirectory()) {
                        WaStatusFragment.this.currentFileName = file.getName();
                        Log.e("oooooooooo", "fileNames..." + WaStatusFragment.this.currentFileName);
                        // Only names ending in lowercase .mp4 are kept; other files and all
                        // subdirectories are skipped.
                        if (WaStatusFragment.this.currentFileName.endsWith(".mp4")) {
                            WAStatus status = new WAStatus();
                            status.setFileName(file.getName());
                            // The date is relative to now at minute granularity, for example "5
                            // minutes ago".
                            status.setDate(DateUtils.getRelativeTimeSpanString(file.lastModified(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString());
                            status.setStatusType(AppUtils.getMimeType(file));
                            status.setFilePath(file.getAbsolutePath());
                            long fileLength = file.length();
                            Context context = WaStatusFragment.this.mContext;
                            String sizeStr = "";
                            // Without a context the size string stays empty instead of failing.
                            if (context != null) {
                                // Units step by 1024: 500 bytes uses the byte format, 1536 bytes
                                // gives 1536 / 1024 = 1.5 in the KiB format, 3145728 bytes gives
                                // 3.0 in the MiB format, and from 1024^3 bytes on the GiB format
                                // is used.
                                if (fileLength < 1024) {
                                    // The byte count is boxed as a Double, so this branch, like
                                    // the others, passes a floating-point value to its format
                                    // string.
                                    sizeStr = String.format(context.getString(R.string.app_size_b), Double.valueOf(fileLength));
                                } else {
                                    if (fileLength < Math.pow(1024.0d, 2.0d)) {
                                        sizeStr = String.format(context.getString(R.string.app_size_kib), fileLength / 1024.0d);
                                    } else if (fileLength < Math.pow(1024.0d, 3.0d)) {
                                        sizeStr = String.format(context.getString(R.string.app_size_mib), fileLength / Math.pow(1024.0d, 2.0d));
                                    } else {
                                        sizeStr = String.format(context.getString(R.string.app_size_gib), fileLength / Math.pow(1024.0d, 3.0d));
                                    }
                                }
                            }
                            status.setFileSize(sizeStr);
                            WaStatusFragment.this.statusList.add(status);
                        }
                    }
                }
            }
            return WaStatusFragment.this.statusList;
        }

        @Override
        public void onPostExecute(List<WAStatus> statusList) {
            super.onPostExecute(statusList);
            // The field and the parameter are the same list, so either size works here.
            if (WaStatusFragment.this.statusList.size() == 0) {
                WaStatusFragment.this.tvNothingFound.setVisibility(View.VISIBLE);
                WaStatusFragment.this.tvNothingFound.setText("No media found");
            } else {
                WaStatusFragment.this.tvNothingFound.setVisibility(View.GONE);
            }
            // Two vertical staggered columns let the random thumbnail heights set in
            // onBindViewHolder form an uneven grid.
            WaStatusFragment.this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // A new adapter is created on each scan; its activity comes from getActivity, and the
            // listeners later use it to start screens and show toasts.
            WaStatusFragment.this.statusAdapter = new StatusAdapter(WaStatusFragment.this.getActivity(), WaStatusFragment.this.statusList, WaStatusFragment.this.path);
            WaStatusFragment.this.recyclerView.setAdapter(WaStatusFragment.this.statusAdapter);
        }
    }

    /**
     * Binds WAStatus entries to cards. It keeps the list by reference, so changes to the
     * fragment's statusList show up after notifyDataSetChanged.
     */
    public class StatusAdapter extends RecyclerView.Adapter {
        public Activity activity;
        public Random random;
        public ArrayList<WAStatus> statusList;

        public StatusAdapter(Activity activity, ArrayList<WAStatus> statusList, String path) {
            this.activity = activity;
            this.statusList = statusList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.activity).inflate(R.layout.item_wa_status_list_video_new, parent, false);
            return new StatusViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.statusList.size();
        }

        /**
         * Returning the position as the view type gives every item its own type, so RecyclerView
         * only reuses a holder for the position it was created for.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
            final WAStatus status = this.statusList.get(position);
            statusViewHolder.titleText.setText(status.getFileName());
            statusViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            statusViewHolder.moreButton.setVisibility(View.GONE);
            statusViewHolder.selectedIcon.setVisibility(View.GONE);
            StringBuilder path = new StringBuilder();
            path.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            path.append(File.separator);
            StringBuilder appDir = new StringBuilder();
            appDir.append(path);
            appDir.append(Mainactivity.appFolderName);
            appDir.append(File.separator);
            StringBuilder savedPath = new StringBuilder();
            savedPath.append(appDir);
            savedPath.append(status.getFileName());
            File savedFile = new File(savedPath.toString());
            // Saved items show share instead of download; unsaved ones show download only.
            if (savedFile.exists()) {
                statusViewHolder.shareButton.setVisibility(View.VISIBLE);
                statusViewHolder.downloadIcon.setVisibility(View.GONE);
            } else {
                statusViewHolder.shareButton.setVisibility(View.GONE);
                statusViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            }

            // New listeners are attached on every bind and capture this status object, so a click
            // acts on the entry bound last.
            statusViewHolder.downloadIcon.setOnClickListener(new OnSaveClickListener(statusViewHolder, status));
            statusViewHolder.shareButton.setOnClickListener(new OnShareClickListener(statusViewHolder, status));

            // load the thumbnail into the item image
            Glide.with(statusViewHolder.itemView.getContext()).asDrawable().load(new File(status.getFilePath())).into(statusViewHolder.thumbnail);
            statusViewHolder.titleText.setText(status.getFileName());
            // The MIME type is read again from the holder's current adapter position rather than
            // from status.
            final String mimeType = AppUtils.getMimeType(new File(statusViewHolder.adapter.statusList.get(statusViewHolder.getAdapterPosition()).getFilePath()));
            if (mimeType != null) {
                if (mimeType.contains("image")) {
                    statusViewHolder.playButton.setVisibility(View.GONE);
                } else {
                    statusViewHolder.playButton.setVisibility(View.VISIBLE);
                }
            }
            statusViewHolder.sizeText.setText(status.getFileSize());
            this.random = new Random();
            // Card height is a random 350 to 749 pixels, since nextInt(400) yields 0 to 399. It is
            // drawn again on every bind, so a card can change height when rebound.
            statusViewHolder.thumbContainer.getLayoutParams().height = this.random.nextInt(400) + 350;
            statusViewHolder.playButton.setVisibility(View.VISIBLE);
            // The item position is captured now; OnPlayClickListener reads the list at that index
            // on click.
            statusViewHolder.itemView.setOnClickListener(new OnPlayClickListener(this, position, statusViewHolder));
        }

        /**
         * Holds the card's views and the owning adapter, through which the save and share
         * listeners reach the activity and the list.
         */
        public class StatusViewHolder extends RecyclerView.ViewHolder {
            public static final int DEFAULT_TYPE = 0;
            public final StatusAdapter adapter;
            public ImageView downloadIcon;
            public ImageView moreButton;
            public TextView sizeText;
            public ImageView selectedIcon;
            public ImageView shareButton;
            public ImageView playButton;
            public RelativeLayout thumbContainer;
            public ImageView thumbnail;
            public TextView titleText;

            public StatusViewHolder(View itemView) {
                super(itemView);
                // The enclosing adapter instance that created this holder.
                this.adapter = StatusAdapter.this;
                this.sizeText = (TextView) itemView.findViewById(R.id.tvFileSizeWAStatusItem);
                this.titleText = (TextView) itemView.findViewById(R.id.tvStatusTitleItemWAStatusList);
                this.shareButton = (ImageView) itemView.findViewById(R.id.small_share_wi);
                this.thumbContainer = (RelativeLayout) itemView.findViewById(R.id.list_item_video_clicker1);
                this.thumbnail = (ImageView) itemView.findViewById(R.id.imgStatusThumbItemWAStatusList);
                this.downloadIcon = (ImageView) itemView.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList);
                this.moreButton = (ImageView) itemView.findViewById(R.id.more);
                this.selectedIcon = (ImageView) itemView.findViewById(R.id.imgIcSelectedItemWA_Status);
                this.playButton = (ImageView) itemView.findViewById(R.id.play_btn);
            }

            /**
             * Copies src to dst by creating missing parent directories and an empty dst first,
             * then moving the bytes across with file channels. It then asks the media scanner to
             * index the new file so it appears in galleries.
             */
            public void copyVideoFile(File src, File dst, Activity activity) throws IOException {
                Log.e("kkkkkk.......", ".....video_copyFile.....file :" + src + "\n....file2 : " + dst);
                // The only caller builds dst inside the app folder path, so getParentFile has a
                // value.
                if (!dst.getParentFile().exists()) {
                    dst.getParentFile().mkdirs();
                }
                if (!dst.exists()) {
                    dst.createNewFile();
                }
                // A failed copy closes the channels, removes the target and throws IOException, so
                // callers report no success and a later save does not find a partial file.
                ReadableByteChannel inChannel = null;
                FileChannel outChannel = null;
                try {
                    inChannel = new FileInputStream(src).getChannel();
                    // FileOutputStream truncates dst to zero length before writing.
                    outChannel = new FileOutputStream(dst).getChannel();
                    try {
                        // A single transferFrom call copies up to src.length() bytes starting at
                        // offset 0.
                        outChannel.transferFrom(inChannel, 0L, src.length());
                        // The scan broadcast goes out only after the transfer returns, so the
                        // scanner sees the written file.
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        mediaScanIntent.setData(Uri.fromFile(dst));
                        activity.sendBroadcast(mediaScanIntent);
                        if (inChannel != null) {
                            inChannel.close();
                        }
                        outChannel.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Rethrown so the outer handler closes the channels and deletes dst.
                        throw e;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (inChannel != null) {
                        inChannel.close();
                    }
                    if (outChannel != null) {
                        outChannel.close();
                    }
                    dst.delete();
                    throw e;
                }
            }
        }
    }
}
