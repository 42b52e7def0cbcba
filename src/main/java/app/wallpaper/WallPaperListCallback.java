/*
 * Retrofit callback for one page of wallpapers in ImageActivity. A non-null body clears the
 * loading flag, stores the page size, total pages and the page's items on the activity, appends a
 * non-empty page to the grid adapter, and marks the last page once the current page equals the
 * total. A null body or a network failure calls pageFailed instead.
 */
package app.wallpaper;

import android.util.Log;

import androidx.annotation.NonNull;

import com.drasavik.fastVideodownloaderapp.wallpaper.ImageActivity;
import com.drasavik.fastVideodownloaderapp.wallpaper.data.WallPaper_List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallPaperListCallback implements Callback<WallPaper_List> {
    private final ImageActivity activity;

    public WallPaperListCallback(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<WallPaper_List> call, @NonNull Response<WallPaper_List> response) {
        Log.e("llll.....", ".................2222...........response :: " + response);

        WallPaper_List wallPaperList = response.body();
        if (wallPaperList != null) {
            // The loading flag is cleared before the empty check, so it is reset even when the
            // page turns out empty and the method returns early.
            activity.mIs_Loading = false;

            Integer pageSize = wallPaperList.recordsPage;
            Integer totalPages = wallPaperList.totalPages;
            // Total pages and page size come from this response, so each page can update the
            // limits the activity uses.
            activity.mTotal_Pages = totalPages;
            activity.pagesItemList = wallPaperList.data;
            activity.PAGE_ITEM_SIZE = pageSize;

            Log.e("llll.....", "....data :: " + pageSize + " Page  .....  " + totalPages + " Total  .....  " + totalPages + " Total Pages");
            Log.e("llll.....", ".Load_data.......datumList :: " + activity.pagesItemList.size());

            // An empty page returns before the adapter or mIs_LastPage is touched.
            if (activity.pagesItemList.isEmpty()) {
                return;
            }
            // Items are appended and the adapter told of the new range at the end.
            activity.imageWallAdapter.wallpapers.addAll(activity.pagesItemList);
            // The start index is the size after appending minus the number of new items. With 20
            // old and 10 new items, that gives 30 - 10 = 20, so positions 20 to 29 are announced.
            activity.imageWallAdapter.notifyItemRangeInserted(activity.imageWallAdapter.wallpapers.size() - activity.pagesItemList.size(), activity.pagesItemList.size());

            Log.e("llll1.....", ".Load_data....... else..................." + activity.pagesItemList.size());
            Log.e("llll1.....", ".Load_data....... else..........adapter.dataList........." + activity.imageWallAdapter.wallpapers.size());
            Log.e("llll1.....", "...@@@@..eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee...mIs_Loading :: " + activity.mIs_Loading);

            // The last page is reached when the current page number equals totalPages, for example
            // page 5 of 5.
            activity.mIs_LastPage = (activity.mCurrentPage == totalPages);
        } else {
            activity.pageFailed();
        }
    }

    @Override
    public void onFailure(@NonNull Call<WallPaper_List> call, @NonNull Throwable t) {

        // The call is cancelled before the failure is reported to the activity through pageFailed.
        call.cancel();
        Log.e("llll.....", "...Load_data...................call :: " + call);
        Log.e("llll.....", ".......Load_data..................t :: " + t);
        activity.pageFailed();
    }


}
