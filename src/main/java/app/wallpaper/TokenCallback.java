/*
 * Retrofit callback for the token request that comes before a wallpaper page fetch in
 * ImageActivity. On HTTP 200 it builds a bearer authorization value from the returned token and
 * passes it to fetchWallpapers; on any other code, or a network failure, it calls pageFailed.
 */
package app.wallpaper;

import android.util.Log;

import androidx.annotation.NonNull;

import com.drasavik.fastVideodownloaderapp.videostatus.Data.Tokan;
import com.drasavik.fastVideodownloaderapp.wallpaper.ImageActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenCallback implements Callback<Tokan> {
    private final ImageActivity activity;
    private final boolean isFirstPage;

    public TokenCallback(ImageActivity activity, boolean isFirstPage) {
        this.activity = activity;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void onResponse(@NonNull Call<Tokan> call, @NonNull Response<Tokan> response) {
        // Only HTTP 200 goes on; any other code is logged and the page request undone.
        if (response.code() == 200) {
            Tokan tokan = response.body();
            // The header value is "Bearer " followed by the token, so a token "abc" becomes
            // "Bearer abc".
            String bearerToken = "Bearer " + tokan.token;
            Log.e("llll.....", ".........Load_data....Tokenstr received");
            activity.fetchWallpapers(bearerToken);
        } else {
            Log.e("llll.....", "..frg..token...response :: " + response.message());
            activity.pageFailed();
        }
    }

    @Override
    public void onFailure(@NonNull Call<Tokan> call, @NonNull Throwable t) {
        // Network errors and unreadable responses end here and take the same path as a non-200
        // reply.
        activity.pageFailed();

    }
}
