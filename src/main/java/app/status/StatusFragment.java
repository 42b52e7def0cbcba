/*
 * Shows the images of one folder as a two-column staggered grid, with the folder taken from the
 * args_arg1 argument. Once the view exists, LoadStatusTask lists the folder off the main thread.
 * It builds a WAStatus for each jpg, jpeg, png or gif file, holding a relative date, MIME type,
 * path and readable size. Back on the main thread it publishes the list to the static statusList,
 * toggles the empty message and installs a StatusAdapter. Each bound row gets save and share
 * listeners plus an item click that opens the viewer, and the save listener copies files through
 * StatusViewHolder.copyFile.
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
import com.bumptech.glide.RequestManager;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.bean.WAStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Random;

import utils.AppUtils;

public class StatusFragment extends Fragment {

    /**
     * Stays empty when no argument is given, and the scan then lists new File(File.separator),
     * which is the filesystem root.
     */
    public String folderPath = "";
    public RecyclerView recyclerView;
    public TextView emptyView;
    public StatusAdapter adapter;
    /**
     * Static, so Wp_image_Activity can page through it: each scan sets it to its own list once it
     * finishes, and a tap on an item sets it to that grid's list.
     */
    public static ArrayList<WAStatus> statusList;
    /**
     * The background scan writes this for each non-directory entry, so it holds the last name
     * seen, not a value for any one item.
     */
    public String fileName;
    /**
     * Set in onAttach and read by the background scan, which leaves file sizes empty while this is
     * null.
     */
    public Context context;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view= layoutInflater.inflate(R.layout.fragment_wpstatus, viewGroup, false);
        recyclerView = view.findViewById(R.id.recyclerWAStatusFragment);
        emptyView = view.findViewById(R.id.tvNothingFoundWA_Status);
        if (getArguments() != null && getArguments().containsKey("args_arg1")) {
            folderPath = getArguments().getString("args_arg1");
        }

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // This is null until the first scan finishes. After that, returning to the fragment
        // rebinds the rows so their icons reflect files saved in the meantime.
        if (this.adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The scan starts each time the view is created, so a recreated view rebuilds the list and
        // the adapter from disk.
        new LoadStatusTask().execute();
    }

    /**
     * This is a raw AsyncTask: doInBackground returns an ArrayList of WAStatus typed as Object,
     * and onPostExecute casts it back.
     */
    public class LoadStatusTask extends AsyncTask{


        @SuppressWarnings("deprecation")
        @Override
        public Object doInBackground(Object[] objects) {
            File statusDir = new File(folderPath + File.separator);
            ArrayList<WAStatus> statusList = new ArrayList<>();
            // listFiles returns null when the path is not a readable directory, which leaves the
            // list empty and leads to the No media found message.
            File[] statusFiles = statusDir.listFiles();
            if (statusFiles != null) {
                for (File file : statusFiles) {
                    if (!file.isDirectory()) {
                        fileName = file.getName();

                        // The extension check is case-sensitive, so a name ending in .JPG is
                        // skipped.
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".gif")) {
                            WAStatus whatsAppStatus  = new WAStatus();
                            whatsAppStatus.setFileName(file.getName());
                            // The date is relative to now with minute resolution, so a file
                            // modified five minutes ago gets a phrase such as 5 minutes ago
                            // instead of a timestamp.
                            whatsAppStatus.setDate(DateUtils.getRelativeTimeSpanString(file.lastModified(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString());
                            whatsAppStatus.setStatusType(AppUtils.getMimeType(file));
                            whatsAppStatus.setFilePath(file.getAbsolutePath());
                            // Sizes are bucketed by powers of 1024. For example, 1,536,000 bytes
                            // is at least 1024^2 = 1,048,576 but below 1024^3, so it is formatted
                            // with app_size_mib as 1,536,000 / 1,048,576 ≈ 1.46.
                            long fileLength=file.length();
                            Context ctx = context;
                            if (ctx == null) {
                                whatsAppStatus.setFileSize("");
                            } else if (fileLength < 1024) {
                                whatsAppStatus.setFileSize(String.format(ctx.getString(R.string.app_size_b), (double) fileLength));
                            }else if (fileLength < Math.pow(1024.0d,2.0d)){
                                whatsAppStatus.setFileSize(String.format(ctx.getString(R.string.app_size_kib), fileLength / 1024.0d));
                            }else if (fileLength < Math.pow(1024.0d,3.0d)){
                                whatsAppStatus.setFileSize(String.format(ctx.getString(R.string.app_size_mib), fileLength/Math.pow(1024.0d,2.0d)));
                            }else {
                                whatsAppStatus.setFileSize(String.format(ctx.getString(R.string.app_size_gib), fileLength/Math.pow(1024.0d,3.0d)));
                            }
                            statusList.add(whatsAppStatus);
                        }
                    }
                }
            }
            return statusList;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // This assigns the outer static field, not the local list in doInBackground. The cast
            // holds because doInBackground returns an ArrayList on every path.
            statusList = (ArrayList<WAStatus>) o;
            if (statusList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("No media found");
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // The layout manager and the adapter are set only here, so the grid stays empty until
            // the scan completes.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
            recyclerView.setHasFixedSize(true);
            adapter = new StatusAdapter(getActivity(), statusList, folderPath);
            recyclerView.setAdapter(adapter);

        }
    }


    /**
     * Being a static nested class, it holds no reference to the fragment, and it gets what it
     * needs from the activity and list passed to its constructor.
     */
    public static class StatusAdapter extends RecyclerView.Adapter {

        /**
         * Each adapter keeps its own list, which StatusItemClickListener reads through the adapter.
         */
        public ArrayList<WAStatus> statuses;
        public Activity activity;
        /**
         * A new Random replaces this on every bind, and it is used only for tile heights.
         */
        public Random random;

        /**
         * Being an inner class, each holder is tied to the adapter that created it, and it exposes
         * that adapter through its adapter field.
         */
        public class StatusViewHolder extends RecyclerView.ViewHolder {
            public static final int ITEM_VIEW_TYPE = 0;
            // Lets listeners outside the adapter reach the adapter that owns this holder.
            public final StatusAdapter adapter = StatusAdapter.this;
            public TextView titleText,fileSizeText;
            public RelativeLayout clickerLayout;
            public ImageView moreIcon,downloadIcon,selectedIcon,thumbnail,playIcon,shareIcon;

            public StatusViewHolder(View itemView) {
                super(itemView);
              fileSizeText=itemView.findViewById(R.id.tvFileSizeWAStatusItem);
                titleText = itemView.findViewById(R.id.tvStatusTitleItemWAStatusList);
                clickerLayout = itemView.findViewById(R.id.list_item_video_clicker1);
                thumbnail = itemView.findViewById(R.id.imgStatusThumbItemWAStatusList);
                downloadIcon = itemView.findViewById(R.id.imgIcDownloadWAStatusItemWAStatusList);
                moreIcon = itemView.findViewById(R.id.more);
                selectedIcon = itemView.findViewById(R.id.imgIcSelectedItemWA_Status);
                shareIcon = itemView.findViewById(R.id.small_share_wi);
                playIcon = itemView.findViewById(R.id.play_btn);
            }

            /**
             * Creates any missing parent folders and the target file, then copies src into dst
             * through file channels starting at position 0 for src.length() bytes. Afterwards it
             * broadcasts a media scan for dst so the media store picks up the copy.
             */
            public void copyFile(File src, File dst, Activity activity) throws IOException {
                if (!dst.getParentFile().exists()) {
                    dst.getParentFile().mkdirs();
                }
                if (!dst.exists()) {
                    dst.createNewFile();
                }
                // A failed copy closes the channels, removes the target and throws IOException, so
                // callers report no success and a later save does not find a partial file.
                FileChannel inC = null;
                FileChannel outC = null;
                try {
                    inC = new FileInputStream(src).getChannel();
                    outC = new FileOutputStream(dst).getChannel();
                    try {
                        // The scan broadcast is sent only after the transfer returns without
                        // throwing.
                        outC.transferFrom(inC, 0, src.length());
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        mediaScanIntent.setData(Uri.fromFile(dst));
                        activity.sendBroadcast(mediaScanIntent);
                        if (inC != null) {
                            inC.close();
                        }
                        outC.close();
                    } catch (Exception e) {
                        // The inner catch logs and rethrows, so closing the channels and deleting
                        // the target happen once, in the outer catch.
                        e.printStackTrace();
                        throw e;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (inC != null) {
                        inC.close();
                    }
                    if (outC != null) {
                        outC.close();
                    }
                    dst.delete();
                    throw e2;
                }
            }

        }


        /**
         * The list is kept by reference, so after a scan this adapter and the fragment's static
         * statusList share one ArrayList.
         */
        public StatusAdapter(Activity activity, ArrayList<WAStatus> statuses, String folder) {
            this.activity = activity;
            this.statuses = statuses;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_wp_status_list_new_image, viewGroup, false);
            return new StatusViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            StatusAdapter.StatusViewHolder holder= (StatusAdapter.StatusViewHolder) viewHolder;
            WAStatus model = statuses.get(position);
            holder.titleText.setText(model.getFileName());
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.moreIcon.setVisibility(View.GONE);
            holder.selectedIcon.setVisibility(View.GONE);
            String root = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            // This matches SaveImageListener's target path, so a row shows the share icon once its
            // file name exists in the saved folder and the download icon otherwise.
            File savedFile = new File(root + File.separator + Mainactivity.appFolderName + File.separator + Mainactivity.wpImageFolderName + File.separator + model.getFileName());
            if (savedFile.exists()) {
                holder.shareIcon.setVisibility(View.VISIBLE);
                holder.downloadIcon.setVisibility(View.GONE);

            } else {
                holder.shareIcon.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }

            // New listeners are made on every bind and capture this holder and the current model,
            // so a recycled holder acts on the item it now shows.
            holder.downloadIcon.setOnClickListener(new SaveImageListener(holder, model));
            holder.shareIcon.setOnClickListener(new ShareImageListener(holder, model));



            // Glide is scoped to the item view's context, and loading into a reused thumbnail
            // replaces that view's earlier request.
            RequestManager requestManager = Glide.with(holder.itemView.getContext());
            File imgFile = new  File(model.getFilePath());
            requestManager.asDrawable()
                    .load(imgFile)
                    .into(holder.thumbnail);




            holder.titleText.setText(model.getFileName());
            // A MIME type containing image hides the play icon and any other type shows it. A null
            // type leaves the icon's visibility unchanged at this step.
            String mimeType = AppUtils.getMimeType(new File(statuses.get(holder.getAdapterPosition()).getFilePath()));
            if (mimeType != null) {
                if (mimeType.contains("image")) {
                    holder.playIcon.setVisibility(View.GONE);
                } else {
                    holder.playIcon.setVisibility(View.VISIBLE);
                }
            }
            holder.fileSizeText.setText(model.getFileSize());

            random = new Random();
            // Heights fall between 350 and 749 pixels and are drawn anew on each bind, which gives
            // the grid its uneven tiles. For example, a draw of 0 gives 350 and a draw of 399
            // gives 749.
            int height = random.nextInt(400) + 350;
            holder.clickerLayout.getLayoutParams().height = height;

            holder.playIcon.setVisibility(View.GONE);


            // The listener captures the index at bind time, and onResume's notifyDataSetChanged
            // rebinds the rows and refreshes it.
            holder.itemView.setOnClickListener(new StatusItemClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            Log.e("kkkkkkkkkkkkk", "getItemViewType.........." + statuses.size());
            return statuses.size();
        }

        /**
         * Returning the position makes each row its own view type. The pool then never hands a
         * holder to a different position, and onCreateViewHolder runs for each new position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


    }

    /**
     * Returns the context saved in onAttach instead of the framework's host lookup, and it is null
     * before the first attach.
     */
    @Override
    public Context getContext(){
       return context;
    }
}
