/*
 * Activity where the user picks a score from ten radio buttons; scoreMap turns the checked
 * button's id into a number. onCreate registers with EventBus, reads the userId extra and the app
 * type, builds the title from three strings and wires the back and submit handlers. It also starts
 * loading the share text early. loadShareDoc caches a good NpsShareDoc in shareDoc. showPopAlert
 * takes a doc and either shares it or sends a feedback broadcast. A CloseNpsGiveMarkActivityEvent
 * finishes the activity on the main thread.
 */
package com.evdanix.nps_sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdanix.nps_sdk.NpsResourceIds;
import com.evdanix.nps_sdk.api.NpsApi;
import com.evdanix.nps_sdk.api.ResultCallback;
import com.evdanix.nps_sdk.bean.BaseModle;
import com.evdanix.nps_sdk.bean.CloseNpsGiveMarkActivityEvent;
import com.evdanix.nps_sdk.bean.NpsShareDoc;
import com.evdanix.nps_sdk.config.NpsConfig;
import com.evdanix.nps_sdk.config.NpsSubmitter;
import com.evdanix.nps_sdk.dialog.NpsAlertDialog;
import com.evdanix.share.ShareHelper;
import com.growingio.android.sdk.agent.VdsAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * NPS给分页：选择1~10分后提交；提交时按分数弹出分享（7分及以上）或反馈（7分以下）提示。
 * 点击事件见 NpsGiveMarkActivity$1（关闭）和 NpsGiveMarkActivity$2（提交）。
 */
public class NpsGiveMarkActivity extends Activity {

    /**
     * -1 when the launching intent carries no userId extra.
     */
    int userId;
    int appType;
    RadioGroup scoreGroup;
    TextView submitButton;
    /** 单选按钮id对应的分数 */
    Map<Integer, Integer> scoreMap = new HashMap<>();
    NpsShareDoc shareDoc;
    boolean submitted;
    boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NpsResourceIds.NpsLayoutIds.nps_activity_give_a_mark_layout);
        // Paired with the unregister in onDestroy; EventBus keeps a reference to every registered
        // subscriber, so skipping that step would keep this finished activity alive.
        EventBus.getDefault().register(this);
        userId = getIntent().getIntExtra("userId", -1);
        appType = NpsSubmitter.getInstance().getAppType(getApplicationContext());

        TextView titleView = (TextView) findViewById(NpsResourceIds.NpsViewIds.nps_give_mark_is_share_tv);
        titleView.setText(getString(NpsResourceIds.NpsStringIds.nps_give_mark_activity_title_prefix)
                + getString(NpsResourceIds.NpsStringIds.app_name)
                + getString(NpsResourceIds.NpsStringIds.nps_give_mark_activity_title_suffix));
        scoreGroup = (RadioGroup) findViewById(NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rg);
        int[] scoreButtons = {NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb1,
                NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb2,
                NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb3,
                NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb4,
                NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb5,
                NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb6,
                NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb7,
                NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb8,
                NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb9,
                NpsResourceIds.NpsViewIds.nps_give_mark_is_mark_score_rb10};
        // Ids map to scores by array position, rb1 → 1 through rb10 → 10, so reordering the array
        // changes which score a button sends.
        for (int i = 0; i < scoreButtons.length; i++) {
            scoreMap.put(scoreButtons[i], i + 1);
        }
        submitButton = (TextView) findViewById(NpsResourceIds.NpsViewIds.nps_give_a_mark_submit_tv);
        findViewById(NpsResourceIds.NpsViewIds.nps_give_a_mark_back_iv).setOnClickListener(new NpsGiveMarkActivity$1(this));
        submitButton.setOnClickListener(new NpsGiveMarkActivity$2(this));
        // 提前加载分享文案，提交时可直接弹出
        loadShareDoc(null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseNpsGiveMarkActivityEvent event) {
        finish();
    }

    /**
     * 加载分享文案，成功时存入shareDoc；无论成败都在主线程回调（可为null）
     */
    void loadShareDoc(final ResultCallback callback) {
        // Runs asynchronously. Retrofit's Android callback executor delivers both branches on the
        // main thread, so they may touch fields and views.
        NpsApi.getKetangService(getApplicationContext()).findShareList(appType).enqueue(new Callback<BaseModle<NpsShareDoc>>() {
            @Override
            public void onResponse(Call<BaseModle<NpsShareDoc>> call, Response<BaseModle<NpsShareDoc>> response) {
                BaseModle<NpsShareDoc> body = response.body();
                // A doc counts only when the body parsed and state is 0. An unsuccessful HTTP
                // response has a null body and also ends up as null.
                NpsShareDoc doc = body != null && body.getState() == 0 ? body.getResInfo() : null;
                // A failed reload keeps the earlier shareDoc instead of clearing it.
                if (doc != null) {
                    shareDoc = doc;
                }
                if (callback != null) {
                    callback.onResult(doc);
                }
            }

            @Override
            public void onFailure(Call<BaseModle<NpsShareDoc>> call, Throwable t) {
                // Network and conversion failures leave shareDoc untouched and report null.
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 高分邀请分享，低分邀请反馈（由宿主的分享广播接收者打开反馈页）
     */
    void showPopAlert(final Context context, final boolean highScore, final NpsShareDoc doc) {
        // highScore selects nps_text4 as the confirm text, otherwise nps_text3. doc must be
        // non-null, because its title is read immediately.
        String confirmText = getString(highScore ? NpsResourceIds.NpsStringIds.nps_text4 : NpsResourceIds.NpsStringIds.nps_text3);
        NpsAlertDialog dialog = new NpsAlertDialog(context, doc.getPopAlertTitle(highScore), confirmText, null,
                new NpsAlertDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        // Cancel does nothing; only confirm acts, by sharing or by sending the
                        // feedback broadcast.
                        if (highScore) {
                            share(context, doc);
                        } else {
                            // No feedback screen is opened here. The request leaves as a broadcast
                            // with the key nps_feedback.
                            NpsConfig.getInstance().sendShareBroadcast(context, "nps_feedback");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        VdsAgent.showDialog(dialog);
    }

    /**
     * 分享文案：QQ/微信等用tx系列，微博用weibo系列
     */
    private void share(Context context, final NpsShareDoc doc) {
        // Every platform starts from the tx title, content, link and url; the callback replaces
        // only the text, and only for SinaWeibo.
        ShareHelper.shareCustomized(context, doc.getTxTitle(), doc.getTxContent(), doc.getTxLink(), doc.getTxUrl(),
                new ShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        if ("SinaWeibo".equals(platform.getName())) {
                            // Content and link are joined with nothing between them, so any space
                            // or line break must already end the content.
                            paramsToShare.setText(doc.getWeiboContent() + doc.getWeiboLink());
                        }
                    }
                });
    }
}
