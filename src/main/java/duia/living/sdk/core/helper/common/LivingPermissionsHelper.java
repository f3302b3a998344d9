/*
 * Checks the microphone and camera permissions needed for hand-raising through the AndPermission
 * library and requests them when they are missing. The callback runs at once when both are already
 * held, or later once the user grants the request; a denial only shows a toast.
 */
package duia.living.sdk.core.helper.common;

import android.Manifest;
import android.app.Activity;

import com.evdanix.tool_core.helper.ToastHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

/**
 * 描述：直播拿权限相关
 * 包名： duia.living.sdk.core.helper.common
 */
public class LivingPermissionsHelper{

    /**
     * 检查是否拥有举手所需权限，回调
     *
     * @param handsUpPermissionLisenter 拥有全部权限时的回调
     */
    public void checkHandupPermission(Activity mActivity, LivingHandsUpPermission handsUpPermissionLisenter) {
        // Both permissions are needed together; if either one is missing, the runtime request is
        // made.
        String[] permissionAudioCar = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        try {
            if (!AndPermission.hasPermissions(mActivity, permissionAudioCar)) {
                AndPermission.with(mActivity)
                        .runtime()
                        .permission(permissionAudioCar)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object data) {
                                LoggerHelper.e("权限申请--？" + true);
                                // This runs later, after the user answers the system permission
                                // dialog.
                                if (handsUpPermissionLisenter != null)
                                    handsUpPermissionLisenter.ownAllPermission();

                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(Object data) {
                                LoggerHelper.e("权限申请--？" + false);
                                // The callback is not called on denial, so callers get no signal
                                // beyond the toast.
                                ToastHelper.show((CharSequence) "缺少必要权限！");
                            }
                        })
                        .start();
            } else {
                LoggerHelper.e("拥有所有权限");
                if (handsUpPermissionLisenter != null)
                    handsUpPermissionLisenter.ownAllPermission();
            }
        } catch (Throwable e) {
            // Any failure while checking or requesting is logged, and the callback is not called.
            LoggerHelper.e("拥有所有权限异常" + e.getMessage());
        }
    }

    /**
     * 拥有举手所需的所有权限
     */
    public interface LivingHandsUpPermission {
        void ownAllPermission();
    }





}
