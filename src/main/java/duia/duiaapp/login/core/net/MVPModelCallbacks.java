/*
 * Same three outcomes as BaseObserver, as a plain callback interface.
 */
package duia.duiaapp.login.core.net;

/**
 * model 请求的结果：数据、失败的 state 或请求出错。
 */
public interface MVPModelCallbacks<T> {
    void onSuccess(T t);

    void onException(BaseModel baseModel);

    void onError(Throwable throwable);
}
