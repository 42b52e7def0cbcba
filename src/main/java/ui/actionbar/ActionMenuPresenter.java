package ui.actionbar;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * What AbstractActionBarView reads of its action menu presenter: the context, the number of action
 * items that fit, and the menu. (appcompat's own ActionMenuPresenter is not public.)
 */
public class ActionMenuPresenter {
    /**
     * Fields start null and 0; whoever creates it must set them.
     */
    public Context context;
    public int maxItems;
    public MenuBuilder menu;
}
