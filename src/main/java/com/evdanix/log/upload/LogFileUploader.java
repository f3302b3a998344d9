/*
 * Uploads a local file as a multipart form to a fixed URL, using one shared OkHttp client held in
 * a lazily created single instance. The call is queued and returns at once. Its outcome is only
 * written to the log, so callers get no result.
 */
package com.evdanix.log.upload;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 把日志压缩包上传到日志服务器，存为给定的文件名（产品名/文件名.zip）。
 */
public class LogFileUploader {

    private static final String UPLOAD_URL = "https://log.api.service.example/log/upload";
    private static LogFileUploader instance;

    /**
     * One client is reused for every upload, so its connection pool and threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    private LogFileUploader() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized LogFileUploader getInstance(Context context) {
        if (instance == null) {
            instance = new LogFileUploader();
        }
        return instance;
    }

    /**
     * Uploads the file at localPath in the background, to be kept under objectName.
     */
    public void upload(String objectName, String localPath) {
        File file = new File(localPath);
        // fileName carries the name to store the upload under; the file part is sent with the zip
        // media type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileName", objectName)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/zip"), file))
                .build();
        // The callbacks run on OkHttp's background threads, not on the main thread.
        client.newCall(new Request.Builder().url(UPLOAD_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("LogFileUploader", "upload failed: " + objectName, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d("LogFileUploader", "uploaded " + objectName + ": " + response.code());
                // The body is never read, but the response must still be closed to release its
                // connection.
                response.close();
            }
        });
    }
}
