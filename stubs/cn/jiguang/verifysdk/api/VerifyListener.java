package cn.jiguang.verifysdk.api;

/** Part of the JVerification stand-in: the result of loginAuth (6000 and the token on success). */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
