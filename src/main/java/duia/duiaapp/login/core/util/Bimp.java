/*
 * Static, stateless helpers for avatar bitmaps: open a remote image stream, decode a local file,
 * clip a bitmap to a rounded rectangle, and write PNG or JPEG files.
 */
package duia.duiaapp.login.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 头像图片的读取、裁成圆角和保存。
 */
public class Bimp {

    /**
     * 打开网络图片的输入流，调用方负责关闭
     */
    public static InputStream getImageStream(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each wait up to 5 seconds, then throw SocketTimeoutException.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        // An HTTP error status such as 404 makes getInputStream throw IOException instead of
        // returning a body.
        return connection.getInputStream();
    }

    public static Bitmap getLoacalBitmap(String path) {
        // Returns null if the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 把图片缩放到 width×height，四角按 radius 倒圆
     */
    public static Bitmap createFramedPhoto(int width, int height, Bitmap image, float radius) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF frame = new RectF(0, 0, width, height);
        // The opaque paint marks the rounded area, and the next draw with SRC_IN keeps image
        // pixels only inside it.
        canvas.drawRoundRect(frame, radius, radius, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        // Stretches the whole image into the frame without keeping its ratio; for example, a
        // 200×100 image drawn into 100×100 is squeezed to half its width.
        canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), frame, paint);
        return output;
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * 以 JPEG 压缩保存，用于上传头像；图片为空时不写文件
     */
    public static void compressImageToFile(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Uses quality 80 of 100. An IOException is only printed, and the caller is not told.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
