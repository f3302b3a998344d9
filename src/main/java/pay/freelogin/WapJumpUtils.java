/*
 * Builds login-free page links and opens them with an ACTION_VIEW intent. The six-argument
 * getWapUrl takes the base link from DevelopHelper and appends the user, device, page type and
 * WapLoginFree fields. The two-argument form fills in the current user. open and jumpToGoodsList
 * then append source and page parameters before starting the intent. Every intent carries
 * FLAG_ACTIVITY_NEW_TASK, so a non-activity Context can start it.
 */
package pay.freelogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import duia.duiaapp.login.core.helper.DevelopHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import pay.clientZfb.paypost.creater.PayCreater;

/**
 * 免登录网页地址：免登录入口带上用户、设备、页面类型（type："1" 商品列表，"2" 商品详情，"3" 图书详情，"4" 书城，
 * "7" 拼团，"58" 查询结果……）和 WapLoginFree 的信息，网页据此登录后打开对应页面。未登录时 userId 为 0。
 * jumpTo… 在浏览器里打开这些页面，source 为从哪里来。
 */
public class WapJumpUtils {

    /**
     * A null password, token or deviceId is sent as an empty value, not as the text "null".
     * appType uses the WapLoginFree value unless it is 0, in which case PayCreater's value is
     * used. For example, wap appType 0 with PayCreater appType 3 gives appType=3.
     */
    public static String getWapUrl(int userId, String psw, String token, String deviceId, String type, WapLoginFree wap) {
        Uri.Builder builder = Uri.parse(DevelopHelper.getWapLoginFreeUrl(String.valueOf(userId), token)).buildUpon()
                .appendQueryParameter("userId", String.valueOf(userId))
                .appendQueryParameter("password", psw == null ? "" : psw)
                .appendQueryParameter("token", token == null ? "" : token)
                .appendQueryParameter("deviceId", deviceId == null ? "" : deviceId)
                .appendQueryParameter("type", type)
                .appendQueryParameter("appType", String.valueOf(wap.getAppType() != 0 ? wap.getAppType() : PayCreater.getInstance().appType))
                .appendQueryParameter("platform", String.valueOf(wap.getPlatform()))
                .appendQueryParameter("hasVerify", String.valueOf(wap.getHasVerify()));
        // sku, halfScreen and xn_key are added only when set, so an unset one is absent from the
        // link rather than empty.
        if (wap.getSku() != null) {
            builder.appendQueryParameter("sku", wap.getSku());
        }
        if (wap.getHalfScreen() != null) {
            builder.appendQueryParameter("halfScreen", wap.getHalfScreen());
        }
        if (wap.getXn_key() != null) {
            builder.appendQueryParameter("xn_key", wap.getXn_key());
        }
        return builder.build().toString();
    }

    /** 当前登录用户（未登录为 0）的免登录地址，设备取 WapLoginFree 的 */
    public static String getWapUrl(String type, WapLoginFree wap) {
        LoginUserInfoHelper user = LoginUserInfoHelper.getInstance();
        // A signed-out user is sent an empty password, and the token is always passed empty on
        // this path.
        String password = user.isLogin() ? user.getUserInfo().getPassword() : "";
        return getWapUrl(user.getUserId(), password, "", wap.getDeviceId(), type, wap);
    }

    /** 在浏览器里打开 sku 的商品列表，source 为从哪里来 */
    public static void jumpToGoodsList(Context context, int skuId, String source) {
        WapLoginFree wap = new WapLoginFree();
        wap.setSku(String.valueOf(skuId));
        // source is appended after the login-free parameters. This jump alone sets sku on
        // WapLoginFree instead of adding a page parameter.
        Uri url = Uri.parse(getWapUrl("1", wap)).buildUpon().appendQueryParameter("source", source).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** 商品详情，goodsId 为商品 id */
    public static void jumpToGoodsDetail(Context context, String goodsId, String source) {
        open(context, "2", source, false, "comId", goodsId);
    }

    /**
     * 商品详情（userId 为当前用户），从 tag 处打开；newTask 为应用不在前台时，浏览器另开任务
     */
    public static void jumpToGoodsDetail(Context context, String goodsId, String source, int userId, String tag, boolean newTask) {
        // tag is sent as the from parameter, after comId.
        open(context, "2", source, newTask, "comId", goodsId, "from", tag);
    }

    /** 图书详情，bookId 为图书 id */
    public static void jumpToBookDetail(Context context, String bookId, String source) {
        open(context, "3", source, false, "bookId", bookId);
    }

    /** 科目 subjectId 的书城，tabType 为打开的分栏 */
    public static void jumpToBookShop(Context context, String subjectId, int tabType, String source) {
        // tabType is sent as its decimal text, so tab 2 becomes tabType=2.
        open(context, "4", source, false, "subjectId", subjectId, "tabType", String.valueOf(tabType));
    }

    /** params 为依次的参数名、参数值 */
    private static void open(Context context, String type, String source, boolean newTask, String... params) {
        // Each call uses a fresh WapLoginFree, so appType falls back to PayCreater's value and
        // sku, halfScreen, xn_key and deviceId stay unset.
        Uri.Builder url = Uri.parse(getWapUrl(type, new WapLoginFree())).buildUpon().appendQueryParameter("source", source);
        // Reads params two at a time and skips a trailing name that has no value. For example,
        // ("a","1","b") adds only a=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.appendQueryParameter(params[i], params[i + 1]);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, url.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // MULTIPLE_TASK is added on top of NEW_TASK, so the page can open in a further task even
        // when a matching one exists.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        context.startActivity(intent);
    }
}
