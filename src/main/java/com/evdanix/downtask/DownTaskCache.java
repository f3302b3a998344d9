/*
 * Process-wide map from task key to DownTaskEntity, shared through static methods.
 */
package com.evdanix.downtask;

import com.evdanix.textdown.DownTaskEntity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内存中的下载任务，按 taskKey；与下载库的任务表同步
 */
public class DownTaskCache {
    /**
     * Synchronized wrapper over a LinkedHashMap: single calls are thread-safe, iteration follows
     * insertion order, and putting an existing key again keeps its position. Code that iterates
     * getTaskMap must synchronize on the returned map.
     */
    private static final Map<String, DownTaskEntity> taskMap = Collections.synchronizedMap(new LinkedHashMap<String, DownTaskEntity>());

    public static Map<String, DownTaskEntity> getTaskMap() {
        return taskMap;
    }

    public static void put(DownTaskEntity entity) {
        taskMap.put(entity.getTaskKey(), entity);
    }

    public static DownTaskEntity get(String taskKey) {
        return taskMap.get(taskKey);
    }

    public static void remove(String taskKey) {
        taskMap.remove(taskKey);
    }

    public static void clear() {
        taskMap.clear();
    }
}
