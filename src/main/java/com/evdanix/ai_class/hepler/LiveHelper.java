/*
 * Turns a mock-exam entry into a LivingVodBean and hands it to the living SDK, either for a live
 * room or for a playback. create fills the user fields, each entry method picks the room id by
 * provider type and sets action codes, and finish adds the title and one last action before the
 * jump. Live starts from the application context, while playback needs the current top Activity.
 */
package com.evdanix.ai_class.hepler;

import android.app.Activity;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.tool_core.helper.ActivityHelper;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.user.UserInfo;

/**
 * 模考讲评的直播与回放：交给直播模块，CC（type 1）或展示互动（type 2）
 */
public class LiveHelper {

    public static void enterLive(MockExamBean mock) {
        LivingVodBean livingBean = create(mock);
        livingBean.setAction(1);
        // Type 1 uses the CC room id and every other type uses the Gensee id; the id is stored as
        // liveId here and as vodPlayUrl for playback.
        if (mock.getType() == 1) {
            livingBean.setAction(64);
            livingBean.liveId = mock.getCcRoomId();
        } else {
            livingBean.setAction(32);
            livingBean.liveId = mock.getGenseeId();
        }
        finish(livingBean, mock);
        LivingVodHelper.jumpLivingSDK(AppContext.getContext(), livingBean);
    }

    public static void enterPlayback(MockExamBean mock) {
        LivingVodBean livingBean = create(mock);
        livingBean.setAction(4);
        if (mock.getType() == 1) {
            livingBean.setAction(64);
            livingBean.vodPlayUrl = mock.getCcRoomId();
        } else {
            livingBean.setAction(32);
            livingBean.vodPlayUrl = mock.getGenseeId();
        }
        finish(livingBean, mock);
        // Playback opens only when a top Activity exists; otherwise nothing happens and no message
        // is shown.
        Activity activity = ActivityHelper.getInstance().getTopActivity();
        if (activity != null) {
            LivingVodHelper.jumpLivingHuiFang(activity, livingBean);
        }
    }

    private static LivingVodBean create(MockExamBean mock) {
        LivingVodBean livingBean = new LivingVodBean();
        livingBean.isLogin = UserInfo.isLogin();
        livingBean.classID = mock.getClassId();
        // User fields are filled only when logged in, and the ids are narrowed to int by cast.
        if (livingBean.isLogin) {
            livingBean.userID = (int) UserInfo.getUserId();
            livingBean.studentId = (int) UserInfo.getStudentId();
            livingBean.username = UserInfo.getUserName();
            livingBean.picUrl = UserInfo.getAvatarUrl();
        }
        return livingBean;
    }

    /** 班级学员都按付费学员进入 */
    private static void finish(LivingVodBean livingBean, MockExamBean mock) {
        // finish runs after the provider branch, so 1024 is the last setAction call before the
        // jump.
        livingBean.title = mock.getName();
        livingBean.setAction(1024);
    }
}
