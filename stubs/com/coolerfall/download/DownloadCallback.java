// Replacement for com.coolerfall.download.DownloadCallback of the HTTP download-manager library
// (Android-HttpDownloadManager, behind the obfuscated j3.* names), which no registry serves.
// Written from this app's callers. DownloadManager calls these on the main looper; a subclass
// overrides the ones it needs.
package com.coolerfall.download;

public class DownloadCallback {

    /** The server answered; totalBytes is its content length, or -1 when it gave none. */
    public void onStart(int downloadId, long totalBytes) {
    }

    /** At most once per progress interval, and once when the last byte is written. */
    public void onProgress(int downloadId, long bytesWritten, long totalBytes) {
    }

    /** The whole file now stands at filePath. */
    public void onSuccess(int downloadId, String filePath) {
    }

    /** Every try failed; statusCode is the server's HTTP status, or -1 when none came. */
    public void onFailure(int downloadId, int statusCode, String errMsg) {
    }
}
