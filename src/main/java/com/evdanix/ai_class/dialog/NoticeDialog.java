/*
 * Dialog for one notice: title, body, author and a time line, plus a close button and a detail
 * link. Callers build it with getInstance and fill fields through chained setters.
 * onActivityCreated copies the fields into the ai_dialog_notice views once, so all setters must
 * run before it is shown. Both buttons run only the listeners supplied by the caller; the dialog
 * does not dismiss itself here.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * 班级公告：标题、内容、发布人与时间，查看详情与关闭
 */
public class NoticeDialog extends BaseDialogHelper {
    private String title;
    private String content;
    private String author;
    private String time;
    private String extra;
    private BaseContract.ILogger closeListener;
    private BaseContract.ILogger detailClickListener;

    /**
     * Cancel behaviour and gravity are chosen by the caller rather than fixed.
     */
    public static NoticeDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        NoticeDialog dialog = new NoticeDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public NoticeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /** 发布人、发布时间与补充说明 */
    public NoticeDialog setPublishInfo(String author, String time, String extra) {
        this.author = author;
        this.time = time;
        this.extra = extra;
        return this;
    }

    public NoticeDialog setCloseListener(BaseContract.ILogger listener) {
        this.closeListener = listener;
        return this;
    }

    public NoticeDialog setDetailClickListener(BaseContract.ILogger listener) {
        this.detailClickListener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_notice, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(content);
        ((TextView) view.findViewById(R.id.tv_notice_author)).setText(author);
        ((TextView) view.findViewById(R.id.tv_notice_time)).setText(extra == null || extra.isEmpty() ? time : time + " " + extra);
        // Closing is left to closeListener, which receives the clicked view.
        ClickHelper.bindClick(view.findViewById(R.id.tv_dialog_action), closeListener);
        ClickHelper.bindClick(view.findViewById(R.id.tv_notice_detail), detailClickListener);
    }
}
