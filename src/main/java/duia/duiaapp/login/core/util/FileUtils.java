/*
 * Returns the app cache's "login" folder, creating it first, with a trailing separator so callers
 * can append bare file names.
 */
package duia.duiaapp.login.core.util;

import java.io.File;

import duia.duiaapp.login.core.helper.ApplicationsHelper;

/**
 * 登录模块存临时图片的目录，返回的路径以 / 结尾。
 */
public class FileUtils {

    public static String getPath() {
        File dir = new File(ApplicationsHelper.context().getCacheDir(), "login");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
