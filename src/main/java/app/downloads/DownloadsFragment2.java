/*
 * Shows the video and GIF files in the app's download folder as a list, newest first, with a
 * thumbnail, name and readable size on each row. onCreateView inflates the layout once, checks
 * write-storage permission (asking through a rationale dialog or with request code 123) and then
 * loads the folder; onResume and a granted permission result load it again. loadVideos turns each
 * matching file into a VideoItem and passes a fresh list to a new VideoAdapter. The adapter stores
 * that list in a static field, which the row listeners in this package read and change when a row
 * is played, deleted, renamed or shared. The static menuState is shared with ItemOptionsListener
 * to track whether a delete dialog is pending.
 */
package app.downloads;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.activityy.VideoLocalPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class DownloadsFragment2 extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Rebuilt on every loadVideos call and then handed to a new VideoAdapter, so it becomes the
     * list the rows show.
     */
    public ArrayList<VideoItem> videos;
    public View rootView;
    public TextView noVideosText ;
    public VideoAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Static, so every instance and ItemOptionsListener share it: 1 means no delete dialog is
     * pending, and 2 means one has been requested.
     */
    public static int menuState = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        // If the view was already inflated, this reuses rootView; onResume reloads the list.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.my_download_frgment, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);
        noVideosText = (TextView) rootView.findViewById(R.id.tvNoDownloadsShowDownloads);

        // Before API 23 permissions are granted at install time, so older devices are treated as
        // granted without a runtime check.
        int hasWriteStoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) : PackageManager.PERMISSION_GRANTED;

        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {

            // When a rationale should be shown, the permission is requested through
            // StoragePermissionListener from the OK button. Otherwise it is requested directly
            // with code 123, which onRequestPermissionsResult checks.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setMessage("Write external storage permission is required.");
                builder.setTitle("Please grant permission");
                builder.setPositiveButton("OK", new StoragePermissionListener(this));
                builder.setNeutralButton("Cancel", null);
                android.app.AlertDialog dialog = builder.create();
                dialog.show();

            } else {
                // 123 is the request code that onRequestPermissionsResult matches before reloading
                // the list.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            }
        } else {
            loadVideos( getSavingVideoFolder());
        }

        Log.d("TAG", "onCreate....getSavingVideoFolder() ::: " + getSavingVideoFolder());
        // Runs whatever the permission result was; when the folder cannot be listed, loadVideos
        // leaves every view as it was.
        loadVideos( getSavingVideoFolder());
        return rootView;

    }




    @Override
    public void onResume() {
        super.onResume();

        // Reloading here picks up files added, deleted or renamed while the fragment was hidden;
        // each call builds a new list and adapter, replacing the static VideoAdapter.videoList.
        loadVideos( getSavingVideoFolder());
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    // method to load all the video files from the given directory
    public final void loadVideos(File videoFolder ) {
        Log.d("TAG", "getStatses()....file ::: " + videoFolder);
        videos = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, and in that case
        // neither the list nor the views are changed below.
        File[] allFiles = videoFolder.listFiles();
        Log.d("TAG", "getStatses()....listFiles ::: " + Arrays.toString(allFiles));

        if (allFiles != null) {
            System.out.println("Descending order.");
            Log.d("cccccccc", "Descending order.");
            // Reverse last-modified order puts the newest file first in the list.
            Arrays.sort(allFiles, LastModifiedFileComparator.LASTMODIFIED_REVERSE);

        }
        if (allFiles != null) {
            for (File file : allFiles) {
                // Subfolders are skipped; only plain files become rows.
                if (file.isDirectory()) continue;
                VideoItem video = new VideoItem();
                video.fileName = file.getName();
                String dateAdded = DateUtils.getRelativeTimeSpanString(file.lastModified(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                String mimeType = myMime.getMimeTypeFromExtension(fileExtension);
                video.filePath = file.getAbsolutePath();

                // human readable file size
                long size = file.length();
                Context context = getActivity();
                String sizeText;
                // getActivity is null when the fragment is not attached, and the size text is then
                // left empty instead of reading a string resource.
                if (context == null) {
                    sizeText = "";
                } else if (size < 1024L) {
                    sizeText = String.format(context.getString(R.string.app_size_b), Double.valueOf(size));
                } else if (size < Math.pow(1024.0, 2.0)) {
                    sizeText = String.format(context.getString(R.string.app_size_kib), Double.valueOf(size / 1024.0));
                } else if (size < Math.pow(1024.0, 3.0)) {
                    sizeText = String.format(context.getString(R.string.app_size_mib), Double.valueOf(size / Math.pow(1024.0, 2.0)));
                } else {
                    sizeText = String.format(context.getString(R.string.app_size_gib), Double.valueOf(size / Math.pow(1024.0, 3.0)));
                }
                video.fileSize = sizeText;

                // The match is case-sensitive on the end of the name, so "clip.mp4" is listed and
                // "clip.MP4" is not.
                if (  file.getName().endsWith(".mp4")   || file.getName().endsWith(".gif") )
                    videos.add(video);

            }


            // The progress bar is hidden in both branches; with no matching files the message
            // replaces the list.
            if (videos == null || videos.size() == 0) {
                progressBar.setVisibility(View.GONE);
                noVideosText.setText("No videos!");
                noVideosText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            } else {
                progressBar.setVisibility(View.GONE);
                noVideosText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter is created on each load, and its constructor replaces the static
                // list that the row listeners use.
                adapter = new VideoAdapter(getActivity(), videos);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(adapter);
            }
        }

    }



























    /**
     * Static so other classes can call it without a fragment; it creates the folder named by
     * Mainactivity.appFolderName under the public Downloads directory if it does not exist yet.
     */
    public static File getSavingVideoFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Mainactivity.appFolderName);
        if (!folder.exists()) folder.mkdirs();
        return folder;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        // Only the first result is checked because only the single storage permission is
        // requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 123) {
                loadVideos( getSavingVideoFolder());
            }
        } else {
            // A denial, or an empty result array when the request was interrupted, leaves the list
            // as it was and shows this message.
            noVideosText.setVisibility(View.VISIBLE);
            noVideosText.setText("Please grant permission. To access your downloaded videos.");
        }
    }



    // main adapter class for showing videos
    public static class VideoAdapter extends RecyclerView.Adapter {
        /**
         * Static, so the list from the most recently built adapter is the one every adapter and
         * every row listener reads and changes.
         */
        public static ArrayList<VideoItem> videoList;
        public Context context;

        public VideoAdapter(Context context, ArrayList videoList) {
            this.context = context;
            VideoAdapter.videoList = videoList;
        }









        /**
         * Looks up the row's views once, so binding does not need to search the layout again.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView infoText ;
            public TextView sizeText ;
            public ImageView thumbnail ;
            public ImageView optionButton ;
             public VideoViewHolder(View itemView) {
                super(itemView);
                 infoText = (TextView) itemView.findViewById(R.id.info_text);
                 sizeText = (TextView) itemView.findViewById(R.id.video_size);
                 thumbnail = (ImageView) itemView.findViewById(R.id.image_view);
                 optionButton = (ImageView) itemView.findViewById(R.id.option_button);

            }
        }

















        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated from item_mycretion with the adapter's context, and the parent is
            // passed only for its layout parameters.
            return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_mycretion, parent, false));

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

             final VideoViewHolder viewHolder = (VideoViewHolder) holder;
            final VideoItem video = videoList.get(position);
            RequestManager requestManager = Glide.with(viewHolder.itemView.getContext());

            // Glide loads the thumbnail straight from the file off the main thread, tied to the
            // lifecycle of the row's context.
            requestManager.asDrawable().load(new File(video.filePath)).into(viewHolder.thumbnail);

            viewHolder.infoText.setText(video.fileName);
            viewHolder.sizeText.setText(video.fileSize);

            viewHolder.optionButton.setVisibility(View.VISIBLE);

            // Each listener keeps the position from this bind; after a delete or rename,
            // notifyDataSetChanged rebinds the rows, so new listeners get the current positions.
            viewHolder.itemView.setOnClickListener(new AdapterButtonClickListener(this, position, viewHolder));
            viewHolder.thumbnail.setOnClickListener(new AdapterRowClickListener(this, position, viewHolder));
            // The options button opens the delete, rename, open and share menu for this row's
            // position.
            viewHolder.optionButton.setOnClickListener(new ItemOptionsListener(this ,position));


        }


        public final void playVideo(int position) {

            // get the file from the list using the position argument
            File videoFile = new File(videoList.get(position).filePath);

            // A null MIME type means MimeTypeMap does not know the file's extension, and the file
            // is then reported as badly formatted instead of being opened.
            if (
                    MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(videoFile).toString()))
                    == null
            ) {
                Toast.makeText(this.context, "Video/picture badly formatted", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this.context, VideoLocalPlayActivity.class);
                // The "URL" extra holds a local file path; the open action in ItemOptionsListener
                // uses the same key.
                intent.putExtra("URL", videoList.get(position).filePath);
                this.context.startActivity(intent);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the static list, so entries removed by ItemOptionsListener are reflected once
            // the adapter is notified.
            return videoList.size();
        }
    }

}
