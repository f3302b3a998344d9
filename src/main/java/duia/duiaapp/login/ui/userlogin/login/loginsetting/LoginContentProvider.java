/*
 * Exposes the users table of the login database to other components through content URIs. onCreate
 * registers two URI shapes under the package-based authority: the whole table, and one row by
 * numeric id. Every operation routes through that matcher. where and args turn a row URI into an
 * _ID condition plus its argument, so query, update and delete treat it like any other selection.
 * Writes notify observers of the affected URI, and query registers each cursor for those
 * notifications.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * 登录用户表 usersLogin（loginProvider.db）的 ContentProvider，授权名为 "包名.LoginContentProvider"。
 * 登录模块写入登录用户，应用各处经 PublicLoginInitDataUtils.getUserInfo 读取。
 */
public class LoginContentProvider extends ContentProvider {
    /**
     * These are the matcher's result codes. A URI that matches neither returns NO_MATCH, and the
     * methods below turn that into IllegalArgumentException.
     */
    private static final int USERS = 1;
    private static final int USER_ID = 2;

    private UriMatcher matcher;
    private PublicLoginDataHelper helper;

    @Override
    public boolean onCreate() {
        // The authority is built from the package name, so it must equal the authority in the
        // manifest, or no incoming URI would match.
        String authority = getContext().getPackageName() + ".LoginContentProvider";
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, PublicLoginiProviderData.USERS_TABLE_NAME, USERS);
        // # matches only digits, so a segment such as "users/abc" stays unmatched.
        matcher.addURI(authority, PublicLoginiProviderData.USERS_TABLE_NAME + "/#", USER_ID);
        helper = new PublicLoginDataHelper(getContext(), PublicLoginiProviderData.DATABASE_NAME);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case USERS:
                return PublicLoginiProviderData.UserTableMetaData.CONTENT_TYPE;
            case USER_ID:
                return PublicLoginiProviderData.UserTableMetaData.CONTENT_TYPE_ITEM;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String where = where(uri, selection);
        String[] args = args(uri, selectionArgs);
        Cursor cursor = helper.getReadableDatabase().query(PublicLoginiProviderData.USERS_TABLE_NAME, projection, where, args, null, null,
                sortOrder != null ? sortOrder : PublicLoginiProviderData.UserTableMetaData.DEFAULT_SORT_ORDER);
        // Lets the resolver refresh this cursor when a later insert, update or delete notifies the
        // URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the table URI accepts inserts; a row URI such as users/5 throws.
        if (matcher.match(uri) != USERS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = helper.getWritableDatabase().insert(PublicLoginiProviderData.USERS_TABLE_NAME, null, values);
        // The new row id from insert becomes the last segment of the returned URI; for example, id
        // 7 gives users/7.
        Uri row = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // where is evaluated before args, so an unknown URI throws before anything is deleted.
        int count = helper.getWritableDatabase().delete(PublicLoginiProviderData.USERS_TABLE_NAME, where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(PublicLoginiProviderData.USERS_TABLE_NAME, values, where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * 单条记录的 URI 把 _id 条件加到 selection 前
     */
    private String where(Uri uri, String selection) {
        switch (matcher.match(uri)) {
            case USERS:
                return selection;
            case USER_ID:
                // For users/5 with selection "a = ?", this builds "_ID = ? AND (a = ?)". The
                // parentheses keep an OR inside the caller's selection from bypassing the id
                // check.
                return PublicLoginiProviderData.UserTableMetaData._ID + " = ?" + (selection == null ? "" : " AND (" + selection + ")");
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private String[] args(Uri uri, String[] selectionArgs) {
        if (matcher.match(uri) != USER_ID) {
            return selectionArgs;
        }
        // For users/5 with args ["x"], this gives ["5", "x"]: the id comes first to match the
        // leading placeholder that where adds.
        String[] args = new String[(selectionArgs == null ? 0 : selectionArgs.length) + 1];
        args[0] = uri.getLastPathSegment();
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }
}
