/*
 * Background thread that copies the saved share picture from the report directory into the public
 * Pictures directory under the same file name. Nothing happens when the source file is missing,
 * and copy errors are only logged.
 */
package com.evdanix.ai_class.ui_new.report.view;

import android.os.Environment;
import android.util.Log;

import com.evdanix.ai_class.ui_new.report.presenter.ReportPresenter;
import com.evdanix.tool_core.helper.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 分享出去的学习报告图另存一份到相册目录，微信才能读到
 */
public class LearnReportShareTask extends Thread {

    @Override
    public void run() {
        // The file name must match the one the share card was saved under through
        // ReportPresenter.saveViewBitmap.
        File source = new File(ReportPresenter.saveDir(AppContext.getContext()), "learnreport_share.png");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!source.exists() || dir == null) {
            return;
        }
        dir.mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(new File(dir, source.getName()))) {
            // Copies in 8 KB chunks, writing only the bytes actually read each time, so the last,
            // shorter chunk is not padded.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("LearnReport", "copy share picture failed: " + e);
        }
    }
}
