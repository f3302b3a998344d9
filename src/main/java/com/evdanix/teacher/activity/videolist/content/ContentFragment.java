/*
 * AndroidAnnotations generates ContentFragment_, which fills the arguments and calls initView once
 * the views are bound. initView wires the adapter and then loads the list from the cache.
 * refreshView can be called again from outside to reread the cache, and each tap is routed by the
 * video's type.
 */
package com.evdanix.teacher.activity.videolist.content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.evdanix.teacher.R;
import com.evdanix.teacher.activity.videolist.PlayCacheVideoActivity1;
import com.evdanix.teacher.bean.VideoVo;
import com.evdanix.teacher.cache.ACache;
import com.evdanix.video.utils.VideoHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 视频列表的一页：课程卡片来自 VideoListFragment 存下的缓存（键 "jsvideo" + type + skuId），按 videoOrder 排；
 * 点课程（type 1）进课程播放页，点面试经验进面试视频页。
 */
@EFragment(R.layout.fragment_video_content)
public class ContentFragment extends Fragment {
    /**
     * Forms the cache key together with skuId.
     */
    @FragmentArg
    int type;
    @FragmentArg
    int skuId;
    @FragmentArg
    int appType;
    @ViewById
    RecyclerView rv_video;
    private VideoListAdapter adapter;

    public static ContentFragment_ newInstance(int type, int skuId, int appType) {
        // The builder is declared to return a Fragment, so the cast is needed to return
        // ContentFragment_.
        return (ContentFragment_) ContentFragment_.builder().type(type).skuId(skuId).appType(appType).build();
    }

    @AfterViews
    void initView() {
        adapter = new VideoListAdapter(getActivity());
        adapter.setOnItemClickListener((position, video) -> open(video));
        rv_video.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_video.setAdapter(adapter);
        refreshView();
    }

    /** 重新读缓存；页面还没建好时不读，建好时（initView）会读 */
    public void refreshView() {
        // adapter is null until initView has run, and getActivity is null once the fragment is
        // detached. The files directory needs the activity.
        if (adapter == null || getActivity() == null) {
            return;
        }
        // Opens the cache directory with a 50,000,000-byte cap and an effectively unlimited count.
        // For type 1 and sku 5 the key is "jsvideo15".
        String json = ACache.get(new File(getActivity().getFilesDir(), "MyACache"), 50 * 1000 * 1000, Integer.MAX_VALUE)
                .getAsString("jsvideo" + type + skuId);
        // When the cache is missing or empty, the current list is left as it is.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<VideoVo> videos = new Gson().fromJson(json, new TypeToken<List<VideoVo>>() {
        }.getType());
        // Sorts the parsed list in place using VideoVo's own compareTo.
        Collections.sort(videos);
        adapter.setData(videos);
    }

    private void open(VideoVo video) {
        if (video.getType() == 1) {
            // A course video goes to the shared player with its course id and sku; the other
            // arguments are fixed.
            VideoHelper.gotoVideoPlay(true, true, 0, video.getCourseId(), 0, video.getSku(), 0);
        } else {
            // Any type other than 1 opens the cached-video player with the video's id, its subhead
            // as where_cache, and its title.
            Intent intent = new Intent(getActivity(), PlayCacheVideoActivity1.class);
            intent.putExtra("id", video.getId());
            intent.putExtra("where_cache", video.getSubhead());
            intent.putExtra("cacheVideoName", video.getTitle());
            startActivity(intent);
        }
    }
}
