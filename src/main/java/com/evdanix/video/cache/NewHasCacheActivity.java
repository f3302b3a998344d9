/*
 * Lists the lectures stored as downloaded and lets the user play one or open its saved notes.
 * onCreate loads the list once from DownloadDao and binds it to a ListView that has an empty view.
 * Each row looks up its LectureNotes to decide whether the notes button shows. Playing rewrites
 * the course in the stored user settings before starting the player.
 */
package com.evdanix.video.cache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.DownloadDao;
import com.evdanix.video.db.LectureNotesDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.utils.ActivityStarter;

import java.io.File;
import java.util.List;

/**
 * 已缓存的视频：点一讲离线播放，有讲义的可打开讲义
 */
public class NewHasCacheActivity extends Activity {

    /** 是否有存储卡（缓存弹窗据此问保存位置） */
    public boolean hasExtSDCard;
    public List<DownLoadVideo> videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_cache);
        File[] roots = getExternalFilesDirs(null);
        // getExternalFilesDirs returns primary storage first, so a non-null second entry means a
        // second storage volume is mounted.
        hasExtSDCard = roots.length > 1 && roots[1] != null;
        // Loaded only here, so downloads added or removed elsewhere appear only after the activity
        // is created again.
        videos = new DownloadDao(this).getDownloadedVideos();
        ListView listView = (ListView) findViewById(R.id.lv_cache);
        // With an empty list, the ListView shows tv_cache_empty instead.
        listView.setEmptyView(findViewById(R.id.tv_cache_empty));
        listView.setAdapter(new CacheAdapter());
    }

    /**
     * 播放页打开这一讲所在的课程，本地有缓存时离线播放
     */
    private void play(DownLoadVideo video) {
        UserVideoInfo info = UserVideoInfoDao.getInstance().getUserVideoInfo(this);
        // The settings are saved before the player starts, so any read of them there already sees
        // this lecture's course and dicCodeId.
        info.setCourseId(video.getCourseId());
        info.setDicCodeId(video.getDiccodeId());
        UserVideoInfoDao.getInstance().saveUserVideoInfo(this, info);
        ActivityStarter.startVideoActivityById(this, VideoPlayActivity.class, video.getDuiaId(), null, 0);
    }

    private void openLecture(DownLoadVideo video, LectureNotes notes) {
        Intent intent = new Intent(this, ShowCacheLectureActivity.class);
        intent.putExtra("lectureName", video.getTitle());
        intent.putExtra("lecturePath", "file://" + notes.getSavePath());
        startActivity(intent);
    }

    private class CacheAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(NewHasCacheActivity.this).inflate(R.layout.item_has_cache, parent, false);
            }
            final DownLoadVideo video = videos.get(position);
            ((TextView) convertView.findViewById(R.id.tv_cache_title)).setText(video.getTitle());
            // One database lookup for each bound row, keyed by the lecture id.
            final LectureNotes notes = LectureNotesDao.getInstance().getLectureNotes(NewHasCacheActivity.this, video.getDuiaId());
            View lecture = convertView.findViewById(R.id.tv_cache_lecture);
            // Hidden unless notes exist and are marked saved, so openLecture only runs with
            // non-null notes.
            lecture.setVisibility(notes != null && notes.isSave() ? View.VISIBLE : View.GONE);
            // Listeners are set on every bind because convertView is recycled; the old listeners
            // would act on the previous row's video.
            lecture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLecture(video, notes);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(video);
                }
            });
            return convertView;
        }
    }
}
