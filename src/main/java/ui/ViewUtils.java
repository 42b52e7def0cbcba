/*
 * Static helpers for the keyboard, toasts, focus and view lookup, each one framework call with no
 * state.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Small view helpers shared by the dialogs.
 */
public class ViewUtils {

    /** Hides the soft keyboard that the view's window shows. */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is only hidden when a manager exists.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void clearFocus(View view) {
        view.clearFocus();
    }

    /**
     * Returns null when no view under root has the id.
     */
    public static View findView(View root, int id) {
        return root.findViewById(id);
    }
}
