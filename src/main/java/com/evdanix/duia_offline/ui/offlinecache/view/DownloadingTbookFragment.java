/*
 * Reuses the whole downloading-courseware flow for textbooks. Only the download type, the page
 * number and the delete event state are overridden.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheEventQf;
import com.evdanix.duia_offline.ui.offlinecache.presenter.MyCwarePresenter;

/**
 * 下载中的教材（电子教材缓存时为电子教材）
 */
public class DownloadingTbookFragment extends DownloadingCwareFragment {
    private boolean isExchangePdf;

    @Override
    public void initDataBeforeView() {
        // super runs first, so the presenter and isMockCWare are set. This flag only changes the
        // three hooks below.
        super.initDataBeforeView();
        if (getArguments() != null) {
            isExchangePdf = getArguments().getBoolean("isExchangePdf");
        }
    }

    @Override
    protected int downType() {
        return isExchangePdf ? MyCwarePresenter.TYPE_EXCHANGE_PDF : MyCwarePresenter.TYPE_TBOOK;
    }

    @Override
    protected int page() {
        return isExchangePdf ? 1 : CacheEventQf.TBOOKDOWNING;
    }

    @Override
    protected int deleteState() {
        // Delete events with state 9 act on this page, and 8 acts on the courseware page.
        return 9;
    }
}
