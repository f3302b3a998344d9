/*
 * Opens the xUtils DbUtils handle for whichever app package hosts this library, choosing the
 * database file, the schema version and an upgrade listener that alters older schemas in place.
 * createDbUtils reads the package name, takes the file name from getDbName, and attaches one of
 * four listeners, each a chain of branches keyed on the stored oldVersion. Topic rows move from
 * the table named Topic into the one named by topicTableName in a fixed order: add missing columns
 * to Topic, run createTopicTableSql, copy rows with INSERT ... SELECT, then drop Topic.
 * migrateUserResultTable, migrateUserAnswerExaminationInfoTable, rebuildTopicTable and
 * addBannerColumns are shared steps the branches call; each prints and swallows its own
 * DbException, so a failed step does not stop its caller.
 */
package com.evdanix.duiba.kjb_lib.db;

import android.content.Context;
import android.util.Log;

import com.evdanix.duiba.kjb_lib.entity.Banner;
import com.evdanix.duiba.kjb_lib.entity.KjbLibInitInfo;
import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.entity.User;
import com.evdanix.duiba.kjb_lib.navigation.ActionNames;
import com.evdanix.duiba.kjb_lib.utils.ChannelHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * sql语句添加一个字段的顺序
 * ①更新User表，②更新Topic表中的字段，③创建新的表，④从旧表中取数据到新表中，⑤删除旧表
 *
 */
public class TopicDbHelper {

    /**
     * createTopicTableSql is built from this value once, when the class is initialised, so
     * reassigning this public field later changes the INSERT targets below but not the CREATE
     * statement, and not the ALTER statements that spell Topic2 directly.
     */
    public static String topicTableName = "Topic2";
    /**
     * IF NOT EXISTS makes this statement a no-op when the table is already there, which is why
     * every upgrade path and the post-create check can run it freely. The composite primary key
     * lets one id be stored several times, as long as localType, localCategoryId or groupId
     * differs. An INSERT that repeats all four values of an existing row fails. The 33 columns
     * here are the full target layout, so a table created from this string already has isClass and
     * categoryName.
     */
    public static String createTopicTableSql = "CREATE TABLE If Not Exists "
            + topicTableName
            + "("
            + "id  INTEGER ,"
            + "isTeacher  INTEGER,"
            + "collectCount  INTEGER,"
            + "groupName  TEXT,"
            + "userImage  TEXT,"
            + "localCategoryId  INTEGER,"
            + "imagesArray  TEXT,"
            + "viewNum  INTEGER,"
            + "isCollect  INTEGER,"
            + "date  TEXT,"
            + "sortNum  INTEGER,"
            + "replyNum  INTEGER,"
            + "vip  INTEGER,"
            + "title  TEXT,"
            + "username  TEXT,"
            + "topicType  INTEGER,"
            + "userId  INTEGER,"
            + "localType  INTEGER,"
            + "light  INTEGER,"
            + "top  INTEGER,"
            + "fullTime  TEXT,"
            + "upYet  INTEGER,"
            + "upNum  INTEGER,"
            + "replyType  INTEGER,"
            + "paperId  INTEGER,"
            + "audio  TEXT,"
            + "categoryId  INTEGER,"
            + "content  TEXT,"
            + "groupId  INTEGER,"
            + "isBangzhu  INTEGER,"
            + "audioSecond  TEXT,"
            + "isClass  INTEGER,"
            + "categoryName VARCHAR(200),"
            + "PRIMARY KEY(id,localType,localCategoryId,groupId)"
            + ");";
    /**
     * Targets the legacy Topic table, not topicTableName, and has no IF EXISTS. It raises a
     * DbException when Topic is absent, and callers run it only after the copy into the new table
     * has succeeded.
     */
    public static String dropTopicTableSql = "DROP TABLE Topic";

