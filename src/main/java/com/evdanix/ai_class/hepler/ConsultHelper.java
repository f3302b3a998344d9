/*
 * Fetches the customer-service settings for a sku, user and class schedule and, if the service is
 * enabled, opens a Sobot chat with them. The optional loading view is shown before the request and
 * hidden in each of the three outcomes, so it never stays visible after a reply or a failure. A
 * missing or disabled service and a server-reported error both end in the same toast.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.SobotBean;
import com.evdanix.tool_core.callback.ILoadingView;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfo;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

/**
 * 联系教务：取这个班级的客服接入信息，开通了教务服务就打开客服会话
 */
public class ConsultHelper {

    /**
     * @param topBarColor     会话页顶栏颜色
     * @param classScheduleId 班级排课 id，带给客服作备注
     */
    public static void startConsult(final Context context, final int topBarColor, int skuId, final ILoadingView loadingView,
                                    final String classScheduleId) {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        ServiceGenerator.getService(AiClassApi.class)
                .getServiceInfo(skuId, UserInfo.getUserId(), classScheduleId)
                .compose(RxSchedulers.<BaseModel<SobotBean>>compose())
                .subscribe(new BaseObserver<SobotBean>() {
                    @Override
                    protected void onSuccess(SobotBean bean) {
                        hide(loadingView);
                        // Only hasService equal to 1 opens the chat; a null body is treated as no
                        // service.
                        if (bean == null || bean.getHasService() != 1) {
                            ToastHelper.show("暂未开通教务服务");
                            return;
                        }
                        // The app key, robot and reception mode come from the server. The uid is
                        // the local user id, and the remark joins the class name and schedule id
                        // with a space.
                        Information information = new Information();
                        information.setAppKey(bean.getServiceKey());
                        information.setUid(String.valueOf(UserInfo.getUserId()));
                        information.setUname(bean.getUserStudentName());
                        information.setRobotCode(bean.getRobotId());
                        information.setInitModeType(bean.getReceptionMode());
                        information.setRemark(bean.getClassName() + " " + classScheduleId);
                        information.setTopBarColor(topBarColor);
                        SobotApi.startSobotChat(context, information);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        hide(loadingView);
                        ToastHelper.show("暂未开通教务服务");
                    }

                    @Override
                    public void onError(Throwable e) {
                        hide(loadingView);
                        ToastHelper.show("网络连接异常，请检查您的网络");
                    }
                });
    }

    /**
     * It is null-safe, so callers may pass no loading view.
     */
    private static void hide(ILoadingView loadingView) {
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }
}
