package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the xUtils stand-in (see DbUtils): a WHERE clause of column comparisons joined by AND or
 * OR, its values kept apart as arguments ("==" reads as "=").
 */
public class WhereBuilder {

    private final StringBuilder clause = new StringBuilder();
    private final List<Object> values = new ArrayList<>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        if (clause.length() > 0) {
            clause.append(' ').append(join).append(' ');
        }
        clause.append(columnName).append(' ');
        if (value == null) {
            clause.append("==".equals(op) || "=".equals(op) ? "IS NULL" : "IS NOT NULL");
        } else {
            // An IN or BETWEEN value is bound here as one placeholder, where xUtils spreads a
            // collection into a list of values.
            clause.append("==".equals(op) ? "=" : op).append(" ?");
            values.add(value);
        }
        return this;
    }

    /** The clause, empty when nothing was added. */
    public String toString() {
        return clause.toString();
    }

    /** The values of the clause's placeholders, in order. */
    public List<Object> getValues() {
        return values;
    }
}
