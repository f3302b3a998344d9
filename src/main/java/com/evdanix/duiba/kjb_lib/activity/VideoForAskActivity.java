/*
 * Plays the video whose address comes in the intent's "video_url" extra, with standard playback
 * controls attached.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.api.UrlUtils;

/**
 * 播放问答里的视频（"video_url"）
 */
public class VideoForAskActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_lib_activity_video_for_ask);
        VideoView videoView = (VideoView) findViewById(R.id.kjb_video_vv);
        videoView.setMediaController(new MediaController(this));
        // A relative address is expanded with the resource host for the current environment; an
        // address starting with http is used as given, and the empty suffix adds nothing.
        videoView.setVideoURI(Uri.parse(UrlUtils.getFullUrl(this, getIntent().getStringExtra("video_url"), "")));
        videoView.start();
    }
}
