/*
 * Shows one category's wallpapers in a two-column staggered grid, paging them from a remote
 * service that is asked for a new bearer token before each page request. onCreateView builds the
 * grid, loading dialog and search box and requests page 1. LoadMoreScrollListener calls loadData
 * for later pages, and loadFailed rolls the page counter back when the token or page call fails.
 * The adapter binds thumbnails, downloads items into a public Downloads subfolder, shares saved
 * files through a FileProvider, and opens ImageActivity with the list stored as JSON in shared
 * preferences. Typing in the search box filters allWallpapers into the adapter, and a local
 * broadcast redraws every row.
 */
package app.wallpaper;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIClient;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.Tokan;
import com.drasavik.fastVideodownloaderapp.wallpaper.ImageActivity;
import com.drasavik.fastVideodownloaderapp.wallpaper.data.WallPaper_List;
import com.google.gson.Gson;

import app.rating.RateDialog;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class WallpaperFragment extends Fragment {

    /**
     * This field is static, so it outlives any single fragment instance; onDestroyView clears it
     * only when it still holds this fragment's box.
     */
    public static EditText searchEditText;
    public View rootView;
    /**
     * The value is 1 after a resume and 2 after a pause; onResume offers the rating dialog only
     * when it finds 3.
     */
    public int resumeState = 1;
    public String categoryId;
    public StaggeredGridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public Random random;
    public List<WallPaper_List.Datum> wallpapers = new ArrayList<>();
    /**
     * The search filter reads from this list; onCreateView replaces it with a new empty list right
     * after sending the first request.
     */
    public List<WallPaper_List.Datum> allWallpapers = new ArrayList<>();
    public boolean loading = false;
    /**
     * This is the minimum item count before scrolling may trigger another page; at 0 any count
     * passes.
     */
    public int loadThreshold = 0;
    /**
     * loadData sets this and loadFailed clears it, so the scroll listener cannot start a second
     * request while one is pending.
     */
    public boolean loadStarted = false;
    public boolean reachedEnd = false;
    public ProgressBar progressBar;
    public LinearLayout noDataLayout;
    public Button retryButton;
    /**
     * This is the number of the last page requested; it starts at 0, so the first loadData asks
     * for page 1.
     */
    public int currentPage = 0;
    public Integer totalPages;
    public Integer pageLimit;
    public Dialog loadingDialog;
    /**
     * It stays null until the first onResume creates and registers it.
     */
    public RefreshReceiver refreshReceiver;

    public WallpaperFragment() {
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wallpaper, container, false);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data);
        retryButton = (Button) rootView.findViewById(R.id.retry);
        searchEditText=rootView.findViewById(R.id.edit_search);

        // The arguments must exist and carry "catInt"; categoryId goes with every page request and
        // to ImageActivity.
        categoryId = getArguments().getString("catInt");

        Log.e("llll......", "onCreat: done :: 0");
        adapter = new WallpaperAdapter(getActivity());
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        loadingDialog = new Dialog(getActivity());
        loadingDialog.setContentView(R.layout.load_data_progress);
        loadingDialog.setCancelable(false);

        Log.e("Frg_Wallpaper", "onCreateView:  category_id...........     " + categoryId);

        loading = false;
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(WallpaperFragment.this));

        // Resetting to 0 makes the first loadData below request page 1.
        currentPage = 0;
        if (isNetworkAvailable()) {

            if (!loading) {
                loadData(true);
            } else {
                noDataLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }


        } else {
            // When offline at start, the empty view with its retry button replaces the spinner.
            progressBar.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        allWallpapers = new ArrayList<>();
        // A retry asks for the first page again: an offline start or a failed first load leaves
        // currentPage at 0, so loadData requests page 1. When still offline, the click does
        // nothing.
        retryButton.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                noDataLayout.setVisibility(View.GONE);
                loadData(true);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.e("vvvv....", "....s........." + s);

                // Each keystroke filters from the full list, so deleting characters widens the
                // results again.
                filter(allWallpapers, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This marks that the fragment has left the foreground; the next onResume sets it back to
        // 1 unless it is 3.
        resumeState = 2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared field must not keep this view, and with it the activity, once the view is gone.
        if (searchEditText == rootView.findViewById(R.id.edit_search)) {
            searchEditText = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a receiver that onResume registered is removed; a fragment destroyed before its
        // first resume has none.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered on the first resume only and unregistered in onDestroy, so it
        // also hears the refresh sent while the image screen covers this one.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new IntentFilter("TAG_REFRESH_IMAGE"));
        }
        // Only state 3 can lead to the rating prompt; any other value is reset to 1.
        if (resumeState == 3) {
            Random random = new Random();
            // r runs from 1 to 10, and 5 of those 10 values are even, so the prompt has a
            // one-in-two chance.
            int r = 1 + random.nextInt(10);
            SharedPreferences sprefs = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
            if (r % 2 == 0) {
                // rate_pref set to true keeps the prompt hidden, and so does
                // NetworkUtils.rateDismissed.
                boolean checkedBoxAlready = sprefs.getBoolean("rate_pref", false);
                if (!checkedBoxAlready && !NetworkUtils.rateDismissed) {
                    RateDialog.show(getContext());
                }
            }
        } else {
            resumeState = 1;
        }
    }

    /**
     * Takes the next page number and fetches a token, then the page. loading and loadStarted are
     * left set here for the page callback, or loadFailed, to clear.
     */
    public void loadData(boolean isFirstTime) {

        loading = true;
        loadStarted = true;
        // The counter is raised before the request, so the scroll listener sees the page as taken.
        // For example, from 0 this asks for page 1, and a failure puts it back to 0.
        currentPage = currentPage + 1;
        Log.e("llll1.....", ".....###....Load_data.......current_page............category_id :: " + categoryId);
        Log.e("llll1.....", "....###.....Load_data...................current_page :: " + currentPage);


        // Each page request first fetches a new token, and the page call is made only from inside
        // this callback.
        APIClient.getWallpaperTokan().doGetTokan().enqueue(new Callback<Tokan>() {
            @Override
            public void onResponse(Call<Tokan> call, Response<Tokan> response) {

                // Only an HTTP 200 token response continues; any other status or a failure undoes
                // the request through loadFailed.
                if (response.code() == 200) {
                    Tokan tokanResponse = response.body();
                    @SuppressLint("DefaultLocale") String bearerToken = "Bearer " + tokanResponse.token;

                    Log.e("llll.....", ".........Load_data....Tokenstr received");

                    // currentPage is read when the token arrives, and isFirstTime is passed on to
                    // the page callback.
                    APIClient.getWallpaperTokan().Wallpaper(bearerToken, String.valueOf(currentPage), categoryId).enqueue(new WallPaperPageCallback(WallpaperFragment.this, isFirstTime));

                } else {
                    Log.e("llll.....", "..frg..token...response :: " + response.message());
                    loadFailed(isFirstTime);
                }
            }

            @Override
            public void onFailure(Call<Tokan> call, Throwable t) {
                // A network error on the token call rolls back exactly as a bad status does.
                loadFailed(isFirstTime);
            }
        });
    }

    /**
     * Undoes loadData after a failed token or page request, so the same page is asked for again on
     * the next scroll or retry; a failed first page shows the empty view with its retry button.
     */
    public void loadFailed(boolean isFirstTime) {
        loading = false;
        loadStarted = false;
        // This lowers the counter that loadData raised; for example, a failed page 3 leaves
        // currentPage at 2, so the next attempt asks for 3 again.
        currentPage = currentPage - 1;
        progressBar.setVisibility(View.GONE);
        if (isFirstTime) {
            // Only a failed first load shows the empty view; a failed later page leaves the rows
            // already shown in place.
            noDataLayout.setVisibility(View.VISIBLE);
        }
        // The scroll listener shows this dialog, so it may not be showing after a first load and
        // is dismissed only when it is.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only the active network is checked; getActiveNetworkInfo gives null when there is none,
     * which returns false. getActivity() must be non-null, so call this only while the fragment is
     * attached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }

    /**
     * This inner adapter can read the fragment's paging fields; items is the list on screen, and
     * filter replaces it as a whole.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<WallPaper_List.Datum> items = new ArrayList<>();
        public WallpaperFragment fragment = WallpaperFragment.this;
        /**
         * The download flow copies the tapped row's index here before reading title and URL, so
         * the field holds the last tapped item.
         */
        public int position = 0;
        /**
         * A new dialog is built on every bind, so this holds the dialog of the most recently bound
         * row, and a download shows that one.
         */
        public Dialog downloadDialog;
        public TextView progressText;
        public DownloadManager downloader;
        public Context context;
        /**
         * Each bind sets downloadFolder and downloadPath to Downloads/<app
         * name>/<wpImageFolderName>; download and share build file paths from them.
         */
        public File downloadFolder;
        public String downloadPath;

        public WallpaperAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_wallpaper, parent, false);
            return new ItemViewHolder(view);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Each bind replaces the fragment's shared Random.
            random = new Random();

            ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();
            // The height is a random 350 to 749 pixels, which gives the staggered look; it changes
            // each time the row is rebound.
            params.height = random.nextInt(400) + 350;

            Glide.with(context).load(items.get(position).small).into(itemHolder.thumbnail);
            downloadDialog = new Dialog(context);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
            downloadDialog.setContentView(dialogView);
            downloadDialog.setCancelable(false);

            LottieAnimationView progressAnimation = (LottieAnimationView) dialogView.findViewById(R.id.progress1);
            progressText = (TextView) dialogView.findViewById(R.id.text_progress);


            TextView dialogText = (TextView) downloadDialog.findViewById(R.id.tvDialogText);
            dialogText.setText("Downloading...");

            // This is the public Downloads folder plus the app name and
            // Mainactivity.wpImageFolderName.
            downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + WallpaperFragment.this.getString(R.string.app_name) + "/" + Mainactivity.wpImageFolderName;
            downloadFolder = new File(downloadPath);
            File[] filesExist = null;
            try {
                File destinationFolder = new File(downloadPath);
                // listFiles gives null when the folder is missing; reading its length then throws
                // into the catch below, which skips the button setup.
                filesExist = destinationFolder.listFiles();
                String temp = items.get(position).title + ".jpg";


                Log.d("aaaa88888833", "temp==vvvv=11==" + temp);

                File file = new File(temp);
                if (file.exists()) {
                }


                // The test inside uses only the item's title, so every pass gives the same result,
                // and an empty folder runs no pass at all.
                for (int i = 0; i < filesExist.length; i++) {
                    String savedPath = downloadPath + "/" + items.get(position).title + ".jpg";
                    File savedFile = new File(savedPath);

                    Log.d("aaaa888888hh", "==temp==vvvv=11111============" + filesExist[i].getName());
                    Log.d("aaaa888888hh", "==temp==vvvv=11111=path1===========" + savedPath);
                    // When <title>.jpg is already saved, this row shows share instead of download.
                    if (savedFile.exists()) {
                        Log.d("aaaa888888hh", "==temp==vvvv=11111============" + filesExist[i].getName());
                        itemHolder.downloadButton.setVisibility(View.GONE);
                        itemHolder.shareButton.setVisibility(View.VISIBLE);
                    } else {
                        Log.d("aaaa888888", "==temp==vvvv=11111======rrr======");
                        itemHolder.downloadButton.setVisibility(View.VISIBLE);
                        itemHolder.shareButton.setVisibility(View.GONE);
                    }

                }

            } catch (Exception e) {

            }

            // Each bind gives the listeners this row's position and holder.
            itemHolder.downloadButton.setOnClickListener(new DownloadClickListener(this, position, itemHolder));
            itemHolder.shareButton.setOnClickListener(new ShareClickListener(this, position));
            itemHolder.titleView.setText(items.get(position).title);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The whole current item list is stored as JSON under "MyObject" in the
                    // "yourPrefsKey" preferences.
                    String json = new Gson().toJson(items);

                    Intent intent = new Intent(context, ImageActivity.class);
                    // The intent carries the tapped position, the fragment's page counters and the
                    // category.
                    intent.putExtra("pos", position);
                    intent.putExtra("currentpage", currentPage);
                    intent.putExtra("totalpage", totalPages);
                    intent.putExtra("c_id", categoryId);
                    intent.putExtra("down", 1);
                    context.startActivity(intent);
                      SharedPreferences.Editor prefsEditor = context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).edit();
                    prefsEditor.putString("MyObject", json);
                    prefsEditor.commit();
                }
            });
        }




        /**
         * Plays a 500 ms bounce on the tapped button and starts the download only when the
         * animation ends.
         */
        private class DownloadClickListener implements View.OnClickListener {
            private final WallpaperAdapter adapter;
            private final int position;
            private final ItemViewHolder holder;

            public DownloadClickListener(WallpaperAdapter adapter, int position, ItemViewHolder holder) {
                this.adapter = adapter;
                this.position = position;
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceIn);
                composer.delay(0L);
                composer.duration(500L);
                DownloadAnimationListener listener = new DownloadAnimationListener(this);
                composer.onEnd(listener);
                composer.playOn(v);
            }

            private class DownloadAnimationListener implements YoYo.AnimatorCallback {
                private final DownloadClickListener clickListener;

                public DownloadAnimationListener(DownloadClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                @Override
                public void call(Animator animator) {

                    // The network is checked when the animation ends, not when the button is
                    // tapped.
                    if (NetworkUtils.isOnline(clickListener.adapter.context)) {
                        // The tapped position is copied into the adapter's shared field, which the
                        // rest of this method reads through adapter.position.
                        clickListener.adapter.position = clickListener.position;
                        WallpaperAdapter.ItemViewHolder holder = clickListener.holder;
                        String url = clickListener.adapter.items.get(clickListener.adapter.position).large;
                        File folder = clickListener.adapter.downloadFolder;
                        String fileName = clickListener.adapter.items.get(clickListener.adapter.position).title + ".jpg";
                        File file = new File(folder, "" + fileName);
                        String name = clickListener.adapter.items.get(clickListener.adapter.position).title;
                        File titleFile = new File(folder, name);
                        Log.e("dddd....", "...........videoooo...................file :: " + url);
                        // A title that resolves outside the download folder, such as one
                        // containing "../", stops the download here.
                        if (!clickListener.adapter.isInsideFolder(folder, file)) {
                            return;
                        }

                        // When <title>.jpg already exists, a toast replaces a second download.
                        if (!file.exists()) {
                            Log.e("ddddqqq....", "url..........videoooo................file :: " + url);

                            DownloadManager.Builder builder = new DownloadManager.Builder();
                            builder.context(clickListener.adapter.context);
                            // Each download builds a new DownloadManager with its own OkHttp
                            // client and three worker threads.
                            OkHttpDownloader fetchNamespace = OkHttpDownloader.create(new OkHttpClient.Builder().build());
                            builder.downloader(fetchNamespace);
                            builder.threadPoolSize(3);
                            clickListener.adapter.downloader = builder.build();


                            // The dialog is shown only while the activity is not finishing; a
                            // BadTokenException from a window that has gone is logged and ignored.
                            if (!((Activity) adapter.context).isFinishing()) {
                                try {
                                    if (adapter.downloadDialog != null)
                                        adapter.downloadDialog.show();

                                } catch (WindowManager.BadTokenException e) {
                                    Log.e("WindowManagerBad ", e.toString());
                                }
                            }
                            String title = adapter.items.get(adapter.position).title;



                            // The folder tree is created before the download writes into it.
                            adapter.downloadFolder.mkdirs();
                            File imageFile = new File(adapter.downloadFolder, title);
                            if (imageFile.exists()) {
                                try {
                                    imageFile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.e("ANDRO_ASYNC", "file2.getAbsolutePath() : " + imageFile.getAbsolutePath());
                            // For example, the title "Sunset" saves to .../Sunset.jpg, the same
                            // name that bind and share look for.
                            String imagePath = imageFile.getAbsolutePath() + ".jpg";
                            Log.e("ffffffff66 ", "-====" + imagePath);
                            DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
                            requestBuilder.url(url);
                            // The request allows up to five retries two seconds apart, with
                            // progress reported every second.
                            requestBuilder.retryTime(5);
                            requestBuilder.retryInterval(2L, TimeUnit.SECONDS);
                            requestBuilder.progressInterval(1L, TimeUnit.SECONDS);
                            requestBuilder.priority(Priority.HIGH);
                            // Either mobile data or Wi-Fi may carry the download.
                            requestBuilder.allowedNetworkTypes(DownloadRequest.NETWORK_MOBILE | DownloadRequest.NETWORK_WIFI);
                            requestBuilder.destinationFilePath(imagePath);
                            requestBuilder.downloadCallback(new DownloadProgressListener(adapter, imagePath));
                            adapter.downloader.add(requestBuilder.build());

                        } else {
                            Toast.makeText(adapter.context, "already downloaled Image", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        Toast.makeText(clickListener.adapter.context, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }

        /**
         * Bounces the share button, then blinks it and offers the saved <title>.jpg in a share
         * chooser.
         */
        private class ShareClickListener implements View.OnClickListener {
            private final WallpaperAdapter adapter;
            private final int position;

            public ShareClickListener(WallpaperAdapter adapter, int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                YoYo.AnimationComposer composer = YoYo.with(Techniques.BounceIn);
                composer.delay(0L);
                composer.duration(500L);
                ShareAnimationListener listener = new ShareAnimationListener(this, view);
                composer.onEnd(listener);
                composer.playOn(view);
            }

            private class ShareAnimationListener implements YoYo.AnimatorCallback {
                private final ShareClickListener clickListener;
                private final View view;

                public ShareAnimationListener(ShareClickListener clickListener, View view) {
                    this.clickListener = clickListener;
                    this.view = view;
                }

                @Override
                public void call(Animator animator) {
                    Animation animation = AnimationUtils.loadAnimation(WallpaperFragment.this.getContext(), R.anim.blinkanim_11);
                    view.startAnimation(animation);
                    // The path comes from downloadPath as set by the most recent bind.
                    File file = new File(clickListener.adapter.downloadPath + "/"
                            + clickListener.adapter.items.get(clickListener.position).title + ".jpg");
                    // The same containment check as the download flow stops titles that would
                    // leave the folder.
                    if (!clickListener.adapter.isInsideFolder(new File(clickListener.adapter.downloadPath), file)) {
                        return;
                    }
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    Uri contentUri = FileProvider.getUriForFile(WallpaperFragment.this.getContext(),
                            "com.drasavik.fastVideodownloaderapp.provider", file);

                    // The image goes as EXTRA_STREAM, and the app's store link goes as text.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, WallpaperFragment.this.getResources().getString(R.string.app_name));
                    String shareMessage = "Best app for all video status try it Now: ";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.drasavik.fastVideodownloaderapp";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                    WallpaperFragment.this.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Canonical paths resolve ".." and symbolic links before the comparison. The trailing
         * separator keeps a sibling such as Images2 from matching a folder named Images. An
         * IOException counts as outside.
         */
        private boolean isInsideFolder(File folder, File file) {
            try {
                String base = folder.getCanonicalPath();
                String target = file.getCanonicalPath();
                return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Looks up the row's views once, so later binds do not search the layout again.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView titleView;
            public RelativeLayout itemLayout;
            public ImageView downloadButton;
            public ImageView shareButton;

            public ItemViewHolder(View itemView) {
                super(itemView);
                this.thumbnail = (ImageView) itemView.findViewById(R.id.imageItem);
                this.titleView = (TextView) itemView.findViewById(R.id.tv_audio_title);
                this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.list_item_video_clicker1);
                this.downloadButton = (ImageView) itemView.findViewById(R.id.small_down_wv);
                this.shareButton = (ImageView) itemView.findViewById(R.id.small_share_wv);
            }
        }
    }

    /**
     * Matches the trimmed, lower-cased query as a substring of each trimmed, lower-cased title; an
     * empty query matches every title. The adapter always gets a new list and a full redraw.
     */
    private void filter(List<WallPaper_List.Datum> list, CharSequence charSequence) {
        String text = String.valueOf(charSequence).toLowerCase().trim();
        List<WallPaper_List.Datum> filteredList = new ArrayList<>();
        for (WallPaper_List.Datum wallpaper : list) {
            if (wallpaper.title.toLowerCase().trim().contains(text)) {
                filteredList.add(wallpaper);
            }
        }
        Log.e("llll....", "..datumList_new.....filtervideolist ::: " + filteredList.size());

        Log.e("kkkk...online..", "Query --> search search_models filterlist : " + filteredList.size());
        if (filteredList.size() > 0) {
            adapter.items = new ArrayList<>();
        } else {
            adapter.items = new ArrayList<>();
        }
        adapter.items.addAll(filteredList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles TAG_REFRESH_IMAGE broadcasts by redrawing every row, which rebinds each one and so
     * checks again which images are already saved.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }
}
