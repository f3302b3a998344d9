package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, not served by Maven Central): downloads a
 * URL to a file with OkHttp, on a pool of the configured size, reporting through a RequestCallBack
 * (see HttpHandler).
 */
public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OkHttpClient client = CLIENT;
    private int threadPoolSize = 3;
    private ExecutorService executor;

    /** Connect and read timeout of this HttpUtils' downloads, in milliseconds. */
    public HttpUtils configTimeout(int timeout) {
        client = CLIENT.newBuilder().connectTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
        return this;
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        // The pool is made at the first download, so a pool size set after that is ignored here,
        // while xUtils keeps one shared pool whose size can still be changed.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threadPoolSize);
        }
        HttpHandler<File> handler = new HttpHandler<>(callback);
        handler.download(executor, client, url, target, autoResume, autoRename);
        return handler;
    }
}
