/*
 * Provides the "me" page data as Observables: the cached login user, invite count, largest book
 * coupon and learning footprints. The caller subscribes and manages disposal.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import androidx.lifecycle.ViewModel;

import com.evdanix.ssx.app_ssx.api.SSXApi;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserTrackVo;

import java.util.List;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 个人中心的数据：用户资料、邀请人数、最大购书优惠券和学习足迹。
 */
public class SSXUserInfoVM extends ViewModel {

    /** 登录用户的资料（登录模块存在本地的） */
    public Observable<UserInfoEntity> getUserInfo() {
        // The callable runs at subscription time on the subscribing thread, since no subscribeOn
        // is applied; only delivery moves to the main thread. A null user arrives as an error,
        // because RxJava 2 forbids null items.
        return Observable.fromCallable(() -> LoginUserInfoHelper.getInstance().getUserInfo())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The remaining three are single API requests; SSXApi.data unwraps each reply.
     */
    public Observable<InvitationBean> getInvitation(int userId) {
        return SSXApi.data(SSXApi.get().getInvitation(userId));
    }

    public Observable<MaxBookCouponBean> getMaxBookCoupon(int userId, int subjectId, int skuId) {
        return SSXApi.data(SSXApi.get().getMaxBookCoupon(userId, subjectId, skuId));
    }

    public Observable<List<UserTrackVo>> getFootprints(int userId, int skuId) {
        return SSXApi.data(SSXApi.get().getUserTracks(userId, skuId));
    }
}
