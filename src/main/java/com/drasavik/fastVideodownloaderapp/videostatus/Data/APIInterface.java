package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import com.drasavik.fastVideodownloaderapp.wallpaper.data.WallPaper_List;
import com.drasavik.fastVideodownloaderapp.wallpaper.data.Wallpaper_Cate_List;

import vd.b;

import yd.c_2;
import yd.e_2;
import yd.f_2;
import yd.i_2;
import yd.o_2;
import yd.x_2;

public interface APIInterface
{
    @f_2("videostatusprovider")
    b<UrlResponse> URL_RESPONSE_CALL();

    @o_2("token")
    b<Tokan> doGetTokan();

    @o_2("catlist")
    b<CatList> doGetCatList(@i_2("Authorization") String Authorization);

    @o_2("catlist")
    b<Wallpaper_Cate_List> doGetWallpaper_Cat(@i_2("Authorization") String Authorization);


    @o_2
    b<VideoList> doGetLink(
            @x_2 String url,@i_2("Authorization") String Authorization,
            @i_2("currentpage") String currentpage ,
            @i_2("indexnumber") String indexnumber
    );

    @o_2("wallpapers")
    b<WallPaper_List> Wallpaper(
            @i_2("Authorization") String Authorization,
            @i_2("currentpage") String currentpage ,
            @i_2("indexnumber") String indexnumber
    );

    @e_2
    @o_2("console/api/api.php")
    b<MoreAppList> doGetAppList(@c_2("account_name") String account_name);
}
