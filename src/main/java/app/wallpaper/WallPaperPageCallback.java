/*
 * Retrofit callback for a wallpaper page requested by WallpaperFragment. A non-null body stores
 * the page limit, page size and items on the fragment and adds them to allWallpapers. An empty
 * page then shows the no-data layout. Otherwise the page is shuffled and given to the adapter,
 * replacing the list for the first page and appending for later ones. Then loadStarted is cleared,
 * reachedEnd is set, and the progress bar and loading dialog are hidden. A null body or a network
 * failure calls loadFailed with the first-page flag.
 */
package app.wallpaper;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.drasavik.fastVideodownloaderapp.wallpaper.data.WallPaper_List;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallPaperPageCallback implements Callback<WallPaper_List> {

    private final WallpaperFragment fragment;
    private final boolean isFirstPage;

    public WallPaperPageCallback(WallpaperFragment fragment, boolean isFirstPage) {
        this.fragment = fragment;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void onResponse(@NonNull Call<WallPaper_List> call, @NonNull Response<WallPaper_List> response) {
        Log.e("llll.....", ".................2222...........response :: " + response);

        WallPaper_List wallPaperList = response.body();
        // A null body, as with a server error, undoes the request like a failure.
        if (wallPaperList != null) {
            // pageLimit and totalPages both receive the server's total page count.
            fragment.pageLimit = wallPaperList.totalPages;
            Log.e("llll.....", ".Load_data.......total111 :: " + fragment.pageLimit);

            Integer loadThreshold = wallPaperList.recordsPage;
            Integer totalPages = wallPaperList.totalPages;
            fragment.totalPages = totalPages;
            fragment.wallpapers = wallPaperList.data;
            fragment.loadThreshold = loadThreshold;

            Log.e("llll.....", ".Load_data.......datumList :: " + fragment.wallpapers.size());
            Log.e("llll.....", ".Load_data.......isFirstPage :: " + isFirstPage);
            // allWallpapers receives the page before the shuffle below, so it keeps the server's
            // order while the adapter shows a shuffled order.
            fragment.allWallpapers.addAll(fragment.wallpapers);

            // An empty page returns here, leaving loadStarted, reachedEnd and the loading dialog
            // as they were.
            if (fragment.wallpapers.isEmpty()) {
                fragment.noDataLayout.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);
                return;
            }

            if (!isFirstPage) {
                Log.e("llll1.....", ".Load_data....... else if........................");
                // The shuffle covers only this page, so earlier pages keep their positions and
                // only the new block is reordered.
                Collections.shuffle(fragment.wallpapers);
                WallpaperFragment.WallpaperAdapter adapter = fragment.adapter;
                List<WallPaper_List.Datum> newItems = fragment.wallpapers;
                adapter.items.addAll(newItems);
                // notify the adapter's observers of the appended items
                adapter.notifyItemRangeInserted(adapter.items.size() - newItems.size(), newItems.size());
            } else {
                Log.e("llll1.....", ".Load_data....... else...................");
                Collections.shuffle(fragment.wallpapers);
                WallpaperFragment.WallpaperAdapter adapter = fragment.adapter;
                // adapter.items becomes the fragment.wallpapers list itself. Later pages reassign
                // fragment.wallpapers, so their appends go into this first-page list object.
                adapter.items = fragment.wallpapers;
                // notify the adapter's observers that the whole list changed
                adapter.notifyDataSetChanged();
            }

            fragment.loadStarted = false;
            // reachedEnd is true when currentPage equals totalPages, for example page 3 of 3.
            fragment.reachedEnd = (fragment.currentPage == totalPages);

            fragment.noDataLayout.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.GONE);

            // The dialog is dismissed only when it exists and is still showing.
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                fragment.loadingDialog.dismiss();
            }
        } else {
            fragment.loadFailed(isFirstPage);
        }
    }

    @Override
    public void onFailure(@NonNull Call<WallPaper_List> call, @NonNull Throwable t) {
        call.cancel();
        Log.e("llll.....", "...Load_data...................call :: " + call);
        Log.e("llll.....", ".......Load_data..................t :: " + t);
        fragment.loadFailed(isFirstPage);
    }
}
