/*
 * Gathers every unfinished record-course download across all classes and builds one row per
 * record. Live state and sizes come from the download manager's task info when it has one, else
 * from DownTaskCache, else the row is marked paused. The whole list reaches the view in one call.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.presenter;

import com.evdanix.downtask.DownTaskCache;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadingView;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.textdown.manager.DownloadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 还没下载完的录播课，状态与进度取自下载任务；可能在下载线程上调用
 */
public class DownloadingPresenter {
    private final DownloadingView view;

    public DownloadingPresenter(DownloadingView view) {
        this.view = view;
    }

    public void loadData() {
        // Any downState other than 1 counts as unfinished, so waiting, failed and paused tasks all
        // appear, oldest first.
        List<TextDownBean> beans = DbManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.DownType.in(DownloadedPresenter2.RECORD_TYPES),
                        TextDownBeanDao.Properties.DownState.notEq(1))
                .orderAsc(TextDownBeanDao.Properties.CreateTime).list();
        List<ClassDowningBean> downloading = new ArrayList<>();
        for (TextDownBean bean : beans) {
            ClassDowningBean item = new ClassDowningBean();
            item.setFileName(bean.getFileName());
            item.setCourseName(bean.getFileName());
            // Both sources are looked up by the same task key. When both exist, the live task info
            // wins.
            TextDownTaskInfo info = DownloadManager.getInstance().getTaskInfo(bean.getTaskKey());
            DownTaskEntity entity = DownTaskCache.get(bean.getTaskKey());
            if (info != null) {
                item.setStatus(info.getState());
                item.setCurrentSize(info.getCurrentSize());
                item.setTotalSize(info.getTotalSize());
            } else if (entity != null) {
                item.setStatus(entity.getDownState());
                item.setCurrentSize(entity.getCurrentSize());
                item.setTotalSize(entity.getTotalSize());
            } else {
                item.setStatus(DownloadManager.STATE_PAUSE);
            }
            downloading.add(item);
        }
        view.showDownloadingList(downloading);
    }
}
