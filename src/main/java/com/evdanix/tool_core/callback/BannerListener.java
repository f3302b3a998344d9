package com.evdanix.tool_core.callback;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/**
 * Result of a banner request; each call carries the sku the request was made for.
 */
public interface BannerListener {
    /**
     * The list holds at least one banner.
     */
    void onBannerSuccess(int skuId, List<BannerEntity> banners);

    /**
     * The server answered with no banners or with a failure state.
     */
    void onBannerNoData(int skuId);

    /**
     * The request itself failed.
     */
    void onBannerError(int skuId);
}
