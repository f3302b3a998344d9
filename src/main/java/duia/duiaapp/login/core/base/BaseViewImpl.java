/*
 * Holder for single-method callback interfaces used by view code: clicks, RecyclerView adapter
 * data changes, scroll state, text changes, checkbox state and delayed actions. Each nested
 * interface is implemented separately by whoever needs that one hook.
 */
package duia.duiaapp.login.core.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public class BaseViewImpl {
    //事件处理接口
    public interface OnClickListener {
        @Instrumented
        void onClick(View v);
    }

    //数据钩子
    public interface DataChangesListener {
        void onDataChanges(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter);
    }

    //滚动的钩子
    public interface ScrollStateChangesListener {
        void onScrollStateChanges(Integer state);
    }


    //输入框的内容改变钩子
    public interface TextViewChanges {
        void onTextViewChanges(CharSequence txt);
    }


    //checkbox的内容改变钩子
    public interface CheckBoxChanges {
        void onCheckBoxChanges(Boolean bool);
    }

    //定时器钩子
    public interface DoSomeThingDelay {
        void onDelay(Long aLong);
    }
}
