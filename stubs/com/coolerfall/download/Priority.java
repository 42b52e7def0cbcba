// Replacement for com.coolerfall.download.Priority of the HTTP download-manager library
// (Android-HttpDownloadManager, obfuscated as j3.q_2), which no registry serves. Written from this
// app's callers: a request's place in a DownloadManager's queue.
package com.coolerfall.download;

public enum Priority {
    NORMAL,
    HIGH
}
