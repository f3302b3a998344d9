/*
 * Each call returns a new transformer for compose. subscribeOn runs the upstream request on the io
 * scheduler, and observeOn delivers onNext, onError and onComplete on the Android main thread, so
 * observers may touch views. T is unused.
 */
package duia.duiaapp.login.core.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：请求在 io 线程执行，结果回到主线程。调用方写的类型参数有的是数据类型、有的是整个 BaseModel，
 * 所以返回不带类型参数的 transformer。
 */
public class RxSchedulers {

    public static <T> ObservableTransformer compose() {
        return new ObservableTransformer<Object, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Object> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
