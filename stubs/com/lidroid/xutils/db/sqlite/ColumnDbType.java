package com.lidroid.xutils.db.sqlite;

/** Part of the xUtils stand-in (see DbUtils): the SQLite type of a column. */
public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}
