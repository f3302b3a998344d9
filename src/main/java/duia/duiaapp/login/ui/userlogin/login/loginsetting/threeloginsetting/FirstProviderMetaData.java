/*
 * Holds the names shared by the content URI, the database file and the usersThreeLogin table. Its
 * column strings match the ones DatabaseHelper creates, so resolver calls and the schema agree.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 用来获取provider的mate数据
 */
public class FirstProviderMetaData {
    /**
     * CONTENT_URI is built from this authority, so the resolver sends inserts and queries to
     * whichever provider declares it.
     */
    public static final String AUTHORTY = "com.evdanix.duiaapp.LoginContentProvider";
    public static final String DATABASE_NAME = "loginThreeProvider.db";
    public static final int DATABASE_VERSION = 1;

    public static final String USERS_TABLE_NAME = "usersThreeLogin";


    /**
     * BaseColumns supplies _ID as "_id", the autoincrement key DatabaseHelper creates.
     * DEFAULT_SORT_ORDER uses it to list the newest rows first.
     */
    public static final class UserTableMetaData implements BaseColumns{

        public static final String TABLE_NAME = "usersThreeLogin";
        //第一步 得到url--可以直接查询相应的表
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORTY + "/" + TABLE_NAME);

      //第二步 内容类型：多项 vnd.android.cursor.dir
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd."
                + "loginThreeProvider" + "." + TABLE_NAME;
        //第三步内容类型 单项 vnd.android.cursor.item
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd."
                + "loginThreeProvider" + "." + TABLE_NAME;

        //表中7个字段
        //用户名
        public static final String USER_NAME ="name";
        //用户userid
        public static final String USER_USERID ="userId";
        //用户sjh;
        public static final String USER_sjh ="phoneNumber";
        //用户mima
        public static final String USER_PASSWORD ="password";
        //用户QQhao
        public static final String USER_QQ ="qqNumber";
        //用户QQ头像
        public static final String USER_PHOTO ="photoUrl";
        //用户性别
        public static final String USER_SEX = "sex";
        //默认排序
        public static final String DEFAULT_SORT_ORDER = "_id desc";


    }
}
