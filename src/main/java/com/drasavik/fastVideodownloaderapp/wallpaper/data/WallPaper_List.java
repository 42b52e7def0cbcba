/*
 * Gson model of one page of a wallpaper listing: paging counts, a message and a list of Datum
 * entries, each one a wallpaper with an id, a title, a category and two image strings. The JSON
 * keys contain spaces and a slash, so every field is bound through SerializedName rather than its
 * Java name.
 */
package com.drasavik.fastVideodownloaderapp.wallpaper.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WallPaper_List {

    /**
     * All counts are boxed Integers, so a key missing from the JSON leaves the field null rather
     * than 0. Unbox them only after a null check.
     */
    @SerializedName("Current Page")
    public Integer currentPage;
    @SerializedName("Total Pages")
    public Integer totalPages;
    @SerializedName("Records/Page")
    public Integer recordsPage;
    @SerializedName("Total Records")
    public Integer totalRecords;
    @SerializedName("Message")
    public String message;
    @SerializedName("Data")
    public List<WallPaper_List.Datum> data = null;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public Integer getRecordsPage() {
        return recordsPage;
    }

    public void setRecordsPage(Integer recordsPage) {
        this.recordsPage = recordsPage;
    }

    public Integer getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<WallPaper_List.Datum> getData() {
        return data;
    }

    public void setData(List<WallPaper_List.Datum> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing WallPaper_List
     * instance. Small and Large are two separate strings for the same wallpaper.
     */
    public class Datum {

        @SerializedName("ID")
        public Integer iD;
        @SerializedName("Title")
        public String title;
        @SerializedName("Category")
        public String category;
        @SerializedName("Small")
        public String small;
        @SerializedName("Large")
        public String large;

        public Integer getID() {
            return iD;
        }

        public void setID(Integer iD) {
            this.iD = iD;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public String getLarge() {
            return large;
        }

        public void setLarge(String large) {
            this.large = large;
        }
    }
}
