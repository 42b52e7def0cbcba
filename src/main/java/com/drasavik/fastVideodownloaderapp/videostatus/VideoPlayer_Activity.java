/*
 * Shows a vertically paged feed of videos, one full-height item per screen, and plays the item
 * that fills the view with a freshly built ExoPlayer while releasing the one before it. The list
 * comes as JSON from shared preferences and the paging state from the launching intent. Scrolling
 * near the end of the list runs a chain of three network calls (token, API link lookup, video
 * page) whose final result is passed to VideoLinksCallback. Player state events drive the row's
 * buffering spinner and advance to the next item when a video ends. DownloadTask saves a video
 * into the app folder under Downloads and then shares it or may offer a rating, steered by the
 * static downloadAction and the resumeState field.
 */
package com.drasavik.fastVideodownloaderapp.videostatus;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ui.PlayerView;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIClient;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIInterface;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.Tokan;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.UrlResponse;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.VideoList;

import util.NetworkUtils;

import app.onlinevideo.NativeBannerAdListener;
import app.onlinevideo.ScanCompleteListener;
import app.onlinevideo.ShareRunnable;
import app.onlinevideo.VideoAdapter;
import app.onlinevideo.VideoLinksCallback;
import app.onlinevideo.VideoTouchListener;

import utils.AppUtils;
import app.rating.RateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered on each new player with addListener and removed again before that player is released,
 * so the callbacks below react to the player of the row on screen.
 */
public class VideoPlayer_Activity extends AppCompatActivity implements Player.EventListener {
    /**
     * Static, so it outlives this activity instance within the process; swipeupAnimation sets it,
     * and later launches hide the swipe hint.
     */
    public static boolean swipeHintShown;
    /**
     * Read by DownloadTask.onPostExecute after a successful download: 1 opens a share chooser, 2
     * uses AppUtils.shareToWhatsApp, any other value may offer a rating; 1 and 2 are reset to 0
     * once handled.
     */
    public static int downloadAction = 0;
    /**
     * Starts at -1 so the first onScrolled call, which computes position 0 or more, always differs
     * and starts playback.
     */
    public int currentPosition = -1;

    public NativeAdLayout adLayout;
    public ImageView backButton;

    public Dialog downloadDialog;
    public TextView progressText;
    /**
     * Starts as the intent's "pos" extra and afterwards follows currentPosition; it is the index
     * into videoData and the adapter for the row being played.
     */
    public int startPosition = 0;

    /**
     * Base folder; downloaded files live at downloadDir/appFolderName/<title>.mp4, the same path
     * the scroll listener checks to decide between local playback and streaming.
     */
    public File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    /**
     * True while a page request chain is in flight, so further scrolls don't start a second one;
     * pageLoadFailed clears it.
     */
    public boolean isLoading = false;
    /**
     * When true, onScrolled requests no further pages.
     */
    public boolean reachedEnd = false;


    /**
     * Number of the page last requested. loadPage increments it before any network call, so the
     * request carries the new number, and pageLoadFailed steps it back.
     */
    public int currentPage = 0;
    /**
     * A page load is considered only once the list holds at least this many items (20).
     */
    public int pageSize = 20;

    public APIInterface apiInterface;
    /**
     * pageLimit, when not null, caps loading to while videoData holds fewer items than it;
     * totalPages comes from the intent and loading stops once currentPage equals it (compared by
     * value after unboxing).
     */
    public Integer pageLimit, totalPages;
    public String categoryId;

    public List<VideoList.Datum> videoItems;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public ImageView swipeImage;

    /**
     * The list the adapter shows; adapter positions, currentPosition and startPosition all index
     * into it.
     */
    public ArrayList<VideoList.Datum> videoData;

    public VideoAdapter videoAdapter;

