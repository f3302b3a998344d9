/*
 * Prefixes a relative image path with the picture host and inserts exactly one slash between them;
 * null and "http"-prefixed paths come back unchanged.
 */
package duia.duiaapp.login.core.util;

import duia.duiaapp.login.core.helper.DevelopHelper;

/**
 * 服务端给的图片路径补成完整地址；已经是完整地址的原样返回。
 */
public class PicUrlUtils {

    public static String getPicUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return DevelopHelper.picHostURL() + (path.startsWith("/") ? path : "/" + path);
    }
}
