package download;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.fastVideodownloaderapp.MyApplication;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.bean.UrlInformation;
import com.drasavik.fastVideodownloaderapp.bean.VideoInformation;

import java.util.List;
import java.util.Random;

import data.DownloadManager;
import m1.b;
import m1.g_2;
import m1.h_2;
import net.FileSizeTask;
import rate.RateDialog;
import ui.ViewUtils;
import util.NetworkUtils;

/**
 * Bottom dialog listing a video's download formats, with a renamable output name.
 */
public class DownloadDialog extends Dialog {
  /**
   * Last name chosen for a download, shared across dialog instances.
   */
  public static String lastFileName = "";

  public Context context;
  public VideoInformation videoInfo;
  public TextView nameView;
  public View rootView;
  public DownloadDialogListener listener;

  public interface DownloadDialogListener {
    void onDownload(Dialog dialog, String url, String name);

    /**
     * Called with an empty title when the dialog is cancelled.
     */
    void onCancel2(Dialog dialog, String title);
  }

  public DownloadDialog(Context context, VideoInformation videoInfo) {
    super(context, R.style.BottomDialogStyle);
    this.videoInfo = videoInfo;
    this.context = context;
  }

  @SuppressLint("WrongConstant")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
    rootView = LayoutInflater.from(context).inflate(R.layout.dialog_download_snaptube, null);
    // Spans the full screen width.
    rootView.setMinimumWidth(MyApplication.instance.screenWidth);

    nameView = rootView.findViewById(R.id.name);
    nameView.setText(videoInfo.getVideoname());

    TextView websiteView = rootView.findViewById(R.id.text_website);
    websiteView.setText(videoInfo.getWebsite());
    rootView.findViewById(R.id.img_name_edit).setOnClickListener(new RenameClickListener());


    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    UrlAdapter urlAdapter = new UrlAdapter(R.layout.dialog_download_snaptube_item, videoInfo.getUrlInfos());
    recyclerView.setAdapter(urlAdapter);
    setCanceledOnTouchOutside(true);
    setCancelable(true);
    setOnCancelListener(new CancelListener());

