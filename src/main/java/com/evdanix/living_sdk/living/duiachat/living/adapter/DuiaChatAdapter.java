/*
 * A RecyclerView adapter that shows chat messages through VodChatHolder. New messages are inserted
 * at index 0, and shownCount limits how many of them are shown at once.
 */
package com.evdanix.living_sdk.living.duiachat.living.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.duiachat.living.presenter.DuiaChatPresenter;
import com.evdanix.living_sdk.living.holder.VodChatHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表，最新的在第 0 行（列表倒序显示）。进入时已有的聊天先显示最近 PAGE 条，下拉再多显示
 * PAGE 条；之后收到的都显示。
 */
public class DuiaChatAdapter extends RecyclerView.Adapter<DuiaChatAdapter.ChatViewHolder> {
    /**
     * The page size. It is both the first window and the number of older messages added on each
     * refreshMore.
     */
    static final int PAGE = 20;
    private final Activity activity;
    private final LinearLayoutManager layoutManager;
    private final List<DuiaChatMessage> messages = new ArrayList<>();
    /**
     * The maximum number of items shown, not the size of the list. It only grows: addItem and
     * refreshMore raise it, and nothing lowers it.
     */
    private int shownCount = PAGE;
    private boolean isAutoScroll = true;

    public DuiaChatAdapter(Activity activity, DuiaChatPresenter presenter, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    /**
     * Prepends the message. Once the list outgrows the window, shownCount rises by one so the same
     * number of older rows stays visible. Example: 25 stored messages with shownCount 20 become 26
     * messages with shownCount 21. With 5 messages, the sixth leaves shownCount at 20.
     */
    public void addItem(DuiaChatMessage message) {
        messages.add(0, message);
        if (messages.size() > shownCount) {
            shownCount++;
        }
        notifyItemInserted(0);
        if (isAutoScroll) {
            layoutManager.scrollToPosition(0);
        }
    }

    /** 停在最新处时，新聊天到来滚动到它 */
    public void setIsAutoScroll(boolean isAutoScroll) {
        this.isAutoScroll = isAutoScroll;
    }

    /** 多显示 PAGE 条更早的聊天，没有更早的时返回 false */
    public boolean refreshMore() {
        // Returns true even when fewer than PAGE older messages remain. Example: with 45 messages,
        // shownCount goes 21 → 41 (true), then 41 → 61 (true), and the next call returns false.
        if (shownCount >= messages.size()) {
            return false;
        }
        shownCount += PAGE;
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getItemCount() {
        // Capping at messages.size() lets shownCount grow beyond the list without causing an
        // out-of-range bind.
        return Math.min(messages.size(), shownCount);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return new ChatViewHolder(new VodChatHolder<DuiaChatMessage>(activity));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        // The position indexes messages directly. This is valid because getItemCount never exceeds
        // messages.size().
        holder.chatHolder.setData(messages.get(position), position, getItemCount());
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {
        final VodChatHolder<DuiaChatMessage> chatHolder;

        ChatViewHolder(VodChatHolder<DuiaChatMessage> chatHolder) {
            super(chatHolder.getRootView());
            this.chatHolder = chatHolder;
        }
    }
}
