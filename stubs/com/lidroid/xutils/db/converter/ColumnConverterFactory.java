package com.lidroid.xutils.db.converter;

import java.util.concurrent.ConcurrentHashMap;

/** Part of the xUtils stand-in (see DbUtils): the converters registered for field types. */
public class ColumnConverterFactory {

    /**
     * Starts empty, unlike xUtils, which preloads converters for basic types.
     */
    private static final ConcurrentHashMap<Class<?>, ColumnConverter<?>> converters = new ConcurrentHashMap<>();

    public static void registerColumnConverter(Class<?> columnType, ColumnConverter<?> columnConverter) {
        converters.put(columnType, columnConverter);
    }

    public static ColumnConverter<?> getColumnConverter(Class<?> columnType) {
        return converters.get(columnType);
    }
}
