package com.evdanix.duia_offline.event;

/**
 * 缓存下载中页切换了标签
 */
public class DownloadPageChangeEvent {
}
