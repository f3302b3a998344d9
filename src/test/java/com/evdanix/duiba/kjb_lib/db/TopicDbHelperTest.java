/*
 * Checks how TopicDbHelper creates and upgrades its database. A version-1 database is built by
 * hand, and createDbUtils must then add the missing table and columns. The database name and
 * version it chooses depend on the context's package name.
 */
package com.evdanix.duiba.kjb_lib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evdanix.duiba.kjb_lib.entity.Topic;
import com.evdanix.duiba.kjb_lib.navigation.KjbNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicDbHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static List<String> columns(Context context, String dbName, String table) {
        List<String> columns = new ArrayList<>();
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        return columns;
    }

    @Test
    public void thisAppsDatabaseIsMigratedFromVersionOne() throws Exception {
        SQLiteDatabase old = app.openOrCreateDatabase("kjb_lib.db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE KjbLibInitInfo (id INTEGER PRIMARY KEY, sku INTEGER, groupType TEXT, appType INTEGER,"
                + " userId INTEGER, titleBarColor INTEGER, titleTextColor INTEGER, tabColor INTEGER)");
        old.execSQL("CREATE TABLE Topic2 (id INTEGER, title TEXT)");
        // The old tables lack the newer columns, and version 1 makes the helper take the upgrade
        // path when it opens the file.
        old.setVersion(1);
        old.close();

        assertTrue(TopicDbHelper.createDbUtils(app).tableIsExist(Topic.class));
        // These columns are added by the upgrade; the user name written next can only be read back
        // if userName exists.
        assertTrue(columns(app, "kjb_lib.db", "KjbLibInitInfo").containsAll(List.of("userName", "userImgUrl", "isNeedXiaoNeng")));
        assertTrue(columns(app, "kjb_lib.db", "Topic2").contains("categoryName"));
        KjbNavigation.setUserInfo(app, 8001, "小会计", "avatar/8001.png");
        assertEquals("小会计", KjbNavigation.getInitInfo(app).getUserName());
    }

    @Test
    public void eachHostPackageHasItsOwnDatabase() throws Exception {
        // Only the package name changes here; database calls still go to app, which is why the
        // version below is read through app.
        Context duiba = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.evdanix.duiba";
            }
        };
        assertEquals("xUtils.db", TopicDbHelper.getDbName(duiba));
        TopicDbHelper.createDbUtils(duiba);
        // The duiba package gets xUtils.db at version 11, with isClass in Topic2.
        assertEquals(11, app.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null).getVersion());
        assertTrue(columns(app, "xUtils.db", "Topic2").contains("isClass"));

        // For the app's own package, the checks pair kjb_lib.db at version 4 with getDbName
        // returning 17XUtils.db.
        TopicDbHelper.createDbUtils(app);
        assertEquals(4, app.openOrCreateDatabase("kjb_lib.db", Context.MODE_PRIVATE, null).getVersion());
        assertEquals("17XUtils.db", TopicDbHelper.getDbName(app));
    }
}
