package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import java.util.ArrayList;
import java.util.List;

import p9.b;

public class CatList {
    public class Cat_Data {
        @b("Category")
        public String cat_name;

        @b("Index Number")
        public Integer id;

    }

    @b("Total Category")
    public Integer total_cat = null;

    @b("Data")
    public List<Cat_Data> data = new ArrayList<>();
}
