/*
 * Opens a bookmark row: a tap starts SearchActivity through the adapter's context, passing the
 * bookmark URL as the URL extra.
 */
package app.bookmark;

import android.content.Intent;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.activityy.SearchActivity;
import com.drasavik.fastVideodownloaderapp.fragment.bookmark.Bookmark_model;

/**
 * 书签打开点击事件响应类
 */
public class BookmarkOpenListener implements View.OnClickListener {
    /**
     * Fixed when the row is bound, so a tap opens the bookmark the row showed at that time.
     */
    public final Bookmark_model bookmark;
    public final BookmarkAdapter adapter;
    public BookmarkOpenListener(BookmarkAdapter adapter, Bookmark_model bookmark) {
        this.adapter = adapter;
        this.bookmark = bookmark;
    }
    @Override
    public void onClick(View v) {
        // 跳转到搜索界面并加载书签网址
        Intent intent = new Intent(adapter.context, SearchActivity.class);
        intent.putExtra("URL", bookmark.getUrl());
        adapter.context.startActivity(intent);
    }
}
