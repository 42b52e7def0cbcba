/*
 * Shows bookmarks saved with LitePal, newest first by createdat, in a vertical list, and switches
 * between that list with a delete-all control and an empty-state layout. loadBookmarks re-queries
 * the database and builds a fresh adapter each time. It runs from onViewCreated and whenever the
 * fragment becomes visible again. The delete-all control plays a bounce animation, then asks for
 * confirmation before deleting every stored bookmark. The bookmarks list and layouts are public
 * because BookmarkMenuListener removes single entries and updates them directly.
 */
package app.bookmark;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasavik.fastVideodownloaderapp.R;
import com.drasavik.fastVideodownloaderapp.fragment.bookmark.Bookmark_model;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 显示书签列表的Fragment
 */
public class BookmarkFragment extends Fragment {
    public List<Bookmark_model> bookmarks = new ArrayList<>();
    public RecyclerView bookmarkList;
    public RelativeLayout emptyLayout;
    public LinearLayout deleteLayout;
    public BookmarkAdapter adapter;
    /**
     * Stays null until onViewCreated; while it is null, loadBookmarks only refreshes the data and
     * touches no views.
     */
    public View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("bookmark","create view");
        return inflater.inflate(R.layout.fragment_bookmark, container, false);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("bookmark","hidden changed");
        // Reloads only when the fragment is shown, so bookmarks added while it was hidden appear;
        // hiding does nothing.
        if(!hidden){
            loadBookmarks();
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView =view;
        bookmarkList = view.findViewById(R.id.bookmark_list);
        // 设置列表内容呈现为垂直的线性列表
        bookmarkList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 加载书签列表
        bookmarks=new ArrayList<>();
        // Replaces the empty list above with the query result, and because rootView is already set
        // it also attaches the adapter and sets visibility.
        loadBookmarks();
        deleteLayout=view.findViewById(R.id.delete_bookmark);
        emptyLayout=view.findViewById(R.id.no_item_layout);
        // No bookmarks shows the empty-state layout and hides delete-all; any bookmark does the
        // reverse.
        if (bookmarks.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
        }
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog is built in the animation's onEnd callback, so it appears only after
                // the 500 ms bounce has finished.
                YoYo.AnimationComposer animation = YoYo.with(Techniques.BounceIn);
                animation.delay(0L);
                animation.duration(500L);
                YoYo.AnimatorCallback animationListener = new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // 设置对话框标题内容
                        builder.setTitle(getString(R.string.delete_confirm_title));
                        builder.setMessage(getString(R.string.delete_confirm_msg));
                        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 删除全部书签
                                LitePal.deleteAll(Bookmark_model.class);
                                // This list is the object the current adapter displays, so
                                // clearing it and notifying empties the visible list.
                                bookmarks.clear();
                                Toast.makeText(getActivity(), "Bookmark delete successfully",Toast.LENGTH_SHORT).show();
                                adapter.notifyDataSetChanged();
                                // The list was just cleared, so this always switches to the empty
                                // state.
                                if (bookmarks.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    deleteLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 不进行处理，执行默认的取消删除动作
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        // The buttons are fetched after show(), because the dialog creates its
                        // button views when it is shown.
                        Button dialogButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        dialogButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorAccent));
                        dialogButton.setBackgroundColor(ContextCompat.getColor(getActivity(),android.R.color.transparent));
                        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        cancel.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorAccent));
                        cancel.setBackgroundColor(ContextCompat.getColor(getActivity(),android.R.color.transparent));
                    }
                };
                animation.onEnd(animationListener);
                animation.playOn(v);
            }
        });
    }
    // 查询数据库获取书签列表并显示
    public void loadBookmarks() {
       // "createdat desc" puts the most recently created bookmark first.
       List<Bookmark_model> findall = LitePal.order("createdat desc").find(Bookmark_model.class);
        Log.i("bookmark","bookmark s = "+findall.size());
        bookmarks = findall;
        if (findall != null) {
            // A new adapter is built on each load around the newly queried list, so the fragment
            // and the adapter share one list object.
            adapter = new BookmarkAdapter(bookmarks, getActivity(),this);
            if (rootView != null) {
                // Views are looked up again from rootView because this method also runs from
                // onHiddenChanged, not only after onViewCreated.
                bookmarkList = rootView.findViewById(R.id.bookmark_list);
                deleteLayout=rootView.findViewById(R.id.delete_bookmark);
                emptyLayout=rootView.findViewById(R.id.no_item_layout);
                // 为列表绑定适配器
                bookmarkList.setAdapter(adapter);
                if (bookmarks.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
