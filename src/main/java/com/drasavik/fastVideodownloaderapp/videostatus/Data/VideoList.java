/*
 * Gson model of one page of videos: paging counters plus each video's category, id, index, title,
 * thumbnail and video address.
 */
package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class VideoList {
    public static class Datum {

        @SerializedName("Category")
        public String category;

        @SerializedName("ID")
        public Integer id;

        /**
         * CatList reads this same JSON key as an Integer; here it is parsed as a string.
         */
        @SerializedName("Index Number")
        public String  index_no;

        @SerializedName("Thumb")
        public String thumb;

        @SerializedName("Title")
        public String title;

        @SerializedName("Video")
        public String video;
    }

    /**
     * currentPage, pageSize, totalPages and total have no initial value, so they stay null when
     * the response omits them.
     */
    @SerializedName("Current Page")
    public Integer currentPage;

    @SerializedName("Data")
    public List<Datum> data = new ArrayList<>();

    @SerializedName("Records/Page")
    public Integer pageSize;

    @SerializedName("Total Pages")
    public Integer totalPages;

    @SerializedName("Total Records")
    public Integer total;
}