    setContentView(rootView);
  }

  /**
   * Binds one row per URL format, with a size lookup and two download buttons.
   */
  public class UrlAdapter extends g3.b {
    // Enclosing dialog, read by the click and size listeners.
    final DownloadDialog dialog = DownloadDialog.this;

    public UrlAdapter(int layoutResId, List<UrlInformation> data) {
      super(layoutResId, data);
    }

    @Override
    public void j(g3.c_2 helper, Object object) {
      UrlInformation item = (UrlInformation) object;
      String quality = item.getFormat();
      final TextView title = (TextView) helper.w(R.id.text_quality);
      String site = item.getUrl();
      title.setText(quality);

      TextView sizeView = (TextView) ViewUtils.findView(helper.x, R.id.text_size);

      // Each bind starts a new thread to fetch the size, so rebinding a row repeats the lookup.
      Handler handler = new FileSizeHandler(this, sizeView);
      new Thread(new FileSizeTask(site, new ProgressListener(this, handler))).start();

      Log.d("vvvvvvvvvvvvvvv", "======urlInformation.getUrl()====" + item.getUrl());

      RelativeLayout btnDownload = (RelativeLayout) ViewUtils.findView(helper.x, R.id.btn_download);

      ImageView btnDownloas = (ImageView) ViewUtils.findView(helper.x, R.id.btn_downloa);

      btnDownloas.setOnClickListener(new BounceDownloadListener(this, item));
      // Without a listener the row button does nothing, while the bounce icon is always wired.
      if (listener != null) {
        btnDownload.setOnClickListener(new DirectDownloadListener(this, item));
      }
    }

    /**
     * Shows the rate dialog on about half the calls, only when not yet rated and not shown in this
     * session.
     */
    public void maybeShowRateDialog() {
      Random rand = new Random();
      //entre deux nombres
      int random = rand.nextInt(10) + 1;
      Log.d("dddddddddddddddddd", "==random=" + random);

      SharedPreferences sharedPreferences =
              context.getSharedPreferences("mypref", Context.MODE_PRIVATE);

      if (random % 2 == 0) {
        if (!sharedPreferences.getBoolean("rate_pref", false)) {
          Log.d("dddddddddddddddddd333", "===" + sharedPreferences.getBoolean("rate_pref", false));
          Log.d("dddddddddddddddddd444", "=rate==" + NetworkUtils.rateShown);
          if (!NetworkUtils.rateShown) {
            Log.d("dddddddddddddddddd444", "===" + NetworkUtils.rateShown);
            RateDialog.show(context);
          }
        }
      }
    }
  }

  /**
   * Opens a rename prompt prefilled with the current name minus a media extension.
   */
  public class RenameClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      String fileName = nameView.getText().toString();
      String prefillName = fileName;
      if (fileName.endsWith(".mp3") || fileName.endsWith(".mp4") || fileName.endsWith(".m4a")) {
        // Splitting on ".m" keeps the text before the first ".m", e.g. "clip.mp4" gives "clip"; a
        // name like "a.movie.mp4" gives "a".
        String[] split = fileName.split("\\.m");
        prefillName = split[0];
      }
      g_2.a builder = new g_2.a(context);
      builder.B = context.getResources().getColor(R.color.white);
      builder.b_3 = builder.a_4.getText(R.string.rename);
      builder.i = context.getResources().getColor(R.color.darkGray);
      builder.P = true;
      builder.K = 8289;
      builder.j = context.getResources().getColor(R.color.darkGray);
      builder.Q = true;
      builder.l = builder.a_4.getText(R.string.confirm);
      int confColor = context.getResources().getColor(R.color.black);
      builder.o = h_2.f(builder.a_4, confColor);
      builder.R = true;
      builder.s = new RenameConfirmListener();
      builder.m = builder.a_4.getText(R.string.cancel);
      int clColor = context.getResources().getColor(R.color.black);
      builder.p = h_2.f(builder.a_4, clColor);
      builder.S = true;
      builder.t = new RenameCancelListener();
      builder.L = true;
      String hintText = context.getResources().getString(R.string.input);
      builder.I = new RenameInputListener();
      builder.H = hintText;
      builder.G = prefillName;
      builder.J = false;
      builder.a();
    }
  }

  /**
   * Keeps the positive button disabled while the input is empty.
   */
  public class RenameInputListener implements g_2.c_2 {
    @Override
    public void a(g_2 dialog, CharSequence input) {
      b button = b.POSITIVE;
      boolean disable = TextUtils.isEmpty(input);
      dialog.c(button).setEnabled(!disable);
    }
  }

  /**
   * Applies a new name, keeping the old extension.
   */
  public class RenameConfirmListener implements g_2.e_2 {

    @Override
    public void a(g_2 dialog, b action) {
      String str = dialog.i.getText().toString();
      // Names with ":" or "/" are rejected with a toast.
      if (!str.contains(":") && !str.contains("/")) {
        // A name already known to DownloadManager is refused.
        if (DownloadManager.getInstance(context).findByName(str) != null) {
          ViewUtils.showToast(context, context.getString(R.string.file_already_exist));
        } else {
          String suffix = nameView.getText().toString();
          if (suffix != null && suffix.length() > 0) {
            int dotIndex = suffix.lastIndexOf('.');
            // With no usable dot the whole old name becomes the suffix, e.g. "clip" renamed "new"
            // gives "new.clip".
            if (dotIndex > -1 && dotIndex < suffix.length() - 1) {
              suffix = suffix.substring(dotIndex + 1);
            }
          }
          nameView.setText(str + "." + suffix);
        }
      } else {
        Toast toast = Toast.makeText(context, "Can not contains : or / ", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
    }
  }

  public class RenameCancelListener implements g_2.e_2 {

    @Override
    public void a(g_2 dialog, b action) {
      dialog.dismiss();
    }
  }

  /**
   * Reports cancellation to the listener; throws if none is set.
   */
  public class CancelListener implements OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {

      listener.onCancel2(DownloadDialog.this,"");
    }
  }
}
