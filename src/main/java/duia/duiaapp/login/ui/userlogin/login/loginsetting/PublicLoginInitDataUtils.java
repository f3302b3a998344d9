/*
 * Reads and writes the cached logged-in user as rows of the usersLogin table. The two
 * insertAuthorityMsg overloads map UserInfoEntity getters to column keys and insert through the
 * content provider at CONTENT_URI, with the VIP entity stored as Gson JSON. getUserInfo queries
 * the same URI and rebuilds the entity, parsing that JSON back. Inserting never removes earlier
 * rows, so deleteAuthorityDB, which clears the table by opening the database file directly, is
 * what keeps only one user stored. getUserInfo keeps the values of the last row it reads.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

public class PublicLoginInitDataUtils {


    /**
     * 保存用户信息到数据库
     *
     * @param context
     * @param userInfo
     */
    public static void insertAuthorityMsg(Context context, UserInfoEntity userInfo) {
        // 创建一个ContentValues 对象
        ContentValues values = new ContentValues();
        //保存基本信息
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_NAME,
                userInfo.getUsername());
        // Every key comes from UserTableMetaData. A renamed column therefore has to change both
        // here and in the CREATE TABLE of PublicLoginDataHelper.
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_USERID,
                userInfo.getId());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_QQ,
                userInfo.getQqNum());

        values.put(PublicLoginiProviderData.UserTableMetaData.USER_PASSWORD,
                userInfo.getPassword());

        values.put(PublicLoginiProviderData.UserTableMetaData.USER_SEX,
                userInfo.getSex());

        values.put(PublicLoginiProviderData.UserTableMetaData.USER_PICURL,
                userInfo.getPicUrl());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_REGISTDATE,
                userInfo.getRegistDate());
        // Stored as a number and read back by getUserInfo through Integer.parseInt on the column's
        // string form.
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_VIP,
                userInfo.getVip());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_PROFESSION,
                userInfo.getProfession());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_USERADDRESS,
                userInfo.getUserAddress());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_STUDENTID,
                userInfo.getStudentId());

        values.put(PublicLoginiProviderData.UserTableMetaData.USER_STUDENTNAME,
                userInfo.getStudentName());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_EMAIL,
                userInfo.getEmail());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_BIRTHDAY,
                userInfo.getBirthday());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_ADMINID,
                userInfo.getAdminId());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_MOBILE,
                userInfo.getMobile());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_TYPE,
                userInfo.getType());
        // With no VIP entity the column is left out of values, so it stays NULL and getUserInfo
        // skips parsing it.
        if (userInfo.getUserVipEntity() != null) {
            // The instanceof test is true for a freshly built Gson, so the instrumented toJson is
            // the branch used. The resulting JSON is what getUserInfo later parses as
            // UserVipEntity.
            Gson gson = new Gson();
            // 以JSON对象保存，读取时按UserVipEntity解析
            String json = gson instanceof Gson
                    ? NBSGsonInstrumentation.toJson((Gson) gson, userInfo.getUserVipEntity())
                    : gson.toJson(userInfo.getUserVipEntity());
            values.put(PublicLoginiProviderData.UserTableMetaData.USER_VIPENTITY,
                    json.toString());
        }

        // 得到ContentResolver对象并且向这个对象插入一个用户对象
        ContentResolver contentResolver = context.getContentResolver();
        // Appends a row through the content provider. Any earlier user row stays in the table
        // unless deleteAuthorityDB ran first.
        contentResolver.insert(
                PublicLoginiProviderData.UserTableMetaData.CONTENT_URI, values);
    }


    /**
     * 保存用户信息到数据库
     *
     * @param context
     * @param userInfo
     */
    public static void insertAuthorityMsg(Context context, UserInfoEntity userInfo,String vipEntity) {
        // 创建一个ContentValues 对象
        ContentValues values = new ContentValues();
        //保存基本信息
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_NAME,
                userInfo.getUsername());
        // Same column mapping as the overload above, except the VIP entity arrives already
        // serialized, so no Gson step runs.
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_USERID,
                userInfo.getId());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_QQ,
                userInfo.getQqNum());

        values.put(PublicLoginiProviderData.UserTableMetaData.USER_PASSWORD,
                userInfo.getPassword());

        values.put(PublicLoginiProviderData.UserTableMetaData.USER_SEX,
                userInfo.getSex());

        values.put(PublicLoginiProviderData.UserTableMetaData.USER_PICURL,
                userInfo.getPicUrl());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_REGISTDATE,
                userInfo.getRegistDate());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_VIP,
                userInfo.getVip());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_PROFESSION,
                userInfo.getProfession());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_USERADDRESS,
                userInfo.getUserAddress());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_STUDENTID,
                userInfo.getStudentId());

        values.put(PublicLoginiProviderData.UserTableMetaData.USER_STUDENTNAME,
                userInfo.getStudentName());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_EMAIL,
                userInfo.getEmail());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_BIRTHDAY,
                userInfo.getBirthday());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_ADMINID,
                userInfo.getAdminId());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_MOBILE,
                userInfo.getMobile());
        values.put(PublicLoginiProviderData.UserTableMetaData.USER_TYPE,
                userInfo.getType());

        // A null or empty string leaves the vipEntity column out, as the null-entity case does in
        // the other overload. The text is stored unchecked, so if it is not UserVipEntity JSON,
        // Gson throws in getUserInfo and that read stops in its catch.
        if (!TextUtils.isEmpty(vipEntity)) {
            values.put(PublicLoginiProviderData.UserTableMetaData.USER_VIPENTITY,
                    vipEntity.toString());
        }

        // 得到ContentResolver对象并且向这个对象插入一个用户对象
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.insert(
                PublicLoginiProviderData.UserTableMetaData.CONTENT_URI, values);
    }


    /**
     * 清空用户表
     *
     * @param context
     */
    public static void deleteAuthorityDB(Context context) {

        // 初始化用于创建SQLite数据库以及打开数据库的辅助工具类
        PublicLoginDataHelper dataHelper = new PublicLoginDataHelper(
                context, PublicLoginiProviderData.DATABASE_NAME);
        // 首先打开一个 SQLiteOpenHelper便于写入和读出数据
        SQLiteDatabase db = dataHelper.getWritableDatabase();


        // Opens the DATABASE_NAME file directly through PublicLoginDataHelper instead of the
        // content provider, and onCreate builds the table if the file is new. The DELETE has no
        // WHERE clause, so every cached user row is removed.
        String date = ("DELETE FROM " + PublicLoginiProviderData.UserTableMetaData.TABLE_NAME);
        // Non-null db always passes instanceof, so the instrumented execSQL runs.
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, date);
        } else {
            db.execSQL(date);
        }
        // Closes the connection this method opened itself.
        db.close();
    }

    /**
     * 获取用户信息
     *
     * @param context
     */
    public static UserInfoEntity getUserInfo(Context context) {
        // Starts at id 0 so the final check can tell whether a userId was ever read.
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.setId(0);
        Cursor cur;
        try {
            ContentResolver cr = context.getContentResolver();
            // With no projection, selection or sort order, the query returns all columns of all
            // rows in the provider's default order.
            cur = cr.query(PublicLoginiProviderData.UserTableMetaData.CONTENT_URI,
                    null,
                    null, // 没有 WHERE 语句，所以也不需要 WHERE 条件参数
                    null,
                    null);
            if (cur != null) {
                // Each row overwrites every field, so with several rows the result holds the
                // values of the last row visited.
                while (cur.moveToNext()) {
                    String userId = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_USERID));
                    // Columns are read as strings and parsed. A NULL column gives null, parseInt
                    // throws NumberFormatException, and control jumps to the catch with the
                    // remaining fields left unset. The same applies to VIP, studentId and the long
                    // registDate below.
                    userInfo.setId(Integer.parseInt(userId));

                    String userName = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_NAME));
                    userInfo.setUsername(userName);

                    String userMobile = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_MOBILE));
                    userInfo.setMobile(userMobile);

                    String userRegisterDate = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_REGISTDATE));
                    // registDate is stored as text and parsed as a long, so "42" becomes 42L.
                    userInfo.setRegistDate(Long.parseLong(userRegisterDate));

                    String userPass = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_PASSWORD));
                    userInfo.setPassword(userPass);

                    String userPic = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_PICURL));
                    userInfo.setPicUrl(userPic);

                    String userQQ = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_QQ));
                    userInfo.setQqNum(userQQ);

                    String userSex = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_SEX));
                    userInfo.setSex(userSex);

                    String userEmain = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_EMAIL));
                    userInfo.setEmail(userEmain);

                    String userVip = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_VIP));
                    userInfo.setVip(Integer.parseInt(userVip));

                    String userAddress = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_USERADDRESS));
                    userInfo.setUserAddress(userAddress);

                    String userBirthday = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_BIRTHDAY));
                    userInfo.setBirthday(userBirthday);

                    String userStudentId = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_STUDENTID));
                    // A missing studentId throws here even after id, name and the other earlier
                    // fields are set, which leaves a partly filled entity.
                    userInfo.setStudentId(Integer.parseInt(userStudentId));

                    String userStudentName = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_STUDENTNAME));
                    userInfo.setStudentName(userStudentName);

                    // adminId is read with getInt directly instead of being parsed from a string
                    // like the numeric fields above.
                    int userAdminId = cur
                            .getInt(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_ADMINID));
                    userInfo.setAdminId(userAdminId);

                    // If the cursor has no user_type column, getColumnIndex returns -1 and the
                    // code reads column 0 instead of failing.
                    int index = cur.getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_TYPE);
                    int type = cur
                            .getInt(index == -1 ? 0 : index);
                    userInfo.setType(type);

                    String json = cur
                            .getString(cur
                                    .getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_VIPENTITY));
                    // Parses the JSON written by insertAuthorityMsg back into a UserVipEntity. A
                    // NULL or empty column leaves the entity unset.
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        UserVipEntity userVipEntity = gson instanceof Gson
                                ? NBSGsonInstrumentation.fromJson((Gson) gson, json, UserVipEntity.class)
                                : gson.fromJson(json, UserVipEntity.class);
                        userInfo.setUserVipEntity(userVipEntity);
                    }

                    // Same missing-column fallback to column 0 as for user_type.
                    int index1 = cur.getColumnIndex(PublicLoginiProviderData.UserTableMetaData.USER_PROFESSION);

                    String profession = cur
                            .getString(index1 == -1 ? 0 : index1);
                    userInfo.setProfession(profession);
                }
                // When the query returned a cursor, the entity is returned here even if no row was
                // read, with id still 0. The null result below is reached only when the query
                // returned null or an exception was thrown.
                cur.close();
                return userInfo;
            }
        } catch (Exception e) {

        }
        // After an exception, a positive id means the userId column was read, and the partly
        // filled entity is returned. Otherwise the result is null.
        if (userInfo.getId() > 0) {
            Log.e("user", "" + userInfo.getId());
        } else {
            userInfo = null;
        }
        return userInfo;
    }


}
