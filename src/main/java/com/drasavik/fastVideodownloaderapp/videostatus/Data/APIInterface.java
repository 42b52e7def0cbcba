/*
 * Declares the Retrofit endpoints. Each relative path resolves against the base URL of whichever
 * Retrofit creates the interface, and Gson turns each body into the declared model. The paged
 * listings send the page and index number as request headers rather than query parameters.
 */
package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import com.drasavik.fastVideodownloaderapp.wallpaper.data.WallPaper_List;
import com.drasavik.fastVideodownloaderapp.wallpaper.data.Wallpaper_Cate_List;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIInterface
{
    @GET("videostatusprovider")
    Call<UrlResponse> URL_RESPONSE_CALL();

    @POST("token")
    Call<Tokan> doGetTokan();

    @POST("catlist")
    Call<CatList> doGetCatList(@Header("Authorization") String Authorization);

    /**
     * Same catlist path as doGetCatList, but the body is parsed into the wallpaper category model.
     */
    @POST("catlist")
    Call<Wallpaper_Cate_List> doGetWallpaper_Cat(@Header("Authorization") String Authorization);


    @POST
    Call<VideoList> doGetLink(
            @Url String url,@Header("Authorization") String Authorization,
            @Header("currentpage") String currentpage ,
            @Header("indexnumber") String indexnumber
    );

    @POST("wallpapers")
    Call<WallPaper_List> Wallpaper(
            @Header("Authorization") String Authorization,
            @Header("currentpage") String currentpage ,
            @Header("indexnumber") String indexnumber
    );

    /**
     * account_name is sent as a form-encoded body field.
     */
    @FormUrlEncoded
    @POST("console/api/api.php")
    Call<MoreAppList> doGetAppList(@Field("account_name") String account_name);
}
