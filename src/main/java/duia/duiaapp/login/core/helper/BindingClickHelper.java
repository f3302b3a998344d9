/*
 * Wraps RxBinding streams so views report clicks, checkbox state and text edits to BaseViewImpl
 * listeners. Each method subscribes at once, and errors go to the xlog error log instead of
 * crashing. After an error RxJava ends that stream, so the view stops reporting until it is
 * subscribed again.
 */
package duia.duiaapp.login.core.helper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.base.BaseViewImpl;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BindingClickHelper {
    /**
     * Drops repeat taps: throttleFirst passes the first click and ignores the rest for 300 ms, so
     * taps at 0, 100 and 350 ms reach the listener at 0 and 350 only.
     */
    public static void clicks(final View view, final BaseViewImpl.OnClickListener listener) {
        RxView.clicks(view)
          //防抖动
          .throttleFirst(300, TimeUnit.MILLISECONDS)
          .subscribe(new Consumer<Object>() {

              @Override
              public void accept(@NonNull Object o) throws Exception {
                  // A null listener is allowed; the click is then consumed and ignored.
                  if (listener != null) {
                      listener.onClick(view);
                  }
              }

          }, new Consumer<Throwable>() {
              @Override
              public void accept(@NonNull Throwable throwable) throws Exception {
                  logClickError(throwable);
              }

              void logClickError(Throwable throwable) throws Exception {
                  // isDebug stays false until DevelopHelper.syncIsDebug has run, so the toast
                  // shows only in a debuggable build after that sync.
                  if (DevelopHelper.isDebug()) {
                      ToastHelper.showShortSafe(throwable.toString());
                  }
                  com.tencent.mars.xlog.Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");

              }
          });
    }

    /**
     * Callback shape for receiving a Disposable from a subscription.
     */
    public interface DisposableImpl {
        void getDisposable(Disposable disposable);
    }

    /**
     * Same as clicks, including the 300 ms throttle.
     */
    public static void setOnClickListener(View view, final BaseViewImpl.OnClickListener listener) {
        clicks(view, listener);
    }

    public static void checkedChanges(CheckBox checkBox, final BaseViewImpl.CheckBoxChanges listener) {

        // RxBinding emits the checkbox's current state as soon as it subscribes, so the listener
        // fires once immediately and then on each change.
        RxCompoundButton.checkedChanges(checkBox)
           .subscribe(new Consumer<Object>() {
               @Override
               public void accept(@NonNull Object aBoolean) throws Exception {
                   // The stream item is typed Object here, so it is cast back to the Boolean that
                   // checkedChanges emits.
                   dispatchCheckedChange((Boolean) aBoolean);
               }

               void dispatchCheckedChange(Boolean aBoolean) throws Exception {
                   if (listener != null) listener.onCheckBoxChanges(aBoolean);
               }
           }, new Consumer<Throwable>() {
               @Override
               public void accept(@NonNull Throwable throwable) throws Exception {
                   logCheckedChangeError(throwable);
               }

               void logCheckedChangeError(Throwable throwable) throws Exception {
                   com.tencent.mars.xlog.Log.printErrStackTrace("BindingClickHelper>checkedChanges", throwable, "UTF-8", "");
               }
           });

    }

    public static void textChanges(TextView textView, final BaseViewImpl.TextViewChanges listener) {
        // Like checkedChanges, this emits the current text on subscribe, so the listener first
        // sees the existing contents, possibly empty, before any edit; there is no throttle here.
        RxTextView.textChanges(textView)
           .subscribe(new Consumer<Object>() {
               @Override
               public void accept(@NonNull Object charSequence) throws Exception {
                   dispatchTextChange((CharSequence) charSequence);
               }

               void dispatchTextChange(CharSequence charSequence) throws Exception {
                   if (listener != null) listener.onTextViewChanges(charSequence);

               }

           }, new Consumer<Throwable>() {
               @Override
               public void accept(@NonNull Throwable throwable) throws Exception {
                   logTextChangeError(throwable);
               }

               void logTextChangeError(Throwable throwable) throws Exception {
                   com.tencent.mars.xlog.Log.printErrStackTrace("BindingClickHelper>textChanges", throwable, "UTF-8", "");

               }
           });
    }

    /**
     * Alias for textChanges.
     */
    public static void setTextChangesListener(TextView textView, BaseViewImpl.TextViewChanges listener) {
        textChanges(textView, listener);
    }
}
