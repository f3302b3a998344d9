/*
 * Asks the user to confirm downloading a mock exam's courseware. On confirmation it builds a
 * download record and queues it with the DownloadManager. It then adds the record to the caller's
 * download map and calls the callback so the card can redraw. The record uses download type 2 and
 * the exam id as course id, the same filter and key that ClassServicePresenter.getMockDownloads
 * reads back.
 */
package com.evdanix.ai_class.ui.aiclass.view.card;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.ai_class.dialog.TwoBtTitleDialog;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.ui.aiclass.other.CoursewareCallback;
import com.evdanix.ai_class.ui.textdown.utils.TextDownUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DownloadManager;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ToastHelper;

import java.io.File;
import java.util.Map;

/**
 * 模考课件的下载确认：确认后记下载记录（类型 2），开始下载，并让卡片刷新
 */
public class CoursewareDialogBuilder {
    private final Context context;

    public CoursewareDialogBuilder(Context context) {
        this.context = context;
    }

    public void show(final MockExamBean exam, TextDownBeanDao dao, final String classTypeTitle, final String classNo,
                     final String coverUrl, final int classTypeId, final int classId, final Map<Long, TextDownBean> downloadMap,
                     final DownloadManager downloadManager, final CoursewareCallback callback) {
        // The dialog needs a FragmentActivity's fragment manager. For any other context nothing is
        // shown.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        TwoBtTitleDialog.getInstance(true, false, Gravity.CENTER)
                .setTitle("下载模考课件《" + exam.getName() + "》？")
                .setLeftText("取消")
                .setRightText("下载")
                .setRightClickListener(new BaseContract.ILogger() {
                    @Override
                    public void onClick(View view) {
                        // The record is built only when the user confirms. Cancelling leaves no
                        // trace in the map or the download queue.
                        TextDownBean bean = new TextDownBean();
                        bean.setFileName(exam.getName());
                        bean.setDownloadUrl(TextDownUtils.buildDownloadUrl(exam.getPptUrl()));
                        // The file name is made unique per class and exam. For example, class 7
                        // and exam 42 give "mock_7_42.pdf" in the download directory.
                        bean.setFilePath(TextDownUtils.getDownloadDir(context) + File.separator + "mock_" + classId + "_" + exam.getId() + ".pdf");
                        bean.setDownType(2);
                        bean.setClassId(classId);
                        bean.setClassTypeId(classTypeId);
                        bean.setClassNo(classNo);
                        bean.setClassTypeTitle(classTypeTitle);
                        bean.setCoverUrl(coverUrl);
                        bean.setCourseId(exam.getId());
                        downloadManager.addTask(bean);
                        // Updating the caller's map lets the card show the new download state
                        // without another database query. The callback then triggers that redraw.
                        downloadMap.put((long) exam.getId(), bean);
                        ToastHelper.show("开始下载课件");
                        if (callback != null) {
                            callback.onRefresh();
                        }
                    }
                })
                .show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }
}
