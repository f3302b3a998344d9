/*
 * Builds one DAO for each table on the shared database and registers each under its entity class.
 * This lets the session's generic calls, such as insert or load, find the right DAO. Identity
 * scope is off for both tables, so every query returns new objects instead of cached ones.
 */
package com.evdanix.textdown.dao;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 下载库的 DAO 会话：课件记录与下载任务两张表
 */
public class DaoSession extends AbstractDaoSession {

    private final TextDownBeanDao textDownBeanDao;
    private final DownTaskEntityDao downTaskEntityDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig textDownConfig = new DaoConfig(db, TextDownBeanDao.class);
        // With no identity scope, two loads of the same row give two separate objects, and
        // changing one does not affect the other.
        textDownConfig.initIdentityScope(IdentityScopeType.None);
        textDownBeanDao = new TextDownBeanDao(textDownConfig);
        DaoConfig taskConfig = new DaoConfig(db, DownTaskEntityDao.class);
        taskConfig.initIdentityScope(IdentityScopeType.None);
        downTaskEntityDao = new DownTaskEntityDao(taskConfig);
        // Maps each entity class to its DAO. Without this registration, the session's generic
        // methods would not find a DAO for that class.
        registerDao(TextDownBean.class, textDownBeanDao);
        registerDao(DownTaskEntity.class, downTaskEntityDao);
    }

    public TextDownBeanDao getTextDownBeanDao() {
        return textDownBeanDao;
    }

    public DownTaskEntityDao getDownTaskEntityDao() {
        return downTaskEntityDao;
    }
}
