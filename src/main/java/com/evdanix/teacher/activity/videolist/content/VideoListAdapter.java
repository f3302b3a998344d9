/*
 * Binds VideoVo items into course cards for a RecyclerView. Each row shows a subtitle, a title,
 * count lines that depend on the item's type, an optional cover image and a study-progress line.
 * When UploadServiceManager returns an UploadBean for the item's course id, the progress line
 * names the lecture from CourseDao and the play position from VideoUtils, formatted by
 * formatDuration. Each holder sizes its cover to the screen width minus 20dp at a 0.57 height
 * ratio.
 */
package com.evdanix.teacher.activity.videolist.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.util.DensityUtil2;
import com.evdanix.teacher.R;
import com.evdanix.teacher.base.BaseRecyclerAdapter;
import com.evdanix.teacher.bean.VideoVo;
import com.evdanix.teacher.util.FrescoLoader;
import com.evdanix.teacher.util.PrefUtils;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoListAdapter extends BaseRecyclerAdapter<VideoVo, RecyclerView.ViewHolder> {
    /**
     * Used for preferences, resources, image loading and the holder's size calculations.
     */
    private Context context;

    public VideoListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same item layout and holder.
        return new VideoViewHolder(inflateView(R.layout.item_videolist, parent));
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        viewHolder.categoryTitle.setText(dataList.get(position).getSubhead());
        viewHolder.title.setText(dataList.get(position).getTitle());

        // Type 1 shows chapter and lecture counts plus the number of students. Any other type
        // shows the video count and the like count.
        if (dataList.get(position).getType() == 1) {
            viewHolder.chapter.setText("共:" + dataList.get(position).getChapterNum() + "章" + dataList.get(position).getLectureNum() + "节");
            viewHolder.num.setText(dataList.get(position).getStudentsNum() + "人学习");
        } else {
            viewHolder.chapter.setText("共:最新" + dataList.get(position).getVideoNum() + "人");
            viewHolder.num.setText(dataList.get(position).getZanNum() + "人赞过");
        }


        int appType = PrefUtils.getInt(context, "tappType", 0);
        if (appType == 8) {
            PrefUtils.getInt(context, "ssx_visku", 1);
        } else {
            PrefUtils.getInt(context, "ssx_sku", 1);
        }

        // Saved progress for this row's course. Null selects the not-started texts and colour
        // below.
        UploadBean uploadBean = UploadServiceManager.getInstance(context).getUploadBeanByCourseId(context, dataList.get(position).getCourseId());

        // Placeholder handed to the image loader.
        Drawable drawable = context.getResources().getDrawable(R.drawable.bg_course);

        // The loader is called only for a non-empty URL, with 5dp converted to pixels and
        // center-crop scaling.
        if (!TextUtils.isEmpty(dataList.get(position).getCoverUrl())) {
            FrescoLoader.loadImage(context, viewHolder.cover, dataList.get(position).getCoverUrl(), DensityUtil2.dip2px(context, 5.0F), drawable, ScalingUtils.ScaleType.CENTER_CROP);
        }
        if (uploadBean != null) {
            // The lecture name and the play position, formatted as minutes and seconds, are
            // concatenated after the prefix.
            viewHolder.study.setText("学习到" + CourseDao.getInstance().getLectureName(context, uploadBean.getLectureId()) + formatDuration(VideoUtils.getInstance().getPlayPosition(uploadBean)));
            viewHolder.studyIcon.setImageResource(R.drawable.continuestudy);
            viewHolder.study.setTextColor(context.getResources().getColor(R.color.jscolor42));
        } else {
            // Without progress, the type again picks the text and icon: type 1 gets the
            // not-started pair and any other type gets the interview pair.
            if (dataList.get(position).getType() == 1) {
                viewHolder.study.setText("还没开始学习");
                viewHolder.studyIcon.setImageResource(R.drawable.gotostudy);
            } else {
                viewHolder.study.setText("10+学员学习了他们的面试经验");
                viewHolder.studyIcon.setImageResource(R.drawable.mianshi);
            }

            viewHolder.study.setTextColor(context.getResources().getColor(R.color.jscolor43));

        }
    }

    /**
     * Converts milliseconds to whole minutes and leftover seconds, truncating both. For example,
     * 125000 ms gives min 2 and second (125000 - 120000) / 1000 = 5, so the result is 2分5秒, while
     * 45000 ms takes the first branch and gives 0分45秒.
     */
    public String formatDuration(long time) {
        long min = time / 1000 / 60;
        if (min < 1) { //小于1分种 显示秒
            long second = time / 1000;
            return "0分" + second + "秒";
        } else {
            long second = (time - min * 60 * 1000) / 1000;
            return min + "分" + second + "秒";
        }
    }

    /**
     * Resolves the row's views once per holder. Recycled holders reuse these references across
     * positions.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView cover;
        private TextView categoryTitle;
        private ImageView studyIcon;
        private TextView title;
        private TextView study;
        private TextView chapter;
        private TextView num;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.iv_course);
            categoryTitle = (TextView) itemView.findViewById(R.id.tv_categoryTitle);
            studyIcon = (ImageView) itemView.findViewById(R.id.iv_study);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            study = (TextView) itemView.findViewById(R.id.tv_study);
            chapter = (TextView) itemView.findViewById(R.id.tv_chapter);
            num = (TextView) itemView.findViewById(R.id.tv_num);
            // Width is the screen width minus 20dp in pixels, and height is 57% of that. For
            // example, if the screen is 1080px and 20dp maps to 60px, the width is 1020 and the
            // height is (int)(1020 * 0.57) = 581.
            ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
            layoutParams.width = DensityUtil2.getScreenWidth(context) - DensityUtil2.dip2px(context, 20.0F);
            layoutParams.height = (int) (layoutParams.width * 0.57F);
            cover.setLayoutParams(layoutParams);
        }
    }
}
