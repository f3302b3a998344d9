/*
 * Static helpers for the usersThreeLogin table. Inserting and reading go through the
 * ContentResolver at CONTENT_URI, while clearing opens loginThreeProvider.db directly through
 * DatabaseHelper.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 这是一个工具类，存放与资料或属性有关的操作
 */
public class ThirdAutorityUtils {
	/**
	 * Copies each argument into its column; McdMark goes to phoneNumber and qqskey to qqNumber.
	 */
	public static void insertAuthorityMsg(Context context ,String userName ,
                                          int userId , String qqskey , String photo ,String password
	, String McdMark,String sex){
		final ContentValues insertvalues = new ContentValues();
		insertvalues.put(FirstProviderMetaData.UserTableMetaData.USER_NAME, userName);
		insertvalues.put(FirstProviderMetaData.UserTableMetaData.USER_USERID, userId);
		insertvalues.put(FirstProviderMetaData.UserTableMetaData.USER_QQ, qqskey);
		insertvalues.put(FirstProviderMetaData.UserTableMetaData.USER_PHOTO, photo);
		insertvalues.put(FirstProviderMetaData.UserTableMetaData.USER_PASSWORD, password);
		insertvalues.put(FirstProviderMetaData.UserTableMetaData.USER_sjh, McdMark);
		insertvalues.put(FirstProviderMetaData.UserTableMetaData.USER_SEX, sex);
		// The provider behind CONTENT_URI decides where the row is stored; the returned URI is
		// ignored.
		context.getContentResolver().insert(FirstProviderMetaData.UserTableMetaData.CONTENT_URI, insertvalues);


	}
	//删除数据库信息

	public static void deleteAuthorityDB(Context context){
		// Opens the file by name at version 1 without going through the provider. The SQL has no
		// WHERE clause, so every row is removed.
		DatabaseHelper helper = new DatabaseHelper(context ,FirstProviderMetaData.DATABASE_NAME);
		String sql = "DELETE FROM "+FirstProviderMetaData.USERS_TABLE_NAME;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
		}
		db.close();
	}

	public static void testQuery(Context context){ //查询测试

		Cursor cursor = context.getContentResolver().query(FirstProviderMetaData.UserTableMetaData.CONTENT_URI, null, null, null, null);
		// Logs each row's name under the tag "three"; the cursor's other columns are not read.
		while (cursor.moveToNext()){
			Log.e("three",cursor.getString(cursor.getColumnIndex("name")));
		}
	}
}
