package com.drasavik.fastVideodownloaderapp.activityy;

import android.content.Context;
import android.os.Bundle;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.drasavik.fastVideodownloaderapp.R;

import app.model.DailymotionVideo;

import g.h_2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import l3.y_2;

import tc.e_2;

import zc.d_2;

/**
 * Full-screen Dailymotion player for the video passed in the "video" extra.
 */
public class FullScreenVideoActivity extends h_2 {
    public PlayerWebView playerView;
    public DailymotionVideo videoData;

    @Override
    public void onBackPressed() {
        AppExitHelper.onBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        playerView=findViewById(R.id.playerViewFullScreenActivity);


        Map map=new HashMap();
        playerView.setFullscreenButton(true);
        PlayerWebView player = playerView;
        // A missing extra leaves videoData null and fails at the next check.
        if (videoData == null) {
            videoData = (DailymotionVideo) getIntent().getSerializableExtra("video");
        }
        Objects.requireNonNull(videoData);
        Objects.requireNonNull(player);
        Map loadParams = e_2.n(map);
        // The "video" parameter is sent as null; the loaded video is not taken from videoData
        // here.
        loadParams.put("video", null);
        // The embed page is set up only once per player; m is set true before the async load so a
        // second call skips this block.
        if (!player.m) {
            Map params = new HashMap();
            params.put("sharing-enable", "false");
            params.put("watchlater-enable", "false");
            params.put("like-enable", "false");
            params.put("collections-enable", "false");
            params.put("fullscreen-action", "trigger_event");
            Locale locale = Locale.getDefault();
            d_2.b(locale, "Locale.getDefault()");
            params.put("locale", locale.getLanguage());
            params.put("queue-enable", "false");
            // A queue-enable value supplied in the load parameters replaces the "false" default; a
            // non-string value becomes null.
            if (loadParams.containsKey("queue-enable")) {
                Object queueValue = loadParams.get("queue-enable");
                params.put("queue-enable", (String) (queueValue instanceof String ? queueValue : null));
            }
            Map hashMap = new HashMap();
            player.m = true;
            player.s = new y_2();
            Context context = player.getContext();
            d_2.b(context, "context");
            k3.d_2 callback = new k3.d_2(player, "https://www.dailymotion.com/embed/", params, hashMap);
            new k3.a(context, callback).execute(new Void[0]);
        }
        player.b("load", loadParams);
        // Play is requested right after load, before the async page setup can have finished.
        playerView.b("play");
        v6.a.M();
    }
}
