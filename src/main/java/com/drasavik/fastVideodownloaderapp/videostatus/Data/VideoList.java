package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import java.util.ArrayList;
import java.util.List;

import p9.b;

public class VideoList {
    public static class Datum {

        @b("Category")
        public String category;

        @b("ID")
        public Integer id;

        @b("Index Number")
        public String  index_no;

        @b("Thumb")
        public String thumb;

        @b("Title")
        public String title;

        @b("Video")
        public String video;
    }

    @b("Current Page")
    public Integer perPage;

    @b("Data")
    public List<Datum> data = new ArrayList<>();

    @b("Records/Page")
    public Integer page;

    @b("Total Pages")
    public Integer totalPages;

    @b("Total Records")
    public Integer total;
}
