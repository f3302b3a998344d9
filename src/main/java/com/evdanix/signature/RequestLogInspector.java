/*
 * Logs a request and its response under the tag RequestLogInspector, but only when the HTTP code
 * is not 200 or the JSON state field is not 0. The request is forwarded unchanged. The response
 * body is read in full and rebuilt, so callers further up can still read it.
 */
package com.evdanix.signature;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestLogInspector implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {

        Request originalRequest=chain.request();

        RequestBody body=originalRequest.body();
        StringBuilder sb=new StringBuilder();

        String method = originalRequest.method().toUpperCase();
        // For GET and multipart requests only the URL is logged. Any other body is copied into a
        // buffer and appended after a question mark.
        if (body instanceof MultipartBody||method.contains("GET"))
        {
            sb.append(originalRequest.url().toString());
        }
        else
        {
            Buffer buffer=new Buffer();
            originalRequest.body().writeTo(buffer);
            sb.append(originalRequest.url().toString());
            sb.append("?");
            sb.append(buffer.readUtf8());
        }

        Response originalResponse=chain.proceed(originalRequest);
        ResponseBody responseBody=originalResponse.body();
        // bytes() consumes the one-shot body, which is why a new body is built from the decoded
        // text before the response is returned.
        byte[] result=responseBody.bytes();
        String content = new String(result, "UTF-8");

        Response.Builder builder=originalResponse.newBuilder();

        Response response=builder.body(ResponseBody.create(originalResponse.body().contentType(),content)).build();

        sb.append("\nresponse:").append(originalResponse.code()).append(" content:").append(content);

        try {
            JSONObject jsonObject=NBSJSONObjectInstrumentation.init(content);
            // A non-JSON body or a missing state field throws JSONException, and that path also
            // logs, with the exception message appended.
            int state=jsonObject.getInt("state");
            if (state!=0||originalResponse.code()!=200)//根据相应状态，输出错误内容。
            {
                Log.d("RequestLogInspector",sb.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("RequestLogInspector",sb.append(e.getMessage()).toString());
        }

        return response;
    }
}
