package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * 下载中页的标签（从 1 起，与 DownloadingEventBean 的 source 相同）
 */
public class CacheEventQf {
    /** 录播 */
    public static final int VIDEODOWNING = 1;
    /** 课件 */
    public static final int CWAREDOWNING = 2;
    /** 教材 */
    public static final int TBOOKDOWNING = 3;
}
