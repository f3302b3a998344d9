/*
 * Keeps the logged-in user's profile in the usersLogin table of loginProvider.db. It also mirrors
 * single-field changes into the user held by LoginUserInfoHelper. insert writes a whole
 * UserInfoEntity, and query rebuilds one from the first row. Each setter or update method rewrites
 * one column in every row, then copies the same value onto the in-memory user. Every method opens
 * its own database through the shared helper and closes it before returning, so no connection
 * outlives a call. insert never removes older rows; only delete clears the table.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

public class UserDaoHelper {
    /**
     * Shared by every method; each call asks it for a fresh database and closes that database
     * itself.
     */
    private PublicLoginDataHelper helper;

    public UserDaoHelper() {

        // Built with the application context from ApplicationsHelper, so no caller's context is
        // needed or kept.
        this.helper = new PublicLoginDataHelper(ApplicationsHelper.context(), "loginProvider.db");
    }

    /**
     * 查询
     */
    public UserInfoEntity query() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor;
        // db is typed SQLiteDatabase, so for any non-null db this test is false and the call
        // always goes through NBSSQLiteInstrumentation. Every method below routes its database
        // call the same way.
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("usersLogin", null, null, null, null, null, null);
        } else {
            // All columns are read with no selection and no ordering, so row order is whatever
            // SQLite returns.
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "usersLogin", null, null, null, null, null, null);
        }
        // Created before the cursor is read, so an empty table yields a blank entity with default
        // field values rather than null.
        UserInfoEntity user = new UserInfoEntity();
        // Only the first row is read; further rows left by repeated inserts are ignored.
        if (cursor.moveToNext() && cursor != null) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String mobile = cursor.getString(cursor.getColumnIndex("mobile"));
            String password = cursor.getString(cursor.getColumnIndex("password"));
            String picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
            String qqNumber = cursor.getString(cursor.getColumnIndex("qqNumber"));
            String sex = cursor.getString(cursor.getColumnIndex("sex"));
            int userId = cursor.getInt(cursor.getColumnIndex("userId"));
            String profession = cursor.getString(cursor.getColumnIndex("profession"));
            // adminId, registDate and studentId are read as text and parsed, e.g. "1024" becomes
            // 1024. A NULL or non-numeric value in these columns makes parseInt or parseLong throw
            // NumberFormatException.
            int adminId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("adminId")));
            String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            long registDate = Long.parseLong(cursor.getString(cursor.getColumnIndex("registDate")));
            int studentId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("studentId")));
            String studentName = cursor.getString(cursor.getColumnIndex("studentName"));
            String userAddress = cursor.getString(cursor.getColumnIndex("userAddress"));
            // The VIP, user_type and vipEntity columns that insert writes are not copied back
            // here, so the returned entity keeps their defaults.
            user.setUsername(name);
            user.setMobile(mobile);
            user.setPassword(password);
            user.setPicUrl(picUrl);
            user.setQqNum(qqNumber);
            user.setSex(sex);
            user.setId(userId);
            user.setProfession(profession);
            user.setAdminId(adminId);
            user.setBirthday(birthday);
            user.setEmail(email);
            user.setRegistDate(registDate);
            user.setStudentId(studentId);
            user.setStudentName(studentName);
            user.setUserAddress(userAddress);

        }
        // Closed only after every field is copied; the entity holds plain values and stays usable
        // afterwards.
        cursor.close();
        db.close();
        return user;
    }

    /**
     * 插入
     */
    public void insert(UserInfoEntity user, String userStr) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // These column names must match the ones query reads. Numbers such as registDate are
        // stored as integers, and SQLite hands them back as text when query calls getString.
        values.put("userId", user.getId());
        values.put("name", user.getUsername());
        values.put("VIP", user.getVip());
        values.put("adminId", user.getAdminId());
        values.put("birthday", user.getBirthday());
        values.put("email", user.getEmail());
        values.put("mobile", user.getMobile());
        values.put("password", user.getPassword());
        values.put("picUrl", user.getPicUrl());
        values.put("qqNumber", user.getQqNum());
        values.put("profession", user.getProfession());
        values.put("registDate", user.getRegistDate());
        values.put("studentId", user.getStudentId());
        values.put("studentName", user.getStudentName());
        values.put("sex", user.getSex());
        values.put("userAddress", user.getUserAddress());
        values.put("user_type", user.getType());
        // A null or empty userStr leaves vipEntity out of the row, so the column takes its default
        // until updateVipEntity fills it.
        if(!TextUtils.isEmpty(userStr)){
            values.put("vipEntity", userStr);
        }
        // Adds a new row on every call and keeps rows from earlier inserts unless delete ran
        // first; query reads just the first row.
        if (!(db instanceof SQLiteDatabase)) {
            db.insert("usersLogin", null, values);
        } else {
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, "usersLogin", null, values);
        }
        db.close();
    }

    /**
     * 更新VIP
     * @param vip
     */
    public void setVIP(int vip) {
        // No where clause is passed, so every row in usersLogin gets the new VIP value. The value
        // is then copied to LoginUserInfoHelper's user so that memory and disk agree.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VIP", vip);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "usersLogin", values, null, null);
        }
        // Here the in-memory copy is set before the database closes, while the other setters do it
        // after; the result is the same either way.
        LoginUserInfoHelper.getInstance().getUserInfo().setVip(vip);
        db.close();
    }
    /**
     * 更改名字
     *
     * @param name
     */
    public void setStudentName(String name) {
        // studentName changes on all rows first, then on the cached user after the database is
        // closed.
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("studentName", name);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "usersLogin", values, null, null);
        }
        db.close();
        LoginUserInfoHelper.getInstance().getUserInfo().setStudentName(name);
    }

    /**
     * studentId is stored as an integer. query later reads it through getString and parseInt, so
     * 305 comes back as "305" and then 305.
     */
    public void setStudentId(int studentId) {

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("studentId", studentId);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "usersLogin", values, null, null);
        }
        db.close();
        LoginUserInfoHelper.getInstance().getUserInfo().setStudentId(studentId);
    }

    /**
     * 更新用户类型
     * @param type
     */
    public void setUserType(int type) {
        // query does not read user_type back, so the type is current only on the user held by
        // LoginUserInfoHelper.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_type", type);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "usersLogin", values, null, null);
        }
        db.close();
        LoginUserInfoHelper.getInstance().getUserInfo().setType(type);
    }

    /**
     * 删除
     */
    public void delete() {
        // The where clause is null, so every row is deleted; the in-memory user in
        // LoginUserInfoHelper is not touched here.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!(db instanceof SQLiteDatabase)) {
            db.delete("usersLogin", null, null);
        } else {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) db, "usersLogin", null, null);
        }
        db.close();
    }

    /**
     * 更新用户图像
     */
    public void updatePic(String headUrl) {
        // picUrl changes on every row, then on the cached user.
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("picUrl", headUrl);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "usersLogin", values, null, null);
        }
        db.close();
        LoginUserInfoHelper.getInstance().getUserInfo().setPicUrl(headUrl);
    }

    /**
     * The given text is stored unchanged in the password column and on the cached user.
     */
    public void updatePW(String passwrod) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("password", passwrod);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "usersLogin", values, null, null);
        }
        db.close();
        LoginUserInfoHelper.getInstance().getUserInfo().setPassword(passwrod);
    }

    /**
     * Writes the name column, which query copies into username.
     */
    public void updateUserName(String userName) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", userName);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "usersLogin", values, null, null);
        }
        db.close();
        LoginUserInfoHelper.getInstance().getUserInfo().setUsername(userName);
    }

    /**
     * The raw JSON text is kept in vipEntity, while the cached user receives a parsed
     * UserVipEntity, so both hold the same data in different forms.
     */
    public void updateVipEntity(String userStr) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("vipEntity", userStr);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("usersLogin", values, null, null);
        } else {
            NBSSQLiteInstrumentation.update((SQLiteDatabase) db, "usersLogin", values, null, null);
        }
        db.close();
        // Fetched after the database is closed; the parse below does not touch the database.
        UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
        //初始设置uservipentity
        Gson gson = new Gson();
        UserVipEntity userVipEntity = null;
        // new Gson() is always a Gson, so parsing is handed to NBSGsonInstrumentation.fromJson
        // with the same Gson and target class.
        userVipEntity = !(gson instanceof Gson) ? gson.fromJson(userStr, UserVipEntity.class)
                : NBSGsonInstrumentation.fromJson((Gson) gson, userStr, UserVipEntity.class);
        // Replaces any earlier UserVipEntity on the cached user with the freshly parsed one.
        user.setUserVipEntity(userVipEntity);
    }
}
