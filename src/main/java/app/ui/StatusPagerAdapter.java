/*
 * Shows saved status images as swipeable pages, each with the image, its file name and buttons to
 * share it, send it to one fixed package, delete it or set it as wallpaper. instantiateItem builds
 * a page per position and binds one listener per button, each holding the adapter and that
 * position. Every listener first plays a 500 ms fade-in on the pressed button and does its work
 * only in the animation's end callback. Deleting goes through a confirm dialog and deleteFile,
 * which drops the entry from statuses and refreshes the pager. The wallpaper flow reuses the
 * adapter's single wallpaperDialog and gets a screen-sized bitmap from decodeScaledBitmap.
 */
package app.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.bumptech.glide.Glide;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.Downloded_image_Activity;
import com.drasavik.fastVideodownloaderapp.activityy.SplashActivity;
import com.drasavik.fastVideodownloaderapp.bean.WAStatus;

import org.litepal.LitePalApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Each page is the inflated item layout, and destroyItem and isViewFromObject cast it to
 * RelativeLayout, so that layout's root must be a RelativeLayout or those casts throw.
 */
public class StatusPagerAdapter extends PagerAdapter {

    /**
     * This is the list passed to the constructor, not a copy. deleteFile removes from it by index,
     * so every later page's position shifts down by one.
     */
    public ArrayList<WAStatus> statuses;

    public Context context;

    /**
     * These view fields are overwritten by each instantiateItem call, so they refer to the most
     * recently built page, which is not necessarily the one on screen.
     */
    public ImageView shareButton;

    public TextView nameText;

    public ImageView whatsAppButton;

    public LinearLayout deleteButton;

    public LinearLayout wallpaperButton;

    /**
     * Obtained once in the constructor from the context's layout inflater service.
     */
    public LayoutInflater inflater;

    /**
     * One dialog is shared by all pages. Each instantiateItem replaces it, and the wallpaper
     * listeners read it through the adapter only when they run, so they always use the latest one.
     */
    public Dialog wallpaperDialog;

    /**
     * The position is fixed when the page is bound, and the status is looked up by that index only
     * when the fade ends.
     */
    public class ShareClickListener implements View.OnClickListener {
        final int position;
        final StatusPagerAdapter adapter;

        @Override
        public void onClick(View v) {
            // fade the button in with no delay, then share once the animation ends
            YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
            composer.delay(0L);
            composer.duration(500L);
            ShareAnimationListener listener = new ShareAnimationListener();
            composer.onEnd(listener);
            composer.playOn(v);
        }

        public class ShareAnimationListener implements YoYo.AnimatorCallback {
            ShareAnimationListener() {
            }

            @Override
            public void call(Animator animation) {
                Uri uri;
                // The status is read at animation end, so the list must still hold this position
                // at that moment.
                WAStatus status = ShareClickListener.this.adapter.statuses.get(ShareClickListener.this.position);
                // The image types the status grid lists are shared.
                if (status.getFilePath().matches(".*\\.(jpg|jpeg|png|gif)")) {
                    Context context = ShareClickListener.this.adapter.context;
                    // The authority is the package name plus ".provider": for a package
                    // "com.example" it is "com.example.provider". It must match a FileProvider
                    // declared for a path covering the file, or getUriForFile throws
                    // IllegalArgumentException.
                    StringBuilder sb = new StringBuilder();
                    sb.append(ShareClickListener.this.adapter.context.getPackageName());
                    sb.append(".provider");
                    uri = FileProvider.getUriForFile(context, sb.toString(), new File(status.getFilePath()));
                    // The MIME type is image/jpg whatever the real extension is. The chooser lets
                    // the user pick any app that accepts ACTION_SEND for it.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/jpg");
                    intent.putExtra("android.intent.extra.SUBJECT", ShareClickListener.this.adapter.context.getResources().getString(R.string.app_name));
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.putExtra("android.intent.extra.TEXT", "Best app for all video status try it Now: https://play.google.com/store/apps/details?id=" + ShareClickListener.this.adapter.context.getPackageName());
                    ShareClickListener.this.adapter.context.startActivity(Intent.createChooser(intent, "Share Image"));
                    return;
                }
                if (status.getFilePath().endsWith(".mp4")) {
                }
            }
        }

        ShareClickListener(StatusPagerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }

