/*
 * Applies the result of a login started from the live module to the shared LVDataTransfer state.
 * On success, both overloads copy the user's id, nickname and avatar into the live data and record
 * where the login came from as code 1, 2 or 3. On failure, the first closes the living activity
 * and the second finishes every activity in the stored stack list. The Intent overload reads its
 * success signal and location from the "scheme" bundle; the other receives them as arguments.
 */
package duia.living.sdk.core.helper.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.living_sdk.living.util.StringUtils;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

/**
 * 描述：直播登录辅帮工具
 * 包名： duia.living.sdk.core.helper.common
 */
public class LivingLoginHelper {

    /**
     * 直播从login返回的操作
     *
     * @param intent 带有scheme
     */
    public static void livingToLoginSuccess(Intent intent, boolean needAction, int uid, String nickName, String picUrl) {
        // A non-empty "from_living" entry in the "scheme" bundle counts as a successful return to
        // the live module; anything else takes the shutdown branch.
        if (!TextUtils.isEmpty((intent.getBundleExtra("scheme").getString("from_living")))) {
            // needAction decides whether action code 512 is also set on the live data.
            if(needAction){
                //成功
                LVDataTransfer.getInstance().getLvData().setAction(512);
            }
            // A missing location becomes an empty string, which falls through to code 3 below.
            String mLocation = ((intent.getBundleExtra("scheme").get("location")) == null ? "" : (intent.getBundleExtra("scheme").get("location")).toString());
            LVDataTransfer.getInstance().getLvData().isLogin = true;
            LVDataTransfer.getInstance().getLvData().username = nickName;
            LVDataTransfer.getInstance().getLvData().userID = uid;
            LVDataTransfer.getInstance().getLvData().picUrl = picUrl;
            //来自何处
            if (StringUtils.subStrNull(mLocation).equals("直播_资料")) {
                LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic = 1;
            } else if (StringUtils.subStrNull(mLocation).equals("直播_随堂考")) {
                LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic = 2;
            } else {
                LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic = 3;
            }
        } else {
            //关闭
            LivingJumpAppUtils.shutLivingActivity();
        }
    }

    /**
     * 直播从login返回的操作(共有数据)
     *
     * @param mLocation 来自哪里
     * @param mIsLoginExtra 成功还是失败
     */
    public static void livingToLoginSuccess(boolean mIsLoginExtra, String mLocation, boolean needAction, int uid, String nickName, String picUrl) {
        // Same success handling as the Intent overload, with the success flag and location passed
        // in directly.
        if (mIsLoginExtra) {
            if(needAction){
                //成功
                LVDataTransfer.getInstance().getLvData().setAction(512);
            }
            LVDataTransfer.getInstance().getLvData().isLogin = true;
            LVDataTransfer.getInstance().getLvData().username = nickName;
            LVDataTransfer.getInstance().getLvData().userID = uid;
            LVDataTransfer.getInstance().getLvData().picUrl = picUrl;
            //来自何处
            if (StringUtils.subStrNull(mLocation).equals("直播_资料")) {
                LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic = 1;
            } else if (StringUtils.subStrNull(mLocation).equals("直播_随堂考")) {
                LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic = 2;
            } else {
                LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic = 3;
            }
        } else {
            //关闭
            for(Activity item : LVDataTransfer.getInstance().getForeverData().stackList){
                // Every activity in the stack list is finished, not only the living screen.
                item.finish();
            }
        }
    }
}
