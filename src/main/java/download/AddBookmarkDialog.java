/*
 * Shows a bookmark dialog whose title and URL fields start from the constructor values. On confirm
 * it checks both fields and saves a new Bookmark_model through LitePal, unless that URL is already
 * stored. onCreate builds the view and wires both buttons, and the confirm path reads the host
 * field, so host must be set before confirm is pressed. Back and outside touches do nothing, so
 * only the two buttons close it, and a duplicate URL keeps it open.
 */
package download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.drasavik.fastVideodownloaderapp.MyApplication;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;
import com.drasavik.fastVideodownloaderapp.fragment.bookmark.Bookmark_model;

import java.util.Date;

import org.litepal.LitePal;

import ui.ViewUtils;

public class AddBookmarkDialog extends Dialog {
    public EditText titleEdit;
    public String title;
    public Context context;
    /**
     * Must be an object implementing SearchActivity.AddBookmarkCallback by the time confirm is
     * pressed, since the confirm handler casts it and asks it for the activity used for toasts.
     */
    public ActivityHost host;
    public View dialogView;
    public String url;

    // Marker for the host that receives the entered bookmark.
    public interface ActivityHost {
    }

    /**
     * title and url are the initial title and URL; either may be empty or null.
     */
    public AddBookmarkDialog(Context context, String title, String url) {
        super(context, R.style.PromptDialogStyle);
        this.context = context;
        this.title = title;
        this.url = url;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bookmarks, null);
        // Minimum width is the screen width minus 100dp in pixels, rounded down; with density 2.0
        // that is 200.5, cast to 200, so a 1080px screen gives 880.
        dialogView.setMinimumWidth(MyApplication.instance.screenWidth -(int) (100 * context.getResources().getDisplayMetrics().density + 0.5f));
        titleEdit = dialogView.findViewById(R.id.title_edit);
        EditText urlEdit = dialogView.findViewById(R.id.url_rdit);
        // TextUtils.isEmpty covers both null and "", so missing constructor values leave the
        // fields blank.
        if (!TextUtils.isEmpty(url)){
            urlEdit.setText(url);
        }
        if (!TextUtils.isEmpty(title)){
            titleEdit.setText(title);
        }

        // Hides the keyboard from both fields before dismissing so it does not stay up over the
        // screen beneath.
        dialogView.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.hideKeyboard(titleEdit);
                ViewUtils.hideKeyboard(urlEdit);
                dismiss();
            }
        });
        dialogView.findViewById(R.id.text_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = titleEdit.getText().toString();
                String url = urlEdit.getText().toString();
                // Title is checked before URL, so with both empty only the title message shows;
                // each failure returns and leaves the dialog open.
                if (TextUtils.isEmpty(title)) {
                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.title_not_null),  Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                    return;
                }
                if (TextUtils.isEmpty(url)){
                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.url_not_null),  Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                    return;
                }
                ViewUtils.hideKeyboard(titleEdit);
                ViewUtils.hideKeyboard(urlEdit);
                // The cast runs only after both fields passed validation and fails unless host was
                // set to an AddBookmarkCallback.
                SearchActivity.AddBookmarkCallback callback = (SearchActivity.AddBookmarkCallback) host;
                Log.e("TAG", "OnResult..SA...isnameExist......str :::" + title);
                Log.e("TAG", "OnResult..SA...isnameExist......str2 :::" + url);
                SearchActivity activity = callback.getActivity();
                // Only a URL that is not bookmarked yet is stored.
                if (LitePal.where("url=?", url).findFirst(Bookmark_model.class) != null) {
                    ViewUtils.showToast(activity.context, activity.getResources().getString(R.string.url_exist));
                } else {
                    dismiss();
                    Bookmark_model bookmark = new Bookmark_model();
                    bookmark.setTitle(title);
                    bookmark.setUrl(url);
                    bookmark.setCreatedAt(new Date());
                    bookmark.save();
                    ViewUtils.showToast(activity.context, activity.getResources().getString(R.string.add_success));
                }
            }
        });

        // With both false, neither back nor touching outside closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(dialogView);
    }

    /**
     * Runnable that clears focus from the title field; titleEdit is assigned in onCreate, so it
     * must run after the dialog is created.
     */
    public class ClearFocusTask implements Runnable {
        @Override
        public void run() {
            ViewUtils.clearFocus(titleEdit);
        }
    }


}
