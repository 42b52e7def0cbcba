/*
 * Full-screen player for one DailymotionVideo, passed as the "video" intent extra. The video's id
 * is loaded into a PlayerWebView with the fullscreen button enabled and playback started right
 * away, then AdManager.show is called.
 */
package com.drasavik.fastVideodownloaderapp.activityy;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.drasavik.fastVideodownloaderapp.R;

import app.model.DailymotionVideo;
import ads.AdManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class FullScreenVideoActivity extends AppCompatActivity {
    public PlayerWebView playerView;
    public DailymotionVideo videoData;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);
        playerView=findViewById(R.id.playerViewFullScreenActivity);


        // Empty map, so the player loads the video with no extra parameters.
        Map params=new HashMap();
        playerView.setFullscreenButton(true);
        PlayerWebView player = playerView;
        // videoData starts null on a new instance, so onCreate always reads it from the intent; a
        // missing extra makes the requireNonNull below throw.
        if (videoData == null) {
            videoData = (DailymotionVideo) getIntent().getSerializableExtra("video");
        }
        Objects.requireNonNull(videoData);
        Objects.requireNonNull(player);
        // The video's id, which the intent's "video" extra carries, is the one the player loads.
        player.load(videoData.id, params);
        playerView.play();
        AdManager.show();
    }
}
