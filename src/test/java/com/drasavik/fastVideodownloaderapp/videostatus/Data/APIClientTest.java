/*
 * Calls the Retrofit clients from APIClient and the methods of APIInterface against the HTTP
 * endpoints of ContentServerRule, which the class rule keeps running for every test. Most calls
 * first fetch a token with doGetTokan and send it as a Bearer header. The tests check the parsed
 * counts, pages and URLs of categories, video pages, wallpapers and app lists. They also check
 * that a bad or absent token gives 401 with no body, and that no log message contains the token.
 */
package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import com.drasavik.fastVideodownloaderapp.ContentServerRule;
import com.drasavik.fastVideodownloaderapp.wallpaper.data.WallPaper_List;
import com.drasavik.fastVideodownloaderapp.wallpaper.data.Wallpaper_Cate_List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** APIClient and APIInterface against the content stand-in, reached through app.server.host. */
@RunWith(RobolectricTestRunner.class)
public class APIClientTest {
    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
    @ClassRule
    public static final ContentServerRule SERVER = new ContentServerRule();

    private static String bearer() throws IOException {
        // Fetches a new token synchronously on every call. If the token request fails, body() is
        // null and the test fails here.
        return "Bearer " + APIClient.getClient().create(APIInterface.class).doGetTokan().execute().body().token;
    }

    @Test
    public void tokenThenCategories() throws IOException {
        CatList categories = APIClient.getClient().create(APIInterface.class).doGetCatList(bearer()).execute().body();
        assertEquals(3, (int) categories.total_cat);
        assertEquals(1, (int) categories.data.get(0).id);
        assertEquals("Funny", categories.data.get(2).cat_name);
    }

    @Test
    public void videoPagesForAllAndForOneCategory() throws IOException {
        APIInterface api = APIClient.getClient_inte();
        // doGetLink takes a full URL, which is read from the links response rather than fixed in
        // the client.
        String url = api.URL_RESPONSE_CALL().execute().body().apiLinks.get(0).videoStatusAPI;
        assertEquals("http://127.0.0.1:1133/videostatus", url);

        // Page "2" of category "0": 6 videos at 4 a page make 2 pages, and page 2 holds the
        // remaining 6 − 4 = 2.
        VideoList all = api.doGetLink(url, bearer(), "2", "0").execute().body();
        assertEquals(6, (int) all.total);
        assertEquals(2, (int) all.totalPages);
        assertEquals(2, (int) all.currentPage);
        assertEquals(4, (int) all.pageSize);
        assertEquals(2, all.data.size());
        assertEquals("http://127.0.0.1:1133/files/clip.mp4", all.data.get(0).video);

        // Category "3" has 2 videos, which fit on one page, and each one carries index_no "3".
        VideoList funny = api.doGetLink(url, bearer(), "1", "3").execute().body();
        assertEquals(2, (int) funny.total);
        assertEquals(1, (int) funny.totalPages);
        for (VideoList.Datum video : funny.data) {
            assertEquals("3", video.index_no);
        }
    }

    @Test
    public void wallpaperTokenThenCategoriesAndAPage() throws IOException {
        APIInterface api = APIClient.getWallpaperTokan();
        // The wallpaper client has its own token endpoint. The token it returns is then used on
        // the same api object.
        String bearer = "Bearer " + api.doGetTokan().execute().body().token;
        Wallpaper_Cate_List categories = api.doGetWallpaper_Cat(bearer).execute().body();
        assertEquals(2, (int) categories.totalWallCategory);
        assertEquals("2", categories.data.get(1).Wall_indexNumber);

        WallPaper_List city = api.Wallpaper(bearer, "1", "2").execute().body();
        assertEquals(3, (int) city.totalRecords);
        assertEquals("City", city.data.get(0).category);
        assertEquals("http://127.0.0.1:1545/files/city_large.jpg", city.data.get(0).large);
    }

    @Test
    public void requestsWithoutAValidTokenAreRefused() throws IOException {
        // "Bearer none" is a header, but not a token the server issued.
        Response<CatList> categories = APIClient.getClient().create(APIInterface.class).doGetCatList("Bearer none").execute();
        assertEquals(401, categories.code());
        // Retrofit leaves body() null for a non-2xx code, so no list is parsed from the refusal.
        assertNull(categories.body());
        APIInterface api = APIClient.getClient_inte();
        String url = api.URL_RESPONSE_CALL().execute().body().apiLinks.get(0).videoStatusAPI;
        // A null value for the header parameter means Retrofit sends no Authorization header at
        // all, and that is refused too.
        assertEquals(401, api.doGetLink(url, null, "1", "0").execute().code());
    }

    @Test
    public void moreAppsListForTheAccount() throws IOException {
        // Account "legend" has two apps, whose icons are served under /files/. The second client
        // answers an empty list for an unknown account.
        MoreAppList apps = APIClient.getAppListClient().create(APIInterface.class).doGetAppList("legend").execute().body();
        assertEquals(2, apps.getDATA().size());
        assertTrue(apps.getDATA().get(0).getIcon().startsWith("http://127.0.0.1/files/"));
        assertTrue(APIClient.More_getClient().create(APIInterface.class).doGetAppList("nobody").execute().body().getDATA().isEmpty());
    }

    @Test
    public void tokensAndBodiesAreNotLogged() throws IOException {
        APIInterface api = APIClient.getWallpaperTokan();
        String token = api.doGetTokan().execute().body().token;
        api.doGetWallpaper_Cat("Bearer " + token).execute();
        APIClient.getClient_inte().doGetLink("http://127.0.0.1:1133/videostatus", "Bearer " + token, "1", "0").execute();
        // ShadowLog holds every message sent to android.util.Log during the test, and each one is
        // checked for the raw token.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(token));
        }
    }
}
