package app.onlinevideo;

import android.util.Log;

import com.drasavik.fastVideodownloaderapp.videostatus.Data.VideoList;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoPlayer_Activity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the next page of videos for the player screen: the page is appended to the list the
 * player shows, and the paging state tells whether more pages may follow.
 */
public class VideoLinksCallback implements Callback<VideoList> {
    public final VideoPlayer_Activity activity;

    public VideoLinksCallback(VideoPlayer_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VideoList> call, Response<VideoList> response) {
        VideoList videoList = response.body();
        // Retrofit gives a null body for an error status; that counts as a failed page, like a
        // network failure.
        if (videoList == null) {
            activity.pageLoadFailed();
            return;
        }
        // pageLimit takes the total item count, which caps how many items the player loads.
        activity.pageLimit = videoList.total;
        activity.totalPages = videoList.totalPages;
        List<VideoList.Datum> page = videoList.data;
        // new items start right after the current last one
        int startPosition = activity.videoData.size();
        activity.videoData.addAll(page);
        // Uses the size before the append. For example, 10 old items and 5 new ones give an
        // inserted range of 10 to 14.
        activity.videoAdapter.notifyItemRangeInserted(startPosition, page.size());
        Log.e("llll....", ".........player models :: " + activity.videoData.size());
        // Cleared here on success; pageLoadFailed covers both failure paths.
        activity.isLoading = false;
        // reachedEnd stays false while totalPages is null, so paging continues.
        activity.reachedEnd = activity.totalPages != null && activity.currentPage == activity.totalPages;
    }

    @Override
    public void onFailure(Call<VideoList> call, Throwable throwable) {
        // The call is cancelled before the activity is told, and the error is logged last.
        call.cancel();
        activity.pageLoadFailed();
        Log.e("llll.....", ".......Load_data..................t :: " + throwable);
    }
}