    /**
     * Only the player of the row currently on screen; it is replaced each time the visible
     * position changes and released in onDestroy.
     */
    public SimpleExoPlayer player;
    public ImageView playPauseButton, downloadIcon;
    public ProgressBar progressBar;
    /**
     * Acquired in onCreate and released in onDestroy, keeping the screen from sleeping while
     * videos play.
     */
    public PowerManager.WakeLock wakeLock;

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        // Errors are only logged; the player stays on the failed item and the user has to swipe
        // on.
        Log.e("hhhhhhhhhhhhh", "error::::::::::::" + exoPlaybackException);


    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        switch (playbackState) {
            // ended: move on to the next video, or close after the last one
            case Player.STATE_ENDED:
                Log.e("vvvv.....", "......nextplay..........pos :: " + currentPosition);
                // Example: with 10 items the last index is 9; ending at 9 closes the screen,
                // ending at 4 scrolls to 5, and that scroll reaches onScrolled, which builds the
                // next player.
                int lastPosition = videoAdapter.getItemCount() - 1;
                Log.e("vvvv.....", "......nextplay..........last_pos :: " + lastPosition);


                if (lastPosition == currentPosition) {

                    finish();
                } else {
                    recyclerView.smoothScrollToPosition(currentPosition + 1);
                }
                break;
            // buffering
            case Player.STATE_BUFFERING:
                // progressBar is the spinner of the row whose player was built last, so only that
                // row shows buffering.
                progressBar.setVisibility(View.VISIBLE);
                break;
            // ready
            case Player.STATE_READY:
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after super.onBackPressed; receivers registered for "TAG_REFRESH_VIDEO" can refresh
        // their lists. The on-screen back icon calls finish() directly and sends nothing.
        Intent returnIntent = new Intent("TAG_REFRESH_VIDEO");
        LocalBroadcastManager.getInstance(VideoPlayer_Activity.this).sendBroadcast(returnIntent);

    }

    /**
     * 1 = in the foreground, 2 = paused (set in onPause), 3 = a download finished while paused.
     * onResume offers a rating only at 3 and otherwise resets to 1; onPostExecute offers a rating
     * directly only at 1.
     */
    public int resumeState = 1;

    /** The row listener of the player screen: every row button acts on this activity. */
    public static class VideoItemListener implements VideoAdapter.ItemListener {
        /**
         * The activity the adapter's row callbacks reach through this listener.
         */
        public VideoPlayer_Activity activity;

        public VideoItemListener(VideoPlayer_Activity activity) {
            this.activity = activity;
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        PlayerView playerView = findViewById(R.id.exoplayerView);
        recyclerView = findViewById(R.id.recylerview);
        backButton = findViewById(R.id.iv_back);
        swipeImage = findViewById(R.id.iv_swipe);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on (possibly dimmed), and ON_AFTER_RELEASE keeps
        // it lit briefly after release instead of switching off at once.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "My Tag");
        //making a particular object awake for long time
        wakeLock.acquire();

        // The hint runs only while swipeHintShown is false, which in practice means the first open
        // of this screen per process.
        if (!swipeHintShown) {
            swipeImage.setVisibility(View.VISIBLE);
            swipeupAnimation(swipeImage);
        } else {
            swipeImage.setVisibility(View.GONE);
        }

        videoItems = new ArrayList<>();

        adLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        adTextView = (TextView) findViewById(R.id.text_view_facebook_native_banner);
        adFrame = (FrameLayout) findViewById(R.id.frame_layout_google);


        // Both branches hide the frame and layout and show the text view; only when online is a
        // native banner requested, with NativeBannerAdListener getting the activity and the ad so
        // it can fill the views on load.
        if (NetworkUtils.isOnline(VideoPlayer_Activity.this)) {
            adFrame.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            adTextView.setVisibility(View.VISIBLE);
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, NetworkUtils.fbNativeBannerId);
            nativeBannerAd.setAdListener(new NativeBannerAdListener(VideoPlayer_Activity.this, nativeBannerAd));
            nativeBannerAd.loadAd();

        } else {
            adFrame.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            adTextView.setVisibility(View.VISIBLE);

        }


        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // drop, so Gson builds VideoList.Datum objects rather than maps.
        Type listType = new TypeToken<List<VideoList.Datum>>() {
        }.getType();
        SharedPreferences prefs = getSharedPreferences("yourPrefsKey", MODE_PRIVATE);
        // A missing "MyObject" key yields an empty string, which Gson decodes to null, so the
        // adapter is then given a null list.
        videoData = new Gson().fromJson(prefs.getString("MyObject", ""), listType);
        startPosition = getIntent().getIntExtra("pos", 0);
        categoryId = getIntent().getStringExtra("c_id");
        // currentPage and totalPages carry on the paging of the screen that opened this one, so
        // the next load requests the page after the ones already in videoData.
        currentPage = getIntent().getIntExtra("currentpage", 0);
        totalPages = getIntent().getIntExtra("totalpage", 0);


