package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

/**
 * 章节测试卷列表（首页的入口打开它；界面由题库第二部分写）。
 */
public class QbankChapterTestActivity extends QbankBaseActivity {
}
