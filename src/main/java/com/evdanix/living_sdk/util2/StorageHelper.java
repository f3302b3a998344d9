/*
 * Reads the list of mounted storage volume paths by invoking StorageManager's getVolumePaths
 * through reflection, looking the method up once in the constructor and calling it on each
 * request.
 */
package com.evdanix.living_sdk.util2;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 外接存储卡帮助类，通过反射获取所有存储卷路径
 */
public class StorageHelper {

    private Context context;

    private StorageManager storageManager;
    private Method getVolumePathsMethod;

    /**
     * A null context leaves the manager and method unset, so every later getVolumePaths call
     * returns null.
     */
    public StorageHelper(Context aContext) {
        context = aContext;
        if (context != null) {
            storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            try {
                Class<?> storageVolumeClazz = storageManager.getClass();
                // getVolumePaths is looked up by reflection. If lookup fails the method stays null
                // and getVolumePaths below returns null.
                getVolumePathsMethod = storageVolumeClazz.getMethod("getVolumePaths");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null instead of throwing when the method is missing or the reflective call fails;
     * FileUtils2.initDownloadPaths treats that as no volumes.
     */
    public String[] getVolumePaths() {
        if (getVolumePathsMethod == null) {
            return null;
        }
        try {
            Object invoke = getVolumePathsMethod.invoke(storageManager);
            return (String[]) invoke;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
        return null;
    }


}
