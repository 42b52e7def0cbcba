/*
 * Gson model of the category list response: a total count plus one entry per category.
 * VideoStatus_Activity uses each entry's Index Number as the category id for a page.
 */
package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CatList {
    public class Cat_Data {
        @SerializedName("Category")
        public String cat_name;

        @SerializedName("Index Number")
        public Integer id;

    }

    @SerializedName("Total Category")
    public Integer total_cat = null;

    @SerializedName("Data")
    public List<Cat_Data> data = new ArrayList<>();
}
