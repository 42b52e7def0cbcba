/*
 * Bottom sheet that lists the download choices of one VideoInformation, one row per
 * UrlInformation, and lets the user rename the output file before picking a row. Each bound row
 * starts a thread that fetches its file size and posts it back to that row through
 * FileSizeHandler. A row's icon or button hands its URL and the shown name to
 * DownloadDialogListener.onDownload. The text in nameView is the shared state: the rename flow
 * rewrites it and both download listeners read it at click time.
 */
package download;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.fastVideodownloaderapp.MyApplication;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.bean.UrlInformation;
import com.drasavik.fastVideodownloaderapp.bean.VideoInformation;

import java.util.List;
import java.util.Random;

import storage.DownloadManager;
import app.rating.RateDialog;
import ui.ViewUtils;
import util.NetworkUtils;

public class DownloadDialog extends Dialog {
  /**
   * Name shown in the dialog when the latest download was started; being static, it outlives the
   * dialog and is shared by every instance.
   */
  public static String lastFileName = "";

  public Context context;
  public VideoInformation videoInfo;
  public TextView nameView;
  public View rootView;
  /**
   * Receives download and cancel events; when null the download icon does nothing and convert
   * gives the row button no listener, so it should be assigned before rows are bound.
   */
  public DownloadDialogListener listener;

  public interface DownloadDialogListener {
    /**
     * url is the chosen row's URL and name is the text in nameView at click time, extension
     * included.
     */
    void onDownload(Dialog dialog, String url, String name);

    void onCancel(Dialog dialog, String title);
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
    // Anchors the window to the bottom-left; with a minimum width equal to the screen width it
    // spans the bottom edge.
    getWindow().setGravity(Gravity.LEFT | Gravity.BOTTOM);
    rootView = LayoutInflater.from(context).inflate(R.layout.dialog_download_snaptube, null);
    rootView.setMinimumWidth(MyApplication.instance.screenWidth);

    nameView = rootView.findViewById(R.id.name);
    nameView.setText(videoInfo.getVideoname());

    TextView websiteView = rootView.findViewById(R.id.text_website);
    websiteView.setText(videoInfo.getWebsite());
    rootView.findViewById(R.id.img_name_edit).setOnClickListener(new RenameClickListener());


    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    // A null list is allowed, since getItemCount treats it as empty.
    UrlAdapter urlAdapter = new UrlAdapter(R.layout.dialog_download_snaptube_item, videoInfo.getUrlInfos());
    recyclerView.setAdapter(urlAdapter);
    setCanceledOnTouchOutside(true);
    setCancelable(true);
    // Back or an outside touch cancels the dialog and reports through CancelListener; a plain
    // dismiss() does not.
    setOnCancelListener(new CancelListener());

    setContentView(rootView);
  }

  public class UrlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Enclosing dialog, read by the click and size listeners.
    final DownloadDialog dialog = DownloadDialog.this;
    public final int layoutResId;
    public final List<UrlInformation> data;

    public UrlAdapter(int layoutResId, List<UrlInformation> data) {
      this.layoutResId = layoutResId;
      this.data = data;
    }

