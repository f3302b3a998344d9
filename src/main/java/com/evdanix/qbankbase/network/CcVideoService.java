package com.evdanix.qbankbase.network;

import com.evdanix.qbankbase.bean.CCVideoDataXml;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * cc视频url获取的Service
 */
public interface CcVideoService {

    // 父路径是http://union.bokecc.com/
    @GET
    Observable<CCVideoDataXml> getVideoData(@Url String encryptedUrl);
}
