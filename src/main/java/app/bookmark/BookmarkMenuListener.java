package app.bookmark;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;
import com.drasavik.fastVideodownloaderapp.fragment.bookmark.Bookmark_model;

import g.g_2;

import java.util.Objects;

import m.n0_2;

import org.litepal.LitePal;

/**
 * Menu button handler: plays a fade, then shows an open/delete popup for one bookmark.
 */
public class BookmarkMenuListener implements View.OnClickListener {
    public final Bookmark_model bookmark;
    public final BookmarkAdapter adapter;
    public BookmarkMenuListener(BookmarkAdapter adapter, Bookmark_model history) {
        this.adapter = adapter;
        this.bookmark = history;
    }

    @Override
    public void onClick(final View view) {
        ma.a.b animation = ma.a.a(ma.d_2.FadeIn);
        // No delay and a 500 ms duration, so the popup appears half a second after the tap.
        animation.d = 0L;
        animation.c = 500L;
        ma.a.c_2 animationListener = new ma.a.c_2() {
            @Override
            public void a(Animator animator) {
                // Built only after the animation ends, anchored to the tapped button.
                n0_2 popupMenu = new n0_2(BookmarkMenuListener.this.adapter.context, view);
                popupMenu.a().inflate(R.menu.history_menu, popupMenu.b);
                popupMenu.e = new n0_2.a() {
                    @Override 
                    public boolean onMenuItemClick(MenuItem item) {
                        int itemId = item.getItemId();
                        // Delete asks for confirmation first; nothing is removed until the
                        // positive button is pressed.
                        if (itemId == R.id.history_delete) {
                            g_2.a dialogBuilder = new g_2.a(BookmarkMenuListener.this.adapter.context);
                            String title = BookmarkMenuListener.this.adapter.context.getString(R.string.delete_confirm_title);
                            AlertController.b params = dialogBuilder.a;
                            params.d = title;
                            params.f = "Are you sure delete Bookmark?";
                            params.i = "Cancel";
                            params.j = new DialogInterface.OnClickListener() {
                                @Override // android.content.DialogInterface.OnClickListener
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            params.g = "Delete";
                            params.h = new DialogInterface.OnClickListener() {
                                @Override // android.content.DialogInterface.OnClickListener
                                public void onClick(DialogInterface dialog, int which) {
                                    BookmarkMenuListener bookmarkMenuListener = BookmarkMenuListener.this;
                                    BookmarkFragment bookmarkFragment = bookmarkMenuListener.adapter.fragment;
                                    Bookmark_model bookmarkModel = bookmarkMenuListener.bookmark;

                                    // Throws if the adapter was built without a fragment.
                                    Objects.requireNonNull(bookmarkFragment);
                                    // A null bookmark leaves the database and list unchanged; the
                                    // dialog still closes.
                                    if (bookmarkModel != null) {
                                        // Removes the database row first, then the in-memory entry
                                        // so the list matches storage.
                                        LitePal.delete(Bookmark_model.class, bookmarkModel.getId());
                                        // Removes by equals; if the model does not override it,
                                        // only this same instance matches.
                                        bookmarkFragment.bookmarks.remove(bookmarkModel);

                                        Objects.requireNonNull(bookmarkFragment.adapter);
                                        bookmarkFragment.adapter.notifyDataSetChanged();

                                        // When the last bookmark goes, the empty view is shown and
                                        // the delete-all control hidden.
                                        if (bookmarkFragment.bookmarks.size() == 0) {
                                            bookmarkFragment.emptyLayout.setVisibility(View.VISIBLE);
                                            bookmarkFragment.deleteLayout.setVisibility(View.GONE);
                                        }
                                        Toast.makeText(bookmarkFragment.g(), "Bookmark delete successfully", Toast.LENGTH_SHORT).show();
                                    }
                                    dialog.dismiss();
                                }
                            };
                            dialogBuilder.b();
                            return true;
                        } else if (itemId != R.id.history_open) {
                            return false;
                        } else {
                            Intent intent = new Intent(BookmarkMenuListener.this.adapter.context, SearchActivity.class);
                            // Same "URL" extra as a plain item tap.
                            intent.putExtra("URL", BookmarkMenuListener.this.bookmark.getUrl());
                            BookmarkMenuListener.this.adapter.context.startActivity(intent);
                            return true;
                        }
                    }
                };
                // 显示菜单
                popupMenu.c();
            }
        };
        // Registers the listener before the animation starts so its end callback is not missed.
        animation.a.add(new ma.b(animation, animationListener));
        animation.a(view);
    }
}
