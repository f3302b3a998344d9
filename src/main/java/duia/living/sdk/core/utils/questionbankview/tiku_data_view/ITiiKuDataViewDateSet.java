/*
 * Contract for turning a server-supplied question body into Spanned text or setting it on the
 * view.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.text.Spanned;

/**
 * 服务端题干（含图片标签）的展示。
 */
public interface ITiiKuDataViewDateSet {
    Spanned getTitleBodyHttpSpan(String titleBody);

    void setTitleBody(String titleBody);
}
