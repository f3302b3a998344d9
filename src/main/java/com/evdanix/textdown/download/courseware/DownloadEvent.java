/*
 * Carries a download change to EventBus subscribers; DownloadManager posts state 0 with the record
 * on completion and state 2 with each deleted record.
 */
package com.evdanix.textdown.download.courseware;

import com.evdanix.textdown.TextDownBean;

/**
 * 下载状态变化：state 0 下载完成，1 出错，2 删除
 */
public class DownloadEvent {
    private int state;
    private TextDownBean textDownBean;
    private Object data;

    public DownloadEvent(int state, TextDownBean textDownBean) {
        this.state = state;
        this.textDownBean = textDownBean;
    }

    /**
     * A TextDownBean argument selects the more specific constructor above, so this one is reached
     * only for other payloads and leaves textDownBean null.
     */
    public DownloadEvent(int state, Object data) {
        this.state = state;
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public TextDownBean getTextDownBean() {
        return textDownBean;
    }

    public Object getData() {
        return data;
    }
}
