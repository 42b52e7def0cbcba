/*
 * Holds one status file's name, path, size, date and type as plain strings, each set through its
 * setter.
 */
package com.drasavik.fastVideodownloaderapp.bean;

import java.io.Serializable;

/**
 * One saved or found WhatsApp status file. Serializable because lists of it travel as intent
 * extras.
 */
public class WAStatus implements Serializable {
    /**
     * Name and path are also public, so callers can read or write them directly as well as through
     * the getters.
     */
    public String mFileName;
    public String mFilePath;
    /**
     * Size and date are kept as text, so no number or date format is checked here.
     */
    private String mFileSize;
    private String mDate;
    private String mStatusType;

    public String getFileName() {
        return this.mFileName;
    }

    public String getFilePath() {
        return this.mFilePath;
    }

    public String getFileSize() {
        return this.mFileSize;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.mFileSize = fileSize;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setStatusType(String statusType) {
        this.mStatusType = statusType;
    }
}