    /**
     * Does nothing if the file no longer exists. On a successful delete it removes the entry at
     * position and calls notifyDataSetChanged; if the delete fails, the list stays as it was and a
     * short toast appears. The entry is removed by index, not by matching the path, so position
     * must still point at the status for path.
     */
    @SuppressLint({"WrongConstant"})
    public void deleteFile(String path, int position) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.delete()) {
            this.statuses.remove(position);
            notifyDataSetChanged();
            System.out.println("file Deleted :" + path);
            return;
        }
        Toast.makeText(this.context, "Delete Failed", Toast.LENGTH_SHORT).show();
        System.out.println("file not Deleted :" + path);
    }

    /**
     * The context is later cast to Activity, both when building the wallpaper dialog and when
     * finishing after a delete, so it must be an Activity.
     */
    public StatusPagerAdapter(Context context, ArrayList<WAStatus> statuses) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.statuses = statuses;
    }

    /**
     * object is the page view returned by instantiateItem for this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * A null statuses list gives 0 pages, because the NullPointerException is caught, instead of
     * crashing the pager.
     */
    @Override
    public int getCount() {
        try {
            return this.statuses.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Loads the image from the status's file path, shows the file name and adds the page to the
     * container. It then wires the four buttons with listeners bound to this position and returns
     * the page view itself as the key object.
     */
    @Override
    @SuppressLint({"NewApi"})
    public Object instantiateItem(ViewGroup container, int position) {
        View page = this.inflater.inflate(R.layout.item_image_download, container, false);
        ImageView imageView = (ImageView) page.findViewById(R.id.imageView);
        this.nameText = (TextView) page.findViewById(R.id.txt_name);
        this.whatsAppButton = (ImageView) page.findViewById(R.id.img_btn_wp);
        this.wallpaperButton = (LinearLayout) page.findViewById(R.id.btn_wallpaer);
        // Glide decodes the file off the main thread and fills the ImageView when the image is
        // ready.
        Glide.with(this.context).load(this.statuses.get(position).getFilePath()).into(imageView);
        Log.d("nnnn", this.statuses.get(position).getFilePath());
        this.nameText.setText(this.statuses.get(position).getFileName());
        container.addView(page);
        this.deleteButton = (LinearLayout) page.findViewById(R.id.btn_delete);
        ImageView share = (ImageView) page.findViewById(R.id.img_btn_share);
        this.shareButton = share;
        share.setOnClickListener(new ShareClickListener(this, position));
        this.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        this.whatsAppButton.setOnClickListener(new WhatsAppShareClickListener(this, position));
        // Dialog needs an Activity here; another Context type makes this cast throw
        // ClassCastException.
        this.wallpaperDialog = new Dialog((Activity)this.context);
        // The transparent window background means only the dialog layout's own background shows.
        // The window is full width and as tall as its content.
        this.wallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.wallpaperDialog.setContentView(R.layout.wallpaper_dialog);
        this.wallpaperDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.wallpaperButton.setOnClickListener(new WallpaperClickListener(this, position));
        return page;
    }

    /**
     * The key object is the page view itself, so comparing the two by identity is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    /**
     * Decodes the file at full size and stretches it to the screen size of the display metrics;
     * returns null if reading or decoding fails.
     */
    public Bitmap decodeScaledBitmap(String path) {
        // bitmap stays null when an exception is thrown. That includes decodeFile returning null
        // for an unreadable file, which makes createScaledBitmap throw.
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The target size ignores aspect ratio: a 1000x1000 image on a 1080x2340 display
            // becomes 1080x2340. At ARGB_8888 that is 1080*2340*4 = 10,108,800 bytes, on top of
            // the full-size decode.
            bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(file.getPath(), options),
                    this.context.getResources().getDisplayMetrics().widthPixels, this.context.getResources().getDisplayMetrics().heightPixels, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Handles the delete button for one page position, asking for confirmation before removing
     * anything.
     */
    class DeleteClickListener implements View.OnClickListener {
        final int position;
        final StatusPagerAdapter adapter;

        @Override
        public void onClick(View v) {
            // fade the button in with no delay, then ask for confirmation once the animation ends
            YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
            composer.delay(0L);
            composer.duration(500L);
            DeleteAnimationListener listener = new DeleteAnimationListener();
            composer.onEnd(listener);
            composer.playOn(v);
        }

        public class DeleteAnimationListener implements YoYo.AnimatorCallback {
            DeleteAnimationListener() {
            }

            @Override
            public void call(Animator animation) {
                // Built on the adapter's context, which must be able to host a dialog.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DeleteClickListener.this.adapter.context);
                alertDialogBuilder.setMessage("Are you sure you want to delete Image?");
                DeleteConfirmListener deleteConfirmListener = new DeleteConfirmListener();
                alertDialogBuilder.setPositiveButton(android.R.string.yes, deleteConfirmListener);
                // Declining only closes the dialog and leaves the file and the list untouched.
                final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                alertDialogBuilder.setNegativeButton(android.R.string.no, onClickListener);
                alertDialogBuilder.show();
            }

            public class DeleteConfirmListener implements DialogInterface.OnClickListener {
                DeleteConfirmListener() {
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        StatusPagerAdapter statusPagerAdapter = DeleteClickListener.this.adapter;
                        // The path is read before deleteFile runs, because deleteFile removes the
                        // list entry at this position.
                        String path = statusPagerAdapter.statuses.get(DeleteClickListener.this.position).getFilePath();
                        statusPagerAdapter.deleteFile(path, DeleteClickListener.this.position);
                        DeleteClickListener.this.adapter.notifyDataSetChanged();
                        // A failed delete has already shown "Delete Failed"; the screen stays.
                        if (new File(path).exists()) {
                            return;
                        }
                        // Reached only once the file is gone. It shows a toast and then closes the
                        // host activity, which again requires the context to be an Activity.
                        Toast.makeText(DeleteClickListener.this.adapter.context, "Delete SuccessFully..", Toast.LENGTH_SHORT).show();
                        ((Activity) DeleteClickListener.this.adapter.context).finish();
                    } catch (ArrayIndexOutOfBoundsException e) {
                    }
                }
            }
        }

        DeleteClickListener(StatusPagerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }

    /**
     * Sends the image straight to the fixed package checked below, and shows a toast instead when
     * that package is not installed.
     */
    class WhatsAppShareClickListener implements View.OnClickListener {
        final int position;
        final StatusPagerAdapter adapter;

        @Override
        public void onClick(View v) {
            // fade the button in with no delay, then share once the animation ends
            YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
            composer.delay(0L);
            composer.duration(500L);
            WhatsAppShareAnimationListener listener = new WhatsAppShareAnimationListener();
            composer.onEnd(listener);
            composer.playOn(v);
        }

        public class WhatsAppShareAnimationListener implements YoYo.AnimatorCallback {
            WhatsAppShareAnimationListener() {
            }

            @Override
            public void call(Animator animation) {
                // The file is found by joining Downloded_image_Activity.sharedDownloadPath and the
                // status's file name, not taken from the status's own file path. For example,
                // directory "/d" and name "a.jpg" give "/d/a.jpg".
                File file = new File(Downloded_image_Activity.sharedDownloadPath + "/" + WhatsAppShareClickListener.this.adapter.statuses.get(WhatsAppShareClickListener.this.position).getFileName());
                Log.d("SSSSSSSSSSSSSS111", "share_file_path====" + file.getAbsolutePath());
                // The install check comes before building the intent, so a missing target app
                // leads to the toast rather than an empty send.
                boolean isAppInstalled = isAppInstalled(WhatsAppShareClickListener.this.adapter.context, "com.whatsapp");
                if (isAppInstalled) {
                    Context context = WhatsAppShareClickListener.this.adapter.context;
                    StringBuilder sb = new StringBuilder();
                    sb.append(WhatsAppShareClickListener.this.adapter.context.getPackageName());
                    sb.append(".provider");
                    Uri uri = FileProvider.getUriForFile(context, sb.toString(), file);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    // setPackage limits the send to that one app. The chooser still wraps the
                    // intent.
                    intent.setPackage("com.whatsapp");
                    intent.putExtra("android.intent.extra.SUBJECT", WhatsAppShareClickListener.this.adapter.context.getResources().getString(R.string.app_name));
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.putExtra("android.intent.extra.TEXT", "Best app for Wallpaper status try it Now: https://play.google.com/store/apps/details?id=" + WhatsAppShareClickListener.this.adapter.context.getPackageName());
                    WhatsAppShareClickListener.this.adapter.context.startActivity(Intent.createChooser(intent, "Share Image"));
                    return;
                }
                Toast.makeText(WhatsAppShareClickListener.this.adapter.context, "Please Install Whatsapp in your device", Toast.LENGTH_SHORT).show();
            }

            /**
             * getPackageInfo throws NameNotFoundException when the package is not visible to this
             * app, and that exception becomes false. Flags 0 asks for no extra package details.
             */
            private boolean isAppInstalled(Context context, String packageName) {
                try {
                    context.getPackageManager().getPackageInfo(packageName, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        }

        WhatsAppShareClickListener(StatusPagerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }

    /**
     * Handles the wallpaper button. After the fade it blinks the button and offers home, lock or
     * both targets in the shared dialog.
     */
    class WallpaperClickListener implements View.OnClickListener {
        final int position;
        final StatusPagerAdapter adapter;

        @Override
        public void onClick(View v) {
            // fade the button in with no delay, then offer the wallpaper targets once the animation ends
            YoYo.AnimationComposer composer = YoYo.with(Techniques.FadeIn);
            composer.delay(0L);
            composer.duration(500L);
            WallpaperAnimationListener listener = new WallpaperAnimationListener(v);
            composer.onEnd(listener);
            composer.playOn(v);
        }

        public class WallpaperAnimationListener implements YoYo.AnimatorCallback {
            /**
             * Kept so the blink animation can be replayed on the button that was pressed.
             */
            final View clickedView;

            WallpaperAnimationListener(View view) {
                this.clickedView = view;
            }

            @Override
            public void call(Animator animation) {
                // The animation is loaded with the application context from LitePalApplication,
                // not the adapter's context.
                Animation blink = AnimationUtils.loadAnimation(LitePalApplication.getContext(), R.anim.blinkanim_11);
                this.clickedView.startAnimation(blink);

                // Uses the same shared-directory path rule as the direct-share listener.
                File file = new File(Downloded_image_Activity.sharedDownloadPath + "/" + WallpaperClickListener.this.adapter.statuses.get(WallpaperClickListener.this.position).getFileName());
                Log.d("vvvvvvvvvvvvvvv", "=====path======" + file.getAbsolutePath());
                Dialog dialog = WallpaperClickListener.this.adapter.wallpaperDialog;
                RelativeLayout homeScreen = dialog.findViewById(R.id.rel_home);
                RelativeLayout lockScreen = dialog.findViewById(R.id.rel_lock);
                RelativeLayout bothScreens = dialog.findViewById(R.id.rel_both);

                // separate home and lock screen targets are hidden up to API 23
                int visibility = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? View.GONE : View.VISIBLE;
                homeScreen.setVisibility(visibility);
                lockScreen.setVisibility(visibility);
                // The dialog opens only when the file exists. The target listeners below are
                // attached either way.
                if (file.exists()) {
                    WallpaperClickListener.this.adapter.wallpaperDialog.show();
                }
                // Each run replaces the listeners on the shared dialog's views with new ones
                // holding this file, so a tap always acts on the most recently chosen image.
                homeScreen.setOnClickListener(new HomeWallpaperClickListener(file));
                lockScreen.setOnClickListener(new LockWallpaperClickListener(file));
                bothScreens.setOnClickListener(new BothWallpaperClickListener(file));
            }

            /**
             * Applies the image as the home screen wallpaper only. The four-argument setBitmap
             * used here exists from API 24, which matches the home and lock targets being hidden
             * on older versions.
             */
            public class HomeWallpaperClickListener implements View.OnClickListener {
                private final File file;

                HomeWallpaperClickListener(File file) {
                    this.file = file;
                }

                @Override
                public void onClick(View v) {
                    Bitmap bitmap = WallpaperClickListener.this.adapter.decodeScaledBitmap(this.file.getAbsolutePath());
                    try {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperClickListener.this.adapter.context);
                        // A null crop uses the whole bitmap. false turns off backup, and
                        // FLAG_SYSTEM targets the home screen only.
                        wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                        // Suggests half the size stored in SplashActivity: a 1080x2340 screen
                        // gives 540x1170.
                        wallpaperManager.suggestDesiredDimensions(SplashActivity.screenWidth / 2, SplashActivity.screenHeight / 2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The dialog closes and the toast shows even when setBitmap threw, because the
                    // catch only prints the trace.
                    WallpaperClickListener.this.adapter.wallpaperDialog.dismiss();
                    Toast.makeText(WallpaperClickListener.this.adapter.context, "Wallpaper applied to Home Screen !", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * Same as the home target but with FLAG_LOCK, so only the lock screen wallpaper
             * changes.
             */
            public class LockWallpaperClickListener implements View.OnClickListener {
                private final File file;

                LockWallpaperClickListener(File file) {
                    this.file = file;
                }

                @Override
                public void onClick(View v) {
                    Bitmap bitmap = WallpaperClickListener.this.adapter.decodeScaledBitmap(this.file.getAbsolutePath());
                    try {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(WallpaperClickListener.this.adapter.context);
                        wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                        wallpaperManager.suggestDesiredDimensions(SplashActivity.screenWidth / 2, SplashActivity.screenHeight / 2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    WallpaperClickListener.this.adapter.wallpaperDialog.dismiss();
                    Toast.makeText(WallpaperClickListener.this.adapter.context, "Wallpaper applied to Lock Screen !", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * Uses the single-argument setBitmap, which exists on every API level. That is the
             * only target left visible on API 23 and below.
             */
            public class BothWallpaperClickListener implements View.OnClickListener {
                private final File file;

                BothWallpaperClickListener(File file) {
                    this.file = file;
                }

                @Override
                public void onClick(View v) {
                    Bitmap bitmap = WallpaperClickListener.this.adapter.decodeScaledBitmap(this.file.getAbsolutePath());
                    try {
                        // This sets the system wallpaper, and on API 24 and later the lock screen
                        // as well.
                        WallpaperManager.getInstance(WallpaperClickListener.this.adapter.context).setBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    WallpaperClickListener.this.adapter.wallpaperDialog.dismiss();
                    Toast.makeText(WallpaperClickListener.this.adapter.context, "Wallpaper applied to Home and Lock Screens !", Toast.LENGTH_SHORT).show();
                }
            }
        }

        WallpaperClickListener(StatusPagerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }
}
