/*
 * Shows a horizontally paged, one-item-per-screen viewer of wallpapers, starting at the index
 * passed in the intent. The list is restored from a Gson JSON string in shared preferences. Near
 * the end of the list a scroll starts a token request and bumps mCurrentPage; fetchWallpapers asks
 * for that page, and pageFailed rolls the number back. Each time the shown index changes, the
 * download, share, WhatsApp and set-wallpaper buttons are rebound to it. downloadWallpaper stores
 * an action code in downloadAction and starts DownloadTask, whose onPostExecute reads that code to
 * share, send, open the wallpaper dialog or maybe show a rating prompt, with resume_state tracking
 * pauses.
 */
package com.drasavik.fastVideodownloaderapp.wallpaper;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Mainactivity;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIClient;
import com.drasavik.fastVideodownloaderapp.wallpaper.data.WallPaper_List.Datum;

import util.NetworkUtils;

import app.rating.RateDialog;

import app.wallpaper.DownloadImageClickListener;
import app.wallpaper.SetWallpaperClickListener;
import app.wallpaper.ShareImageClickListener;
import app.wallpaper.WhatsAppShareClickListener;
import app.wallpaper.TokenCallback;
import app.wallpaper.WallPaperListCallback;
import app.wallpaper.FacebookNativeAdListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this activity for the life of the process;
     * HandupAnimation sets it to 1, and later openings skip the swipe hint.
     */
    public static int handupShown = 0;
    public Dialog dialogwallpaper;
    public RecyclerView recyclerView;
    /**
     * Restored from preferences in onCreate and handed to ImageWallAdapter as the same list
     * object, so both read the same entries by index.
     */
    public ArrayList<Datum> wallpapers;
    public ImageWallAdapter imageWallAdapter;
    public ImageView iv_back, mDownload, mShare, mWhatsApp, wallpaper_image, handup_image;
    /**
     * Index of the wallpaper on screen; it starts from the "pos" extra and is then replaced by the
     * index computed in onScrolled.
     */
    public int pos = 0;
    public LinearLayoutManager layoutManager;
    /**
     * Paging guards: a new page is requested only while both flags are false, and mIs_Loading is
     * set true before the request so further scroll events do not start a second one.
     */
    public boolean mIs_Loading = false;
    public boolean mIs_LastPage = false;
    public int mCurrentPage = 0;
    public Integer mTotal_Pages;
    public String cat_ID;
    public List<Datum> pagesItemList = new ArrayList<>();
    /**
     * The list must hold at least this many items before scrolling can trigger a page load.
     */
    public int PAGE_ITEM_SIZE = 20;
    /**
     * lastPosition starts at -1, which no computed index equals, so the first onScrolled call
     * always binds the buttons. resume_state is 1 while running, 2 after onPause, and 3 when a
     * download finished during the pause.
     */
    public int lastPosition = -1, resume_state = 1;
    public NativeAdLayout nativeAdLayout;
    public TextView FBTextView;
    public LinearLayout ll_home, ll_lock, ll_home_lock;
    public String logTag = "ImageActivity";
    public FrameLayout adContainerView;
    /**
     * One field for the whole activity: each downloadWallpaper call overwrites it, and
     * DownloadTask reads it only when the download ends, so the last call's action is the one that
     * runs.
     */
    public int downloadAction;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LocalBroadcastManager.getInstance(ImageActivity.this).sendBroadcast(new Intent("TAG_REFRESH_IMAGE"));
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_wallpaperimage);

        recyclerView = findViewById(R.id.recylerview);
        iv_back = findViewById(R.id.back11);
        mDownload = findViewById(R.id.download_video);
        mShare = findViewById(R.id.share_video);
        mWhatsApp = findViewById(R.id.wp_video);
        wallpaper_image = findViewById(R.id.iv_wallpaper);
        handup_image = findViewById(R.id.handup_image);

        // TypeToken keeps the List<Datum> element type, which a plain class literal loses to
        // erasure, so Gson builds Datum objects rather than maps.
        Type type = new TypeToken<List<Datum>>() {}.getType();
        SharedPreferences sharedPrefs = getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("MyObject", "");
        wallpapers = gson.fromJson(json, type);

        pos = getIntent().getIntExtra("pos", 0);
        cat_ID = getIntent().getStringExtra("c_id");
        mCurrentPage = getIntent().getIntExtra("currentpage", 0);
        // The intent extra is read as an int and boxed into the Integer field, with 0 when it is
        // absent.
        mTotal_Pages = getIntent().getIntExtra("totalpage", 0);

        nativeAdLayout = findViewById(R.id.native_banner_ad_layout_facebook);
        FBTextView = findViewById(R.id.text_view_facebook_native_banner);
        adContainerView = findViewById(R.id.frame_layout_google);

        // Both branches hide the two ad containers and show the text view; the only difference is
        // that online a native banner ad is loaded, with FacebookNativeAdListener handling its
        // result.
        if (NetworkUtils.isOnline(ImageActivity.this)) {
            adContainerView.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            FBTextView.setVisibility(View.VISIBLE);

            NativeBannerAd nativeBannerAd = new NativeBannerAd(this, NetworkUtils.fbNativeBannerId);
            NativeAdListener nativeAdListener = new FacebookNativeAdListener(ImageActivity.this, nativeBannerAd);
            nativeBannerAd.setAdListener(nativeAdListener);
            nativeBannerAd.loadAd();
        } else {
            adContainerView.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);
            FBTextView.setVisibility(View.VISIBLE);
        }
        // The scroll-offset index below relies on the horizontal orientation.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The snap helper settles each fling on one whole item, which keeps the scroll offset at
        // multiples of the width for the index calculation below.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        imageWallAdapter = new ImageWallAdapter(ImageActivity.this, wallpapers);
        imageWallAdapter.setHasStableIds(true);
        recyclerView.setAdapter(imageWallAdapter);

        // onScrolled also runs after layout when the visible range changes, with dx and dy of 0,
        // so the scrollToPosition at the end of onCreate binds the buttons for the starting item.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                boolean canLoadMore = !mIs_Loading && !mIs_LastPage;
                // Example: 20 items, one visible child at index 14 gives 1 + 14 = 15 >= 20 - 5, so
                // the list counts as near its end.
                boolean nearEnd = visibleItemCount + firstVisibleItemPosition >= totalItemCount - 5;
                boolean mTotalCondition = firstVisibleItemPosition >= -1;
                boolean pageTotalCheck = totalItemCount >= PAGE_ITEM_SIZE;
                boolean isLoadMore = false;
                if (mTotalCondition && nearEnd && pageTotalCheck && canLoadMore) {
                    isLoadMore = true;
                }

                if (isLoadMore) {
                    // The page number is raised before the request so fetchWallpapers sends the
                    // new number; for example, page 2 of 5 becomes a request for page 3, and
                    // pageFailed takes it back to 2.
                    if (mTotal_Pages > mCurrentPage) {
                        mIs_Loading = true;
                        mCurrentPage = mCurrentPage + 1;
                        Log.e("llll1.....", "...@@@@...loaddata..mIs_Loading :: " + mIs_Loading);
                        Log.e("llll1.....", ".....###....Load_data.......mCurrentPage............cat_ID :: " + cat_ID);
                        Log.e("llll1.....", "....###.....Load_data...................mCurrentPage :: " + String.valueOf(mCurrentPage));
                        APIClient.getWallpaperTokan().doGetTokan()
                                .enqueue(new TokenCallback(ImageActivity.this, false));
                    }
                }

                // Each page fills the whole width, so the offset gives the shown index
                final int position = recyclerView.computeHorizontalScrollOffset() / recyclerView.getWidth();
                // Everything below runs only when the index actually changes, not on every scroll
                // pixel.
                if (position != lastPosition) {
                    lastPosition = position;
                    pos = position;

                    wallpapers.get(pos);
                    // Rebinds every visible holder from the shared list.
                    imageWallAdapter.notifyDataSetChanged();

                    // This folder path is the same one DownloadTask writes into, so a file named
                    // after this wallpaper's title means it was already saved.
                    String localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + ImageActivity.this.getString(R.string.app_name) + "/" + Mainactivity.wpImageFolderName;
                    File folder = new File(localPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    String fileName = ImageActivity.this.wallpapers.get(pos).getTitle() + ".jpg";
                    File savedFile = new File(localPath, fileName);
                    // The download button is hidden for an already saved wallpaper and shown
                    // otherwise.
                    if (savedFile.exists()) {
                        mDownload.setVisibility(View.INVISIBLE);
                    } else {
                        mDownload.setVisibility(View.VISIBLE);
                    }

                    // New listeners carry the current index, replacing those bound for the
                    // previous item.
                    mDownload.setOnClickListener(new DownloadImageClickListener(ImageActivity.this, position));

                    mShare.setOnClickListener(new ShareImageClickListener(ImageActivity.this, position));

                    mWhatsApp.setOnClickListener(new WhatsAppShareClickListener(ImageActivity.this, position));
                    wallpaper_image.setOnClickListener(new SetWallpaperClickListener(ImageActivity.this, position));

                }

            }
        });
        // Opens the pager at the item chosen before this screen.
        recyclerView.scrollToPosition(pos);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The hint appears only while the static flag is still 0, which HandupAnimation changes to
        // 1.
        if (handupShown == 0) {
            handup_image.setVisibility(View.VISIBLE);
            HandupAnimation(handup_image);
        }

    }

    /**
     * Starts the slide_right animation on the hint view, sets it to repeat, and marks the hint as
     * shown; when the animation ends, both the passed view and handup_image are hidden.
     */
    public void HandupAnimation(final View view) {
        final Animation slideRight = AnimationUtils.loadAnimation(ImageActivity.this, R.anim.slide_right);
        view.startAnimation(slideRight);
        slideRight.setRepeatCount(Animation.INFINITE);
        handupShown = 1;
        slideRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                view.setVisibility(View.GONE);
                ImageActivity.this.handup_image.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds each full-width page to one Datum by index, reading the list reference given in the
     * constructor.
     */
    public class ImageWallAdapter extends RecyclerView.Adapter<ImageWallAdapter.MyViewHolder> {
        public ImageActivity activity;
        public List<Datum> wallpapers;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView wallpapername;
            public ImageView wallpaperImage;

            public MyViewHolder(View view) {
                super(view);
                this.wallpaperImage = view.findViewById(R.id.imageopen);
                this.wallpapername = view.findViewById(R.id.txt_name);

            }
        }

        public ImageWallAdapter(ImageActivity imageactivity, ArrayList<Datum> wallpaperslist) {
            this.wallpapers = wallpaperslist;
            this.activity = imageactivity;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The viewer loads the small image URL; the download in downloadWallpaper uses the
            // large one.
            Glide.with(this.activity).load(wallpapers.get(position).small).into(holder.wallpaperImage);
            holder.wallpapername.setText(this.wallpapers.get(position).title);

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_show_image, parent, false));
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }

    /**
     * Requests page mCurrentPage of category cat_ID with the given bearer token;
     * WallPaperListCallback receives the response.
     */
    public void fetchWallpapers(final String bearerToken) {
        APIClient.getWallpaperTokan().Wallpaper(bearerToken, String.valueOf(mCurrentPage), this.cat_ID)
                .enqueue(new WallPaperListCallback(ImageActivity.this));
    }

    /**
     * Undoes a failed token or page request, so the next scroll asks for the same page again.
     */
    public void pageFailed() {
        mIs_Loading = false;
        mCurrentPage = mCurrentPage - 1;
    }

    /**
     * str is the path of a saved image file, decoded again on each click. The home-only and
     * lock-only rows are hidden up to API 23 because the setBitmap overload that takes a target
     * flag exists only from API 24 (N).
     */
    public void showSetWallpaperDialog(final String str) {
        dialogwallpaper = new Dialog(ImageActivity.this);
        dialogwallpaper.setContentView(R.layout.dialog_setwallpaper);
        dialogwallpaper.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ll_home = dialogwallpaper.findViewById(R.id.set_home);
        ll_lock = dialogwallpaper.findViewById(R.id.set_lock);
        ll_home_lock = dialogwallpaper.findViewById(R.id.set_homelock);

        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)) {
            ll_home.setVisibility(View.GONE);
            ll_lock.setVisibility(View.GONE);
        } else {
            ll_home.setVisibility(View.VISIBLE);
            ll_lock.setVisibility(View.VISIBLE);
        }

        ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogwallpaper.dismiss();
                Bitmap bitmap = BitmapFactory.decodeFile(str);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // FLAG_SYSTEM limits the change to the home screen.
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    } else {
                        wallpaperManager.setBitmap(bitmap);
                    }
                    Toast.makeText(ImageActivity.this, "Wallpaper applied to Home Screen !", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(ImageActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ll_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogwallpaper.dismiss();
                WallpaperManager wmManager = WallpaperManager.getInstance(getApplicationContext());
                Bitmap bitmap = BitmapFactory.decodeFile(str);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // FLAG_LOCK limits the change to the lock screen.
                        wmManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    } else {
                        wmManager.setBitmap(bitmap);
                    }
                    Toast.makeText(ImageActivity.this, "Wallpaper applied to Lock Screen !", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(ImageActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ll_home_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogwallpaper.dismiss();
                Bitmap bitmap = BitmapFactory.decodeFile(str);
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // The one-argument setBitmap targets the system and lock wallpapers together,
                    // so this row is offered on every API level.
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(ImageActivity.this, "Wallpaper applied to Home and Lock Screens !", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(ImageActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialogwallpaper.show();

    }

    /**
     * Sends the saved image straight to the WhatsApp package; a missing file does nothing. From
     * API 22 the file goes through the FileProvider authority built from the package name plus
     * ".provider", and on API 21 as a file URI.
     */
    public void shareToWhatsApp(String path) {
        Uri uri;
        final File file = new File(path);
        if (file.exists()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            String shareMessage = getResources().getString(R.string.share_msg);
            final String shareText = shareMessage + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            try {
                // startActivity throws when no activity handles the intent, which is the case when
                // that package is not installed; the catch turns this into a toast.
                startActivity(intent);
            } catch (Exception unused) {
                Toast.makeText(this, "Whatsapp Not Installed..!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens a system chooser offering the file and a store link to any app that accepts a send
     * intent.
     */
    public void shareFile(final Context context, String path) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.share_msg) + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * action picks what happens after the download: 1 share, 2 send to one app, 3 set as wallpaper,
     * anything else a chance at the rating prompt.
     */
    public void downloadWallpaper(Context context, int action, int position) {
        // The large URL is downloaded; the viewer shows the small one.
        String image_url = this.wallpapers.get(position).large;

        String fileName = wallpapers.get(position).getTitle() + ".jpg";
        String localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + this.getString(R.string.app_name) + "/" + Mainactivity.wpImageFolderName;
        File folder = new File(localPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File savedFile = new File(localPath, fileName);

        // Stored before the existence and network checks, so it changes even when no download
        // starts.
        this.downloadAction = action;
        // An existing file stops the download, and then the follow-up action does not run
        // either.
        if (!savedFile.exists()) {
            if (NetworkUtils.isOnline(ImageActivity.this)) {
                // Runs DownloadTask with the index, not the Datum, so the task reads the list
                // again to build the file name.
                new DownloadTask(position).execute(image_url);
            } else {
                // Offline, nothing is downloaded and the chosen action does not run.
                Toast.makeText(this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Already Downloaded Exist...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads one wallpaper into the app's Downloads folder with a non-cancelable progress
     * dialog. The dialog is built in the constructor, shown in onPreExecute and closed in
     * onPostExecute, which receives the saved path or null on failure.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {
        public Dialog pDialog;
        public TextView progress;
        public int position;

        public DownloadTask(final int position) {
            this.position = position;
            pDialog = new Dialog(ImageActivity.this);
            pDialog.setContentView(R.layout.dialog_download);
            pDialog.setCancelable(false);
            pDialog.getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
            progress = pDialog.findViewById(R.id.text_progress);

        }

        @Override
        public String doInBackground(String... urls) {
            int count;
            // The base name keeps only what follows the last slash, so a title "a/b" is saved as
            // "b.jpg".
            String fileName = ImageActivity.this.wallpapers.get(position).getTitle() + ".jpg";
            int lastSlash = fileName.lastIndexOf('/');
            String baseName = fileName.substring(lastSlash + 1, fileName.length());
            String localPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + ImageActivity.this.getString(R.string.app_name) + "/" + Mainactivity.wpImageFolderName;
            File folder = new File(localPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File imageFile = new File(localPath, baseName);
            if (imageFile.exists()) {
                try {
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.e("eeeeeeeeeeeeeeeeee", "file2.getAbsolutePath() : " + imageFile.getAbsolutePath());
            String absolutePath = imageFile.getAbsolutePath();
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(urls[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getContentLength returns -1 when the server sends no length; then the percentage
                // below comes out negative and the completeness check is skipped.
                int lenghtOfFile = conection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(absolutePath);
                byte[] data = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 does not overflow; 512,000 of 1,024,000
                    // bytes publishes "50".
                    publishProgress("" + ((int) ((total * 100) / lenghtOfFile)));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // A body that ended before its stated length is a failed copy too.
                if (lenghtOfFile > 0 && total < lenghtOfFile) {
                    throw new IOException("Download incomplete");
                }
            } catch (Exception e) {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                // A failed copy leaves no partial file behind, which would count as downloaded.
                imageFile.delete();
                // null tells onPostExecute that the download failed.
                return null;
            }
            return absolutePath;
        }

        @Override
        public void onPostExecute(String path) {
            // The dialog is closed before either the success path or the failure path runs.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (path == null) {
                // The button is shown again so the user can retry the failed download.
                mDownload.setVisibility(View.VISIBLE);
                Toast.makeText(ImageActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(path);
            // The media scanner broadcast lets gallery apps index the new file.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            Toast.makeText(ImageActivity.this, "Image Download Sucessfully...! ", Toast.LENGTH_SHORT).show();
            String savedPath = String.valueOf(file);

            // 1 opens the share chooser, 2 sends to WhatsApp, 3 opens the wallpaper dialog, and
            // any other value may lead to the rating prompt.
            if (downloadAction == 1) {
                shareFile(ImageActivity.this, savedPath);
            } else if (downloadAction == 2) {
                shareToWhatsApp(savedPath);
            } else if (downloadAction == 3) {
                showSetWallpaperDialog(savedPath);
            } else {
                // randInt is 1 to 10 and even in 5 of those 10 cases, so an unrated user who has
                // not dismissed the prompt sees it about half the time.
                int randInt = new Random().nextInt(10) + 1;
                SharedPreferences preferences = getSharedPreferences("mypref", MODE_PRIVATE);
                boolean rated = preferences.getBoolean("rate_pref", false);
                if (resume_state == 1) {
                    if (randInt % 2 == 0 && !rated && !NetworkUtils.rateDismissed) {
                        RateDialog.show(ImageActivity.this);
                    }
                }
                // Finished while paused: marking state 3 lets onResume make the rating roll
                // instead.
                if (resume_state == 2) {
                    resume_state = 3;
                }
            }

        }

        @Override
        public void onProgressUpdate(String... values) {
            progress.setText(values[0] + " %");
        }

        @Override
        public void onPreExecute() {
            pDialog.show();
            super.onPreExecute();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so a download finishing in the background defers its rating prompt to
        // onResume.
        resume_state = 2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // State 3 means a download ended while paused, so the same half-chance rating roll happens
        // here; any other state returns to 1, the running state.
        if (resume_state == 3) {
            int randInt = new Random().nextInt(10) + 1;
            SharedPreferences preferences = getSharedPreferences("mypref", MODE_PRIVATE);
            boolean rated = preferences.getBoolean("rate_pref", false);
            if (randInt % 2 == 0) {
                if (!rated && !NetworkUtils.rateDismissed) {
                    RateDialog.show(this);
                }
            }
        } else {
            resume_state = 1;
        }
    }
}
