package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

/**
 * 历年真题和内部押题卷列表（首页的入口打开它；界面由题库第二部分写）。
 */
public class QbankRealQuestionsActivity extends QbankBaseActivity {
}
