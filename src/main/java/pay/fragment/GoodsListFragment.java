/*
 * Shows a product list page from a web URL inside this fragment, with a header button that asks
 * the app to close it. onCreateView reads the product and login values from the arguments and,
 * when a product id is present, passes them to loadWapUrl. loadWapUrl builds the URL, places a web
 * view in the content area and exposes a JavaScript bridge. The lifecycle overrides then forward
 * pause, resume and destroy to that web view.
 */
package pay.fragment;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;

import pay.clientZfb.ResourceIds;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;

/**
 * 商品列表Fragment，通过 AgentWeb 加载商品列表 H5 页面
 */
public class GoodsListFragment extends Fragment {
    /**
     * Stays null until loadWapUrl runs, so every lifecycle override checks it first.
     */
    AgentWeb agentWeb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View payView = inflater.inflate(ResourceIds.Layout.pm_fragment_goods_list, container, false);
        RelativeLayout rlContent = (RelativeLayout) payView.findViewById(ResourceIds.Id.rl_content);
        RelativeLayout ivBack = (RelativeLayout) payView.findViewById(ResourceIds.Id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭界面
                Intent intent = new Intent();
                // setPackage limits the broadcast to receivers in this app's own package.
                intent.setPackage(getActivity().getPackageName());
                intent.setAction(getActivity().getPackageName() + ".payment.closeFragment");
                getActivity().sendBroadcast(intent);
            }
        });
        Bundle bundle = getArguments();
        // A missing skuId reads as 0, so nothing is loaded and agentWeb stays null; for example,
        // skuId 105 loads the page while an absent key leaves the area empty.
        if (bundle != null && bundle.getInt("skuId", 0) != 0) {
            int skuId = bundle.getInt("skuId", 0);
            // With no default given, a missing userId also reads as 0.
            int userId = bundle.getInt("userId");
            String psw = bundle.getString("psw");
            String token = bundle.getString("token");
            String deviceId = bundle.getString("deviceId");
            // The back button stays visible unless the caller explicitly passes false.
            boolean isShowClose = bundle.getBoolean("isShowClose", true);
            if (!isShowClose) {
                ivBack.setVisibility(View.GONE);
            }
            loadWapUrl(rlContent, skuId, userId, psw, token, deviceId);
        }
        return payView;
    }

    /**
     * Can be called again to reload: old views are cleared first and agentWeb is replaced by the
     * new instance.
     */
    public void loadWapUrl(RelativeLayout rlContent, int skuId, int userId, String psw, String token, String deviceId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        // The int id becomes a string, so 105 is sent as "105".
        wapLoginFree.setSku(skuId + "");
        wapLoginFree.setHalfScreen("1");
        wapLoginFree.setXn_key("2");
        //获取h5跳转链接
        String wapUrl = WapJumpUtils.getWapUrl(userId, psw, token, deviceId, "1", wapLoginFree);

        // 清除旧的视图
        rlContent.removeAllViews();
        // 重新创建
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        // Needs the host Activity, so it must run while the fragment is attached.
        agentWeb = AgentWeb.with(getActivity())//这里需要传入 Activity
                .setAgentWebParent(rlContent, layoutParams)
                .useDefaultIndicator()
                .setWebViewClient(new com.just.agentweb.WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels the request, so the page does not load
                        // over that connection.
                        handler.cancel();
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(wapUrl);
        //JS交互
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new SupportJsInterface(getActivity()));
    }

    @Override
    public void onPause() {
        //同步 WebView 生命周期
        if (agentWeb != null) {
            // Forwarded before super so the web view pauses along with the fragment.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        //同步 WebView 生命周期
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        //同步 WebView 生命周期
        if (agentWeb != null) {
            // Tied to onDestroyView because the web view lives inside this fragment's view
            // hierarchy.
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && agentWeb != null) {
            // Runs only when the fragment becomes visible and a page was loaded.
            agentWeb.getWebCreator().getWebView().scrollBy(0, 1);
        }
    }
}
