/*
 * Reports whether a server exchange succeeded, or the request's exception.
 */
package com.evdanix.video.utils;

public interface UploadCallback{
    void onResult(boolean success);
    void onError(Throwable e);
}
