package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Part of the xUtils stand-in (see HttpUtils): one download to a file, run by OkHttp on the
 * HttpUtils' pool. Its events reach the callback on the main thread; a partly written file is
 * continued with a Range request when autoResume is set.
 */
public class HttpHandler<T> {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return null;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    private volatile Call call;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    /** Stops the download; the callback hears onCancelled. */
    public void cancel() {
        cancelled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
        if (state == State.WAITING) {
            finish(State.CANCELLED, null, null);
        }
    }

    /** Starts the download of url into target on the executor. */
    @SuppressWarnings("unchecked")
    public void download(Executor executor, final OkHttpClient client, final String url, final String target,
                  final boolean autoResume, final boolean autoRename) {
        executor.execute(() -> {
            if (cancelled) {
                return;
            }
            state = State.STARTED;
            MAIN.post(callBack::onStart);
            File file = new File(target);
            try {
                long offset = autoResume && file.isFile() ? file.length() : 0;
                Request.Builder request = new Request.Builder().url(url);
                if (offset > 0) {
                    request.header("Range", "bytes=" + offset + "-");
                }
                call = client.newCall(request.build());
                // Makes one attempt only, while xUtils retries a failed request, three times by
                // default.
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new HttpException(response.code(), response.message());
                    }
                    boolean append = offset > 0 && response.code() == 206;
                    long total = response.body().contentLength() + (append ? offset : 0);
                    long current = append ? offset : 0;
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    state = State.LOADING;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            if (cancelled) {
                                throw new IOException("Canceled");
                            }
                            out.write(buffer, 0, n);
                            current += n;
                            final long loaded = current;
                            // Progress is posted for every buffer read, up to 8192 bytes each,
                            // while xUtils throttles onLoading by the callback's rate, once a
                            // second by default.
                            MAIN.post(() -> callBack.onLoading(total, loaded, false));
                        }
                    }
                    String disposition = response.header("Content-Disposition");
                    Matcher name = disposition == null ? null : FILE_NAME.matcher(disposition);
                    if (autoRename && name != null && name.find()) {
                        File renamed = new File(file.getParentFile(), name.group(1));
                        if (file.renameTo(renamed)) {
                            file = renamed;
                        }
                    }
                }
                finish(State.SUCCESS, (T) file, null);
            } catch (HttpException e) {
                finish(cancelled ? State.CANCELLED : State.FAILURE, null, e);
            } catch (IOException e) {
                finish(cancelled ? State.CANCELLED : State.FAILURE, null, new HttpException(e));
            }
        });
    }

    private void finish(State end, T result, HttpException error) {
        state = end;
        MAIN.post(() -> {
            if (end == State.SUCCESS) {
                callBack.onSuccess(new ResponseInfo<>(result));
            } else if (end == State.CANCELLED) {
                callBack.onCancelled();
            } else {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
