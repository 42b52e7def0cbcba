/*
 * Watches the fragment's wallpaper grid as it scrolls and asks for the next page once the end of
 * the list comes into view. It reads the layout manager and paging flags that the fragment owns.
 * When online with pages left, it shows the fragment's loading dialog and calls loadData(false);
 * offline, every scroll event shows a toast.
 */
package app.wallpaper;

import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import util.NetworkUtils;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final WallpaperFragment fragment;

    public LoadMoreScrollListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int visibleItemCount = fragment.layoutManager.getChildCount();
        int totalItemCount = fragment.layoutManager.getItemCount();
        // There is one slot per column of the two-span staggered grid, but only the first column's
        // position is used below.
        int[] firstVisibleItems = new int[2];
        firstVisibleItems = fragment.layoutManager.findFirstVisibleItemPositions(firstVisibleItems);

        // For example, 6 attached items starting at position 14 with 20 items in all gives 6 + 14
        // = 20, so the end is reached if the threshold and the flags also allow it.
        boolean loadMore = firstVisibleItems[0] >= -1
                && totalItemCount >= fragment.loadThreshold
                && !fragment.loadStarted
                && (!fragment.reachedEnd)
                && ((visibleItemCount + firstVisibleItems[0]) >= totalItemCount);

        Log.e("llll1.....", "...@@@@.....shouldLoadMore :: " + loadMore);

        if (NetworkUtils.isOnline(fragment.getContext())) {

            // currentPage counts pages already requested, and loadData raises it before sending
            // the request.
            if (loadMore && fragment.totalPages >= fragment.currentPage) {
                fragment.loadingDialog.show();
                fragment.loadData(false);
            }
        } else {
            Toast.makeText(fragment.getContext(), "Please check your Internet Connection.", Toast.LENGTH_SHORT).show();
        }

    }
}
