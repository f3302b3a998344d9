/*
 * Sends one share record through the Retrofit MockApi service, applies the shared RxSchedulers
 * transformer and subscribes with a BaseObserver. Nothing is returned, so callers cannot wait on
 * or cancel the call.
 */
package com.evdanix.mock.report;

import com.evdanix.mock.api.MockApi;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * 向服务器记录模考分享，结果只记日志
 */
public class ShareReporter {

    public void report(int openMockExamId) {
        ServiceGenerator.getService(MockApi.class)
                .saveShareRecord(openMockExamId)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    // The server's reply is not used.
                    @Override
                    protected void onSuccess(Object o) {
                    }
                });
    }
}
