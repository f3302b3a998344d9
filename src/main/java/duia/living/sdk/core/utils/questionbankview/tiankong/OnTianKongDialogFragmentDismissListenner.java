/*
 * Called when the blank input dialog closes, with the text the user entered.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

/**
 * 填空输入框关闭时交回输入的答案。
 */
public interface OnTianKongDialogFragmentDismissListenner {
    void onDissmi(String inputAnswer);
}