        // Built once and not cancelable, so back can't dismiss it while it is shown.
        loadingDialog = new Dialog(VideoPlayer_Activity.this);
        loadingDialog.setContentView(R.layout.load_data_progress);
        loadingDialog.setCancelable(false);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // PagerSnapHelper settles each fling on a single item; with full-height rows the scroll
        // offset then lands on a multiple of the view height, which the position math in
        // onScrolled relies on.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        getIntent().getBooleanExtra("downloadshow", false);

        videoAdapter = new VideoAdapter(VideoPlayer_Activity.this, videoData, new VideoItemListener(VideoPlayer_Activity.this));
        // Stable IDs let notifyDataSetChanged in onScrolled rebind rows without treating them as
        // new items.
        videoAdapter.setHasStableIds(true);
        recyclerView.setAdapter(videoAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {

                // Integer division floors the offset to whole screens: with a height of 2000 px,
                // an offset of 3999 gives 1 and 4000 gives 2, so the player switches only once the
                // next row fully reaches the top.
                int pos = view.computeVerticalScrollOffset() / view.getHeight();


                // Everything in this block runs once per position change; continuous scrolling
                // within one item skips it.
                if (pos != currentPosition) {
                    currentPosition = pos;

                    // release the player of the previously visible item
                    if (player != null) {
                        // The listener is removed before release so events of the old player no
                        // longer reach onPlayerStateChanged and move the feed.
                        player.removeListener(VideoPlayer_Activity.this);
                        player.release();

                    }

                    startPosition = currentPosition;

                    try {

                        // An index beyond videoData throws here, and the catch below ends setup,
                        // so no player is built for that position.
                        VideoList.Datum item = videoData.get(startPosition);

                        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(VideoPlayer_Activity.this).setTrackSelector(new DefaultTrackSelector(VideoPlayer_Activity.this)).build();


                        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                                VideoPlayer_Activity.this, Util.getUserAgent(VideoPlayer_Activity.this, "Origin"));

                        // The file name is the title plus ".mp4" with path separators replaced,
                        // e.g. "a/b" becomes "a_b.mp4"; it must match the name used for the
                        // download so an already saved video is found.
                        String videoName = (item.title + ".mp4").replace(File.separatorChar, '_');
                        File localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + Mainactivity.appFolderName + "/" + videoName);
                        Log.e("vvvv....", "..11111......alrady_exit11 :::: " + localFile);
                        Log.e("vvvv....", "..11111......alrady_exit11.exists() :::: " + localFile.exists());

                        // play the downloaded copy when present, otherwise stream it
                        ProgressiveMediaSource mediaSource;
                        // A saved copy is played in preference to streaming the remote URL, so
                        // saved videos play without the network.
                        if (localFile.exists()) {

                            DefaultLoadErrorHandlingPolicy defaultLoadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                            // Constant-bitrate seeking lets the player seek in progressive files
                            // that carry no seek index, by estimating byte offsets.
                            extractorsFactory.setConstantBitrateSeekingEnabled(true);

                            // Parsing a bare absolute path gives a URI with no scheme, which
                            // DefaultDataSourceFactory's data source reads as a local file.
                            Uri uri = Uri.parse(localFile.getAbsolutePath());
                            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                    .setLoadErrorHandlingPolicy(defaultLoadErrorHandlingPolicy).createMediaSource(MediaItem.fromUri(uri));

                        } else {
                            DefaultLoadErrorHandlingPolicy defaultLoadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                            extractorsFactory.setConstantBitrateSeekingEnabled(true);

                            Uri uri = Uri.parse(item.video);
                            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                    .setLoadErrorHandlingPolicy(defaultLoadErrorHandlingPolicy).createMediaSource(MediaItem.fromUri(uri));
                        }


                        // Preparing starts loading before the view is attached, so buffering
                        // overlaps the lookup of the row's views.
                        exoPlayer.prepare(mediaSource);


                        videoAdapter.notifyDataSetChanged();

                        exoPlayer.addListener(VideoPlayer_Activity.this);

                        // findViewByPosition returns null when the row is not laid out yet; the
                        // following line then throws and the catch skips the rest of the setup for
                        // this position.
                        View itemView = layoutManager.findViewByPosition(startPosition);

                        PlayerView playerView = itemView.findViewById(R.id.exoplayerView);
                        playerView.setPlayer(exoPlayer);
                        playerView.setUseController(false);

                        // These row views become the targets of the state callbacks,
                        // pausePlayback, onPause and the download result; they are assigned before
                        // player, so they are set whenever player is non-null.
                        playPauseButton = itemView.findViewById(R.id.playpause);
                        downloadIcon = itemView.findViewById(R.id.iv_down);
                        progressBar = itemView.findViewById(R.id.progrress);

                        exoPlayer.setPlayWhenReady(true);
                        // Stored only after the listener and view are attached, so the other
                        // methods see a fully wired player.
                        player = exoPlayer;

                        playerView.setOnTouchListener(new VideoTouchListener(VideoPlayer_Activity.this));
                        // Holds right after setPlayWhenReady(true), so the button starts with the
                        // pause icon.
                        if (player.getPlayWhenReady()) {
                            playPauseButton.setImageResource(R.drawable.jz_click_pause_selector); // Change to pause icon
                        }

                        String videoName1 = (item.title + ".mp4").replace(File.separatorChar, '_');
                        String downloadPath = downloadDir + "/" + Mainactivity.appFolderName + "/" + videoName1;


                        File downloadedFile = new File(downloadPath);
                        Log.e("vvvv....", "..ACT..onb....alrady_exit.exists() :::: " + downloadedFile.exists());

                        // The download icon is shown only when no saved copy exists at the
                        // download path.
                        if (downloadedFile.exists()) {
                            downloadIcon.setVisibility(View.GONE);
                        } else {
                            downloadIcon.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                    }

                }

                // The load-more check runs on every scroll event, independent of the position
                // change above.
                int visibleItemCount = layoutManager.getChildCount();  // Visible items count
                int totalItemCount = layoutManager.getItemCount();    // Total items count
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();  // Scrolled past items

                boolean isLoadMoreDetect = !isLoading && !reachedEnd;

                // Example: 20 items, first visible 15 and 1 visible gives 16 >= 15, so loading
                // starts when the user is within about five items of the end.
                boolean isNeedLoadDetect = (visibleItemCount + pastVisibleItems) >= totalItemCount - 5;
                boolean isLastItemNotVisible = pastVisibleItems >= -1;
                boolean isGoodPageSize = totalItemCount >= pageSize;

                boolean shouldLoadMore = isLastItemNotVisible && isNeedLoadDetect && isGoodPageSize && isLoadMoreDetect;

                if (shouldLoadMore) {
                    // Once currentPage equals totalPages every page has been fetched and no
                    // request is made.
                    if (totalPages != currentPage) {

                        // With a page limit, loading continues only while the list is shorter than
                        // that limit; with none, the page count alone decides.
                        if (pageLimit != null) {
                            if (pageLimit > videoData.size()) {
                                loadPage(false);
                            }
                        } else {
                            loadPage(false);
                        }
                    }

                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {

            }
        });

