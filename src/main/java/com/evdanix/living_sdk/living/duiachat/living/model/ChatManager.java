/*
 * Polls a chat server for the current room's messages, posts the user's own messages to it, and
 * fetches the sensitive word list. All network calls run in order on a single daemon worker
 * thread: first the word list, then a poll that repeats with a one-second gap. Each parsed message
 * is handed to the listener on the main thread. init must supply the player (for the room id)
 * before start or send, and release stops the worker.
 */
package com.evdanix.living_sdk.living.duiachat.living.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.util2.LogUtils2;
import com.evdanix.tool_core.net.RestApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直播间聊天的收发：聊天服务器上按播放器所在房间存放聊天，进入后先取已有的，之后每秒取新的；
 * 敏感词也从聊天服务器取。网络请求都在一个后台线程上排队，收到的聊天在主线程交给监听者。
 */
public class ChatManager {
    /**
     * The single shared instance. Every presenter that calls start or release acts on the same
     * worker.
     */
    private static final ChatManager instance = new ChatManager();
    /**
     * This is the delay from the end of one poll to the start of the next (fixed delay), so a slow
     * request never overlaps the following poll.
     */
    private static final long POLL_MILLIS = 1000;
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Set by init. start and send read the room id from it, so they fail with a
     * NullPointerException if init has not run.
     */
    private DuiaPlayerInterface.DuiaPlayingInterface playKit;
    /**
     * Null means stopped. It is replaced on each start and cleared by release, and it is guarded
     * by the synchronized methods.
     */
    private ScheduledExecutorService worker;
    /**
     * The highest message id seen so far, sent with every poll. start resets it to 0, and after
     * that only the worker thread changes it.
     */
    private long lastId;
    /**
     * Volatile because the worker writes it and the UI thread reads it through getSensitiveWords.
     */
    private volatile String sensitiveWords = "";

    public interface OnMessageListener {
        void onMessage(DuiaChatMessage message);
    }

    public static ChatManager get() {
        return instance;
    }

    public void init(Context context, DuiaPlayerInterface.DuiaPlayingInterface playKit) {
        this.playKit = playKit;
    }

    /**
     * Stops any earlier session first, so only one poll loop ever runs. On the single thread,
     * loadSensitiveWords is queued ahead of the first poll, so it runs first. The thread is a
     * daemon, so it does not keep the process alive.
     */
    public synchronized void start(final OnMessageListener listener) {
        release();
        lastId = 0;
        worker = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "living-chat");
            thread.setDaemon(true);
            return thread;
        });
        worker.execute(this::loadSensitiveWords);
        worker.scheduleWithFixedDelay(() -> receive(listener), 0, POLL_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** 发到房间里，随后和别人的聊天一样收回来 */
    public synchronized void send(final DuiaChatMessage message) {
        // Messages sent before start, or after release, are dropped silently.
        if (worker == null) {
            return;
        }
        // The room id is taken at call time, on the caller's thread, so a room change afterwards
        // does not redirect this message.
        final String roomId = playKit.getRoomId();
        worker.execute(() -> {
            try {
                post("sendMessage", new FormBody.Builder()
                        .add("roomId", roomId)
                        .add("sendName", value(message.getSendName()))
                        .add("headImg", value(message.getHeadImg()))
                        .add("str_text", value(message.getStr_text()))
                        .add("str_rich", value(message.getStr_rich())).build());
            } catch (IOException e) {
                // A failed send is only logged, with no retry. The sender will not see it either,
                // because messages appear only when a poll fetches them back.
                LogUtils2.logError("ChatManager", "发送失败：" + e);
            }
        });
    }

    /** 逗号分隔的敏感词，取到之前为 "" */
    public String getSensitiveWords() {
        return sensitiveWords;
    }

    public synchronized void release() {
        if (worker != null) {
            // shutdownNow discards queued tasks that have not started, so sends still waiting in
            // the queue are lost.
            worker.shutdownNow();
            worker = null;
        }
    }

    private void loadSensitiveWords() {
        try {
            // The leading "/" makes this path resolve from the host root rather than under the
            // chat base path.
            JsonElement words = post("/" + RestApi.GET_LIVING_SENSITIVE, new FormBody.Builder().build());
            // The list is replaced only by a JSON primitive. Anything else keeps the previous
            // value, which stays "" after start.
            if (words != null && words.isJsonPrimitive()) {
                sensitiveWords = words.getAsString();
            }
        } catch (IOException e) {
            LogUtils2.logError("ChatManager", "敏感词获取失败：" + e);
        }
    }

    private void receive(final OnMessageListener listener) {
        try {
            JsonElement messages = post("getMessages", new FormBody.Builder()
                    .add("roomId", playKit.getRoomId()).add("lastId", String.valueOf(lastId)).build());
            // Any response whose resInfo is missing or is not an array is ignored, and the next
            // poll repeats the same lastId.
            if (messages == null || !messages.isJsonArray()) {
                return;
            }
            for (JsonElement element : messages.getAsJsonArray()) {
                try {
                    // Each item is wrapped in its own try, so one bad item is logged and skipped
                    // while the rest of the batch is still delivered.
                    JsonObject item = element.getAsJsonObject();
                    // Math.max keeps lastId from moving back if ids arrive out of order. Because
                    // lastId is updated before parsing, an item that fails to parse is still
                    // skipped on later polls.
                    lastId = Math.max(lastId, item.get("id").getAsLong());
                    final DuiaChatMessage message = gson.fromJson(item, DuiaChatMessage.class);
                    // The messages are posted to the main thread in server order, so the listener
                    // can touch views.
                    main.post(() -> listener.onMessage(message));
                } catch (RuntimeException e) {
                    LogUtils2.logError("ChatManager", "聊天解析失败：" + e);
                }
            }
        } catch (IOException | RuntimeException e) {
            LogUtils2.logError("ChatManager", "聊天获取失败：" + e);
        }
    }

    /** 聊天服务器的接口（路径相对 chatApp/，以 / 开头的相对主机），返回 resInfo */
    private JsonElement post(String path, FormBody body) throws IOException {
        // Resolution follows URL rules. If the cached base URL's path ends in "chatApp/", then
        // "getMessages" resolves to "chatApp/getMessages", while a path starting with "/" replaces
        // the whole base path.
        Request request = new Request.Builder().url(HttpUrl.get(HttpAsyncUtil.getCacheUrl()).resolve(path)).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            // The response is closed by try-with-resources. A body that parses to null gives a
            // null result, which the callers treat as no data.
            JsonObject result = gson.fromJson(response.body().charStream(), JsonObject.class);
            return result == null ? null : result.get("resInfo");
        }
    }

    /**
     * Empty strings replace null fields, so the form never receives a null value.
     */
    private static String value(String text) {
        return text == null ? "" : text;
    }
}
