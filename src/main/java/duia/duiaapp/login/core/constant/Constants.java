/*
 * Holds shared keys, activity request codes and file paths for the login module, plus a
 * process-wide app type that LoginSettingHelper.initLogin writes through setAPPTYPE before other
 * code reads it.
 */
package duia.duiaapp.login.core.constant;

import android.os.Environment;

public class Constants {

    public final int MAX_PIC_NUM = 3;
    public final int MAX_PIC_WIDTH = 88;
    public final int MAX_PIC_HEIGHT = 125;
    public static final String LOGIN = "login";
    public static final String DUIA = "duia";
    public static final String CHOOSE_SKU = "choosesku";
    // 跳转到视频列表
    public static final String VIDEO_LIST = "videolist";
    // 拍照
    public static final int TAKE_PICTURE = 0;
    // 选择图片
    public static final int RESULT_LOAD_IMAGE = 1;
    // 切图
    public static final int CUT_PHOTO_REQUEST_CODE = 2;
    public static final String DUIAAPP = "duia.duiaapp";


    public final static String MAIN = "main";
    public static String ALL_GROUPID = "1,2,10,3,4,5,6,7,8,9,17,18,19,3,4,12,13,14,15,16";

    public static String APP_NAME = "duiaApp";

    /**
     * Read once when the class loads, so XLOGPATH is fixed to the external storage root present at
     * that moment.
     */
    public static final String SDCARD = Environment
            .getExternalStorageDirectory().getAbsolutePath();

    public static final String USER_AFFAIR_URL = "http://www.school.example/schoolApp/showYs";
    //日志路径
    public static final String XLOGPATH = SDCARD + "/duialog/log";

    /**
     * Zero until setAPPTYPE runs, because Java defaults static ints to zero.
     */
    public static int APPTYPE ;

    public static void setAPPTYPE(int APPTYPE) {
        Constants.APPTYPE = APPTYPE;
    }
    public static int getAPPTYPE() {
        return Constants.APPTYPE;
    }
}
