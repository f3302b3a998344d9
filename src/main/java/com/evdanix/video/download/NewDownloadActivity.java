/*
 * Builds a plain text list of download tasks from VideoDownloadUtils once, in onCreate; the list
 * does not update while the tasks run.
 */
package com.evdanix.video.download;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在缓存的视频：每个任务一行，文件名与进度
 */
public class NewDownloadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        List<String> rows = new ArrayList<>();
        for (DownloadInfoBean bean : VideoDownloadUtils.queryAllDowninginfo(0)) {
            // Avoids dividing by zero. 250 read of 1000 total gives 25, and integer division
            // truncates, so 999 of 1000 gives 99.
            long percent = bean.getCountLength() > 0 ? bean.getReadLength() * 100 / bean.getCountLength() : 0;
            // State 1 shows the percentage, 0 the waiting label, and any other value the paused
            // label.
            rows.add(bean.getFileName() + "  " + (bean.getStateInte() == 1 ? percent + "%" : bean.getStateInte() == 0 ? "等待中" : "已暂停"));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
