/*
 * Supplies the pages of a view pager, showing one status image per page from a list of WAStatus
 * entries. Each page loads its image with Glide and wires buttons to send the image to one fixed
 * package, share it, save a copy into Wp_image_Activity.folderPath, or set it as wallpaper. Saving
 * goes through copyFiles, which recurses into directories and calls copyFile for each file.
 * copyFile copies the bytes and then either may offer a rating dialog or opens the wallpaper
 * dialog, as chosen by the dialogAfterSave flag that the click handlers set. The view fields are
 * overwritten by every new page, so the handlers reach their own page through the captured
 * position and final locals.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.SplashActivity;
import com.drasavik.fastVideodownloaderapp.activityy.Wp_image_Activity;
import com.drasavik.fastVideodownloaderapp.bean.WAStatus;
import com.drasavik.fastVideodownloaderapp.whatsapp.Whasapp_status_activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Random;

import util.NetworkUtils;
import app.rating.RateDialog;

public class StatusImageAdapter extends PagerAdapter {
    /**
     * getCount reads this list's size, so any change to it needs notifyDataSetChanged before the
     * pager sees it.
     */
    public ArrayList<WAStatus> statuses;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Static, so it holds the download button of whichever page was instantiated last, across all
     * adapter instances.
     */
    public static ImageView downloadButton;
    public static ImageView shareButton;
    public TextView nameText;
    public LinearLayout shareLayout, downloadLayout;
    /**
     * Rebuilt on every instantiateItem call, so every page's wallpaper handler and copyFile use
     * the dialog of the most recently built page.
     */
    public Dialog wallpaperDialog;
    /**
     * 0 when a save starts from the download button, 1 when it starts from the wallpaper button;
     * copyFile reads it after the copy.
     */
    public int dialogAfterSave = 0;
    public ImageView wpButton, wallpaperButton;

    public StatusImageAdapter(Context context, ArrayList<WAStatus> images) {
        this.context = context;
        this.statuses = images;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view that instantiateItem returned; the cast requires that root
        // to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @SuppressLint("NewApi")
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View myImageLayout = inflater.inflate(R.layout.item_image_wp, container, false);
        ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.imageView);
        wpButton = myImageLayout.findViewById(R.id.img_btn_wp);
        wallpaperButton = myImageLayout.findViewById(R.id.img_btn_wallpaper);
        nameText = myImageLayout.findViewById(R.id.txt_name);
        shareLayout = myImageLayout.findViewById(R.id.btn_share);
        downloadLayout = myImageLayout.findViewById(R.id.lin_download);
        // Per-page copies captured by the download handler, because the layout fields are
        // reassigned when the pager builds the next page.
        final LinearLayout pageShareLayout = shareLayout, pageDownloadLayout = downloadLayout;
        // Glide loads the image from the file path into this page's image view without blocking
        // page creation.
        Glide.with(context).load(statuses.get(position).getFilePath()).into(myImage);
        nameText.setText(statuses.get(position).getFileName());

        // A page whose file is already in the save folder starts with share shown and download
        // hidden; names are compared after the last slash, e.g. a path ending in /x/a.jpg matches
        // a saved a.jpg. Any failure, such as listFiles returning null for a missing folder, is
        // swallowed and the page keeps its default controls.
        try {
            File folder = new File(Wp_image_Activity.folderPath);
            File[] allFiles = folder.listFiles();
            String path = statuses.get(position).getFilePath();
            File filepath = new File(path);
            boolean exists = filepath.exists();
            System.out.println("Check" + exists);
            for (int p = 0; p < allFiles.length; p++) {
                int start = statuses.get(position).getFilePath().lastIndexOf("/");
                String status = statuses.get(position).getFilePath().substring(start + 1);
                if (allFiles[p].getName().equals(status)) {
                    downloadLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception ignored) {
        }

        // PagerAdapter requires the page to be added to the container before it is returned.
        container.addView(myImageLayout);

        wpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.blinkanim_11);
                view.startAnimation(animation);

                // The file sent is Whasapp_status_activity.statusDirectory plus the status file
                // name, not the status's own path.
                File imagefile = new File(Whasapp_status_activity.statusDirectory + "/" + statuses.get(position).getFileName());
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_SEND);
                boolean isWhatsappInstalled = false;

                // getPackageInfo throws NameNotFoundException when the target package is absent,
                // which is the install check here.
                try {
                    packageManager.getPackageInfo("com.whatsapp", 0);
                    isWhatsappInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isWhatsappInstalled = false;
                }
                if (isWhatsappInstalled) {
                    // FileProvider maps the file to a content URI under the authority
                    // packageName.provider; getUriForFile throws if the file lies outside the
                    // paths that provider declares.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imagefile);
                    intent.setType("image/*");

                    // Restricting the intent to one package limits the chooser to that app.
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.putExtra(Intent.EXTRA_TEXT, "Best app for All Video Downloader try it Now: https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    context.startActivity(Intent.createChooser(intent, "Share Image"));
                } else {
                    Toast.makeText(context, "Please Install Whatsapp in your device", Toast.LENGTH_SHORT).show();
                }

            }
        });

        shareButton = myImageLayout.findViewById(R.id.img_btn_share);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.blinkanim_11);
                view.startAnimation(animation);
                // Paths that fail the pattern make the click do nothing beyond the animation;
                // matches needs the whole path to fit and is case-sensitive, so /s/a.PNG is not
                // shared.
                WAStatus status = statuses.get(position);
                // The image types the status grid lists are shared.
                if (status.getFilePath().matches(".*\\.(jpg|jpeg|png|gif)")) {
                    File file = new File(status.getFilePath());
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_TEXT, "Best app for all video downloader try it Now: https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    context.startActivity(Intent.createChooser(share, "Share Image"));

                }
            }
        });

        downloadButton = myImageLayout.findViewById(R.id.img_btn_download);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.blinkanim_11);
                view.startAnimation(animation);
                // Repeats the page-creation check so the controls switch if the image was saved
                // since the page was built.
                try {
                    File folder = new File(Wp_image_Activity.folderPath);
                    File[] allFiles = folder.listFiles();
                    String path = statuses.get(position).getFilePath();
                    File filepath = new File(path);
                    boolean exists = filepath.exists();
                    System.out.println("Check" + exists);
                    for (int p = 0; p < allFiles.length; p++) {
                        int start = statuses.get(position).getFilePath().lastIndexOf("/");
                        String status = statuses.get(position).getFilePath().substring(start + 1);
                        if (allFiles[p].getName().equals(status)) {
                            pageDownloadLayout.setVisibility(View.GONE);
                            pageShareLayout.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (Exception ignored) {
                }
                // Marks this save as a download-button save, so copyFile may offer the rating
                // dialog and does not open the wallpaper dialog.
                dialogAfterSave = 0;
                WAStatus status = statuses.get(position);
                String statusPath = status.getFilePath();
                String folderDestination = Wp_image_Activity.folderPath;
                // This check uses getFileName while copyFiles names the copy after the last
                // segment of the source path; the swap below relies on the two being the same.
                File file = new File(folderDestination + "/" + status.getFileName());
                if (file.exists()) {
                    Toast.makeText(context, "Image Already Saved..", Toast.LENGTH_SHORT).show();
                } else {
                    // copyFiles runs synchronously on the click thread, so the second exists check
                    // below sees its result.
                    copyFiles(statusPath, folderDestination);
                    // The pager keeps its built pages on notifyDataSetChanged, so this page's
                    // controls are swapped here once the copy exists.
                    if (file.exists()) {
                        pageDownloadLayout.setVisibility(View.GONE);
                        pageShareLayout.setVisibility(View.VISIBLE);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        // The cast requires the adapter's context to be an Activity.
        wallpaperDialog = new Dialog((Activity) context);
        wallpaperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wallpaperDialog.setContentView(R.layout.wallpaper_dialog);
        wallpaperDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.blinkanim_11);
                view.startAnimation(animation);
                // Points at the saved copy in folderPath rather than the original, so the
                // wallpaper options act only on a saved file.
                final File wallpaperFile = new File(Wp_image_Activity.folderPath + "/" + statuses.get(position).mFileName);
                RelativeLayout homeWallpaper, lockWallpaper, bothWallpaper;
                homeWallpaper = wallpaperDialog.findViewById(R.id.rel_home);
                lockWallpaper = wallpaperDialog.findViewById(R.id.rel_lock);
                bothWallpaper = wallpaperDialog.findViewById(R.id.rel_both);
                // On API 23 and below only the both-screens option stays visible, because the
                // flagged setBitmap used by the home and lock options needs API 24.
                int visibility = View.VISIBLE;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    visibility = View.GONE;
                }

                homeWallpaper.setVisibility(visibility);
                lockWallpaper.setVisibility(visibility);


                Log.d("ssssssssss", "==================" + wallpaperFile.getAbsolutePath());
                // A saved file opens the dialog at once; otherwise dialogAfterSave becomes 1 and
                // copyFile opens the dialog after a successful copy.
                if (wallpaperFile.exists()) {
                    wallpaperDialog.show();
                } else {
                    dialogAfterSave = 1;
                    Log.d("ssssssssss", "==================" + wallpaperFile.getAbsolutePath());
                    WAStatus status = statuses.get(position);
                    String statusPath = status.getFilePath();
                    String folderDestination = Wp_image_Activity.folderPath;
                    copyFiles(statusPath, folderDestination);
                    notifyDataSetChanged();
                }
                // The option listeners are replaced on every wallpaper click, so they capture this
                // page's file.
                homeWallpaper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WallpaperManager wpm = WallpaperManager.getInstance(context);
                        // loadScaledBitmap returns null when decoding fails.
                        Bitmap wallpaperBitmap = loadScaledBitmap(wallpaperFile.getAbsolutePath());
                        try {
                            // FLAG_SYSTEM sets only the home screen; the null crop uses the whole
                            // bitmap, and false sets allowBackup to false.
                            wpm.setBitmap(wallpaperBitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                            // Requests half the screen size stored on SplashActivity; e.g. a 1080
                            // by 2160 screen requests 540 by 1080.
                            wpm.suggestDesiredDimensions((SplashActivity.screenWidth / 2), (SplashActivity.screenHeight / 2));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        // The dialog closes and the toast shows even when setBitmap threw, since
                        // the catch only prints the trace.
                        wallpaperDialog.dismiss();
                        Toast.makeText(context, "Wallpaper applied to Home Screen !", Toast.LENGTH_SHORT).show();
                    }
                });

                lockWallpaper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        WallpaperManager wpm = WallpaperManager.getInstance(context);
                        Bitmap wallpaperBitmap = loadScaledBitmap(wallpaperFile.getAbsolutePath());
                        try {
                            // FLAG_LOCK sets only the lock screen.
                            wpm.setBitmap(wallpaperBitmap, null, false, WallpaperManager.FLAG_LOCK);
                            wpm.suggestDesiredDimensions((SplashActivity.screenWidth / 2), (SplashActivity.screenHeight / 2));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        wallpaperDialog.dismiss();
                        Toast.makeText(context, "Wallpaper applied to Lock Screen !", Toast.LENGTH_SHORT).show();
                    }
                });

                bothWallpaper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bitmap wallpaperBitmap = loadScaledBitmap(wallpaperFile.getAbsolutePath());
                        WallpaperManager wpm = WallpaperManager.getInstance(context);
                        try {
                            // The one-argument setBitmap takes no flags, which is why this option
                            // can stay visible on older API levels.
                            wpm.setBitmap(wallpaperBitmap);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        wallpaperDialog.dismiss();
                        Toast.makeText(context, "Wallpaper applied to Home and Lock Screens !", Toast.LENGTH_SHORT).show();
                    }
                });


            }
        });

        return myImageLayout;
    }

    @SuppressLint("WrongConstant")
    public void copyFile(File sourceFile, File destFile) {
        FileChannel in = null;
        FileChannel out = null;
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                // Sends the IOException out unchecked; it is thrown before the try below, so that
                // catch never sees it.
                throw rethrowUnchecked(e);
            }
        }

        try {
            in = new FileInputStream(sourceFile).getChannel();
            out = new FileOutputStream(destFile).getChannel();

            out.transferFrom(in, 0, in.size());
            // randomValue runs from 1 to 10, so the even check passes for 5 of the 10 values,
            // about half the saves.
            Random random = new Random();
            int randomValue = random.nextInt(10) + 1;
            // The rating dialog is only offered for download-button saves, when rate_pref in
            // mypref is false and NetworkUtils.rateDismissed is false.
            if (dialogAfterSave == 0) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
                boolean rated = sharedPreferences.getBoolean("rate_pref", false);
                if (randomValue % 2 == 0) {
                    if (!rated) {
                        if (!NetworkUtils.rateDismissed) {
                            RateDialog.show((Activity) context);
                        }
                    }
                }
            }

            Toast.makeText(context, "Image Save Successfully", Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();
            // Opens the wallpaper dialog that the wallpaper button put off until the copy existed.
            if (dialogAfterSave == 1) {
                wallpaperDialog.show();
            }
            // The channels are closed only after the toast and dialog; if those throw, the catch
            // closes them.
            in.close();
            out.close();
        } catch (Throwable e) {
            // A failed copy leaves no partial file that a later save would take as saved.
            destFile.delete();
            // Closes whichever channels were opened, then rethrows into the inner catch, so the
            // error is only printed and never leaves copyFile.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }

                throw e;
            } catch (Throwable copyError) {
                copyError.printStackTrace();
            }
        }
    }


    /**
     * Copies sourcePath into destPath under its own name, and a directory becomes a same-named
     * folder copied recursively; e.g. source /a/b and dest /d copies /a/b/c to /d/b/c.
     */
    public void copyFiles(String sourcePath, String destPath) {
        try {
            File sFile = new File(sourcePath);
            File dFile = new File(destPath, sFile.getName());
            if (sFile.isDirectory()) {
                String[] fileNames;
                // list returns null for a directory it cannot read; the resulting exception is
                // caught by the outer handler and printed.
                int count = (fileNames = sFile.list()).length;

                for (int index = 0; index < count; ++index) {
                    String childName = fileNames[index];
                    copyFiles((new File(sFile, childName)).getPath(), dFile.getPath());
                }
            } else {
                copyFile(sFile, dFile);
                // Runs after the copy, when copyFile has already made the parent, so it normally
                // returns false.
                boolean newDir = dFile.getParentFile().mkdirs();
                Log.d("qqqqqqqqqqqq0", "====" + newDir);
                try {
                    // The media scanner broadcast asks the system to index the new file so that
                    // other apps can list it.
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(dFile)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes the file at full size and stretches it to exactly the screen size of the display
     * metrics, ignoring aspect ratio; returns null on any failure.
     */
    public Bitmap loadScaledBitmap(String filePath) {
        Bitmap scaledBitmap = null;
        try {
            File file = new File(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Four bytes per pixel, so a 1080 by 2400 result takes about 10 MB.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap original = BitmapFactory.decodeFile(file.getPath(), options);
            // e.g. a 720 by 1280 image on a 1080 by 2400 display becomes 1080 by 2400; a null
            // decode result makes this call throw, and the catch leaves the result null.
            scaledBitmap = Bitmap.createScaledBitmap(original, context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scaledBitmap;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable passes through
        // unchanged; the RuntimeException return type lets callers write throw
        // rethrowUnchecked(e).
        throw (T) thrown;
    }


}
