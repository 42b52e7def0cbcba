/*
 * Shows one category's videos in a two-column staggered grid, loaded page by page from the
 * network, filtered by a search box, and lets each card be played, downloaded into the public
 * Downloads folder or shared. A load is three chained asynchronous calls: a token request, then a
 * request for the list of API links, then the page request, whose reply goes to PageLoadCallback.
 * A failure at any step goes through loadFailed, which undoes the page step and the loading flag.
 * A scroll listener starts later pages near the end of the grid, guarded by isLoading, isLastPage
 * and totalPages. The nested adapter owns the shown list and swaps download and share icons by
 * whether the video's file is already in the download folder.
 */
package onlinevideo;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIClient;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIInterface;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.Tokan;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.UrlResponse;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.VideoList;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.onlinevideo.DownloadListener;
import app.onlinevideo.PageLoadCallback;
import app.rating.RateDialog;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.NetworkUtils;

public class VideoListFragment extends Fragment {
    public ProgressBar progressBar;
    public TextView retryButton, noDataView;
    /**
     * Static, so every instance of this fragment shares one field; each onCreateView overwrites it
     * with the search box of the view it just inflated.
     */
    public static EditText searchField;

    /**
     * Read from the "someInt" argument; loadVideos sends the value "1" to the API as "0" and any
     * other value unchanged.
     */
    public String categoryId;
    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;
    public VideoAdapter adapter;
    public Dialog loadingDialog;
    /**
     * Replaced with a new Random on every onBindViewHolder call; onResume uses its own local
     * Random instead.
     */
    public Random random;

