/*
 * A Retrofit callback that fills the shared static SplashActivity.moreAppList from a more-apps
 * response. On a 200 with a non-empty DATA list, each entry's ID, name, package name and icon are
 * copied into a new DATum, which is added unless its package equals this app's own. Any other
 * response adds nothing, and a failure just cancels the call.
 */
package app.ui;

import com.drasavik.fastVideodownloaderapp.activityy.SplashActivity;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.MoreAppList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppsCallback implements Callback<MoreAppList> {
    public final SplashActivity activity;

    public MoreAppsCallback(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<MoreAppList> call, Response<MoreAppList> response) {
        if (response.code() == 200) {
            if (response.body() != null && !response.body().getDATA().isEmpty()) {
                for (int index = 0; index < response.body().getDATA().size(); index++) {
                    MoreAppList.DATum item = new MoreAppList.DATum();
                    item.setID(response.body().getDATA().get(index).getID());
                    item.setName(response.body().getDATA().get(index).getName());
                    item.setPackageName(response.body().getDATA().get(index).getPackageName());
                    item.setIcon(response.body().getDATA().get(index).getIcon());
                    if (!item.getPackageName().equals(activity.getPackageName())) {
                        // Items are appended without checking for duplicates, so a second
                        // successful response adds its entries again.
                        SplashActivity.moreAppList.add(item);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<MoreAppList> call, Throwable th) {
        call.cancel();
    }
}
