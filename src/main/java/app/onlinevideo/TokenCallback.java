/*
 * Handles the token request for VideoStatus_Activity and chains the category request onto it. A
 * 200 reply supplies a token, which is sent as a Bearer authorization to
 * apiInterface.doGetCatList. A 200 reply to that request builds the category pager, links the
 * ViewPager and TabLayout and names the tabs. Other status codes and a failed token call change
 * nothing on screen.
 */
package app.onlinevideo;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.CatList;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.Tokan;
import com.drasavik.fastVideodownloaderapp.videostatus.VideoStatus_Activity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenCallback implements Callback<Tokan> {
    public final VideoStatus_Activity activity;

    @Override
    public void onFailure(Call<Tokan> call, Throwable throwable) {
    }

    public TokenCallback(VideoStatus_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Tokan> call, Response<Tokan> response) {
        if (response.code() == 200) {
            // A 200 reply is expected to carry a body, since its token field is read straight
            // away.
            final Tokan tokenResponse = response.body();
            // For a token value abc the header sent is "Bearer abc".
            String authorization = new StringBuilder("Bearer ").append(tokenResponse.token).toString();
            this.activity.apiInterface.doGetCatList(authorization).enqueue(new Callback<CatList>() {
                @Override
                public void onFailure(Call<CatList> call, Throwable throwable) {
                    // A failed category call is only cancelled; the progress bar, retry button and
                    // text keep their current state.
                    call.cancel();
                }

                @Override
                public void onResponse(Call<CatList> call, Response<CatList> response) {
                    if (response.code() == 200) {
                        final CatList catList = response.body();
                        Integer totalCat = catList.total_cat;
                        List<CatList.Cat_Data> dataList = catList.data;
                        // An empty list shows the retry button and "No Data!".
                        // It then returns before any pager is built, so the progress bar is left
                        // untouched.
                        if (dataList.isEmpty()) {
                            activity.retryButton.setVisibility(View.VISIBLE);
                            activity.noDataText.setVisibility(View.VISIBLE);
                            activity.noDataText.setText("No Data!");
                            return;
                        }
                        activity.progressBar.setVisibility(View.GONE);
                        // The tab count is read before setupWithViewPager below rebuilds the tabs
                        // from this adapter.
                        activity.pagerAdapter = activity.new CategoryPagerAdapter(activity.getSupportFragmentManager(), activity.tabLayout.getTabCount(), dataList);
                        activity.viewPager.setAdapter(activity.pagerAdapter);
                        activity.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(activity.tabLayout));
                        // Tabs are created from the adapter here, so the naming loop must come
                        // after this call.
                        activity.tabLayout.setupWithViewPager(activity.viewPager);
                        activity.tabLayout.setSmoothScrollingEnabled(true);
                        // The first tab always shows every category.
                        for (int position = 0; position < dataList.size(); position++) {
                            TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
                            String tabIndicator[] = {"All", dataList.get(position).cat_name};
                            // With two categories named Songs and Love, tab 0 reads All and tab 1
                            // reads Love; the cat_name at index 0 is never shown.
                            tab.setText(position == 0 ? tabIndicator[0] : tabIndicator[1]);
                        }
                        // Hides the retry button and message, undoing an earlier empty-list state
                        // if this activity reaches this path again.
                        activity.retryButton.setVisibility(View.GONE);
                        activity.noDataText.setVisibility(View.GONE);
                        activity.progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