    @Override
    public int getItemCount() {
      return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false)) {
      };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      convert(holder, data.get(position));
    }

    /**
     * Binds one row: shows the format label, starts the size lookup, and attaches the download
     * listeners.
     */
    public void convert(RecyclerView.ViewHolder holder, UrlInformation item) {
      String quality = item.getFormat();
      final TextView title = (TextView) holder.itemView.findViewById(R.id.text_quality);
      String url = item.getUrl();
      title.setText(quality);

      TextView sizeView = (TextView) ViewUtils.findView(holder.itemView, R.id.text_size);

      // Created on the binding thread, which is the UI thread, so the size sent from the worker
      // thread is applied to the row's TextView there.
      Handler handler = new FileSizeHandler(this, sizeView);
      // A new thread starts on every bind, so a row scrolled back into view fetches its size
      // again.
      new Thread(new FileSizeTask(url, new ProgressListener(this, handler))).start();

      Log.d("vvvvvvvvvvvvvvv", "======urlInformation.getUrl()====" + item.getUrl());

      RelativeLayout downloadButton = (RelativeLayout) ViewUtils.findView(holder.itemView, R.id.btn_download);

      ImageView downloadIcon = (ImageView) ViewUtils.findView(holder.itemView, R.id.btn_downloa);

      downloadIcon.setOnClickListener(new BounceDownloadListener(this, item));
      if (listener != null) {
        downloadButton.setOnClickListener(new DirectDownloadListener(this, item));
      }
    }

    /**
     * Shows the rating prompt on about half of the calls, and only while the "rate_pref"
     * preference is false and NetworkUtils.rateDismissed is false.
     */
    public void maybeShowRateDialog() {
      Random rand = new Random();
      //entre deux nombres
      int random = rand.nextInt(10) + 1;
      Log.d("dddddddddddddddddd", "==random=" + random);

      SharedPreferences sharedPreferences =
              context.getSharedPreferences("mypref", Context.MODE_PRIVATE);

      // random is 1 to 10, so the five even values 2, 4, 6, 8 and 10 pass, a 50% chance.
      if (random % 2 == 0) {
        if (!sharedPreferences.getBoolean("rate_pref", false)) {
          Log.d("dddddddddddddddddd333", "===" + sharedPreferences.getBoolean("rate_pref", false));
          Log.d("dddddddddddddddddd444", "=rate==" + NetworkUtils.rateDismissed);
          if (!NetworkUtils.rateDismissed) {
            Log.d("dddddddddddddddddd444", "===" + NetworkUtils.rateDismissed);
            RateDialog.show(context);
          }
        }
      }
    }
  }

  /**
   * Opens an input dialog prefilled with the current name, with a known media extension removed.
   */
  public class RenameClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      String fileName = nameView.getText().toString();
      String prefillName = fileName;
      if (fileName.endsWith(".mp3") || fileName.endsWith(".mp4") || fileName.endsWith(".m4a")) {
        // Drops the media extension only, e.g. "a.movie.mp4" gives "a.movie".
        prefillName = fileName.substring(0, fileName.length() - 4);
      }
      EditText input = new EditText(context);
      input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
      input.setTextColor(context.getResources().getColor(R.color.darkGray));
      String hintText = context.getResources().getString(R.string.input);
      input.setHint(hintText);
      input.setText(prefillName);
      // show() must run before the getButton calls below, because AlertDialog creates its buttons
      // only once shown.
      AlertDialog dialog = new AlertDialog.Builder(context)
              .setTitle(R.string.rename)
              .setView(input)
              .setPositiveButton(R.string.confirm, new RenameConfirmListener(input))
              .setNegativeButton(R.string.cancel, new RenameCancelListener())
              .show();
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.black));
      dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.black));
      // Starts with confirm disabled if the prefill is empty, e.g. when the name was just ".mp4";
      // RenameInputListener then keeps it in step with the text.
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(prefillName));
      input.addTextChangedListener(new RenameInputListener(dialog));
    }
  }

  public class RenameInputListener implements TextWatcher {
    public final AlertDialog dialog;

    public RenameInputListener(AlertDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit, so confirm stays disabled whenever the field is empty.
     */
    @Override
    public void onTextChanged(CharSequence input, int start, int before, int count) {
      int button = DialogInterface.BUTTON_POSITIVE;
      boolean disable = TextUtils.isEmpty(input);
      dialog.getButton(button).setEnabled(!disable);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  }

  public class RenameConfirmListener implements DialogInterface.OnClickListener {
    public final EditText input;

    public RenameConfirmListener(EditText input) {
      this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int action) {
      String newName = input.getText().toString();
      // A name containing ':' or '/' is rejected with a toast and nameView keeps its old text.
      if (!newName.contains(":") && !newName.contains("/")) {
        // The lookup uses the bare new name, without the extension appended below.
        if (DownloadManager.getInstance(context).findByName(newName) != null) {
          ViewUtils.showToast(context, context.getString(R.string.file_already_exist));
        } else {
          // Reuses the current extension: "clip.mp4" gives suffix "mp4", so entering "movie" shows
          // "movie.mp4".
          String suffix = nameView.getText().toString();
          if (suffix != null && suffix.length() > 0) {
            int dotIndex = suffix.lastIndexOf('.');
            if (dotIndex > -1 && dotIndex < suffix.length() - 1) {
              suffix = suffix.substring(dotIndex + 1);
            }
          }
          nameView.setText(newName + "." + suffix);
        }
      } else {
        Toast toast = Toast.makeText(context, "Can not contains : or / ", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
    }
  }

  public class RenameCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int action) {
      dialog.dismiss();
    }
  }

  /**
   * Reports cancellation to the listener, if one is set.
   */
  public class CancelListener implements OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
      // The title argument passed here is always an empty string.
      if (listener != null)
        listener.onCancel(DownloadDialog.this,"");
    }
  }
}
