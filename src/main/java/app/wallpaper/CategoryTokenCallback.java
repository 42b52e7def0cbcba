/*
 * Fetches the wallpaper categories through two chained asynchronous Retrofit calls and builds the
 * category tabs from them. A 200 token response becomes a Bearer header for the category request.
 * That request's callback puts an "All" entry first, adds one tab per category, sets a pager
 * adapter over the same list and links the activity's ViewPager and TabLayout. Both callbacks read
 * and write fields of the shared activity, so its tab layout, pager and status views must exist
 * before the responses arrive. Failures are only logged and non-200 responses are dropped, which
 * leaves the spinner and empty-state views as they were.
 */
package app.wallpaper;

import android.util.Log;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.APIClient;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.Tokan;
import com.drasavik.fastVideodownloaderapp.wallpaper.WallpaperActivity;
import com.drasavik.fastVideodownloaderapp.wallpaper.data.Wallpaper_Cate_List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CategoryTokenCallback implements Callback<Tokan> {
    /**
     * Activity whose tag, tab layout, pager, adapter field and status views both callbacks use.
     */
    public final WallpaperActivity activity;

    public CategoryTokenCallback(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public void onResponse(Call<Tokan> call, Response<Tokan> response) {
        Log.e(activity.tag, "onResponse:  response.........    " + response);
        // Only HTTP 200 goes on to the category request; any other code ends the chain with no
        // change to the UI.
        if (response.code() == 200) {
            Tokan body = response.body();

            // The header value is the token with "Bearer " in front, so a token abc is sent as
            // "Bearer abc".
            String token = "Bearer " + body.token;
            Log.e(activity.tag, "onResponse:  tokan11.tokan.............     ");
            APIClient.getWallpaperTokan().doGetWallpaper_Cat(token).enqueue(new Callback<Wallpaper_Cate_List>() {

                @Override
                public void onResponse(Call<Wallpaper_Cate_List> call, Response<Wallpaper_Cate_List> response) {
                    Log.e(activity.tag, "onResponse:  response......... 1111111111111   " + response);
                    if (response.code() == 200) {
                        ArrayList<Wallpaper_Cate_List.Datum> categories;
                        Wallpaper_Cate_List categoryList = response.body();

                        // An "All" entry is placed in front of the server's categories
                        Wallpaper_Cate_List.Datum allCategory = new Wallpaper_Cate_List.Datum();

                        allCategory.setCategory("All");
                        allCategory.setIndexNumber("0");

                        // Inserting at index 0 shifts every server category one place to the
                        // right, so position 0 is "All" and server category k ends up at position
                        // k+1.
                        categoryList.data.add(0, allCategory);

                        Log.e("llll.....", "....tot_cat :: " + categoryList.totalWallCategory);

                        categories = new ArrayList<>();
                        categories.addAll(categoryList.data);

                        if (!categories.isEmpty()) {
                            // The adapter gets the same list that the tabs are built from, so page
                            // i and tab i refer to the same category.
                            activity.categoryAdapter = activity.new CategoryPagerAdapter(activity.getSupportFragmentManager(), activity.tabLayout.getTabCount(), categories);
                            for (int i = 0; i < categories.size(); i++) {
                                Log.e(activity.tag, "setTab:  category_name ......    " + categories.get(i).Wall_category);
                                TabLayout tabLayout = activity.tabLayout;
                                TabLayout.Tab tab = tabLayout.newTab();
                                tab.setText(categories.get(i).Wall_category);
                                tabLayout.addTab(tab);
                            }
                            activity.tabLayout.setSmoothScrollingEnabled(true);
                            activity.viewPager.setAdapter(activity.categoryAdapter);
                            // Two page listeners are added: one keeps the selected tab in step
                            // with swipes, and the other clears the search box on each page
                            // change.
                            activity.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(activity.tabLayout));
                            activity.viewPager.addOnPageChangeListener(new SearchClearPageListener(activity));
                            activity.tabLayout.setupWithViewPager(activity.viewPager);
                            activity.tabLayout.setSmoothScrollingEnabled(true);
                            // Hides the empty-state view and the spinner once categories are
                            // shown.
                            activity.noDataLayout.setVisibility(View.GONE);
                            activity.progressBar.setVisibility(View.GONE);
                            Log.e(activity.tag, "....Category_Wallpaper_List.....catgaryList :: " + categories);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Wallpaper_Cate_List> call, Throwable throwable) {
                    // A failed category request is only logged, so the spinner stays visible and
                    // no tabs are added.
                    Log.e(activity.tag, "onFailure:t.getMessage().................  111111111111111  " + throwable.getMessage());
                }
            });
        }
    }

    @Override
    public void onFailure(Call<Tokan> call, Throwable throwable) {
        // If the token request fails, it is logged and the category request is never sent.
        Log.e(this.activity.tag, "onFailure:t.getMessage().................    " + throwable.getMessage());
    }
}
