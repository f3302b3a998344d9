/*
 * Copies each outgoing request body into an in-memory buffer and, for non-GET requests that are
 * neither JSON nor multipart, reads that copy as text when its start looks like plain text. The
 * request itself is always passed on unchanged, and no state is kept between calls.
 */
package pay.clientZfb.net;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public final class HttpCacheInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();


        String url = request.url().toString();
        RequestBody requestBody = request.body();


        String method = request.method().toUpperCase();

        MediaType requestMediaType = requestBody != null ? requestBody.contentType() : null;

        String requestType = "";
        if (requestBody != null && requestBody.contentType() != null)
            requestType = requestBody.contentType().subtype().toUpperCase();

        // The body is written into a separate buffer, so the original RequestBody is still what
        // chain.proceed sends.
        Buffer requestBuffer1 = new Buffer();

        if (requestBody != null) {
            requestBody.writeTo(requestBuffer1);
        }

        Charset charset1 = UTF8;

        if (requestMediaType != null) {
            // Falls back to UTF-8 when the content type names no charset.
            charset1 = requestMediaType.charset(UTF8);
        }

        // A POST with subtype x-www-form-urlencoded (uppercased here) passes all three tests; any
        // GET, any subtype containing JSON, or a MultipartBody skips the text read.
        if (!method.contains("GET") && (requestType == null || !requestType.contains("JSON")) && !(requestBody instanceof MultipartBody)) {
            if (isPlaintext(requestBuffer1)) {
                String string = requestBuffer1.readString(charset1);
            }

        }


        return chain.proceed(request);

    }

    /**
     * Returns true if {@code buffer} is probably UTF-8 text by inspecting its first 16 code points.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most 64 bytes, so a 10-byte buffer is copied whole and the source buffer
            // is left unread.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;

            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Newline and tab are control characters but also whitespace, so they pass; a NUL
                // code point makes the result false.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
