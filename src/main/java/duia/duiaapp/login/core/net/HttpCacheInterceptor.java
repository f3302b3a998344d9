/*
 * Caches successful response bodies whose text contains "state":0, keyed by the request URL plus,
 * for non-GET plain-text bodies, the URL-decoded body. intercept copies the request body into a
 * local buffer before forwarding it. It then reads the response through a cloned buffer, so the
 * caller still receives the full body. The cache write is handed to the RxJava io scheduler and
 * stored through HttpCacheHelper. isPlaintext keeps binary bodies from being read as key text.
 */
package duia.duiaapp.login.core.net;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class HttpCacheInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        final String url = request.url().toString();

        Logger.i("DUIA_CACHE", "HttpCacheInterceptor url:" + url);
        RequestBody rb = request.body();
        String methodName = request.method().toUpperCase();
        MediaType mType = rb != null ? rb.contentType() : null;
        String contentSub = "";
        if (rb != null && rb.contentType() != null) {
           contentSub = rb.contentType().subtype().toUpperCase();
        }
        Buffer buffer = new Buffer();
        if (rb != null) {
            rb.writeTo(buffer);
        }

        Charset charset = UTF8;
        if (mType != null) {
            charset = mType.charset(UTF8);
        }
        String params = null;
        // GET requests, JSON subtypes and multipart bodies leave params null, so their key rests
        // on the URL alone; a form body "a=1&b=2" passes isPlaintext and becomes params "a=1&b=2".
        if (methodName.contains("GET")||(contentSub!=null&&contentSub.contains("JSON"))||(rb instanceof MultipartBody)) {
           params = null;
        }else if (isPlaintext(buffer)){
           params = buffer.readString(charset);
        }
        final String url_params = params;
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes buffers the whole body, and reading a clone below
            // leaves the source's buffer unread for the caller.
            source.request(Long.MAX_VALUE);
            Buffer b = source.buffer();
            Charset chartset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                chartset = contentType.charset(UTF8);
            }
            final String content = b.clone().readString(chartset);
            // True only when the exact text "state":0 appears somewhere in the body; a null or
            // empty body is never cached.
            boolean state = !(null == content || !content.contains("\"state\":0"));
            if (state) {
                // Completion of the empty Observable is delivered on the io scheduler, so decoding
                // and the cache put run off the calling thread and the response returns without
                // waiting for them.
                Observable.empty().observeOn(Schedulers.io()).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                        String params = null;
                        if (!TextUtils.isEmpty(url_params)) {
                            params = URLDecoder.decode(url_params, "UTF-8");
                        }

                        String key = HttpCacheHelper.newKey(url, params);

                        Logger.i("DUIA_CACHE", "HttpCacheInterceptor key:" + key);
                        HttpCacheHelper.put(key, content);
                    }
                }).subscribe();
            }
        }
        return response;
    }

    /**
     * Samples at most the first 64 bytes and 16 code points, and treats any ISO control character
     * other than whitespace as binary. An empty buffer counts as plain text. A multi-byte sequence
     * cut off at the sample edge throws EOFException and yields false.
     */
    static boolean isPlaintext(Buffer buffer) {

        boolean isPlaintext = false;
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            isPlaintext = true;
        } catch (EOFException e) {
        }
        return isPlaintext;
    }
}
