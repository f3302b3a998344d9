package com.evdanix.qbankbase.dao;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswer;
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswerItem;
import com.evdanix.qbankbase.olddataupload.bean.UserTitleCollect;
import com.evdanix.qbankbase.olddataupload.bean.UserTitleWrong;
import com.evdanix.qbankbase.olddataupload.bean.Userpaper;

import java.util.Map;

public class DaoSession extends org.greenrobot.greendao.c_2 {

    private final org.greenrobot.greendao.c.a_2 usersConfig;
    private final org.greenrobot.greendao.c.a_2 userpaperConfig;
    private final org.greenrobot.greendao.c.a_2 userPaperAnswerConfig;
    private final org.greenrobot.greendao.c.a_2 userPaperAnswerItemConfig;
    private final org.greenrobot.greendao.c.a_2 userTitleCollectConfig;
    private final org.greenrobot.greendao.c.a_2 userTitleWrongConfig;

    private final UsersDao usersDao;
    private final UserpaperDao userpaperDao;
    private final UserPaperAnswerDao userPaperAnswerDao;
    private final UserPaperAnswerItemDao userPaperAnswerItemDao;
    private final UserTitleCollectDao userTitleCollectDao;
    private final UserTitleWrongDao userTitleWrongDao;

    /**
     * Each config is copied with a() before the identity scope type is set, so sessions do not
     * share scope state through the master's configs.
     */
    public DaoSession(org.greenrobot.greendao.a.a_2 db, org.greenrobot.greendao.b.d_2 type, Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, org.greenrobot.greendao.c.a_2> daoConfigMap) {
        super(db);

        // get returns null for a DAO not registered in DaoMaster, and the a() call then throws
        // NullPointerException.
        usersConfig = daoConfigMap.get(UsersDao.class).a();
        usersConfig.a(type);

        userpaperConfig = daoConfigMap.get(UserpaperDao.class).a();
        userpaperConfig.a(type);

        userPaperAnswerConfig = daoConfigMap.get(UserPaperAnswerDao.class).a();
        userPaperAnswerConfig.a(type);

        userPaperAnswerItemConfig = daoConfigMap.get(UserPaperAnswerItemDao.class).a();
        userPaperAnswerItemConfig.a(type);

        userTitleCollectConfig = daoConfigMap.get(UserTitleCollectDao.class).a();
        userTitleCollectConfig.a(type);

        userTitleWrongConfig = daoConfigMap.get(UserTitleWrongDao.class).a();
        userTitleWrongConfig.a(type);

        // The DAOs are built only after their configs are ready, because each constructor uses its
        // config.
        usersDao = new UsersDao(usersConfig, this);
        userpaperDao = new UserpaperDao(userpaperConfig, this);
        userPaperAnswerDao = new UserPaperAnswerDao(userPaperAnswerConfig, this);
        userPaperAnswerItemDao = new UserPaperAnswerItemDao(userPaperAnswerItemConfig, this);
        userTitleCollectDao = new UserTitleCollectDao(userTitleCollectConfig, this);
        userTitleWrongDao = new UserTitleWrongDao(userTitleWrongConfig, this);

        // Registers each entity class with its DAO so the session can look up the DAO from an
        // entity.
        a(Users.class, usersDao);
        a(Userpaper.class, userpaperDao);
        a(UserPaperAnswer.class, userPaperAnswerDao);
        a(UserPaperAnswerItem.class, userPaperAnswerItemDao);
        a(UserTitleCollect.class, userTitleCollectDao);
        a(UserTitleWrong.class, userTitleWrongDao);
    }

    public UsersDao getUsersDao() {
        return usersDao;
    }

    public UserpaperDao getUserpaperDao() {
        return userpaperDao;
    }

    public UserPaperAnswerDao getUserPaperAnswerDao() {
        return userPaperAnswerDao;
    }

    public UserPaperAnswerItemDao getUserPaperAnswerItemDao() {
        return userPaperAnswerItemDao;
    }

    public UserTitleCollectDao getUserTitleCollectDao() {
        return userTitleCollectDao;
    }

    public UserTitleWrongDao getUserTitleWrongDao() {
        return userTitleWrongDao;
    }

}
