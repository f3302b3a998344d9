package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

/**
 * 考点练习列表（首页的入口打开它；界面由题库第二部分写）。
 */
public class QbankExamPointActivity extends QbankBaseActivity {
}
