/*
 * Signs each request that passes through this interceptor, using SignatureUtils.getSignature. GET,
 * JSON and multipart requests have their query string replaced by the signed parameter string. All
 * other requests have their body read as text and replaced by its signed form. Custom parameter
 * names and the custom sign key apply only when both were passed to the constructor; otherwise the
 * defaults set through SignatureUtils.init are used.
 */
package com.evdanix.signature;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestInspector implements Interceptor {

    //自定义签名用的参数名，可包含KEY_TOKEN、KEY_SIGN、KEY_PLATFORM、KEY_APP_VERSION。
    private HashMap<String, String> keyMap = null;

    //keyMap或signKey为空时使用SignatureUtils中的默认设置产生签名。
    private String signKey = null;


    public RequestInspector() {

    }

    //如果不使用默认的key，则在实例化时传入参数名和签名用的key
    public RequestInspector(HashMap<String, String> keyMap, String signKey) {
        this.keyMap = keyMap;
        this.signKey = signKey;
    }

    @Override public Response intercept(Chain chain) throws IOException {

        Request originalRequest=chain.request();
        Request updateRequest=null;
        RequestBody requestBody = originalRequest.body();
        String method= originalRequest.method().toUpperCase();
        String contentType="";
        if (requestBody!=null&&requestBody.contentType()!=null) {
            // Only the subtype is kept, upper-cased, so application/json; charset=utf-8 becomes
            // JSON and matches the test below.
            contentType=requestBody.contentType().subtype().toUpperCase();
        }
        if (method.contains("GET")||(contentType!=null&&contentType.contains("JSON"))||requestBody instanceof MultipartBody) {//get或是多部分表单或是json数据的时候单独处理。

            // A URL with one question mark splits into path and query, and one without a question
            // mark gets an empty query. Any other count leaves _data null, which getSignature
            // treats like empty by filling in its default parameters.
            String[] strs=originalRequest.url().toString().split("\\?");
            if (strs!=null) {
                String _data=null;
                String auth_str=null;
                if (strs.length==2) {//仅有请求参数时
                    _data = strs[1];
                }
                if (strs.length==1) {//没有请求参数时
                    _data="";
                }

                if (keyMap!=null&&signKey!=null)
                {
                    auth_str=SignatureUtils.getSignature(_data,keyMap,signKey);
                }
                else
                {
                    auth_str = SignatureUtils.getSignature(_data);
                }

                // The signed string keeps the original parameters in their original order, adds
                // the missing ones and the signature, and becomes the whole new query.
                String url = strs[0] + "?" + auth_str;
                updateRequest = originalRequest.newBuilder()
                        .method(originalRequest.method(), requestBody)
                        .url(url)
                        .build();
            }
        }
        else {//post提交的字符串数据处理

            Buffer buffer=new Buffer();
            originalRequest.body().writeTo(buffer);

            String body = buffer.readUtf8();

            String authStr = "";
            if (keyMap!=null&&signKey!=null)
            {
                authStr=SignatureUtils.getSignature(body,keyMap,signKey);
            }
            else
            {
                authStr = SignatureUtils.getSignature(body);
            }

            RequestBody reqBody=requestBody;
            // An empty body gets a form-urlencoded UTF-8 type for the generated parameters, while
            // a non-empty body keeps its original content type.
            if (body==null||body.equals(""))
            {
                reqBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), authStr);
            }
            else
            {
                reqBody = RequestBody.create(requestBody.contentType(),authStr);
            }

            updateRequest = originalRequest.newBuilder()
                    .method(originalRequest.method(), reqBody)
                    .build();
        }

        Response response = chain.proceed(updateRequest);

        return response;
    }
}
