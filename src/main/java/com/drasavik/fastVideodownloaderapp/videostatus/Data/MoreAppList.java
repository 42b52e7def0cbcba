/*
 * Gson model of the app list response: a message plus entries that each carry an id, icon, name
 * and package name. All of it is read and written through plain getters and setters.
 */
package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MoreAppList {
    /**
     * Static nested, so Gson and callers can create entries without an enclosing MoreAppList
     * instance.
     */
    public static class DATum {

        @SerializedName("ID")
        private Integer id;

        @SerializedName("Icon")
        private String icon;

        @SerializedName("Name")
        private String name;

        @SerializedName("PackageName")
        private String packageName;

        public Integer getID() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setID(Integer id) {
            this.id = id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

    }

    @SerializedName("DATA")
    private List<MoreAppList.DATum> data=new ArrayList<>();

    @SerializedName("MESSAGE")
    private String message;

    public List<MoreAppList.DATum> getDATA() {
        return data;
    }

    public String getMESSAGE() {
        return message;
    }

    public void setDATA(List<MoreAppList.DATum> data) {
        this.data = data;
    }

    public void setMESSAGE(String message) {
        this.message = message;
    }

}
