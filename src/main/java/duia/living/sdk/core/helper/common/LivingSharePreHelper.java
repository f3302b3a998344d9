/*
 * Keeps living-room flags in a named preference file: whether the double-click guide was shown,
 * false until set.
 */
package duia.living.sdk.core.helper.common;

import com.evdanix.living_sdk.util2.PreferenceHelper;
import com.evdanix.tool_core.helper.AppContext;

/**
 * 直播间记在本地的设置。
 */
public class LivingSharePreHelper {
    private final PreferenceHelper preferences = new PreferenceHelper(AppContext.getContext(), "duia_living");

    /** 双击引导是否已显示过 */
    public boolean getIsShowDoubleClickGuide() {
        return preferences.getBoolean("isShowDoubleClickGuide", false);
    }

    public void setIsShowDoubleClickGuide(boolean shown) {
        preferences.putBoolean("isShowDoubleClickGuide", shown);
    }
}
