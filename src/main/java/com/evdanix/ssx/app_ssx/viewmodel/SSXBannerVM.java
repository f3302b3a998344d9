/*
 * Exposes one ad-list request for the home page's ad slots.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import androidx.lifecycle.ViewModel;

import com.evdanix.ssx.app_ssx.api.SSXApi;
import com.evdanix.ssx.lib_common.CommonConfig;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo;

import java.util.List;

import io.reactivex.Observable;

/**
 * 广告位的广告。
 */
public class SSXBannerVM extends ViewModel {

    /**
     * Every call starts a new request for the current app type; the caller subscribes and disposes
     * it.
     */
    public Observable<List<AdvertisingVo>> getAdvertisements(int skuId, int subjectId, int position) {
        return SSXApi.data(SSXApi.get().getAdvertisements(CommonConfig.getInstance().getAppType(), skuId, subjectId, position));
    }
}
