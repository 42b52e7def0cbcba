// Stand-in for the Dailymotion player SDK's PlayerWebView: a WebView that opens a video's Dailymotion embed page
// and plays it through the page's video element.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlayerWebView extends WebView {
    private static final String EMBED_URL = "https://www.dailymotion.com/embed/";

    /** Scripts asked for before the page has loaded run once it has. */
    private final List<String> pendingScripts = new ArrayList<>();
    private boolean pageLoaded;

    public PlayerWebView(Context context) {
        this(context, null);
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                for (String script : pendingScripts) {
                    evaluateJavascript(script, null);
                }
                pendingScripts.clear();
            }
        });
    }

    public void setFullscreenButton(boolean fullscreen) {
        // The embed page draws its own fullscreen button.
    }

    /** Opens the embed page of videoId; params are further embed parameters, and may replace the defaults. */
    public void load(String videoId, Map<String, ?> params) {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("sharing-enable", "false");
        query.put("watchlater-enable", "false");
        query.put("like-enable", "false");
        query.put("collections-enable", "false");
        query.put("fullscreen-action", "trigger_event");
        query.put("locale", Locale.getDefault().getLanguage());
        query.put("queue-enable", "false");
        query.putAll(params);
        Uri.Builder url = Uri.parse(EMBED_URL).buildUpon();
        if (videoId != null) {
            url.appendPath("video").appendPath(videoId);
        }
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            if (entry.getValue() != null) {
                url.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        pageLoaded = false;
        loadUrl(url.build().toString());
    }

    public void play() {
        String script = "(function(){var v=document.querySelector('video');if(v){v.play();}})()";
        if (pageLoaded) {
            evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }
}
