/*
 * Callback that receives the answer string entered in the fill-in dialog.
 */
package com.evdanix.qbankbase.view.titleview.tiankong;

public interface TianKongDialogDismissListener {
    void onAnswerInput(String answer);
}
