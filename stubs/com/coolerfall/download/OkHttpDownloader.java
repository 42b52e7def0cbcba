// Replacement for com.coolerfall.download.OkHttpDownloader of the HTTP download-manager library
// (Android-HttpDownloadManager, obfuscated as j3.p_2), which no registry serves. Written from this
// app's callers: it sends a download's GET through the OkHttpClient the caller hands in.
package com.coolerfall.download;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDownloader {
    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    /** Runs a GET of url on the calling thread; the caller closes the response. */
    Response get(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }
}
