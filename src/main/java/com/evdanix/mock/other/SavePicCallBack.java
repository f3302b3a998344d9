/*
 * Receives either the saved file's path or a failure from MockShareView.
 */
package com.evdanix.mock.other;

/**
 * 保存分享图片的结果
 */
public interface SavePicCallBack {
    /**
     * @param picLoc 图片文件的路径
     */
    void onSuccess(String picLoc);

    void onError();
}
