/*
 * A view contract adding nothing to QbankLoadingView.
 */
package com.evdanix.qbankbase.ui.answer.contract;

import com.evdanix.qbankbase.ui.base.QbankLoadingView;

/**
 * 描述：试题页面
 */

public interface AnswerPageContract {

    interface View2 extends QbankLoadingView {
    }
}
