/*
 * Process-wide singleton holding the data handed to the living room, its in-room state and the
 * list of open room activities. Replacing the room data also clears the pending post-login action.
 */
package duia.living.sdk.core.helper.jump;

import android.app.Activity;

import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入直播间时交给直播间的数据，以及直播间打开的界面。
 */
public class LVDataTransfer {
    private static final LVDataTransfer instance = new LVDataTransfer();
    private LivingVodBean lvData = new LivingVodBean();
    private final DataBean dataBean = new DataBean();
    private final ForeverData foreverData = new ForeverData();

    /** 直播间里的状态 */
    public static class DataBean {
        /** 登录回来后要继续的操作：1 资料，2 随堂考，3 其他 */
        public int ifShowLoginSuccessLogic;
    }

    /** 跨界面保留的数据 */
    public static class ForeverData {
        /** 直播间打开着的界面 */
        public final List<Activity> stackList = new ArrayList<>();
    }

    public static LVDataTransfer getInstance() {
        return instance;
    }

    public LivingVodBean getLvData() {
        return lvData;
    }

    public void setLvData(LivingVodBean lvData) {
        this.lvData = lvData;
        // Resets the pending post-login action to 0, outside the listed 1 to 3, so an action from
        // the previous room is not carried into the new one.
        dataBean.ifShowLoginSuccessLogic = 0;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public ForeverData getForeverData() {
        return foreverData;
    }
}
