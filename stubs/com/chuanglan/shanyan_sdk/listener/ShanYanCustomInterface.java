package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/** Part of the Shanyan stand-in: a click on a custom view of the authorization page. */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
