/*
 * Supports the learning report page: it fetches the user's class rank, loads the avatar and opens
 * the ranking list. It renders the share card to a PNG in the app's report directory. It also
 * converts study time in seconds into the hour and minute texts shown on the card. To render the
 * card, layoutView must run before saveViewBitmap. The view is drawn on the calling thread, the
 * file is written on a new thread, and the result goes back through a Handler message.
 */
package com.evdanix.ai_class.ui_new.report.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassJumpHelper;
import com.evdanix.ai_class.ui_new.report.view.ReportView;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 学习报告：班级排名、头像、学习时长的换算，以及把分享卡片画成图片
 */
public class ReportPresenter {
    /**
     * Never cleared here; callbacks still check it for null.
     */
    private ReportView view;

    public ReportPresenter(ReportView view) {
        this.view = view;
    }

    public void loadClassRank(int classId) {
        ServiceGenerator.getService(AiClassApi.class)
                .getUserPosition(classId, UserInfo.getUserId())
                .compose(RxSchedulers.<BaseModel<Long>>compose())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    protected void onSuccess(Long rank) {
                        if (view != null) {
                            // A null rank becomes 0, which ReportView treats as not ranked.
                            view.showRank(rank == null ? 0 : rank);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // A server failure is also shown as not ranked instead of leaving the rank
                        // blank.
                        if (view != null) {
                            view.showRank(0);
                        }
                    }
                });
    }

    public void loadUserHead(SimpleDraweeView headView) {
        String url = UserInfo.getAvatarUrl();
        // Without an avatar URL, the view keeps whatever image it already shows.
        if (url != null && url.length() > 0) {
            ImageHelper.loadImage(headView, url);
        }
    }

    /** 学习排行榜（网页） */
    public void openRankList(Activity activity, ClassListBean classBean) {
        // classBean must be non-null here; there is no guard.
        ClassJumpHelper.jumpToRankList(activity, String.valueOf(classBean.getClassId()));
    }

    /** 分享图存放的目录，末尾带分隔符 */
    public String getSaveDir() {
        return saveDir(AppContext.getContext()).getAbsolutePath() + File.separator;
    }

    public static File saveDir(Context context) {
        // The directory sits under the app's private files folder, and mkdirs' result is ignored.
        // LearnReportShareTask reads the share picture from this same directory.
        File dir = new File(context.getFilesDir(), "learnreport");
        dir.mkdirs();
        return dir;
    }

    /** 没显示出来的视图按给定大小排版，好画成图片 */
    public void layoutView(View shareView, int width, int height) {
        // EXACTLY specs force the given size on a view that was never attached, so the width and
        // height read in saveViewBitmap are not zero.
        shareView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
    }

    /**
     * 把视图画成 PNG 存进分享目录，成功时 handler 收到 1，失败收到 2
     */
    public void saveViewBitmap(final View shareView, final String fileName, final Handler handler) {
        // Math.max(1, …) guards a view that has not been laid out, because Bitmap.createBitmap
        // rejects a zero width or height.
        int width = Math.max(1, shareView.getWidth());
        int height = Math.max(1, shareView.getHeight());
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes transparent areas of the view white in the PNG.
        canvas.drawColor(Color.WHITE);
        // Drawing happens here on the calling thread; only compression and file writing move to
        // the background thread.
        shareView.draw(canvas);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any existing file with the same name is overwritten.
                File file = new File(getSaveDir() + fileName);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    // The message is delivered on the thread that owns the handler, so the page
                    // can react there.
                    handler.sendEmptyMessage(1);
                } catch (IOException e) {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /** 时长（秒）换算成小时 */
    public float toHours(long seconds) {
        // For example, 5400 s gives 1.5 hours, with no rounding.
        return seconds / 3600f;
    }

    /** 显示用的小时数，保留一位小数 */
    public float toDisplayHours(long seconds) {
        // Dividing by 360 gives tenths of an hour, and rounding before dividing by 10 keeps one
        // decimal; for example, 5430 s gives 15.08, which rounds to 15, then 1.5.
        return Math.round(seconds / 360f) / 10f;
    }

    /** 各项时长（小时）的合计，保留一位小数 */
    public String formatTotalTime(float course, float video, float homework, float qbank) {
        // Locale.CHINA fixes "." as the decimal separator; for example, 1.2 + 0.5 + 0.3 + 0.04
        // gives "2.0".
        return String.format(Locale.CHINA, "%.1f", course + video + homework + qbank);
    }

    /** 合计时长的单位 */
    public String getTimeUnit(long seconds) {
        // Returns hours whatever the seconds are, to match formatTotalTime.
        return "小时";
    }

    /** 时长，如 2小时5分钟 */
    public String formatDuration(long seconds) {
        // For example, 7500 s gives 2 hours and a 300 s remainder, which is 5 minutes, so
        // "2小时5分钟"; under an hour only minutes are shown, so 59 s gives "0分钟".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }
}
