package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view;

/**
 * “我的”页面：本周学习情况、已学课程数、回复提醒。
 */
public interface MeView {

    /** 本周七天（周一到周日）是否学习过。 */
    void FillWeekLearns(boolean[] chapterTypes);

    /** 已学（已下载）课程数。 */
    void setFinishedNum(int nums);

    /** 别人回复我的条数，大于 0 时显示红点。 */
    void showReddot(int nums);
}
