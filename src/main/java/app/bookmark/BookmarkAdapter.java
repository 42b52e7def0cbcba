/*
 * Binds stored bookmark records to rows of a RecyclerView, inflating one bookmark_item layout per
 * row. Each row shows a title and URL with a fixed icon. A tap on the row goes to
 * BookmarkOpenListener and the menu button goes to BookmarkMenuListener; both receive this adapter
 * so they can reach its context and owning fragment. The list object is the one BookmarkFragment
 * holds, so the fragment changes it in place and then calls notifyDataSetChanged.
 */
package app.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.fragment.bookmark.Bookmark_model;

import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
    /**
     * Same list instance as the fragment's bookmarks field when built by loadBookmarks, so changes
     * made there show up here after a notify.
     */
    public List<Bookmark_model> bookmarks;
    public Context context;
    /**
     * Kept so the menu listener can reach the fragment's list, adapter and layouts when deleting a
     * single bookmark.
     */
    public BookmarkFragment fragment;
    public BookmarkAdapter(List<Bookmark_model> bookmarks, Context context, BookmarkFragment fragment) {
        this.bookmarks = bookmarks;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item, parent, false);
        // viewType is ignored and every row gets the subclass holder, because only that subclass
        // looks up the child views; the base holder leaves them null.
        return new BookmarkItemHolder(v);
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder viewHolder, int position) {
        // 绑定数据到ViewHolder
        Bookmark_model bookmark = bookmarks.get(position);
        // Every row gets the same drawable, whatever the bookmark.
        viewHolder.siteIcon.setBackgroundResource(R.drawable.ic_bottom_menu_add_bookmark_white);
        (viewHolder).titleView.setText(bookmark.getTitle());
        (viewHolder).urlView.setText(bookmark.getUrl());
        // 为列表项添加点击响应回调
        (viewHolder).itemView.setOnClickListener(new BookmarkOpenListener(this, bookmark));
        // 为菜单按钮添加事件响应回调
        (viewHolder).menuButton.setOnClickListener(new BookmarkMenuListener(this, bookmark));
    }

    /**
     * 书签ViewHolder基类，定义了标题、网址、图标、菜单按钮等子View
     */
    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView urlView;
        public ImageView siteIcon;
        public ImageView menuButton;
        /**
         * Leaves all four view fields null; a subclass must assign them before onBindViewHolder
         * uses the holder.
         */
        public BookmarkViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 书签列表项的ViewHolder子类，构造函数内部获取子View的对象引用
     */
    public class BookmarkItemHolder extends BookmarkViewHolder {
        public BookmarkItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.bookmark_title);
            urlView = (TextView) itemView.findViewById(R.id.bookmark_url);
            siteIcon = itemView.findViewById(R.id.history_site_icon);
            menuButton = itemView.findViewById(R.id.iv_menu);
        }
    }
}
