/*
 * Creates the usersThreeLogin table the first time the named database is opened. The table has an
 * autoincrement _id key and columns for name, userId, phone number, password, QQ number, photo URL
 * and sex. The two shorter constructors fall through to the full one, filling in a null cursor
 * factory and then version 1. ThirdAutorityUtils opens it that way to clear the table.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 创建自己的sqlitehelper类，继承sqliteopenhelper
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Version used by the two-argument constructor; a higher version would trigger onUpgrade,
     * which only prints.
     */
    private  static final int VERSON = 1;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    //不使用游标factory =null
    public DatabaseHelper(Context context, String name, int version){
        this(context, name, null, version);
    }
    public DatabaseHelper(Context context,String name){
        this(context, name, VERSON);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("create a database");
        // db is typed SQLiteDatabase, so this test is false for any non-null db and the CREATE
        // statement runs through NBSSQLiteInstrumentation.execSQL.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("create table usersThreeLogin(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    +"name varchar(120), "
                    +"userId INTEGER, "
                    +"phoneNumber varchar(120), "
                    +"password varchar(100), "
                    +"qqNumber varchar(29), "
                    +"photoUrl varchar(29), "
                    +"sex varchar(29))");
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "create table usersThreeLogin(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    +"name varchar(120), "
                    +"userId INTEGER, "
                    +"phoneNumber varchar(120), "
                    +"password varchar(100), "
                    +"qqNumber varchar(29), "
                    +"photoUrl varchar(29), "
                    +"sex varchar(29))");
        }

        System.out.println("create a database ok");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("update a database");

    }
}
