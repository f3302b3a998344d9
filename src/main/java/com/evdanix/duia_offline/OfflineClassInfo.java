/*
 * Holds the class opened in the offline cache, with every field set once in the constructor;
 * getCacheKey gives the key it is stored under.
 */
package com.evdanix.duia_offline;

/**
 * 离线缓存里打开的班级：按班级 id 存在本地缓存（CacheHelper），宿主可取来用
 */
public class OfflineClassInfo {
    private int classId;
    private String skuName;
    private int skuId;
    private String classImg;
    private String className;
    /** 旁听课（班级 classArg1 为 2）：不能添加缓存 */
    private boolean sitInOnLesson;

    public OfflineClassInfo(int classId, String skuName, int skuId, String classImg, String className, boolean sitInOnLesson) {
        this.classId = classId;
        this.skuName = skuName;
        this.skuId = skuId;
        this.classImg = classImg;
        this.className = className;
        this.sitInOnLesson = sitInOnLesson;
    }

    public boolean isSitInOnLesson() {
        return sitInOnLesson;
    }

    /**
     * 本地缓存里的键，每个班级一个
     */
    public String getCacheKey() {
        // Includes the class id so each class has its own entry, e.g. classId 12 gives
        // "offline_class_info_12".
        return "offline_class_info_" + classId;
    }
}