    /**
     * Set true at the start of loadVideos and cleared by loadFailed; while it is true the scroll
     * listener starts no further load.
     */
    public boolean isLoading = false;
    public boolean isLastPage = false;
    /**
     * Number of the last page asked for: loadVideos raises it before the request, so the first
     * load asks for page 1, and loadFailed lowers it again.
     */
    public int currentPage = 0;
    public List<VideoList.Datum> pendingVideos = new ArrayList<>();
    /**
     * Unfiltered list that the search filter reads; the grid shows adapter.videos, which may hold
     * only a filtered subset of it.
     */
    public List<VideoList.Datum> allVideos = new ArrayList<>();
    public boolean tokenLoaded = false;
    public APIInterface apiService;
    public Integer pageLimit;
    /**
     * Compared with currentPage in the scroll listener to decide whether another page may be
     * requested.
     */
    public Integer totalPages;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_videostatus, container, false);
        Log.e("llll.....", ".........onCreateView....................");
        // Throws IllegalStateException when the fragment has no arguments bundle, so the
        // getArguments call below always has one.
        requireArguments();
        categoryId = getArguments().getString("someInt");
        recyclerView = view.findViewById(R.id.onlinesong);
        noDataView = view.findViewById(R.id.tv_nodata);
        retryButton = view.findViewById(R.id.btn_retry);
        searchField = view.findViewById(R.id.edit_search);
        progressBar = view.findViewById(R.id.progressBar1);
        Log.e("dddd.....", "cat_ID   " + categoryId);
        // Non-cancelable dialog shown by the scroll listener before each later page load and
        // dismissed by loadFailed.
        loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.load_data_progress);
        loadingDialog.setCancelable(false);
        adapter = new VideoAdapter(getActivity());
        // Two vertical columns; the scroll listener sizes its position array as 2 to match this
        // span count.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("vvvv....", "....s........." + s);

                // Filters over allVideos rather than the shown list, so deleting characters brings
                // hidden items back.
                List<VideoList.Datum> datumList_new = allVideos;
                // Case and surrounding spaces are ignored: the query "Love " becomes "love" and
                // matches the title "My Love Song". An empty query matches every title, because
                // contains("") is true, and restores the full list.
                String query = String.valueOf(s).toLowerCase().trim();
                List<VideoList.Datum> filteredList = new ArrayList<>();
                for (VideoList.Datum model : datumList_new) {
                    final String title = model.title.toLowerCase().trim();

                    if (title.contains(query)) {
                        filteredList.add(model);
                    }
                }
                Log.e("llll....", "..datumList_new.....filtervideolist ::: " + filteredList.size());
                Log.e("kkkk...online..", "Query --> search search_models filterlist : " + filteredList.size());

                // Both branches give the adapter a new list, so adding the filtered items never
                // changes allVideos.
                if (filteredList.size() > 0) {
                    adapter.videos = new ArrayList<>();
                } else {
                    adapter.videos = new ArrayList<>();
                }
                adapter.videos.addAll(filteredList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("llll1.....", ".........Load_data........search_models....... :: " + allVideos.size());
            }

        });
        // Paging state is reset each time the view is created, so a recreated view starts over
        // from page 1 with an empty list.
        isLoading = false;
        isLastPage = false;
        tokenLoaded = false;
        allVideos = new ArrayList<>();
        currentPage = 0;
        Log.e("llll1.....", ".........Load_data........FIRSTtttttttt...........mCurrentPage :: " + String.valueOf(currentPage));
        Log.e("llll1.....", "..+++.......Load_data........FIRSTtttttttt...........First_Token :: " + tokenLoaded);
        Log.e("llll1.....", "..+++.......Load_data........FIRSTtttttttt...........mCurrentPage :: " + currentPage);

        // Pagination scroll
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads more once the last child is in view. For example, with 6 visible children,
                // a first visible position of 14 and 20 items, 6 + 14 is at least 20, so the test
                // passes.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int[] firstVisibleItemPositions = new int[2];
                layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
                // Only the first column's first visible position is used.
                int firstVisibleItemPosition = firstVisibleItemPositions[0];
                Log.e("llll1.....", "..$$$$$$$$$$$$$$$$$$$$$$$$$$$$.@@@@.....mIsLoading :: " + isLoading);
                boolean shouldLoadMore = (!isLoading && !isLastPage)
                        && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                        && firstVisibleItemPosition >= -1 && totalItemCount >= previousTotal;

                Log.e("llll1.....", "...@@@@.....shouldLoadMore :: " + shouldLoadMore);
                // Connectivity is checked on every scroll event, so scrolling while offline shows
                // the toast on each one.
                if (NetworkUtils.isOnline(getContext())) {
                    // currentPage is the last page asked for, and loadVideos adds one before
                    // requesting. With totalPages 5 and currentPage 4, the next load asks for page
                    // 5.
                    if (shouldLoadMore && totalPages >= currentPage) {
                        loadingDialog.show();
                        loadVideos(false);

                    }
                } else {
                    Toast.makeText(getContext(), "Please check your Internet Connection.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // The first load passes forceReload true, so if it fails, loadFailed shows the no-data
        // text and the retry button.
        if (isNetworkAvailable()) {
            if (!tokenLoaded) {
                loadVideos(true);
            } else {
                progressBar.setVisibility(View.GONE);
                Collections.shuffle(adapter.videos);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Offline at creation: nothing is requested, and the offline message and retry button
            // are shown instead.
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(R.string.offline_check_your_internet);
        }
        // A tap while offline does nothing. When online, it repeats the first-page load and goes
        // back to the spinner.
        retryButton.setOnClickListener(button -> {
            if (isNetworkAvailable()) {
                loadVideos(true);
                progressBar.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
            }
        });
        return view;
    }


    /**
     * Action string of the local broadcast that RefreshReceiver is registered for in onResume.
     */
    public static final String TAG_REFRESH_VIDEO = "TAG_REFRESH_VIDEO";
    public RefreshReceiver receiver;

    /**
     * Only redraws the adapter's current list; it fetches nothing.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the shown videos to cards and holds the download folder, the download manager and the
     * download progress dialog that the click listeners use.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public VideoListFragment fragment = VideoListFragment.this;
        public List<VideoList.Datum> videos = new ArrayList<>();
        public Context context;
        /**
         * folder and folderPath are set only in onBindViewHolder, so they are null before the
         * first bind, and isInsideFolder then returns false.
         */
        public File folder;

        /**
         * Set to the clicked card's position just before the download starts, and used to look up
         * that video.
         */
        public int selectedPosition = 0;

        public String folderPath;

        /**
         * A new DownloadManager is built on each download click and stored here.
         */
        public DownloadManager downloader;

        /**
         * progressText and progressDialog are replaced on every bind, so they refer to the dialog
         * made by the most recent bind, not the clicked card's.
         */
        public TextView progressText;
        public Dialog progressDialog;

        /**
         * Captures the card's position and holder at bind time; the bounce animation plays first,
         * and the download work runs in its end callback.
         */
        public class DownloadClickListener implements View.OnClickListener {
            private final VideoAdapter adapter;
            private final int position;
            private final VideoAdapter.VideoViewHolder holder;

            public DownloadClickListener(VideoAdapter adapter, int position, VideoAdapter.VideoViewHolder holder) {
                this.adapter = adapter;
                this.position = position;
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                final YoYo.AnimationComposer bounceInBuilder = YoYo.with(Techniques.BounceIn);
                bounceInBuilder.delay(0L);
                bounceInBuilder.duration(500L);
                bounceInBuilder.onEnd(new DownloadAnimationListener(this));
                bounceInBuilder.playOn(v);
            }

            public class DownloadAnimationListener implements YoYo.AnimatorCallback {
                private final VideoAdapter.DownloadClickListener clickListener;

                public DownloadAnimationListener(VideoAdapter.DownloadClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                /**
                 * Offline, only a toast is shown. Online, the target is the folder plus the title
                 * with path separators turned into '_', plus ".mp4": the title "a/b" gives
                 * "a_b.mp4".
                 */
                @Override
                public void call(Animator animation) {
                    if (NetworkUtils.isOnline(clickListener.adapter.context)) {
                        clickListener.adapter.selectedPosition = clickListener.position;
                        int pos = clickListener.adapter.selectedPosition;
                        VideoViewHolder holder1 = clickListener.holder;
                        String videoToDownload = videos.get(selectedPosition).video;
                        File file = new File(folder, ("" + videos.get(selectedPosition).title + ".mp4").replace(File.separatorChar, '_'));
                        File titleFile = new File(folder, "" + videos.get(selectedPosition).title);
                        Log.e("dddd....", "...........videoooo...................file :: " + videoToDownload);

                        // Stops when the canonical target path falls outside the download folder,
                        // and also when the folder is not set yet.
                        if (!isInsideFolder(file)) {
                            Log.e("dddd....", "...........videoooo...................invalid file name :: " + file.getPath());
                            return;
                        }

                        // An existing file gets an "already downloaded" toast and no new download.
                        if (!file.exists()) {

                            Log.e("ddddqqq....", "url..........videoooo................file :: " + videoToDownload);

                            // Builds an OkHttp-backed download manager with three worker threads.
                            DownloadManager.Builder managerBuilder = new DownloadManager.Builder();
                            managerBuilder.context(context);
                            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                            OkHttpClient client = clientBuilder.build();
                            managerBuilder.downloader(OkHttpDownloader.create(client));
                            managerBuilder.threadPoolSize(3);
                            downloader = managerBuilder.build();

                            // context is cast to Activity, so the adapter must be built with an
                            // Activity. The dialog is shown only while that activity is not
                            // finishing, and a BadTokenException from a dead window is logged
                            // instead of thrown.
                            if (!((Activity) context).isFinishing()) {
                                try {
                                    if (progressDialog != null)
                                        progressDialog.show();
                                } catch (WindowManager.BadTokenException e) {
                                    Log.e("WindowManagerBad ", e.toString());
                                }

                            }

                            // Uses the same separator replacement as the file checked above, so
                            // destinationPath is the same path as that file.
                            String baseName = ("" + videos.get(selectedPosition).title).replace(File.separatorChar, '_');
                            // Creates the app folder under Downloads when it is missing; the
                            // result is not checked.
                            folder.mkdirs();
                            File targetBase = new File(folder, baseName + "");
                            if (targetBase.exists()) {
                                try {
                                    targetBase.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            String fullName = "ANDRO_ASYNC";
                            Log.e(fullName, "file2.getAbsolutePath() : " + targetBase.getAbsolutePath());
                            String destinationPath = targetBase.getAbsolutePath() + ".mp4";
                            Log.e("ffffffff66 ", "-====" + destinationPath);

                            // Download request for the video, saved at destinationPath
                            DownloadRequest.Builder request = new DownloadRequest.Builder();
                            request.url(videoToDownload);
                            // Retries up to 5 times, 2 seconds apart, reports progress every
                            // second, and runs over mobile or Wi-Fi.
                            request.retryTime(5);
                            TimeUnit unit = TimeUnit.SECONDS;
                            request.retryInterval(2L, unit);
                            request.progressInterval(1L, unit);
                            request.priority(Priority.HIGH);
                            request.allowedNetworkTypes(DownloadRequest.NETWORK_MOBILE | DownloadRequest.NETWORK_WIFI);
                            request.destinationFilePath(destinationPath);
                            // The listener gets this adapter and the destination path to report
                            // progress and the finished file.
                            request.downloadCallback(new DownloadListener(VideoAdapter.this, destinationPath));
                            downloader.add(request.build());

                        } else {
                            Log.e("dddd11111....", "........videoooo......................file :: " + file.exists());
                            Log.e("dddd11111....", "........videoooo......................file :: " + titleFile.getAbsolutePath());
                            Toast.makeText(context, "already downloaled video", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(clickListener.adapter.context, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }

        /**
         * Shares an already downloaded video; like the download listener, it runs its work after
         * the bounce animation ends.
         */
        public class ShareClickListener implements View.OnClickListener {
            private final VideoAdapter adapter;
            private final int position;

            public ShareClickListener(VideoAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                final YoYo.AnimationComposer bounceInBuilder = YoYo.with(Techniques.BounceIn);
                bounceInBuilder.delay(0L);
                bounceInBuilder.duration(500L);
                bounceInBuilder.onEnd(new ShareClickListener.ShareAnimationListener(this));
                bounceInBuilder.playOn(v);

            }

            public class ShareAnimationListener implements YoYo.AnimatorCallback {


                private final ShareClickListener clickListener;

                public ShareAnimationListener(ShareClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                @Override
                public void call(Animator animation) {

                    // folderPath already ends with "/", so this path has a doubled separator; the
                    // canonical path in isInsideFolder collapses it before the prefix test.
                    File videoFile = new File(clickListener.adapter.folderPath + "/" + (clickListener.adapter.videos.get(clickListener.position).title + ".mp4").replace(File.separatorChar, '_'));
                    if (!clickListener.adapter.isInsideFolder(videoFile)) {
                        return;
                    }
                    // The authority must match a FileProvider declared by the app, and
                    // getUriForFile throws IllegalArgumentException for a file outside that
                    // provider's configured paths.
                    Uri fileUri = FileProvider.getUriForFile(VideoListFragment.this.getContext(), "com.drasavik.fastVideodownloaderapp.provider", videoFile);

                    // Sends the file as a video/mp4 stream, with the app name as subject and a
                    // promotional line as text, through a chooser.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/mp4");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);


                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, VideoListFragment.this.getResources().getString(org.litepal.R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Best app for all video status try it Now: https://play.google.com/store/apps/details?id="
                                    + "com.drasavik.fastVideodownloaderapp");
                    VideoListFragment.this.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                }
            }


        }

        public VideoAdapter(Context context) {
            this.context = context;
        }

        /**
         * Compares canonical paths, so ".." parts and links are resolved first. The trailing
         * separator keeps a sibling such as "/x/App2/a.mp4" from matching the base "/x/App/".
         * Returns false when the folder is unset or canonicalization throws.
         */
        private boolean isInsideFolder(File file) {
            if (folder == null) {
                return false;
            }
            try {
                String base = folder.getCanonicalPath() + File.separator;
                return file.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }

        @SuppressLint({"SdCardPath", "NotifyDataSetChanged"})
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Item views are built as VideoViewHolder here, and onBindViewHolder casts
            // every holder back to that type. Any second view type would need its own branch
            // there.
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Safe only because onCreateViewHolder returns nothing but VideoViewHolder.
            VideoViewHolder vh = (VideoViewHolder) holder;
            random = new Random();
            // Picks a height of 350 to 749 pixels on every bind, so a card may change height each
            // time it is rebound; this variation is what makes the grid staggered.
            int cardHeight = random.nextInt(400) + 350;
            vh.itemContainer.getLayoutParams().height = cardHeight;


            Glide.with(context).load(videos.get(position).thumb).into(vh.thumbView);
            vh.titleView.setText(videos.get(position).title);


            // Recomputed on every bind as Downloads/<app name>/, always with a trailing slash.
            folderPath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + VideoListFragment.this.getString(org.litepal.R.string.app_name) + "/";

            folder = new File(folderPath);


            try {
                // Show the share icon when this video is already in the download folder
                File[] files = new File(folderPath).listFiles();

                String fileName = videos.get(position).title + ".mp4";
                Log.d("aaaa88888833", "temp==vvvv=11==" + fileName);
                File file = new File(fileName);
                boolean exists = file.exists();
                // Each pass checks the same downloadPath, so the result depends only on whether
                // that one file exists. An empty folder runs no passes and leaves the icons
                // unchanged.
                for (int i = 0; i < files.length; i++) {

                    String downloadPath = folderPath + (videos.get(position).title + ".mp4").replace(File.separatorChar, '_');
                    File downloadedFile = new File(downloadPath);

                    Log.d("aaaa888888hh", "==temp==vvvv=11111============" + files[i].getName());
                    Log.d("aaaa888888hh", "==temp==vvvv=11111=path1===========" + downloadPath);


                    // A downloaded video shows the share icon in place of the download icon.
                    if (downloadedFile.exists()) {
                        Log.d("aaaa888888hh", "==temp==vvvv=11111============" + files[i].getName());

                        vh.downloadIcon.setVisibility(View.GONE);
                        vh.shareIcon.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("aaaa888888", "==temp==vvvv=11111======rrr======");
                        vh.downloadIcon.setVisibility(View.VISIBLE);
                        vh.shareIcon.setVisibility(View.GONE);

                    }

                }
            } catch (Exception e) {

            }


            // Builds a fresh non-cancelable download dialog with a transparent window background
            // on each bind; the last one built is the one the download flow shows.
            progressDialog = new Dialog(context);
            // Set the background of the dialog window
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Inflate the custom view for the dialog
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);

            // Set the custom view to the dialog
            progressDialog.setContentView(dialogView);

            // Set the dialog's properties
            progressDialog.setCancelable(false);


            LottieAnimationView animationView = dialogView.findViewById(R.id.progress1);
            progressText = dialogView.findViewById(R.id.text_progress);
            TextView dialogText = progressDialog.findViewById(R.id.tvDialogText);
            dialogText.setText("Downloading...");


            // New listeners are set on each bind, so the captured position always belongs to the
            // video now bound to this holder.
            vh.downloadIcon.setOnClickListener(new DownloadClickListener(this, position, vh));

            // Set the click listener for the share icon
            vh.shareIcon.setOnClickListener(new ShareClickListener(this, position));

            // Opens the player at this position with the paging state and category. Before that,
            // the whole shown list, filtered or not, is stored as JSON under "MyObject" in the
            // "yourPrefsKey" preferences.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(videos);
                    Intent playerIntent = new Intent(context, VideoPlayer_Activity.class);
                    playerIntent.putExtra("pos", position);
                    playerIntent.putExtra("currentpage", currentPage);
                    playerIntent.putExtra("totalpage", totalPages);
                    playerIntent.putExtra("c_id", categoryId);
                    playerIntent.putExtra("down", 1);
                    context.startActivity(playerIntent);
                    editor.putString("MyObject", json);
                    editor.commit();
                }

            });


        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        /**
         * Caches the title, thumbnail, container and the two action icons of one card.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView thumbView;
            public ImageView downloadIcon;

            public ImageView shareIcon;

            public RelativeLayout itemContainer;


            public VideoViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_audio_title);
                thumbView = itemView.findViewById(R.id.imageItem);
                itemContainer = itemView.findViewById(R.id.list_item_video_clicker1);
                downloadIcon = itemView.findViewById(R.id.small_down_wv);
                shareIcon = itemView.findViewById(R.id.small_share_wv);
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turn on the options menu and refresh it when the fragment is shown
        setHasOptionsMenu(true);
    }

    /**
     * Also evaluates the conditions for the rating dialog.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();
        // One receiver is registered with the local broadcast manager at the first resume and
        // unregistered in onDestroy. It refreshes the list when it gets TAG_REFRESH_VIDEO, which
        // the player sends while this fragment is paused.
        if (receiver == null) {
            receiver = new RefreshReceiver();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                    new IntentFilter(TAG_REFRESH_VIDEO));
        }

        Random random = new Random();
        // randomNumber is an integer from 1 to 10.
        int randomNumber = random.nextInt(10) + 1;
        Log.d("dddddddddddddddddd", "==random=" + randomNumber);

        // The "mypref" file holds the rate_pref flag that blocks the rating dialog once it is set
        // true.
        SharedPreferences preferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);


        // The rating dialog can only appear when resumeState is 3. Nothing here sets it to 3; onPause()
        // sets it to 2, and any other value is put back to 1. Even when the state is 3, the dialog
        // shows only on about half of resumes (an even randomNumber from 1 to 10), only if it was not rated
        // before, and only if it has not been shown yet.
        if (resumeState == 3) {
            if (randomNumber % 2 == 0) {
                Log.d("dddddddddddddddddd222", "=random11==" + randomNumber);
                Log.d("dddddddddddddddddd333", "==rate_pref=" + preferences.getBoolean("rate_pref", false));
                if (!preferences.getBoolean("rate_pref", false)) {
                    Log.d("dddddddddddddddddd333", "===" + preferences.getBoolean("rate_pref", false));
                    Log.d("dddddddddddddddddd444", "=rate==" + NetworkUtils.rateDismissed);
                    if (!NetworkUtils.rateDismissed) {
                        Log.d("dddddddddddddddddd444", "===" + NetworkUtils.rateDismissed);

                        RateDialog.show(getContext());
                    }
                }
            }

        } else {
            // Any state other than 3, including 2 after a pause, is put back to 1.
            resumeState = 1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the fragment has been paused since the last resume.
        resumeState = 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when onResume registered a receiver.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Set to 1 or 2 by the code shown; onResume shows the rating dialog only when it is 3.
     */
    public int resumeState = 1;

    /**
     * Read by the scroll listener's test against the item count; the code shown never changes it
     * from 0.
     */
    public int previousTotal = 0;

    /**
     * forceReload marks a first-page load: it is passed to PageLoadCallback and, on failure, to
     * loadFailed as firstPage.
     */
    public void loadVideos(boolean forceReload) {
        tokenLoaded = true;
        isLoading = true;
        // The nested callbacks read currentPage when they build the page request, so the page sent
        // is the value at that time, not a copy taken here.
        currentPage++;
        Log.e("llll1.....", ".....###....Load_data.......mCurrentPage............cat_ID :: " + categoryId);
        Log.e("llll1.....", "....###.....Load_data...................mCurrentPage :: " + String.valueOf(currentPage));

        // A new service is created from APIClient on every load.
        apiService = APIClient.getClient().create(APIInterface.class);
        Call<Tokan> call = apiService.doGetTokan();
        call.enqueue(new Callback<Tokan>() {
            @Override
            public void onResponse(Call<Tokan> call, Response<Tokan> response) {
                // Only status 200 goes on to the link request; any other status, or a network
                // failure, undoes the load through loadFailed.
                if (response.code() == 200) {
                    Tokan tokenResponse = response.body();
                    // The token is sent as a Bearer authorization value with the page request.
                    String bearerToken = "Bearer " + tokenResponse.token;
                    Log.e("llll.....", ".........Load_data....Tokenstr :: " + bearerToken);
                    // Fetches the list of API links from a second client; the first entry's
                    // videoStatusAPI is the URL used for the page request.
                    Call<UrlResponse> linksCall = APIClient.getClient_inte().URL_RESPONSE_CALL();
                    linksCall.enqueue(new Callback<UrlResponse>() {

                        @Override
                        public void onResponse(Call<UrlResponse> call, Response<UrlResponse> response) {
                            if (response.code() == 200) {
                                UrlResponse urlResponse = response.body();
                                if (urlResponse != null) {
                                    Log.e("llll.....", ".........Load_data....videoStatusAPI :: " + urlResponse.apiLinks.get(0).videoStatusAPI);
                                    Call<VideoList> videosCall;
                                    // Category "1" is sent as "0"; any other category id is sent
                                    // as it stands.
                                    if (categoryId.equals("1")) {
                                        videosCall = APIClient.getClient_inte().doGetLink(urlResponse.apiLinks.get(0).videoStatusAPI, bearerToken, String.valueOf(currentPage), "0");
                                    } else {
                                        videosCall = APIClient.getClient_inte().doGetLink(urlResponse.apiLinks.get(0).videoStatusAPI, bearerToken, String.valueOf(currentPage), categoryId);

                                    }

                                    // PageLoadCallback receives the page reply together with this
                                    // fragment and the first-page flag.
                                    videosCall.enqueue(new PageLoadCallback(VideoListFragment.this, forceReload));
                                }
                            } else {
                                loadFailed(forceReload);
                            }
                        }

                        @Override
                        public void onFailure(Call<UrlResponse> call, Throwable t) {
                            Log.i("llll.....", "onFailure: " + t.getMessage());
                            loadFailed(forceReload);
                        }
                    });
                } else {

                    // On a non-200 token reply the error is logged and the load is undone, so
                    // scrolling or the retry button can ask for the page again.
                    Log.e("llll.....", "..frg..token...response :: " + response.message());
                    loadFailed(forceReload);
                }
            }

            @Override
            public void onFailure(Call<Tokan> call, Throwable t) {

                // A failed token request undoes the load in the same way as a non-200 reply.
                loadFailed(forceReload);
            }
        });
    }

    /**
     * Undoes a load that got no page: isLoading is cleared and currentPage steps back, so the next
     * load asks for the same page; the loading views go, and a first page offers the retry button.
     */
    public void loadFailed(boolean firstPage) {
        isLoading = false;
        currentPage--;
        progressBar.setVisibility(View.GONE);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Scroll loads pass false, so a failed later page only closes the loading dialog and keeps
        // the cards already shown.
        if (firstPage) {
            noDataView.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs an attached activity, because it calls getActivity. Returns false when there is no
     * active network or when it is not connected and available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

}
