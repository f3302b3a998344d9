/*
 * Base class for download listeners that also writes a response body to a fixed file, reporting
 * progress as it copies.
 */
package com.evdanix.video.download.rx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 文件下载的回调：saveFile 把返回的内容写到 destFileDir/destFileName
 */
public abstract class FileDownloadCallback<T> {

    private final String destFileDir;
    private final String destFileName;

    public FileDownloadCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onStart();

    public abstract void onProgress(long current, long total);

    public abstract void onSuccess(T t);

    public abstract void onError(Throwable e);

    public abstract void onFinish();

    public File saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            // The result is not checked; if the directory cannot be created, opening the file
            // below throws an IOException.
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // OkHttp gives -1 when the length is unknown, and that value is passed on as total.
        long total = body.contentLength();
        long current = 0;
        // Both streams close even on failure; an existing file is overwritten, not appended to.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                // Called after each chunk of up to 8192 bytes. With full reads, 20000 bytes report
                // 8192, 16384 and 20000.
                onProgress(current, total);
            }
        }
        return file;
    }
}
