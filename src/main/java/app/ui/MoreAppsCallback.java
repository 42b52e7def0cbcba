package app.ui;

import com.drasavik.fastVideodownloaderapp.activityy.SplashActivity;
import com.drasavik.fastVideodownloaderapp.videostatus.Data.MoreAppList;

import vd.b;
import vd.d_2;
import vd.n_2;

public class MoreAppsCallback implements d_2<MoreAppList> {
    public final SplashActivity activity;

    public MoreAppsCallback(SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(b<MoreAppList> call, n_2<MoreAppList> response) {
        // Only an HTTP 200 response is read. Any other status adds nothing.
        if (response.a.f == 200) {
            // A null body or an empty DATA list leaves the list unchanged.
            if (response.b != null && !response.b.getDATA().isEmpty()) {
                for (int index = 0; index < response.b.getDATA().size(); index++) {
                    MoreAppList.DATum item = new MoreAppList.DATum();
                    item.setID(response.b.getDATA().get(index).getID());
                    item.setName(response.b.getDATA().get(index).getName());
                    item.setPackageName(response.b.getDATA().get(index).getPackageName());
                    item.setIcon(response.b.getDATA().get(index).getIcon());
                    // Entries with the app's own package are skipped. A null package name would
                    // throw here.
                    if (!item.getPackageName().equals(activity.getPackageName())) {
                        // Entries are appended to a static list, so repeated calls can add
                        // duplicates.
                        SplashActivity.moreAppList.add(item);
                    }
                }
            }
        }
    }

    @Override
    public void b(b<MoreAppList> call, Throwable th) {
        // On failure the call is cancelled and nothing is added.
        call.cancel();
    }
}
