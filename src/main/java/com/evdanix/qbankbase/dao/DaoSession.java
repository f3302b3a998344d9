/*
 * Holds one DAO per entity table for a single session, all sharing the Database passed in. The
 * constructor takes each config from DaoMaster's map, clones it and sets the requested identity
 * scope on the copy. It then wraps the copy in a DAO bound to this session and registers that DAO
 * under its entity class. That registration lets the inherited generic methods send an entity to
 * the right DAO. The getters return those same DAO instances for the whole life of the session.
 */
package com.evdanix.qbankbase.dao;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswer;
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswerItem;
import com.evdanix.qbankbase.olddataupload.bean.UserTitleCollect;
import com.evdanix.qbankbase.olddataupload.bean.UserTitleWrong;
import com.evdanix.qbankbase.olddataupload.bean.Userpaper;

import java.util.Map;

public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

    /**
     * These are this session's own config copies, and each carries the scope type given to the
     * constructor.
     */
    private final org.greenrobot.greendao.internal.DaoConfig usersConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userpaperConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userPaperAnswerConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userPaperAnswerItemConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userTitleCollectConfig;
    private final org.greenrobot.greendao.internal.DaoConfig userTitleWrongConfig;

    /**
     * Each DAO is created once in the constructor from the matching config above and is never
     * replaced.
     */
    private final UsersDao usersDao;
    private final UserpaperDao userpaperDao;
    private final UserPaperAnswerDao userPaperAnswerDao;
    private final UserPaperAnswerItemDao userPaperAnswerItemDao;
    private final UserTitleCollectDao userTitleCollectDao;
    private final UserTitleWrongDao userTitleWrongDao;

    /**
     * Each config is copied with clone() before the identity scope type is set, so sessions do not
     * share scope state through the master's configs.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // get returns null for a DAO not registered in DaoMaster, and the clone() call then throws
        // NullPointerException.
        usersConfig = daoConfigMap.get(UsersDao.class).clone();
        // The scope is set before the DAO is built from this config further down, so the DAO
        // starts out with the session's scope.
        usersConfig.initIdentityScope(type);

        userpaperConfig = daoConfigMap.get(UserpaperDao.class).clone();
        userpaperConfig.initIdentityScope(type);

        userPaperAnswerConfig = daoConfigMap.get(UserPaperAnswerDao.class).clone();
        userPaperAnswerConfig.initIdentityScope(type);

        userPaperAnswerItemConfig = daoConfigMap.get(UserPaperAnswerItemDao.class).clone();
        userPaperAnswerItemConfig.initIdentityScope(type);

        userTitleCollectConfig = daoConfigMap.get(UserTitleCollectDao.class).clone();
        userTitleCollectConfig.initIdentityScope(type);

        userTitleWrongConfig = daoConfigMap.get(UserTitleWrongDao.class).clone();
        userTitleWrongConfig.initIdentityScope(type);

        // Passing this session lets each DAO work within the session that owns it.
        usersDao = new UsersDao(usersConfig, this);
        userpaperDao = new UserpaperDao(userpaperConfig, this);
        userPaperAnswerDao = new UserPaperAnswerDao(userPaperAnswerConfig, this);
        userPaperAnswerItemDao = new UserPaperAnswerItemDao(userPaperAnswerItemConfig, this);
        userTitleCollectDao = new UserTitleCollectDao(userTitleCollectConfig, this);
        userTitleWrongDao = new UserTitleWrongDao(userTitleWrongConfig, this);

        // Maps each entity class to its DAO. Session-level calls that take an entity find their
        // DAO through this map, keyed by the entity's class.
        registerDao(Users.class, usersDao);
        registerDao(Userpaper.class, userpaperDao);
        registerDao(UserPaperAnswer.class, userPaperAnswerDao);
        registerDao(UserPaperAnswerItem.class, userPaperAnswerItemDao);
        registerDao(UserTitleCollect.class, userTitleCollectDao);
        registerDao(UserTitleWrong.class, userTitleWrongDao);
    }

    /**
     * Returns the instance built in the constructor, so repeated calls give the same DAO.
     */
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
