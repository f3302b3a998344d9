/*
 * Builds the summary rows for the downloaded tab. It reads finished text downloads and cached
 * videos, folds them into one row per group with a running count, and hands the rows to the view.
 * Deleting walks the selected rows and removes every file or video in each one, then calls
 * loadData again so the view is rebuilt from storage. Each path queries storage fresh, and the
 * view is the only state the presenter keeps.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.presenter;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadedView;
import com.evdanix.duia_offline.ui.offlinecache.presenter.MyCwarePresenter;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.textdown.manager.DownloadManager;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.db.DownloadDao;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * “已下载”页：下载库里已下载的记录按班级（课件、教材、录播课）合成一项，模考课件、电子教材各一项；
 * 视频模块已缓存的视频按课程（diccodeId）各一项
 */
public class DownloadedPresenter {
    private final DownloadedView view;

    public DownloadedPresenter(DownloadedView view) {
        this.view = view;
    }

    public void loadData() {
        // LinkedHashMap keeps rows in the order each key is first seen. Files arrive oldest first,
        // so a group sits where its oldest file is, and video rows always come after every text
        // row.
        Map<String, CacheDownBean> items = new LinkedHashMap<>();
        for (TextDownBean bean : downloadedFiles()) {
            int downType = bean.getDownType();
            String key;
            if (downType == MyCwarePresenter.TYPE_MOCK) {
                key = "mock";
            } else if (downType == MyCwarePresenter.TYPE_EXCHANGE_PDF) {
                key = "pdf";
            } else {
                // Every other downType shares one row per class. For example, a courseware file
                // and a textbook file of classId 42 both map to key "class42", so that row ends
                // with count 2.
                key = "class" + bean.getClassId();
            }
            CacheDownBean item = items.get(key);
            // The first file of a group sets its title, cover and ids. Later files in the same
            // group only raise the count.
            if (item == null) {
                item = new CacheDownBean();
                if (downType == MyCwarePresenter.TYPE_MOCK) {
                    item.setCacheType(3);
                    item.setTitle("模考大赛课件");
                } else if (downType == MyCwarePresenter.TYPE_EXCHANGE_PDF) {
                    item.setCacheType(4);
                    item.setTitle("电子教材");
                } else {
                    item.setCacheType(1);
                    item.setTitle(bean.getClassTypeTitle());
                    item.setClassType(bean.getClassTypeId());
                    item.setSkuId(bean.getSkuId());
                }
                // For the mock and PDF rows this is the classId of whichever such file came first,
                // so it does not identify a class. deleteCaches ignores it for those two types.
                item.setItemID(String.valueOf(bean.getClassId()));
                item.setItemImg(bean.getCoverUrl());
                items.put(key, item);
            }
            item.setCount(item.getCount() + 1);
        }
        for (DownLoadVideo video : downloadedVideos()) {
            // Video keys start with "video", so a course and a class with the same number never
            // share a row.
            String key = "video" + video.getDiccodeId();
            CacheDownBean item = items.get(key);
            if (item == null) {
                item = new CacheDownBean();
                item.setCacheType(2);
                item.setItemID(String.valueOf(video.getDiccodeId()));
                item.setTitle(video.getDiccodeName());
                item.setCourseId(video.getCourseId());
                item.setSkuId(video.getSkuId());
                items.put(key, item);
            }
            item.setCount(item.getCount() + 1);
        }
        // A new list is built on every call. With nothing stored, the view gets an empty list.
        view.showCacheList(new ArrayList<>(items.values()));
    }

    /**
     * 删除选中各项的全部已下载文件，再刷新
     */
    public void deleteCaches(List<CacheDownBean> cacheBeans) {
        for (CacheDownBean item : cacheBeans) {
            // Type 2 rows come only from videos, so their files are removed through the video DAO
            // and the file path, not through the text DownloadManager.
            if (item.getCacheType() == 2) {
                DownloadDao dao = new DownloadDao(AppContext.getContext());
                for (DownLoadVideo video : downloadedVideos()) {
                    // Compares the diccodeId as text with itemID, which loadData built from that
                    // same value.
                    if (String.valueOf(video.getDiccodeId()).equals(item.getItemID())) {
                        dao.delete(video.getDuiaId());
                        new File(video.getFilePath()).delete();
                    }
                }
                continue;
            }
            // For text rows, the membership test below mirrors the grouping keys in loadData, so
            // each selected row removes the files it counted. Only records with downState 1 are
            // visited.
            for (TextDownBean bean : downloadedFiles()) {
                int downType = bean.getDownType();
                boolean belongs;
                if (item.getCacheType() == 3) {
                    belongs = downType == MyCwarePresenter.TYPE_MOCK;
                } else if (item.getCacheType() == 4) {
                    belongs = downType == MyCwarePresenter.TYPE_EXCHANGE_PDF;
                } else {
                    belongs = downType != MyCwarePresenter.TYPE_MOCK && downType != MyCwarePresenter.TYPE_EXCHANGE_PDF
                            && String.valueOf(bean.getClassId()).equals(item.getItemID());
                }
                if (belongs) {
                    DownloadManager.getInstance().delete(bean.getTaskKey());
                }
            }
        }
        // Rebuilds from storage instead of editing the list, so the counts show what is actually
        // left.
        loadData();
    }

    /**
     * 有文件下载完成：重新统计
     */
    public void updateCache(Object data, List<CacheDownBean> cacheBeans) {
        // Recounts everything from storage, exactly as loadData does.
        loadData();
    }

    private List<TextDownBean> downloadedFiles() {
        // downState 1 marks a finished download. Sorting oldest first sets the order of the text
        // rows in loadData.
        return DbManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.DownState.eq(1))
                .orderAsc(TextDownBeanDao.Properties.CreateTime).list();
    }

    private List<DownLoadVideo> downloadedVideos() {
        List<DownLoadVideo> videos = new DownloadDao(AppContext.getContext()).getDownloadedVideos();
        // A null result from the video DAO becomes an empty list, so the loops in loadData and
        // deleteCaches need no check.
        return videos == null ? new ArrayList<DownLoadVideo>() : videos;
    }
}
