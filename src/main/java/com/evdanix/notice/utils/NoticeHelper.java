/*
 * Keeps one process-wide helper that lazily opens the notice.db greenDAO database and hands out a
 * DAO for JpushMessageEntity rows. The lookup and update methods both go through that DAO.
 * getMessageDao is synchronized, caches the DAO and rebuilds it whenever it is handed a different
 * application context. checkNoticeIds is separate from the database: it asks NoticeApi which ids
 * are still valid and forwards success, a server-side failure or a transport error to a
 * SelectListener.
 */
package com.evdanix.notice.utils;

import android.content.Context;

import com.evdanix.notice.api.NoticeApi;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.callback.SelectListener;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 推送通知的存取：通知存在本地数据库 notice.db 中，点击通知时发出 getNoticeAction() 的本地广播。
 */
public class NoticeHelper {
    private static final String DB_NAME = "notice.db";
    /**
     * Created on the first getInstance call; getInstance is synchronized, so two threads cannot
     * create two helpers.
     */
    private static NoticeHelper instance;

    private final String noticeAction = "com.evdanix.notice.action.OPEN_NOTICE";
    /**
     * The application context that messageDao was opened with, compared by reference in
     * getMessageDao.
     */
    private Context dbContext;
    private JpushMessageEntityDao messageDao;

    public static synchronized NoticeHelper getInstance() {
        if (instance == null) {
            instance = new NoticeHelper();
        }
        return instance;
    }

    /**
     * 通知表的 DAO；数据库在第一次使用时建立，换了 Application 时重新打开。
     */
    public synchronized JpushMessageEntityDao getMessageDao(Context context) {
        Context appContext = context.getApplicationContext();
        // The comparison is by reference, so callers from the same process get the cached DAO. A
        // new database and DAO are built only on the first call or after the application context
        // changes.
        if (messageDao == null || dbContext != appContext) {
            // Schema version 1. onCreate runs only when the file holds no database yet, and then
            // creates the message table.
            Database db = new DatabaseOpenHelper(appContext, DB_NAME, 1) {
                @Override
                public void onCreate(Database db) {
                    JpushMessageEntityDao.createTable(db, false);
                }
            }.getWritableDb();
            messageDao = new JpushMessageEntityDao(new DaoConfig(db, JpushMessageEntityDao.class));
            dbContext = appContext;
        }
        return messageDao;
    }

    /**
     * 按 id 查找通知，没有时为 null
     */
    public JpushMessageEntity getMessageById(Context context, long id) {
        return getMessageDao(context).load(id);
    }

    /**
     * greenDAO's update writes every column of the row whose key matches the entity's key.
     */
    public void updateMessage(Context context, JpushMessageEntity entity) {
        getMessageDao(context).update(entity);
    }

    /**
     * 点击通知时发出的本地广播，extra "notice_id" 为通知 id
     */
    public String getNoticeAction() {
        return noticeAction;
    }

    /**
     * 图片地址去掉首尾空白，null 为 ""
     */
    public static String normalizeUrl(String url) {
        // For example, "  a.png " becomes "a.png".
        return url == null ? "" : url.trim();
    }

    /**
     * 向服务器查询哪些通知仍然有效，成功时 listener.onSuccess 得到其中有效的 id（Integer[]）。
     *
     * @param ids 以逗号分隔的通知 id
     */
    public static void checkNoticeIds(String ids, final SelectListener listener) {
        // ids is sent as one string, for example "3,7,9", and the array the server returns is
        // passed on unchanged.
        ServiceGenerator.getService(NoticeApi.class)
                .checkNoticeIds(ids)
                .compose(RxSchedulers.<BaseModel<Integer[]>>compose())
                .subscribe(new BaseObserver<Integer[]>() {
                    @Override
                    protected void onSuccess(Integer[] validIds) {
                        if (listener != null) {
                            // Each of the three callbacks skips a null listener and passes fixed
                            // extra arguments.
                            listener.onSuccess(validIds, 0, true);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // super runs first, so BaseObserver's own handling happens before the
                        // listener is told.
                        super.onException(model);
                        if (listener != null) {
                            listener.onException(0, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.onError(0, false);
                        }
                    }
                });
    }
}
