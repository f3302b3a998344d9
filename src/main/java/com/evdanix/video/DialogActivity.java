/*
 * Shows a two-button layout whose clicks both go to onClick; only the confirm button writes a
 * preference before the activity finishes.
 */
package com.evdanix.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evdanix.video.utils.SharedPrefUtils;

/**
 * 用移动网络缓存前的确认：继续则记下 isgoonvideo，之后不再问
 */
public class DialogActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dialog);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel writes nothing, so the flag keeps its earlier value and a later check can ask
        // again.
        if (v.getId() == R.id.tv_dialog_confirm) {
            SharedPrefUtils.putBoolean(this, "isgoonvideo", true);
        }
        finish();
    }
}