        // After this scroll RecyclerView lays out and calls onScrolled, which starts playback of
        // the opening item; no player is built in onCreate itself.
        recyclerView.scrollToPosition(startPosition);

        // Lets views inflated from resources use vector drawables on older platform levels.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();


            }
        });
    }


    public void swipeupAnimation(View swipeImage) {
        // Set before the animation starts, so later launches skip the hint even if this one is cut
        // short.
        swipeHintShown = true;
        Animation animation = AnimationUtils.loadAnimation(VideoPlayer_Activity.this, R.anim.slide_up);
        swipeImage.startAnimation(animation);
        // The repeat count is set on the Animation already started on the view, so it applies to
        // the running animation.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("vvvv.....", ".........oncreate........show_swipe..." + swipeHintShown);

                // When the animation ends the hint is hidden for good on this screen.
                swipeImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's codecs and network connections; the field is cleared so
        // later calls see no player.
        if (player != null) {
            player.release();
            player = null;
        }
        if (player != null) {
            player.release();
        }
        // Balances the acquire in onCreate; it assumes onCreate ran and the lock is still held.
        wakeLock.release();
    }

    /**
     * Same pause as onPause but reachable from outside the activity, for example from a touch
     * listener that holds the activity; it shows the play icon so the state is visible.
     */
    public static void pausePlayback(VideoPlayer_Activity activity) {
        if (activity.player != null) {
            activity.player.setPlayWhenReady(false); // Pause playback
            activity.playPauseButton.setVisibility(View.VISIBLE);
            activity.playPauseButton.setImageResource(R.drawable.jz_click_play_selector); // Change to play icon
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false); // Pause playback
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.drawable.jz_click_play_selector); // Change to play icon
        }
        // Marks that the activity left the foreground; a download finishing now turns this into 3
        // so onResume can offer the rating.
        resumeState = 2;
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }


    @Override
    public void onResume() {
        super.onResume();


        if (resumeState == 3) {

            Random rand = new Random();
            // nextInt(10) + 1 gives 1 to 10; five of those are even, so the dialog has a 50%
            // chance, and only if the user has not rated ("rate_pref") or dismissed it.
            int random = rand.nextInt(10) + 1;
            SharedPreferences preferences = getSharedPreferences("mypref", MODE_PRIVATE);
            if (random % 2 == 0 && !preferences.getBoolean("rate_pref", false) && !NetworkUtils.rateDismissed) {
                RateDialog.show(VideoPlayer_Activity.this);
            }

        } else {
            resumeState = 1;
        }
    }

    public TextView adTextView;
    public FrameLayout adFrame;
    public Dialog loadingDialog;

    /**
     * Runs a three-step chain: fetch a token, fetch the API link list, then fetch the page through
     * fetchVideoLinks. Example: currentPage 1 becomes 2 here and page 2 is requested; any failure
     * along the way calls pageLoadFailed, which restores 1.
     */
    public void loadPage(boolean loadMore) {

        isLoading = true;
        currentPage++;

        Log.e("llll1.....", "...@@@@...loaddata..mIs_Loading :: " + isLoading);
        Log.e("llll1.....", ".....###....Load_data.......mCurrentPage............cat_ID :: " + categoryId);
        Log.e("llll1.....", "....###.....Load_data...................mCurrentPage :: " + currentPage);


        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<Tokan> call = apiInterface.doGetTokan();
        call.enqueue(new Callback<Tokan>() {
            @Override
            public void onResponse(Call<Tokan> call, Response<Tokan> response) {
                // Only HTTP 200 continues the chain; any other code undoes the page increment.
                if (response.raw().code() == 200) {
                    Tokan tokenResponse = response.body();

                    // The token is sent as a bearer Authorization value in the page request.
                    String bearerToken = "Bearer " + tokenResponse.token;
                    Log.e("llll.....", ".........Load_data....Tokenstr :: " + bearerToken);


                    // The second call uses getClient_inte rather than the client built for the
                    // token call.
                    Call<UrlResponse> urlCall = APIClient.getClient_inte().URL_RESPONSE_CALL();
                    urlCall.enqueue(new Callback<UrlResponse>() {
                        @Override
                        public void onResponse(Call<UrlResponse> call, Response<UrlResponse> response) {

                            if (response.raw().code() == 200) {

                                UrlResponse urlResponse = response.body();
                                if (urlResponse != null) {


                                    // Only the first entry of apiLinks is used. An empty list
                                    // would throw inside this callback.
                                    Log.e("llll.....", ".........Load_data....videoStatusAPI :: " + urlResponse.apiLinks.get(0).videoStatusAPI);


                                    // Passes the looked-up endpoint and bearer token on; the page
                                    // number comes from currentPage, already incremented.
                                    fetchVideoLinks(urlResponse.apiLinks.get(0).videoStatusAPI, bearerToken);


                                }
                            } else {
                                pageLoadFailed();
                            }
                        }

                        @Override
                        public void onFailure(Call<UrlResponse> urlCall, Throwable t) {
                            Log.i("llll.....", "onFailure: " + t.getMessage());
                            pageLoadFailed();
                        }
                    });

                } else {
                    Log.e("llll.....", "..frg..token...response :: " + response.raw().message());
                    pageLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<Tokan> call, Throwable t) {
                pageLoadFailed();
            }
        });
    }

    /** Undoes a page load that got no page, so the next scroll asks for the same page again. */
    public void pageLoadFailed() {
        // Clearing the flag lets the next scroll near the end trigger loadPage again for the same
        // page number.
        isLoading = false;
        currentPage--;
    }

    /**
     * Requests page currentPage from the given endpoint; the result goes to VideoLinksCallback,
     * which gets this activity.
     */
    public void fetchVideoLinks(String videoStatusAPI, String bearerToken) {
        Call<VideoList> call;
        // Category "1" is requested from the API as "0"; every other id is sent unchanged.
        if (categoryId.equals("1")) {
            call = APIClient.getClient_inte().doGetLink(videoStatusAPI, bearerToken, String.valueOf(currentPage), "0");

        } else {
            call = APIClient.getClient_inte().doGetLink(videoStatusAPI, bearerToken, String.valueOf(currentPage), categoryId);

        }

        call.enqueue(new VideoLinksCallback(VideoPlayer_Activity.this));

    }

    /**
     * Runs the download on a background thread: onPreExecute shows the progress dialog,
     * doInBackground streams the file, onProgressUpdate updates the percentage, and onPostExecute
     * shares the file or may offer a rating.
     */
    public class DownloadTask extends AsyncTask {

        /**
         * savedPath is the returned result and is null after a failure; partFile remembers the
         * file being written so a failed download can delete it.
         */
        public String url, savedPath, fileName;
        public File partFile;

        public DownloadTask(String url, String fileName) {
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so it stays until onPostExecute dismisses it; its
            // transparent background lets the layout's own shape show.
            downloadDialog = new Dialog(VideoPlayer_Activity.this);
            downloadDialog.setContentView(R.layout.dialog_download);
            downloadDialog.setCancelable(false);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressText = downloadDialog.findViewById(R.id.text_progress);
            downloadDialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                URL videoUrl = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) videoUrl.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                int contentLength = urlConnection.getContentLength();
                Log.e("lllll.....", "......%%%...........fileName ::: " + fileName);

                // Same folder and naming as the local-copy check in onScrolled, so a finished
                // download is played from disk next time.
                savedPath = downloadDir + "/" + Mainactivity.appFolderName + "/" + fileName;
                Log.e("lllll.....", "......%%%...........dow_path ::: " + savedPath);

                File targetFile = new File(savedPath);
                // Rejects names that resolve outside the app folder, such as "../x.mp4", before
                // any file is created.
                if (!isInsideFolder(new File(downloadDir + "/" + Mainactivity.appFolderName), targetFile)) {
                    throw new IOException("Invalid file name: " + fileName);
                }

                // Recorded before the stream opens so the catch can delete whatever was written if
                // the transfer fails.
                partFile = targetFile;
                try (FileOutputStream fos = new FileOutputStream(targetFile);
                     InputStream inputStream = urlConnection.getInputStream()) {

                    byte[] buffer = new byte[1024];
                    long downloaded = 0;
                    int bytesRead;

                    // Reads 1 KB at a time until the stream ends; each chunk publishes a new
                    // percentage before it is written.
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        downloaded += bytesRead;
                        // The long product avoids int overflow on large files: 3,000,000 of
                        // 6,000,000 bytes gives 300,000,000 / 6,000,000 = 50.
                        int progress = (int) ((downloaded * 100) / contentLength);
                        publishProgress(new String[]{progress + ""});
                        fos.write(buffer, 0, bytesRead);
                    }
                    fos.close();
                } finally {
                    urlConnection.disconnect();
                }

            } catch (Exception e) {
                // Any failure (URL, connection, path check, write) ends here.
                Log.e("vvvv......", "" + e.getMessage());
                // A failed download leaves no partial file behind and returns no path.
                if (partFile != null) {
                    partFile.delete();
                }
                // A null result tells onPostExecute to report failure instead of sharing.
                savedPath = null;
            }

            return savedPath;
        }

        /**
         * Canonical paths resolve "..", "." and symbolic links before comparing. Appending the
         * separator stops a sibling folder with the same prefix, e.g. "Folder2" beside "Folder",
         * from passing.
         */
        private boolean isInsideFolder(File folder, File file) throws IOException {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(folderPath + File.separator);
        }

        /**
         * Runs on the main thread with doInBackground's return value.
         */
        @Override
        public void onPostExecute(Object result) {
            String path = (String) result;
            Log.e("vvvv....", "........dow_path............unused :: " + path);
            if (path == null) {
                downloadDialog.dismiss();
                Toast.makeText(VideoPlayer_Activity.this, "Video Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }


            // The media scan adds the new file to the media store so gallery apps list it;
            // ScanCompleteListener gets the scan result.
            MediaScannerConnection.scanFile(VideoPlayer_Activity.this, new String[]{path}, null, new ScanCompleteListener(VideoPlayer_Activity.this));

            Log.e("AAA......", "onPostExecute: path ::: " + path);
            downloadDialog.dismiss();

            MediaScannerConnection.scanFile(VideoPlayer_Activity.this, new String[]{path}, null, null);
            // Hides the download icon of the row last played, which is the row the download was
            // started from as long as the user hasn't swiped away.
            downloadIcon.setVisibility(View.GONE);
            Toast.makeText(VideoPlayer_Activity.this, "Video Download Successfully", Toast.LENGTH_SHORT).show();

            // The requested follow-up is consumed here and reset to 0, so the next download
            // doesn't repeat it.
            if (VideoPlayer_Activity.downloadAction == 1) {

                VideoPlayer_Activity.downloadAction = 0;

                // FileProvider turns the private path into a content URI other apps can read; the
                // authority string has to match the provider declared for the app.
                Uri fileURI = FileProvider.getUriForFile(VideoPlayer_Activity.this, "com.drasavik.fastVideodownloaderapp.provider", new File(path));
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("video/*");
                shareIntent.putExtra("android.intent.extra.STREAM", fileURI);
                shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Best app for all video Downloader try it Now: https://play.google.com/store/apps/details?id=");
                stringBuilder.append("com.drasavik.fastVideodownloaderapp");
                shareIntent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
                startActivity(Intent.createChooser(shareIntent, "Share video"));

                // ShareRunnable runs 1.5 s after the chooser opens, on the main thread, with this
                // activity.
                new Handler().postDelayed(new ShareRunnable(VideoPlayer_Activity.this), 1500);

            } else if (VideoPlayer_Activity.downloadAction == 2) {
                VideoPlayer_Activity.downloadAction = 0;

                // The saved path goes to AppUtils.shareToWhatsApp, which builds its own share from
                // it.
                AppUtils.shareToWhatsApp(VideoPlayer_Activity.this, path);


            } else {

                Random rand = new Random();
                int random = rand.nextInt(10) + 1;
                Log.d("dddddddddddddddddd", "==random=" + random);
                SharedPreferences preferences = getSharedPreferences("mypref", MODE_PRIVATE);

                // A plain download may offer the rating only while the activity stayed in the
                // foreground (resumeState 1), with the same 50% roll as onResume.
                if (resumeState == 1 && random % 2 == 0 && !preferences.getBoolean("rate_pref", false)) {
                    Log.d("dddddddddddddddddd333", "===" + preferences.getBoolean("rate_pref", false));
                    Log.d("dddddddddddddddddd444", "=rate==" + NetworkUtils.rateDismissed);
                    if (!NetworkUtils.rateDismissed) {
                        Log.d("dddddddddddddddddd444", "===" + NetworkUtils.rateDismissed);
                        RateDialog.show(VideoPlayer_Activity.this);
                    }
                }

                // If the user left during the download, the offer is deferred: state 3 makes
                // onResume roll for the dialog when they return.
                if (resumeState == 2) {
                    resumeState = 3;
                }
            }


        }

        // This is the method, which will be automatically called when you will publish some progress.

        @Override
        public void onProgressUpdate(Object[] values) {
            // values is the String[] passed to publishProgress, whose first element is the
            // percentage as text.
            String[] strings = (String[]) values;

            progressText.setText(strings[0] + "%");
        }
    }


}
