/*
 * Binds one ChapterInfo row of a chapter outline list. initView inflates the row layout once and
 * caches its child views in fields. refreshView later reads the holder's data, position and total,
 * and writes the number, title, time, spacing, connector line and state styling into those cached
 * views. initView must therefore run before refreshView.
 */
package com.evdanix.living_sdk.living.holder;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.duiachat.ChapterInfo;
import com.evdanix.living_sdk.living.util.TimeUtils;

public class ChapterHolder<T> extends BaseHolder<T> {
    private static final String TAG = "ChapterHolder";
    private ChapterInfo chapterInfo;
    public Activity context;
    private ImageView iv_img;
    private ImageView iv_line;
    private LinearLayout ll_layout;
    private int position;
    private int total;
    private TextView tv_chapter;
    private TextView tv_time;
    private TextView tv_title;

    public ChapterHolder(Activity context) {
        super(context);
        // Kept so refreshView can resolve colour resources through ContextCompat.
        this.context = context;
    }

    @Override
    public View initView(Activity context) {
        // Inflated without a parent, so the root view carries no layout parameters from its XML.
        // The child views are cached once here so refreshView needs no lookups.
        View mViewcon = context.getLayoutInflater().inflate(LivingResources.LayoutRes.duia_living_item_classoutline, null);
        this.tv_time = (TextView) mViewcon.findViewById(LivingResources.LivingIds.outline_time);
        this.tv_chapter = (TextView) mViewcon.findViewById(LivingResources.LivingIds.outline_chapter);
        this.iv_img = (ImageView) mViewcon.findViewById(LivingResources.LivingIds.outline_img);
        this.iv_line = (ImageView) mViewcon.findViewById(LivingResources.LivingIds.outline_line);
        this.tv_title = (TextView) mViewcon.findViewById(LivingResources.LivingIds.outline_title);
        this.ll_layout = (LinearLayout) mViewcon.findViewById(LivingResources.LivingIds.outline_layout);
        return mViewcon;
    }

    @Override
    public void refreshView() {
        // The data must be a non-null ChapterInfo: any other type fails this cast, and null fails
        // at getPageTimeStamp below.
        this.chapterInfo = (ChapterInfo) getData();
        this.position = getP();
        this.total = getTotal();
        this.tv_time.setText(TimeUtils.getChapterTime(this.chapterInfo.getPageTimeStamp()));
        // Shows the 1-based position padded to at least two digits: position 0 gives "01", 8 gives
        // "09", 9 gives "10" and 99 gives "100".
        String line1 = this.position < 9 ? "0" + (this.position + 1) : "" + (this.position + 1);
        this.tv_chapter.setText(line1);
        this.tv_title.setText(this.chapterInfo.getPageTitle());
        // Only the first row gets 12 pixels of top padding. The else branch resets it to zero so
        // that a later refresh with another position leaves no stale padding.
        if (this.position == 0) {
            this.ll_layout.setPadding(0, 12, 0, 0);
        } else {
            this.ll_layout.setPadding(0, 0, 0, 0);
        }
        // The last row (position total - 1) gets visibility 8 and every other row gets 0, so only
        // the final row's line differs. With total 0, no position matches.
        if (this.position == this.total - 1) {
            this.iv_line.setVisibility(8);
        } else {
            this.iv_line.setVisibility(0);
        }
        // Play state 2 selects the pressed icon and the select colour, 3 the normal icon with the
        // yi colour, and any other value the normal icon and colour. Each branch sets the icon and
        // all three text colours, so nothing from a previous state survives a refresh.
        if (2 == this.chapterInfo.getPlayState()) {
            this.iv_img.setImageResource(LivingResources.DrawableRes.living_icon_dg_pressed);
            this.tv_title.setTextColor(ContextCompat.getColor(this.context, LivingResources.ColorRes2.living_outline_text_select));
            this.tv_chapter.setTextColor(ContextCompat.getColor(this.context, LivingResources.ColorRes2.living_outline_text_select));
            this.tv_time.setTextColor(ContextCompat.getColor(this.context, LivingResources.ColorRes2.living_outline_text_select));
        } else if (3 == this.chapterInfo.getPlayState()) {
            this.iv_img.setImageResource(LivingResources.DrawableRes.living_icon_dg_normal);
            this.tv_title.setTextColor(ContextCompat.getColor(this.context, LivingResources.ColorRes2.living_outline_text_yi));
            this.tv_chapter.setTextColor(ContextCompat.getColor(this.context, LivingResources.ColorRes2.living_outline_text_yi));
            this.tv_time.setTextColor(ContextCompat.getColor(this.context, LivingResources.ColorRes2.living_outline_text_yi));
        } else {
            this.iv_img.setImageResource(LivingResources.DrawableRes.living_icon_dg_normal);
            this.tv_title.setTextColor(ContextCompat.getColor(this.context, LivingResources.ColorRes2.living_outline_text_normal));
            this.tv_chapter.setTextColor(ContextCompat.getColor(this.context, LivingResources.ColorRes2.living_outline_text_normal));
            this.tv_time.setTextColor(ContextCompat.getColor(this.context, LivingResources.ColorRes2.living_outline_text_normal));
        }
    }
}
