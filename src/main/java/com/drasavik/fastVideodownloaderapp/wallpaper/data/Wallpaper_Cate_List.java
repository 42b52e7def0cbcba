/*
 * Gson model of the wallpaper category response: a total, a message and a list of Datum entries.
 * WallpaperActivity's CategoryPagerAdapter uses each entry's Wall_category as a tab title and its
 * Wall_indexNumber as the catInt argument of that tab's fragment.
 */
package com.drasavik.fastVideodownloaderapp.wallpaper.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Wallpaper_Cate_List {

    /**
     * Bound to a key that contains a space. The field is null when the key is absent.
     */
    @SerializedName("Total Category")
    public Integer totalWallCategory;

    @SerializedName("Message")
    public String message;
    @SerializedName("Data")
    public List<Wallpaper_Cate_List.Datum> data = null;

    public Integer getTotalCategory() {
        return totalWallCategory;
    }

    public void setTotalCategory(Integer total_Category) {
        this.totalWallCategory = total_Category;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be built without an outer Wallpaper_Cate_List. The index number is
     * kept as a String and is not parsed.
     */
    public static class Datum {

        @SerializedName("Category")
        public String Wall_category;

        @SerializedName("IndexNumber")
        public String Wall_indexNumber;

        public String getCategory() {
            return Wall_category;
        }

        public void setCategory(String category) {
            this.Wall_category = category;
        }

        public String getIndexNumber() {
            return Wall_indexNumber;
        }

        public void setIndexNumber(String indexNumber) {
            this.Wall_indexNumber = indexNumber;
        }
    }
}
