/*
 * Builds picture file paths under the duiaSSX folder on external storage; both base paths are
 * fixed once, when the class loads.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.os.Environment;

public class PathConfig {
    static String duiaDir = Environment.getExternalStorageDirectory() + "/duiaSSX";

    static String dataDir = Environment.getExternalStorageDirectory() + "/Android/data/com.garvador.app.Tiiku.Duia.KJZ/files";

    public static String getPicDir() {
        return duiaDir + "/picImagess";

    }

    public static String getPicPath(int groupId) {
        // For example, group 5 maps to duiaSSX/picImagess/p5.jpg.
        return duiaDir + "/picImagess/p" + groupId + ".jpg";
    }

}
