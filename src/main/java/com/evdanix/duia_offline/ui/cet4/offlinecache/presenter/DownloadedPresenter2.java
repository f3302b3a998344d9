/*
 * Lists the finished record-course files of one class, ordered by chapter and then by creation
 * time. Each record is copied into a ClassDownedBean, and the whole list goes to the view in one
 * call.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.presenter;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDownedBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.IDownloadedView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级已缓存的录播课：下载库里这个班级 downType 为 10、20（录播）或 99（面授）且已下载的记录
 */
public class DownloadedPresenter2 {
    /** 录播课的 downType */
    public static final Object[] RECORD_TYPES = {10, 20, 99};

    private final IDownloadedView view;

    public DownloadedPresenter2(IDownloadedView view) {
        this.view = view;
    }

    /**
     * classId must parse as an int. Otherwise Integer.parseInt throws before any query runs.
     */
    public void loadDownloaded(String classId) {
        // RECORD_TYPES is Object[] because greenDAO's in() takes Object varargs.
        // DownloadingPresenter reuses the same array. The where conditions are combined with AND.
        List<TextDownBean> beans = DbManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(Integer.parseInt(classId)),
                        TextDownBeanDao.Properties.DownType.in(RECORD_TYPES),
                        TextDownBeanDao.Properties.DownState.eq(1))
                .orderAsc(TextDownBeanDao.Properties.ChapterId, TextDownBeanDao.Properties.CreateTime).list();
        // One bean per record. An empty query hands the view an empty list.
        List<ClassDownedBean> downloaded = new ArrayList<>();
        for (TextDownBean bean : beans) {
            ClassDownedBean item = new ClassDownedBean();
            item.setClassID(String.valueOf(bean.getClassId()));
            item.setClassName(bean.getClassTypeTitle());
            item.setSkuId(bean.getSkuId());
            item.setCourseId(bean.getCourseId());
            // Course name is also filled from the file name, so both fields carry the same text.
            item.setCourseName(bean.getFileName());
            item.setChapterName(bean.getChapterName());
            item.setFileName(bean.getFileName());
            item.setFilePath(bean.getFilePath());
            item.setDownUrl(bean.getDownloadUrl());
            item.setDownType(bean.getDownType());
            downloaded.add(item);
        }
        view.setDownloadList(downloaded);
    }
}
