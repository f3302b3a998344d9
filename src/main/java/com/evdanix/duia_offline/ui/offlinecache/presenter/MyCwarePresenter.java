/*
 * Queries the text-download store by download type, optionally limited to one class, and hands
 * finished or unfinished records to the view. All loaders share one query sorted by chapter and
 * then by creation time. Only class courseware gets chapter headers marked before delivery.
 */
package com.evdanix.duia_offline.ui.offlinecache.presenter;

import com.evdanix.duia_offline.ui.offlinecache.adapter.MyCwareAdapter;
import com.evdanix.duia_offline.ui.offlinecache.view.MyCwareView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DbManager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 从下载库读课件、教材。downType：0 班级课件，1 班级教材，2 模考课件，3 电子教材；downState 1 为已下载
 */
public class MyCwarePresenter {
    public static final int TYPE_CWARE = 0;
    public static final int TYPE_TBOOK = 1;
    public static final int TYPE_MOCK = 2;
    public static final int TYPE_EXCHANGE_PDF = 3;

    private final MyCwareView view;

    public MyCwarePresenter(MyCwareView view) {
        this.view = view;
    }

    /**
     * 班级已下载的课件，按章分组
     */
    public void loadCwares(String classId) {
        // classId must parse as an int. A value of 0 would drop the class filter in query.
        view.setDownloadedData(MyCwareAdapter.markChapterHeaders(downloaded(TYPE_CWARE, Integer.parseInt(classId))));
    }

    /**
     * 所有已下载的模考课件
     */
    public void loadMockCwares() {
        // Passing 0 leaves out the class filter, so mock courseware from every class is listed.
        view.setDownloadedData(downloaded(TYPE_MOCK, 0));
    }

    /**
     * 班级已下载的教材
     */
    public void loadTextbooks(String classId) {
        view.setDownloadedData(downloaded(TYPE_TBOOK, Integer.parseInt(classId)));
    }

    /**
     * 所有已下载的电子教材
     */
    public void loadExchangePdfs() {
        view.setDownloadedData(downloaded(TYPE_EXCHANGE_PDF, 0));
    }

    /**
     * 这一类还没下载完的
     */
    public void loadDownloading(int downType) {
        // Always spans all classes. Any downState other than 1 counts as unfinished.
        view.setDownloadingData(query(downType, 0).where(TextDownBeanDao.Properties.DownState.notEq(1)).list());
    }

    private List<TextDownBean> downloaded(int downType, int classId) {
        return query(downType, classId).where(TextDownBeanDao.Properties.DownState.eq(1)).list();
    }

    /** classId 为 0 时不分班级 */
    private QueryBuilder<TextDownBean> query(int downType, int classId) {
        // Each where() call on the same builder adds an AND condition.
        QueryBuilder<TextDownBean> builder = DbManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.DownType.eq(downType));
        if (classId != 0) {
            builder.where(TextDownBeanDao.Properties.ClassId.eq(classId));
        }
        // Sorting by chapter first keeps each chapter's rows together, so markChapterHeaders puts
        // exactly one header above each contiguous group.
        return builder.orderAsc(TextDownBeanDao.Properties.ChapterId, TextDownBeanDao.Properties.CreateTime);
    }
}
