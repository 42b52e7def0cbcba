/*
 * Handles a bookmark row's menu button: a 500 ms fade-in on the button, then a popup menu inflated
 * from history_menu. The delete item asks for confirmation and then removes the bookmark from
 * LitePal, from the owning fragment's list and from the screen, showing the empty layout when none
 * remain. The open item starts SearchActivity with the bookmark URL in the URL extra. Context and
 * fragment both come from the adapter given at construction.
 */
package app.bookmark;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;
import com.drasavik.fastVideodownloaderapp.fragment.bookmark.Bookmark_model;

import java.util.Objects;

import org.litepal.LitePal;

public class BookmarkMenuListener implements View.OnClickListener {
    /**
     * Captured when the row is bound, so the menu always acts on the bookmark that row showed
     * then.
     */
    public final Bookmark_model bookmark;
    public final BookmarkAdapter adapter;
    public BookmarkMenuListener(BookmarkAdapter adapter, Bookmark_model bookmark) {
        this.adapter = adapter;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(final View view) {
        YoYo.AnimationComposer animation = YoYo.with(Techniques.FadeIn);
        animation.delay(0L);
        animation.duration(500L);
        YoYo.AnimatorCallback animationListener = new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                // Built only after the animation ends, and anchored to the clicked button.
                PopupMenu popupMenu = new PopupMenu(BookmarkMenuListener.this.adapter.context, view);
                popupMenu.getMenuInflater().inflate(R.menu.history_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override 
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returns true for the delete and open items; any other id returns false
                        // so the click is left unhandled.
                        int itemId = item.getItemId();
                        if (itemId == R.id.history_delete) {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BookmarkMenuListener.this.adapter.context);
                            String title = BookmarkMenuListener.this.adapter.context.getString(R.string.delete_confirm_title);
                            dialogBuilder.setTitle(title);
                            dialogBuilder.setMessage("Are you sure delete Bookmark?");
                            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override // android.content.DialogInterface.OnClickListener
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialogBuilder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override // android.content.DialogInterface.OnClickListener
                                public void onClick(DialogInterface dialog, int which) {
                                    // The fragment is reached through the adapter; requireNonNull
                                    // throws if the adapter was created without one.
                                    BookmarkFragment bookmarkFragment = adapter.fragment;

                                    Objects.requireNonNull(bookmarkFragment);
                                    if (bookmark != null) {
                                        // The database row is removed by id first, then the entry
                                        // in the fragment's in-memory list, which the fragment's
                                        // adapter displays, so the notify redraws the list without
                                        // it.
                                        LitePal.delete(Bookmark_model.class, bookmark.getId());
                                        bookmarkFragment.bookmarks.remove(bookmark);

                                        Objects.requireNonNull(bookmarkFragment.adapter);
                                        bookmarkFragment.adapter.notifyDataSetChanged();

                                        // The layouts change only when the last bookmark is
                                        // removed; otherwise the current visibility stays as it
                                        // is.
                                        if (bookmarkFragment.bookmarks.size() == 0) {
                                            bookmarkFragment.emptyLayout.setVisibility(View.VISIBLE);
                                            bookmarkFragment.deleteLayout.setVisibility(View.GONE);
                                        }
                                        Toast.makeText(bookmarkFragment.getActivity(), "Bookmark delete successfully", Toast.LENGTH_SHORT).show();
                                    }
                                    // Dismissed whether or not a bookmark was present.
                                    dialog.dismiss();
                                }
                            });
                            dialogBuilder.show();
                            return true;
                        } else if (itemId != R.id.history_open) {
                            return false;
                        } else {
                            Intent intent = new Intent(BookmarkMenuListener.this.adapter.context, SearchActivity.class);
                            intent.putExtra("URL", BookmarkMenuListener.this.bookmark.getUrl());
                            BookmarkMenuListener.this.adapter.context.startActivity(intent);
                            return true;
                        }
                    }
                });
                // 显示菜单
                popupMenu.show();
            }
        };
        animation.onEnd(animationListener);
        animation.playOn(view);
    }
}
