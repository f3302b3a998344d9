/*
 * Plays one video from the URL in the onLineUrl extra, full screen with a media controller. It
 * closes itself when playback completes or when back is tapped, and leaving the screen pauses
 * playback.
 */
package com.evdanix.qbankbase.ui.playvideo;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.view.QbankMediaController;
import com.evdanix.qbankbase.view.QbankVideoView;

/**
 * 视频解析：横屏播放 onLineUrl，播完关闭。
 */
public class QbankVideoActivity extends QbankBaseActivity {

    private QbankVideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the rotation setting is already in place when the base
        // activity's creation runs.
        setScreenRoate(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_video);
        mVideoView = (QbankVideoView) findViewById(R.id.qbank_video_vv);
        mVideoView.setMediaController(new QbankMediaController(this));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        // Playback starts as soon as the screen is built; if the extra is missing, getStringExtra
        // gives null as the path.
        mVideoView.setVideoPath(getIntent().getStringExtra("onLineUrl"));
        mVideoView.start();
        findViewById(R.id.qbank_video_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }
}
