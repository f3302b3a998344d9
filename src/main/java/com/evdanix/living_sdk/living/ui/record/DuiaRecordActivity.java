package com.evdanix.living_sdk.living.ui.record;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKControlView;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordFinishMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventDuiaRecordMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventVodSiteMsg;
import com.evdanix.living_sdk.living.ui.record.castrecord.VodPlayContract;
import com.evdanix.living_sdk.living.util.TimeUtils;
import com.evdanix.living_sdk.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

/**
 * 回放：按进入时的标志用展示互动或 CC 的回放播放器，先在站点上找到回放再播放。
 */
public class DuiaRecordActivity extends FragmentActivity implements DuiaRecordContract.DuiaRecordView {
    private RecordParams recordParams;
    private VodPlayContract.VodGSPlayerControl control;
    private TextView progress;
    private int duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duia_living_activity_record);
        LivingVodBean livingBean = LVDataTransfer.getInstance().getLvData();
        LVDataTransfer.getInstance().getForeverData().stackList.add(this);
        ((TextView) findViewById(R.id.record_title)).setText(livingBean.title);
        progress = findViewById(R.id.record_progress);
        final DuiaSDKControlView controlView = findViewById(R.id.record_control_view);
        boolean videoOnly = livingBean.containAction(64) || livingBean.containAction(256);
        recordParams = new RecordParams(livingBean.vodPlayUrl, (RelativeLayout) findViewById(R.id.record_player_container),
                (RelativeLayout) findViewById(R.id.record_drag_group), controlView, videoOnly ? 2 : 1);
        EventBus.getDefault().register(this);
        DuiaRecordPresenter presenter = new DuiaRecordPresenter(this, this, livingBean.getAction());
        control = presenter.getPlayControlProxy();
        ((ImageView) controlView.getLiving_ppt()).setImageResource(presenter.getVodPlayer().getMainThirdView());
        controlView.getLiving_ppt().setOnClickListener(v -> {
            if (presenter.getVodPlayer().getMainThirdView() == R.drawable.living_btn_teacher_seletor) {
                presenter.getVodPlayer().playerMainVideo();
            } else {
                presenter.getVodPlayer().playerMainDoc();
            }
            ((ImageView) v).setImageResource(presenter.getVodPlayer().getMainThirdView());
        });
        control.startSite(livingBean.vodPlayUrl);
    }

    @Override
    public RecordParams getRecordParams() {
        return recordParams;
    }

    /** 站点找到回放后播放它，找不到时提示并退出 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVodSite(EventVodSiteMsg msg) {
        if (msg.getType() == VodPlayContract.RECORDVODINIT.VOD_OBJECT) {
            control.startPlay((String) msg.data);
        } else if (msg.getType() == VodPlayContract.RECORDVODINIT.VOD_ERROR) {
            ToastUtils.showCenterToast(control.getErrMsg((Integer) msg.data, this));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecord(EventDuiaRecordMsg msg) {
        if (msg.type == VodPlayContract.RECORDPLAY.MSG_ON_INIT) {
            duration = (Integer) msg.second;
            showProgress(0);
        } else if (msg.type == VodPlayContract.RECORDPLAY.MSG_ON_POSITION) {
            showProgress((Integer) msg.first);
        } else if (msg.type == VodPlayContract.RECORDPLAY.MSG_ON_STOP) {
            progress.setText(R.string.lv_record_finished);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCCRecordFinish(EventCCRecordFinishMsg msg) {
        progress.setText(R.string.lv_record_finished);
    }

    private void showProgress(int position) {
        progress.setText(TimeUtils.getChapterTime(position) + " / " + TimeUtils.getChapterTime(duration));
    }

    @Override
    protected void onPause() {
        super.onPause();
        control.pause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new EventVodSiteMsg(4, null));
        control.release();
        LVDataTransfer.getInstance().getForeverData().stackList.remove(this);
        super.onDestroy();
    }
}
