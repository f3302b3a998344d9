package cn.jiguang.verifysdk.api;

/** Part of the JVerification stand-in: the result of a request. */
public interface RequestCallback<T> {
    void onResult(int code, T content);
}
