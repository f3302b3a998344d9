/*
 * Holds the names the login cache depends on: the database file, the usersLogin table, its column
 * keys, and the content URI and MIME types it is reached through. The CREATE TABLE in
 * PublicLoginDataHelper and the insert and query code in PublicLoginInitDataUtils work only while
 * these strings match.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.net.Uri;
import android.provider.BaseColumns;

import duia.duiaapp.login.core.helper.ApplicationsHelper;

/**
 * AUTHORTY is built when this class initializes, from
 * ApplicationsHelper.context().getPackageName(), so the application context has to exist by then.
 * For the package com.example.app it becomes com.example.app.LoginContentProvider.
 * PublicLoginDataHelper takes its default version from its own VERSON constant, not from
 * DATABASE_VERSION.
 */
public class PublicLoginiProviderData {
    /**
     * 本地数据库名
     */
    public static final String DATABASE_NAME = "loginProvider.db";
    /**
     * 本地数据库版本
     */
    public static final int DATABASE_VERSION = 1;
    /**
     * 本地数据库表名
     */
    public static final String USERS_TABLE_NAME = "usersLogin";

    public static final class UserTableMetaData implements BaseColumns {
        /**
         * 授权管理表名
         */
        public static final String TABLE_NAME = USERS_TABLE_NAME;


        /**
         * 用户Id
         */
        public static final String USER_USERID = "userId";

        /**
         * 用户姓名
         */
        public static final String USER_NAME = "name";

        /**
         * 用户绑定QQ
         */
        public static final String USER_QQ = "qqNumber";

        /**
         * 用户密码
         */
        public static final String USER_PASSWORD = "password";

        /**
         * 用户性别
         */
        public static final String USER_SEX = "sex";

        /**
         * 用户头像
         */
        public static final String USER_PICURL = "picUrl";

        /**
         * 用户注册时间
         */
        public static final String USER_REGISTDATE = "registDate";

        /**
         * 用户电话
         */
        public static final String USER_MOBILE = "mobile";


        /**
         * 是不是会员
         */

        public static final String USER_VIP = "VIP";

        /**
         * 会员主体信息
         **/
        public static final String USER_VIPENTITY = "vipEntity";
        /**
         * 用户类型
         */
        public static final String USER_TYPE = "user_type";

        /**
         * 用户 profession 从事行业
         */
        public static final String USER_PROFESSION = "profession";

        /**
         * 学员 studentId
         */
        public static final String USER_STUDENTID = "studentId";

        /**
         * 用户 userAddress 用户地址
         */
        public static final String USER_USERADDRESS = "userAddress";

        /**
         * 用户 birthday 生日
         */
        public static final String USER_BIRTHDAY = "birthday";
        /**
         * 学员名称
         */
        public static final String USER_STUDENTNAME = "studentName";
        /**
         * 管理员id
         */
        public static final String USER_ADMINID = "adminId";

        /**
         * 用户email
         */
        public static final String USER_EMAIL = "email";


        /**
         * 用户表内容URI
         */
        public static final Uri CONTENT_URI = Uri.parse("content://"
                + AUTHORTY + "/" + USERS_TABLE_NAME);

        /**
         * 用户表MIME类型
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.loginProvider."
                + USERS_TABLE_NAME;
        /**
         * 单条记录MIME类型
         */
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.loginProvider."
                + USERS_TABLE_NAME;

        /**
         * 默认排序方法
         */
        public static final String DEFAULT_SORT_ORDER = BaseColumns._ID
                + " desc";
    }

    /**
     * 数据访问接口
     */
    public static final String AUTHORTY = ApplicationsHelper.context().getPackageName() + ".LoginContentProvider";
}
