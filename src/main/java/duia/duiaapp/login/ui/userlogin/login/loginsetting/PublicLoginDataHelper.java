/*
 * SQLiteOpenHelper for the local login database. onCreate builds the single usersLogin table, and
 * onUpgrade only logs. The shorter constructors fill in a null cursor factory and, in the
 * two-argument form, version 1.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

public class PublicLoginDataHelper extends SQLiteOpenHelper {
    /**
     * 数据库版本号
     */
    private static final int VERSON = 1;

    public PublicLoginDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public PublicLoginDataHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public PublicLoginDataHelper(Context context, String name) {
        this(context, name, VERSON);
    }

    /**
     * 创建数据库,创建一个表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table name and column names in the statement below must match USERS_TABLE_NAME and
        // the UserTableMetaData constants, because inserts and queries address columns only
        // through those constants.
        System.out.println("create a database");

        // execSQL用于执行SQL语句

        String date = "create table usersLogin(_id INTEGER PRIMARY KEY AUTOINCREMENT, name varchar(120), userId INTEGER, mobile varchar(120), password text"
                + ", qqNumber varchar(29), email varchar(100), vipEntity text, picUrl varchar(120), registDate varchar(29), VIP INTEGER, user_type INTEGER, profession varchar(29), userAddress varchar(120), birthday varchar(100)"
                + ", studentId varchar(120), studentName varchar(100), adminId varchar(120), sex varchar(29))";
        // instanceof is true for any non-null db, so the instrumented call is the branch taken.
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, date);
        } else {
            db.execSQL(date);
        }
        System.out.println("create a database ok");

    }

    /**
     * 更新时候用
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, so when the version is raised the existing table and its rows stay as they
        // are.
        System.out.println("update a database");

    }


}