    /**
     * Returns a ready DbUtils whose file name, target version and upgrade steps depend on
     * context.getPackageName(). Three package names get their own listener, and any other package
     * falls through to the last branch. The three non-fallback branches (and the fallback too)
     * also make sure the new Topic table exists once the handle is open; the third package branch
     * skips that step.
     */
    public static DbUtils createDbUtils(Context context) {

        // Assigned in every branch of the if/else chain below, so the return never sees it unset.
        DbUtils dbUtils;
        // getDbName repeats this same package comparison, so the file name picked there and the
        // upgrade rules picked here stay paired for each package.
        if (context.getPackageName().equals("com.evdanix.duiba")) {
            // Version 11 is requested; the listener gets the stored version as oldVersion. Each
            // onUpgrade call runs at most one branch of the else-if chain, so whatever a branch
            // does is the whole upgrade for that starting version. This chain has branches for 1
            // to 7 and 10; a database stored at 8 or 9 passes through with no statement run.
            dbUtils = DbUtils.create(context, getDbName(context), 11,
                    new DbUtils.DbUpgradeListener() {

                        @Override
                        public void onUpgrade(DbUtils db, int oldVersion,
                                              int newVersion) {
                            // Shared by all reflective lookups in one onUpgrade call.
                            // Class.forName reaches entity classes this file does not import; when
                            // a class cannot be loaded, cla stays null and the matching ALTER is
                            // skipped.
                            Class<?> cla = null;
                            // Logged at error level under the same tag the helpers use, so one log
                            // filter shows the version pair and every migration step.
                            android.util.Log.e("INSERTDbException", "oldVersion == " + oldVersion
                                    + ". newVersion == " + newVersion);
                            // One try covers the whole chain. The first DbException from a direct
                            // execNonQuery ends the current branch, so every statement after it in
                            // that branch is skipped, and the exception is printed and logged
                            // below. Calls into the helpers do not reach this catch, because they
                            // catch their own errors.
                            try {
                                // Oldest layout. The User ALTERs run only when the User entity's
                                // table exists. The Topic ALTERs have no such guard, so a missing
                                // Topic table throws at the first of them and ends this branch
                                // before the copy. Only the 17 columns named in the INSERT carry
                                // data across; every other column of the new table starts as NULL.
                                if (oldVersion == 1) {
                                    if (db.tableIsExist(User.class)) {
                                        db.execNonQuery("ALTER TABLE User ADD registDate VARCHAR(20);");
                                        db.execNonQuery("ALTER TABLE User ADD mobile VARCHAR(20);");
                                        db.execNonQuery("ALTER TABLE User ADD userAddress VARCHAR(30);");
                                        db.execNonQuery("ALTER TABLE User ADD birthday VARCHAR(30);");
                                        db.execNonQuery("ALTER TABLE User ADD sex VARCHAR(3);");
                                        db.execNonQuery("ALTER TABLE User ADD vip INTEGER;");
                                    }
                                    // SQLite's ALTER TABLE ADD COLUMN fills existing rows with
                                    // NULL, so these columns exist on Topic but hold no data yet.
                                    db.execNonQuery("ALTER TABLE Topic ADD vip INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD light INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD fullTime VARCHAR(30);");
                                    db.execNonQuery("ALTER TABLE Topic ADD imagesArray VARCHAR(200);");
                                    db.execNonQuery("ALTER TABLE Topic ADD viewNum INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD isTeacher INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD isBangzhu INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD sortNum INTEGER");
                                    db.execNonQuery("ALTER TABLE Topic ADD paperId INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD replyType INTGEER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD groupName VARCHAR(200);");
                                    db.execNonQuery("ALTER TABLE Topic ADD topicType INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD localCategoryId INTEGER ;");
                                    db.execNonQuery("ALTER TABLE Topic ADD localType INTEGER;");
                                    // The new table is created before the copy so the INSERT has a
                                    // target. If a table by that name already exists, it keeps its
                                    // rows and the copied rows are appended to them.
                                    db.execNonQuery(createTopicTableSql);
                                    // INSERT ... SELECT pairs columns by position, so the SELECT
                                    // list must keep the same order as the target list. For
                                    // example, the third selected column, userImage, fills the
                                    // third target column, userImage. If any copied row repeats an
                                    // existing primary key, the statement fails and the drop below
                                    // never runs, so Topic survives.
                                    db.execNonQuery("INSERT INTO "
                                            + topicTableName
                                            + " (id ,"
                                            + "collectCount ,"
                                            + "userImage,isCollect ,date ,"
                                            + "replyNum ,title ,"
                                            + "username ,"
                                            + "userId ,top,"
                                            + "upYet ,upNum ,audio ,"
                                            + "categoryId ,content ,"
                                            + "groupId ,audioSecond) " +
                                            "SELECT id,collectCount ,userImage ,isCollect ,date ," +
                                            "replyNum ,title ,username,userId ," +
                                            "top ,upYet ,upNum ,audio ,categoryId ,content ,groupId ,audioSecond" +
                                            " FROM Topic;");
                                    // Reached only when the copy above did not throw, so Topic is
                                    // dropped only after its rows are in the new table.
                                    db.execNonQuery(dropTopicTableSql);
                                    // These two run only when every Topic step above succeeded.
                                    // Each helper catches its own failure, so the second still
                                    // runs if the first fails.
                                    migrateUserResultTable(db);
                                    migrateUserAnswerExaminationInfoTable(db);
                                } else  if (oldVersion == 2) {
                                    db.execNonQuery("ALTER TABLE Topic ADD isTeacher INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD isBangzhu INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD sortNum INTEGER");
                                    db.execNonQuery("ALTER TABLE Topic ADD paperId INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD replyType INTGEER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD groupName VARCHAR(200);");
                                    db.execNonQuery("ALTER TABLE Topic ADD topicType INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD localCategoryId INTEGER ;");
                                    db.execNonQuery("ALTER TABLE Topic ADD localType INTEGER;");
                                    db.execNonQuery(createTopicTableSql);
                                    db.execNonQuery("INSERT INTO "
                                            + topicTableName
                                            + " (id ,"
                                            + "collectCount ,"
                                            + "userImage,imagesArray ,"
                                            + "viewNum ,isCollect ,date ,"
                                            + "replyNum ,vip ,title ,"
                                            + "username ,"
                                            + "userId ,light ,top,"
                                            + "fullTime ,upYet ,upNum ,"
                                            + "audio ,categoryId ,content ,"
                                            + "groupId ,audioSecond) " +
                                            "SELECT id,collectCount ,userImage ,imagesArray ,viewNum ,isCollect ," +
                                            "date ,replyNum ,vip ,title ,username,userId ," +
                                            "light ,top ,fullTime ,upYet ,upNum ,audio ,categoryId ,content ," +
                                            "groupId ,audioSecond" +
                                            " FROM Topic;");
                                    db.execNonQuery(dropTopicTableSql);
                                    migrateUserResultTable(db);
                                    migrateUserAnswerExaminationInfoTable(db);
                                } else if (oldVersion == 3) {
                                    db.execNonQuery("ALTER TABLE Topic ADD paperId INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD replyType INTGEER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD groupName VARCHAR(200);");
                                    db.execNonQuery("ALTER TABLE Topic ADD topicType INTEGER;");
                                    db.execNonQuery("ALTER TABLE Topic ADD localCategoryId INTEGER ;");
                                    db.execNonQuery("ALTER TABLE Topic ADD localType INTEGER;");
                                    db.execNonQuery(createTopicTableSql);
                                    db.execNonQuery("INSERT INTO "
                                            + topicTableName
                                            + " (id ,"
                                            + "isTeacher ,"
                                            + "collectCount,"
                                            + "userImage ,"
                                            + "imagesArray ,"
                                            + "viewNum ,isCollect ,"
                                            + "date ,sortNum ,"
                                            + "replyNum ,"
                                            + "vip ,title ,"
                                            + "username,"
                                            + "userId ,"
                                            + "light ,"
                                            + "top ,fullTime ,"
                                            + "upYet ,upNum ,"
                                            + "audio ,categoryId ,"
                                            + "content ,groupId ,"
                                            + "isBangzhu,audioSecond)"
                                            +" SELECT id ,isTeacher ,"
                                            + "collectCount ,userImage ,imagesArray ,"
                                            + "viewNum ,isCollect,"
                                            + "date ,sortNum ,"
                                            + "replyNum ,"
                                            + "vip ,title ,username ,userId ,"
                                            + "light ,top ,fullTime ,upYet ,upNum ,"
                                            + "audio,categoryId ,"
                                            + "content ,groupId ,"
                                            +"isBangzhu ,audioSecond"
                                            + " FROM Topic;");
                                    db.execNonQuery(dropTopicTableSql);

                                    migrateUserResultTable(db);
                                    migrateUserAnswerExaminationInfoTable(db);
                                    // A missing VideoList class is only printed; cla stays null
                                    // and the guard below skips the ALTER instead of failing the
                                    // branch.
                                    try {
                                        //得到类对象 
                                        cla = Class.forName("com.evdanix.duiba.entity.VideoList");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    // Both checks are needed. A loaded class whose table was never
                                    // created would make the ALTER throw, and that would skip
                                    // nothing here but still be logged as an upgrade failure.
                                    if (cla != null) {
                                        boolean ifVideoListExist = db.tableIsExist(cla);
                                        if (ifVideoListExist) {
                                            db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                                        }
                                    }

                                } else if (oldVersion == 4) {
                                    addBannerColumns(db);

                                    // All 31 columns shared by both layouts are copied; only
                                    // isClass and categoryName start as NULL in the new table.
                                    rebuildTopicTable(db);

                                    migrateUserResultTable(db);
                                    migrateUserAnswerExaminationInfoTable(db);
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.VideoList");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (cla != null) {
                                        boolean ifVideoListExist = db.tableIsExist(cla);
                                        if (ifVideoListExist) {
                                            db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                                        }
                                    }

                                } else if (oldVersion == 5) {
                                    addBannerColumns(db);

                                    rebuildTopicTable(db);

                                    migrateUserResultTable(db);
                                    migrateUserAnswerExaminationInfoTable(db);
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.VideoList");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (cla != null) {
                                        boolean ifVideoListExist = db.tableIsExist(cla);
                                        if (ifVideoListExist) {
                                            db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                                        }
                                    }
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                        // Resetting here matters because cla may still hold the
                                        // VideoList class from the lookup above. Without the
                                        // reset, a failed SkuInfo lookup would check VideoList's
                                        // table and then run the SkuInfo ALTER.
                                        cla = null;
                                    }
                                    if (cla != null) {
                                        boolean ifExist = db.tableIsExist(cla);
                                        if (ifExist) {
                                            db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                                        }
                                    }


                                } else if(oldVersion == 6){

                                    migrateUserResultTable(db);
                                    migrateUserAnswerExaminationInfoTable(db);

                                    boolean ifTopicExist = db.tableIsExist(Topic.class);
                                    if (ifTopicExist) {
                                        // If the first ALTER throws, the second is skipped, and so
                                        // are the VideoList and SkuInfo steps after it, since the
                                        // exception leaves the branch.
                                        db.execNonQuery("ALTER TABLE Topic2 ADD isClass INTEGER ;");
                                        db.execNonQuery("ALTER TABLE Topic2 ADD categoryName VARCHAR(200);");
                                    }

                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.VideoList");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (cla != null) {
                                        boolean ifVideoListExist = db.tableIsExist(cla);
                                        if (ifVideoListExist) {
                                            db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                                        }
                                    }

                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                        cla = null;
                                    }
                                    if (cla != null) {
                                        boolean ifExist = db.tableIsExist(cla);
                                        if (ifExist) {
                                            db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                                        }
                                    }

                                }else if(oldVersion == 7){
                                    boolean ifTopicExist = db.tableIsExist(Topic.class);
                                    if (ifTopicExist) {
                                        db.execNonQuery("ALTER TABLE Topic2 ADD categoryName VARCHAR(200);");
                                    }

                                    boolean ifExist = db.tableIsExist(KjbLibInitInfo.class);
                                    if (ifExist) {
                                        db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                                    }
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.VideoList");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (cla != null) {
                                        boolean ifVideoListExist = db.tableIsExist(cla);
                                        if (ifVideoListExist) {
                                            db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                                        }
                                    }
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                        cla = null;
                                    }
                                    if (cla != null) {
                                        // Reuses the flag declared for KjbLibInitInfo, so it now
                                        // refers to the SkuInfo table.
                                        ifExist = db.tableIsExist(cla);
                                        if (ifExist) {
                                            db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                                        }
                                    }

                                }else if(oldVersion == 10){
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (cla != null) {
                                        boolean ifExist = db.tableIsExist(cla);
                                        if (ifExist) {
                                            db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                                        }
                                    }
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                                android.util.Log.e("INSERTDbException", "" + e.toString());
                            }

                        }
                    });
            // Set on the handle returned by create, so the settings apply to later calls made
            // through it.
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(true);
            try {
                // Covers a database where onUpgrade never created the new Topic table, for example
                // a fresh install. If the Topic entity's table is absent, createTopicTableSql is
                // run; a failure is only printed, and the handle is still returned.
                boolean ifTopicExist = dbUtils.tableIsExist(Topic.class);
                if (!ifTopicExist) {
                    dbUtils.execNonQuery(createTopicTableSql);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (context.getPackageName().equals("com.evdanix.duiba.teacherCard")) {
            // The teacherCard package keeps its own file and its own history, so its version
            // numbers do not line up with the com.evdanix.duiba branch, even though both now target
            // 11.
            dbUtils = DbUtils.create(context, getDbName(context), 11,
                    new DbUtils.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbUtils db, int oldVersion,
                                              int newVersion) {
                            // Same reflective pattern as the first listener. Here the version
                            // numbers count this package's own history, so for example oldVersion
                            // 1 gets the Banner and Topic rebuild steps that the first listener
                            // gives to 4 and 5.
                            Class<?> cla = null;
                            android.util.Log.e("INSERTDbException", "oldVersion == " + oldVersion
                                    + ". newVersion == " + newVersion);
                            try {

                                // Unlike the first listener's matching branches, this one does not
                                // migrate the user tables. It adds the Banner columns, rebuilds
                                // Topic from all 31 shared columns, and then adds the VideoList
                                // and SkuInfo columns.
                                if (oldVersion == 1) {


                                    addBannerColumns(db);

                                    rebuildTopicTable(db);
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.VideoList");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (cla != null) {
                                        boolean ifVideoListExist = db.tableIsExist(cla);
                                        if (ifVideoListExist) {
                                            db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                                        }
                                    }

                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                        cla = null;
                                    }
                                    if (cla != null) {
                                        boolean ifExist = db.tableIsExist(cla);
                                        if (ifExist) {
                                            db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                                        }
                                    }

                                } else if(oldVersion == 2){

                                    boolean ifTopicExist = db.tableIsExist(Topic.class);
                                    if (ifTopicExist) {
                                        db.execNonQuery("ALTER TABLE Topic2 ADD isClass INTEGER ;");
                                        db.execNonQuery("ALTER TABLE Topic2 ADD categoryName VARCHAR(200);");
                                    }
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.VideoList");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (cla != null) {
                                        boolean ifVideoListExist = db.tableIsExist(cla);
                                        if (ifVideoListExist) {
                                            db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                                        }
                                    }

                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                        cla = null;
                                    }
                                    if (cla != null) {
                                        boolean ifExist = db.tableIsExist(cla);
                                        if (ifExist) {
                                            db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                                        }
                                    }

                                }else if(oldVersion == 8){

                                    boolean ifExist = db.tableIsExist(KjbLibInitInfo.class);
                                    if (ifExist) {
                                        db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                                    }
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.VideoList");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (cla != null) {
                                        boolean ifVideoListExist = db.tableIsExist(cla);
                                        if (ifVideoListExist) {
                                            db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                                        }
                                    }
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                        cla = null;
                                    }
                                    if (cla != null) {
                                        // Reuses the KjbLibInitInfo flag for the SkuInfo table
                                        // check.
                                        ifExist = db.tableIsExist(cla);
                                        if (ifExist) {
                                            db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                                        }
                                    }

                                }else if(oldVersion == 9){

                                    boolean ifExist = db.tableIsExist(KjbLibInitInfo.class);
                                    if (ifExist) {
                                        db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                                    }
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.VideoList");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (cla != null) {
                                        boolean ifVideoListExist = db.tableIsExist(cla);
                                        if (ifVideoListExist) {
                                            db.execNonQuery("ALTER TABLE VideoList ADD courseId INTEGER;");
                                        }
                                    }
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                        cla = null;
                                    }
                                    if (cla != null) {
                                        ifExist = db.tableIsExist(cla);
                                        if (ifExist) {
                                            db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                                        }
                                    }

                                }else if(oldVersion == 10){
                                    // Only the SkuInfo column is added. cla is still null from its
                                    // declaration when the lookup fails, so the guard below skips
                                    // the ALTER.
                                    try {
                                        //得到类对象
                                        cla = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (cla != null) {
                                        boolean ifExist = db.tableIsExist(cla);
                                        if (ifExist) {
                                            db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                                        }
                                    }
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }

                        }
                    });
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(true);
            try {
                // Same post-create guarantee as the first branch: the new Topic table is created
                // when the Topic entity's table is missing.
                boolean ifTopicExist = dbUtils.tableIsExist(Topic.class);
                if (!ifTopicExist) {
                    dbUtils.execNonQuery(createTopicTableSql);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else if (context.getPackageName().equals("com.evdanix.duiba.jinrong")) {//duiba_jinrong

            // This listener acts only when the stored version is 10. Every other stored version
            // leaves the schema as it is. No post-create Topic table check follows in this branch.
            dbUtils = DbUtils.create(context, getDbName(context), 11,
                    new DbUtils.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbUtils db, int oldVersion,
                                              int newVersion) {
                            // No try surrounds the version check, and the only DbException source
                            // is caught inside, so the listener cannot throw a DbException out.
                            Class<?> cla = null;
                            if (oldVersion == 10) {
                                try {
                                    //得到类对象
                                    cla = Class.forName("com.evdanix.duiba.entity.SkuInfo");
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // Both the table check and the ALTER sit inside this try, so a
                                // failure in either is printed and the upgrade call returns
                                // normally.
                                try {
                                    if (cla != null) {
                                        boolean ifExist = db.tableIsExist(cla);
                                        if (ifExist) {
                                            db.execNonQuery("ALTER TABLE SkuInfo ADD subjectOrder INTEGER;");
                                        }
                                    }
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
            );
            // The handle is returned without running createTopicTableSql, unlike the other three
            // branches.
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(true);
        } else {
            // The fallback uses the fixed file name "kjb_lib.db" and version 4, not getDbName.
            // getDbName's channel-based name therefore does not name the file this handle opens.
            dbUtils = DbUtils.create(context, "kjb_lib.db", 4,
                    new DbUtils.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbUtils db, int oldVersion,
                                              int newVersion) {
                            try {
                                // Version 1 gains all three KjbLibInitInfo columns when that table
                                // exists. It also gains categoryName on Topic2 when the Topic
                                // entity's table exists. A throw from any ALTER skips the rest of
                                // the branch, including the Topic2 step.
                                if (oldVersion == 1) {

                                    boolean ifExist = db.tableIsExist(KjbLibInitInfo.class);
                                    if (ifExist) {
                                        db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD userName VARCHAR(200);");
                                        db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD userImgUrl VARCHAR(200);");
                                        db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                                    }


                                     // The flag is reassigned for the second table, so it now
                                     // refers to the Topic entity's table rather than
                                     // KjbLibInitInfo.
                                     ifExist = db.tableIsExist(Topic.class);
                                    if (ifExist) {
                                        db.execNonQuery("ALTER TABLE Topic2 ADD categoryName VARCHAR(200);");
                                    }

                                } else if(oldVersion == 2){



                                    // Version 2 already has userName and userImgUrl, so only
                                    // isNeedXiaoNeng and categoryName are added, each behind its
                                    // own existence check.
                                    boolean ifExist = db.tableIsExist(KjbLibInitInfo.class);
                                    if (ifExist) {
                                        db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                                    }


                                     ifExist = db.tableIsExist(Topic.class);
                                    if (ifExist) {
                                        db.execNonQuery("ALTER TABLE Topic2 ADD categoryName VARCHAR(200);");
                                    }
                                }else if(oldVersion == 3){
                                    boolean ifExist = db.tableIsExist(KjbLibInitInfo.class);
                                    if (ifExist) {
                                        db.execNonQuery("ALTER TABLE KjbLibInitInfo ADD isNeedXiaoNeng INTEGER;");
                                    }
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }

                        }
                    }
            );
            // This branch does not call configAllowTransaction or configDebug. It only ensures the
            // new Topic table exists, and a failure is just printed.
            try {
                boolean ifTopicExist = dbUtils.tableIsExist(Topic.class);
                if (!ifTopicExist) {
                    dbUtils.execNonQuery(createTopicTableSql);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        // Reached on every path; DbException from the post-create steps is swallowed, so callers
        // always get a handle back.
        return dbUtils;
    }

    /**
     * Loads the UserResult entity class by name and creates its table if missing. It then copies
     * 21 columns from the legacy UserResult table into UserResult2 and drops UserResult. If the
     * class cannot be loaded, nothing runs. If the copy fails, the drop is skipped, so the old
     * rows stay in UserResult. Any exception is printed and logged here rather than passed to the
     * caller.
     */
    public static void migrateUserResultTable(DbUtils db) {
        // Start and end markers bracket the steps, so the log shows whether the method ran through
        // even when a step in between failed.
        Log.e("INSERTDbException", "refactUserResultTable 开始");
        Class<?> cla;
        try {
            cla = Class.forName("com.evdanix.duiba.entity.UserResult");
            // Creates the entity's table before the INSERT so the INSERT has somewhere to write.
            // When the table already exists, the copied rows are added to what it holds.
            db.createTableIfNotExist(cla);
            db.execNonQuery("INSERT INTO  UserResult2 " +
                    " (id ,"
                    + "staTimeYM ,"
                    + "paperName ,"
                    + "userId ,"
                    + "upre ,"
                    + "upUseTime ,"
                    + "duStatus ,"
                    + "duId ,"
                    + "duName ,"
                    + "pic_url ,"
                    + "dupre ,"
                    + "updUseTime ,"
                    + "win ,"
                    + "appStatus ,"
                    + "doNum ,"
                    + "sortNum ,"
                    + "ansTimeHM ,"
                    + "groupId ,"
                    + "staTimeYMD ,"
                    + "duelId ,"
                    + "passed) " +
                    "SELECT id ,staTimeYM ,paperName ,userId ,upre ," +
                    "upUseTime ,duStatus ,duId ,duName ,pic_url ,dupre ,updUseTime ," +
                    "win ,appStatus ,doNum ,sortNum ,ansTimeHM ,groupId ," +
                    "staTimeYMD ,duelId ,passed" +
                    "  FROM UserResult;");
            // Runs only when the copy did not throw. A table that is already gone makes this
            // throw, and the catch logs it.
            db.execNonQuery("DROP TABLE UserResult");
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("INSERTDbException", "" + e.toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e("INSERTDbException", "" + e.toString());
        }
        Log.e("INSERTDbException", "refactUserResultTable 结束");
    }

    /**
     * Same pattern as migrateUserResultTable for the exam-answer table, moving five columns (id,
     * status, useTime, getPreScore, duibaGroupId) into UserAnswerExaminationInfo2 and dropping the
     * old table. Columns of the new table outside those five start as NULL.
     */
    public static void migrateUserAnswerExaminationInfoTable(DbUtils db) {
        Log.e("INSERTDbException", "refactUserAnswerExaminationInfoTable 开始");
        Class<?> cla;
        try {
            cla = Class.forName("com.evdanix.duiba.entity.UserAnswerExaminationInfo");
            db.createTableIfNotExist(cla);
            db.execNonQuery("INSERT INTO  UserAnswerExaminationInfo2  (id ,status ,useTime ," +
                    "getPreScore ,duibaGroupId) " +
                    "SELECT id ,status ,useTime ,getPreScore ,duibaGroupId FROM UserAnswerExaminationInfo;");
            // Reached only after a successful copy, so the old table's rows are never dropped
            // before they have been written to the new one.
            db.execNonQuery("DROP TABLE UserAnswerExaminationInfo");
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("INSERTDbException", "" + e.toString());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e("INSERTDbException", "" + e.toString());
        }
        Log.e("INSERTDbException", "refactUserAnswerExaminationInfoTable 结束");
    }

    /**
     * Moves Topic rows into the new table in one pass, with no column additions first. Every one
     * of the 31 selected columns must already exist on Topic; if one is missing, the INSERT
     * throws, the drop is skipped and Topic keeps its data. isClass and categoryName are the only
     * columns of the new table left NULL.
     */
    public static void rebuildTopicTable(DbUtils db) {

        try {
            // IF NOT EXISTS lets this step run when the table was already made, and the copied
            // rows are then appended to it.
            db.execNonQuery(createTopicTableSql);
            db.execNonQuery("INSERT INTO "
                    + topicTableName
                    + " (id ,"
                    + "isTeacher ,"
                    + "collectCount ,"
                    + "groupName ,"
                    + "userImage ,"
                    + "localCategoryId ,"
                    + "imagesArray ,"
                    + "viewNum ,isCollect ,"
                    + "date ,sortNum ,"
                    + "replyNum ,"
                    + "vip ,"
                    + "title ,"
                    + "username ,"
                    + "topicType ,"
                    + "userId ,"
                    + "localType ,"
                    + "light ,"
                    + "top ,"
                    + "fullTime ,"
                    + "upYet ,upNum ,"
                    + "replyType ,"
                    + "paperId ,"
                    + "audio ,"
                    + "categoryId ,"
                    + "content ,"
                    + "groupId ,"
                    + "isBangzhu ,"
                    + "audioSecond) "
                    + "SELECT id ,"
                    + "isTeacher ,"
                    + "collectCount ,"
                    + "groupName ,"
                    + "userImage ,"
                    + "localCategoryId ,"
                    + "imagesArray ,"
                    + "viewNum ,"
                    + "isCollect ,"
                    + "date ,"
                    + "sortNum ,"
                    + "replyNum ,"
                    + "vip ,"
                    + "title ,"
                    + "username ,"
                    + "topicType ,"
                    + "userId ,"
                    + "localType ,"
                    + "light ,"
                    + "top ,"
                    + "fullTime ,"
                    + "upYet ,"
                    + "upNum ,"
                    + "replyType ,"
                    + "paperId ,"
                    + "audio ,"
                    + "categoryId ,"
                    + "content ,"
                    + "groupId ,"
                    + "isBangzhu ,"
                    + "audioSecond" +
                    " FROM Topic;");
            // Only reached when the copy succeeded; any DbException in these three steps lands in
            // the catch below and is logged, never rethrown.
            db.execNonQuery(dropTopicTableSql);
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("INSERTDbException", "" + e.toString());
        }
    }

    /**
     * Adds four columns to Banner, but only when the Banner entity's table exists. The ALTERs run
     * in order, so if one fails, for example because its column is already present, the remaining
     * ones are skipped and the failure is only printed.
     */
    private static void addBannerColumns(DbUtils db) {
        // Starts false, so a throw from tableIsExist leaves the flag unset and no ALTER runs.
        boolean ifBannerExist = false;
        try {
            ifBannerExist = db.tableIsExist(Banner.class);
            if (ifBannerExist) {
                db.execNonQuery("ALTER TABLE Banner ADD liveId VARCHAR(200);");
                db.execNonQuery("ALTER TABLE Banner ADD startTime VARCHAR(200);");
                db.execNonQuery("ALTER TABLE Banner ADD courseId INTEGER;");
                db.execNonQuery("ALTER TABLE Banner ADD teacherId INTEGER;");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the package name to a file name. Two packages get fixed names; every other package gets
     * a name built from its channel code. The package checks match the first two branches of
     * createDbUtils, so those branches open the files named here.
     */
    public static String getDbName(Context context) {

        String dbName;
        if (context.getPackageName().equals("com.evdanix.duiba")) {
            dbName = "xUtils.db";
        } else if (context.getPackageName().equals("com.evdanix.duiba.teacherCard")) {
            dbName = "jsbXUtils.db";
        } else {
            // The channel code is passed to ActionNames.concat together with the XUtils.db suffix,
            // so packages with different channel codes get separate database files.
            Integer channelCode = ChannelHelper.getChannelCode(context);
            dbName = ActionNames.concat(channelCode,"XUtils.db");
        }

        return dbName;
    }
}
