/*
 * Handles the Retrofit reply for one page of the video list and writes the result into the owning
 * VideoListFragment. A reply with a body updates the paging fields and appends the page to
 * allVideos. It then replaces the adapter's list for the first page or appends to it for later
 * pages, clears isLoading, sets isLastPage and hides the progress views. A missing body and a
 * network failure both call owner.loadFailed with the same firstPage flag. Because firstPage is
 * fixed at construction, each instance serves a single request.
 */
package app.onlinevideo;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.drasavik.fastVideodownloaderapp.videostatus.Data.VideoList;

import onlinevideo.VideoListFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Collections;
import java.util.List;

public class PageLoadCallback implements Callback<VideoList> {
    public final boolean firstPage;
    public final VideoListFragment owner;

    public PageLoadCallback(VideoListFragment owner, boolean firstPage) {
        this.owner = owner;
        this.firstPage = firstPage;
    }

    @Override
    public void onResponse(Call<VideoList> call, Response<VideoList> response) {
        String tag = "llll.....";
        Log.e(tag, ".................2222...........response :: " + response);

        VideoList videoList = response.body();
        if (videoList != null) {
            // pageLimit receives the server's total item count, not a number of pages.
            owner.pageLimit = videoList.total;
            String totalTag = tag;
            StringBuilder totalMessage = new StringBuilder();
            totalMessage.append(".Load_data.......total111 :: ");
            totalMessage.append(owner.pageLimit);
            Log.e(totalTag, totalMessage.toString());

            Integer pageSize = videoList.pageSize;
            Integer total = videoList.total;
            Integer totalPages = videoList.totalPages;
            VideoListFragment videoFragment = owner;
            videoFragment.totalPages = totalPages;
            videoFragment.pendingVideos = videoList.data;
            // previousTotal takes the page size the server reports, so paging waits for a full page.
            videoFragment.previousTotal = pageSize;
            String dataTag = tag;
            StringBuilder dataMessage = new StringBuilder();
            dataMessage.append("....data :: ");
            dataMessage.append(pageSize);
            dataMessage.append(" Page  .....  ");
            dataMessage.append(total);
            dataMessage.append(" Total  .....  ");
            dataMessage.append(totalPages);
            dataMessage.append(" Total Pages");
            Log.e(dataTag, dataMessage.toString());

            String sizeTag = tag;
            StringBuilder sizeMessage = new StringBuilder();
            sizeMessage.append(".Load_data.......datumList :: ");
            sizeMessage.append(owner.pendingVideos.size());
            Log.e(sizeTag, sizeMessage.toString());

            String firstPageTag = tag;
            StringBuilder firstPageMessage = new StringBuilder();
            firstPageMessage.append(".Load_data.......isFirstPage :: ");
            firstPageMessage.append(firstPage);
            Log.e(firstPageTag, firstPageMessage.toString());

            VideoListFragment listOwner = owner;
            // allVideos takes the page before the shuffles below, so it keeps the server's order
            // while the adapter shows a shuffled one.
            listOwner.allVideos.addAll(listOwner.pendingVideos);

            String newSizeTag = "llll1.....";
            String newSizeLabel = ".Load_data.......datumList_new :: ";
            StringBuilder newSizeMessage = new StringBuilder();
            newSizeMessage.append(newSizeLabel);
            newSizeMessage.append(owner.allVideos.size());
            Log.e(newSizeTag, newSizeMessage.toString());

            // An empty page shows the no-data view and retry button and returns early, after
            // clearing isLoading and dismissing the loading dialog.
            if (owner.pendingVideos.isEmpty()) {
                owner.isLoading = false;
                if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                    owner.loadingDialog.dismiss();
                }
                owner.progressBar.setVisibility(View.GONE);
                owner.noDataView.setVisibility(View.VISIBLE);
                owner.retryButton.setVisibility(View.VISIBLE);
                return;
            }

            if (!firstPage) {
                // The shuffle works in place on pendingVideos, so the list handed to the adapter
                // is the shuffled one.
                Collections.shuffle(owner.pendingVideos);
                VideoListFragment adapterOwner = owner;
                VideoListFragment.VideoAdapter videoAdapter = adapterOwner.adapter;
                List<VideoList.Datum> list = adapterOwner.pendingVideos;
                // new items start right after the current last one
                int startPosition = videoAdapter.videos.size();
                videoAdapter.videos.addAll(list);
                // With 10 rows shown and a page of 5, rows 10 to 14 are reported as inserted, and
                // the existing rows stay bound.
                videoAdapter.notifyItemRangeInserted(startPosition, list.size());
                String modelsTag = "llll....";
                String modelsLabel = ".........models :: ";
                StringBuilder modelsMessage = new StringBuilder();
                modelsMessage.append(modelsLabel);
                modelsMessage.append(videoAdapter.videos.size());
                Log.e(modelsTag, modelsMessage.toString());
            } else {
                Log.e("llll1.....", ".Load_data....... else...................");
                Collections.shuffle(owner.pendingVideos);
                VideoListFragment adapterOwner = owner;
                VideoListFragment.VideoAdapter videoAdapter = adapterOwner.adapter;
                List<VideoList.Datum> list = adapterOwner.pendingVideos;
                // The adapter now holds the same list object as pendingVideos, not a copy, so
                // later changes to either are seen by both; notifyDataSetChanged then rebinds
                // every row.
                videoAdapter.videos = list;
                String listTag = "llll....";
                String listLabel = ".........list :: ";
                StringBuilder listMessage = new StringBuilder();
                listMessage.append(listLabel);
                listMessage.append(list.size());
                Log.e(listTag, listMessage.toString());
                videoAdapter.notifyDataSetChanged();
            }
            VideoListFragment stateOwner = owner;
            stateOwner.isLoading = false;
            // For example, currentPage 3 with totalPages 3 marks the last page; the test is
            // equality, so a currentPage beyond totalPages does not count.
            stateOwner.isLastPage = stateOwner.currentPage == totalPages.intValue();

            // Hides the retry and no-data views that an earlier empty load may have shown.
            owner.retryButton.setVisibility(View.GONE);
            owner.noDataView.setVisibility(View.GONE);
            owner.progressBar.setVisibility(View.GONE);
            Dialog dialog = owner.loadingDialog;
            if (dialog != null && dialog.isShowing()) {
                owner.loadingDialog.dismiss();
            }
        } else {
            // No body, as with an error status: the page counts as not loaded
            owner.loadFailed(firstPage);
        }
    }

    @Override
    public void onFailure(Call<VideoList> call, Throwable throwable) {
        // A failure cancels the call, logs it and lets the owner undo the load, so it can be
        // asked again.
        call.cancel();
        owner.loadFailed(firstPage);
        Log.e("llll.....", "...Load_data...................call :: " + call);
        Log.e("llll.....", ".......Load_data..................t :: " + throwable);
    }
}
