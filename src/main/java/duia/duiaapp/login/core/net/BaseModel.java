/*
 * Generic response wrapper read only through getters; T is the payload type each request names.
 */
package duia.duiaapp.login.core.net;

/**
 * 登录接口的统一返回：state 为 0 时成功，数据在 resInfo；其他 state 为失败，stateInfo 是服务端的说明，
 * resInfo 可能带有附加数据（如推荐昵称、需验证身份的用户）。
 */
public class BaseModel<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
