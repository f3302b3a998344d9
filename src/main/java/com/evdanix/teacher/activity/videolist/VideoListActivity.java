/*
 * Hosts one VideoListFragment_ inside fl_video_list.
 */
package com.evdanix.teacher.activity.videolist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evdanix.teacher.R;

/**
 * 老师视频列表。宿主用 action "duia.com.ssx.teacher." + 包名 打开，带 appType、skuId、type、position，
 * 由 VideoListFragment 读出。
 */
public class VideoListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_video_list);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_video_list, VideoListFragment_.builder().build())
                    .commit();
        }
    }
}
