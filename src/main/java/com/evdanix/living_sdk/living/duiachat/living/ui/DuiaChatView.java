/*
 * The UI contract that DuiaChatPresenter drives for the chat area.
 */
package com.evdanix.living_sdk.living.duiachat.living.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;

/**
 * 聊天区：显示聊天，表情和礼物的选择，输入框和表情面板的开关。
 */
public interface DuiaChatView {
    /**
     * Called on the main thread, both for polled messages and for sensitive messages shown only
     * locally.
     */
    void onMessage(DuiaChatMessage message);

    void onSelectExp(String expression, Drawable drawable);

    /**
     * hitView is the tapped gift cell, a CoolingView from DuiaGiftAdapter.
     */
    void onSelectGift(String gift, Drawable drawable, View hitView);

    void openInput();

    void closeInput();

    /** position 1：从表情按钮打开或关闭表情面板 */
    void openViewPager(int position);
}
