/*
 * Supplies the rows for a PinnedSectionListView on the video play screen. There are lecture rows
 * and, when the stored user setting turns chapter names on, chapter header rows at position 0 and
 * at each position in chapterPositions. All list data is read by reference from the hosting
 * VideoPlayActivity's videoPager, so the context must be that activity or every cast throws
 * ClassCastException. getItemViewType decides the row kind, and getView inflates or recycles the
 * matching layout and fills it. refreshData re-reads the videoPager fields after they are
 * replaced.
 */
package com.evdanix.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.view.PinnedSectionListView;

import java.util.List;

/**
 * VideoListAdapter 是视频播放页课程列表的适配器
 */
public class VideoListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {

    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * This is the same list object as videoPager.lectures, not a copy; if videoPager later assigns
     * a new list, refreshData is needed to pick it up.
     */
    public List<Video.Lecture> lectures;

    public List<String> chapterNames;

    /**
     * This is a copy of the int, so it goes stale when videoPager.lectureCount changes, until
     * refreshData runs; getCount depends on it.
     */
    public int lectureCount;

    /**
     * These are header positions after position 0; index i here pairs with chapterNames.get(i +
     * 1), because chapterNames.get(0) labels position 0.
     */
    public List<Integer> chapterPositions;

    public List<String> subTitles;

    private UserVideoInfo userVideoInfo;

    public VideoListAdapter(Context context) {
        userVideoInfo = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        lectures = ((VideoPlayActivity) context).videoPager.lectures;
        chapterNames = ((VideoPlayActivity) context).videoPager.chapterNames;
        lectureCount = ((VideoPlayActivity) context).videoPager.lectureCount;
        chapterPositions = ((VideoPlayActivity) context).videoPager.chapterStartPositions;
        subTitles = ((VideoPlayActivity) context).videoPager.titles;
    }

    @Override
    public int getItemViewType(int position) {
        //0 为章节标题，1 为课时条目；显示章节名时，第一个位置和 chapterPositions 中的位置是章节标题
        int type = 1;
        // userVideoInfo is loaded once in the constructor. A null value or a false
        // isShowChapterName makes every row a lecture row, which matches getCount counting
        // lectures only.
        if (userVideoInfo != null && userVideoInfo.isShowChapterName()) {
            if (position == 0) {
                type = 0;
            } else {
                // A linear scan runs on each call; with chapterPositions [4, 9], positions 0, 4
                // and 9 return 0 and all others return 1.
                for (int i = 0; i < chapterPositions.size(); i++) {
                    if (position == chapterPositions.get(i)) {
                        type = 0;
                        break;
                    }
                }
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // Only position 0 reports true, whatever its view type, so with chapter names hidden the
        // reported row is a lecture row.
        boolean isHeader = false;
        if (position == 0) {
            isHeader = true;
        }
        return isHeader;
    }

    @Override
    public int getCount() {
        int count;
        if (userVideoInfo != null) {
            if (userVideoInfo.isShowChapterName()) {
                // Headers add one row per chapter name: 10 lectures and 3 chapter names give 13
                // rows with names shown, and 10 otherwise.
                count = lectureCount + chapterNames.size();
            } else {
                count = lectureCount;
            }
        } else {
            count = lectureCount;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a Lecture.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the holder pattern: a new view stores its holder in its tag, and a recycled
        // convertView is cast to the holder of the same type, which ListView keeps consistent
        // because getViewTypeCount reports both types.
        ItemViewHolder itemViewHolder = null;
        TitleViewHolder titleViewHolder = null;
        int type = getItemViewType(position);
        //得到相应的 viewType
        if (convertView == null) {
            //如果是第一次加载该 item
            switch (type) {
                case 1:
                    itemViewHolder = new ItemViewHolder();
                    convertView = layoutInflater.inflate(AppResources.LayoutRes.lv_videopager_item_new, parent, false);
                    itemViewHolder.titleText = (TextView) convertView.findViewById(AppResources.IdRes.tv_video_title);
                    itemViewHolder.cacheStateIcon = (ImageView) convertView.findViewById(AppResources.IdRes.iv_show_videoCacheState);
                    convertView.setTag(itemViewHolder);
                    break;
                case 0:
                    titleViewHolder = new TitleViewHolder();
                    convertView = layoutInflater.inflate(AppResources.LayoutRes.videopager_title_lv_item_new, parent, false);
                    titleViewHolder.titleText = (TextView) convertView.findViewById(AppResources.IdRes.tv_video_title);
                    titleViewHolder.chapterIcon = (ImageView) convertView.findViewById(AppResources.IdRes.iv_show_chapter);
                    convertView.setTag(titleViewHolder);
                    break;
            }
        } else {
            //如果加载过该 item
            switch (type) {
                case 1:
                    itemViewHolder = (ItemViewHolder) convertView.getTag();
                    break;
                case 0:
                    titleViewHolder = (TitleViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case 1:
                //在这里赋值课时条目内容
                itemViewHolder.titleText.setText(lectures.get(position).lectureName);
                // The lecture at videoPager.currentPosition gets the selected colour and all
                // others get white; both branches set a colour, because a recycled view keeps its
                // previous one.
                if (position == ((VideoPlayActivity) context).videoPager.currentPosition) {
                    itemViewHolder.titleText.setTextColor(context.getResources().getColor(AppResources.ColorRes.navigat_title_sel_tv_color));
                } else {
                    itemViewHolder.titleText.setTextColor(context.getResources().getColor(AppResources.ColorRes.white));
                }

                // The cache icon shows only when downloadDao has a record for the lecture id
                // (parsed with Integer.valueOf) whose state is the string "true". A state of
                // "false" or no record hides it, and any other stored state leaves the visibility
                // the recycled view already had.
                if (((VideoPlayActivity) context).videoPager.downloadDao.exists(Integer.valueOf(lectures.get(position).id))) {
                    String cacheState = ((VideoPlayActivity) context).videoPager.downloadDao.getDownloadState(Integer.valueOf(lectures.get(position).id));
                    if (cacheState.equals("true")) {
                        itemViewHolder.cacheStateIcon.setVisibility(View.VISIBLE);
                    } else if (cacheState.equals("false")) {
                        itemViewHolder.cacheStateIcon.setVisibility(View.GONE);
                    }
                } else {
                    itemViewHolder.cacheStateIcon.setVisibility(View.GONE);
                }
                break;
            case 0:
                //在这里赋值对应的标题内容
                if (chapterNames.size() > 0) {
                    if (position == 0) {
                        titleViewHolder.titleText.setText(chapterNames.get(0));
                    } else {
                        for (int i = 0; i < chapterPositions.size(); i++) {
                            if (position == chapterPositions.get(i)) {
                                titleViewHolder.titleText.setText(chapterNames.get(i + 1));
                            }
                        }
                    }
                }
                titleViewHolder.chapterIcon.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    private class TitleViewHolder {
        TextView titleText;
        ImageView chapterIcon;
    }

    private class ItemViewHolder {
        TextView titleText;
        ImageView cacheStateIcon;
    }

    /**
     * Picks up replaced lists and the current lectureCount from videoPager, but userVideoInfo is
     * not reloaded. This method does not call notifyDataSetChanged itself.
     */
    public void refreshData() {
        lectures = ((VideoPlayActivity) context).videoPager.lectures;
        chapterNames = ((VideoPlayActivity) context).videoPager.chapterNames;
        lectureCount = ((VideoPlayActivity) context).videoPager.lectureCount;
        chapterPositions = ((VideoPlayActivity) context).videoPager.chapterStartPositions;
        subTitles = ((VideoPlayActivity) context).videoPager.titles;
    }
}
