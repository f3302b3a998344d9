package com.lidroid.xutils.exception;

/** Part of the xUtils stand-in (see DbUtils): a failed database statement. */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
