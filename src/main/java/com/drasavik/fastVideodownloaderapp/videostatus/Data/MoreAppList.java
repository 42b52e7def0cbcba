package com.drasavik.fastVideodownloaderapp.videostatus.Data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MoreAppList {
    public static class DATum {

        @SerializedName("ID")
        private Integer iD;

        @SerializedName("Icon")
        private String icon;

        @SerializedName("Name")
        private String name;

        @SerializedName("PackageName")
        private String packageName;

        public Integer getID() {
            return iD;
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

        public void setID(Integer iD) {
            this.iD = iD;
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
    private List<MoreAppList.DATum> dATA=new ArrayList<>();

    @SerializedName("MESSAGE")
    private String mESSAGE;

    public List<MoreAppList.DATum> getDATA() {
        return dATA;
    }

    public String getMESSAGE() {
        return mESSAGE;
    }

    public void setDATA(List<MoreAppList.DATum> dATA) {
        this.dATA = dATA;
    }

    public void setMESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

}
