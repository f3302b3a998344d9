/*
 * Renders a view into a white-backed bitmap and saves it as a PNG in the app cache, then reports
 * the file path or a failure through SavePicCallBack. All of the work runs on the calling thread.
 */
package com.evdanix.mock.other;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把模考分享卡片画成图片
 */
public class MockShareView {

    /**
     * 把 view 画成 PNG，存为应用缓存目录下的 fileName，成功时回调图片路径。
     * 还没有布局过的 view 先按内容大小测量布局。
     */
    public static void shareImg(View view, String fileName, SavePicCallBack callBack) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // A size still zero after measuring means there is nothing to draw, and a zero-sized
        // bitmap cannot be created.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            callBack.onError();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first so that transparent parts of the view do not stay transparent in
        // the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // An existing file with the same name is overwritten.
        File file = new File(view.getContext().getCacheDir(), fileName);
        // The stream is closed before onSuccess runs, so the file is complete when its path is
        // reported.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            callBack.onError();
            return;
        } finally {
            // The bitmap is freed whether saving succeeded or failed.
            bitmap.recycle();
        }
        callBack.onSuccess(file.getAbsolutePath());
    }
}
