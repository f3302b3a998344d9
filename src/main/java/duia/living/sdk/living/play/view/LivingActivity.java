/*
 * The activity takes the room data from LVDataTransfer, builds one of two players and starts it
 * with itself as the state listener. Only after onJoinResult reports success does it create the
 * chat fragment, give it the same player and register itself for the xnTip banner. Back keys go to
 * the chat fragment first, and any OnKeyDownMsg on the event bus finishes the room. What onCreate
 * registers is undone in onDestroy: the EventBus subscription, the running player and the entry in
 * stackList.
 */
package duia.living.sdk.living.play.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.living_sdk.living.duiachat.living.entity.LivingInfoBean;
import com.evdanix.living_sdk.living.duiachat.living.ui.DuiaChatFragment;
import com.evdanix.living_sdk.living.ui.duiamsg.OnKeyDownMsg;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving.CCLivingPlayer;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.gensee.GenSeeLivingPlayer;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.living.sdk.R;
import duia.living.sdk.core.helper.common.LivingScreenToggleHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.control.ControlView;

/**
 * 直播间：上面是直播（CC 或展示互动，按进入时的标志），进入成功后下面是聊天区。
 */
public class LivingActivity extends FragmentActivity
        implements DuiaPlayerInterface.IPlayerStateListener, DuiaChatFragment.XNTongzhiListenr {
    private LivingVodBean livingBean;
    private ControlView controlView;
    private DuiaPlayerInterface.DuiaPlayingInterface player;
    private DuiaChatFragment chatFragment;
    private TextView xnTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_activity_living);
        livingBean = LVDataTransfer.getInstance().getLvData();
        // Adds this activity to the long-lived stackList. onDestroy removes it, so the two calls
        // must stay paired.
        LVDataTransfer.getInstance().getForeverData().stackList.add(this);
        controlView = findViewById(R.id.lv_control_view);
        xnTip = findViewById(R.id.lv_xn_tip);
        ((TextView) findViewById(R.id.lv_living_title)).setText(livingBean.title);
        // Lays out the control view for the starting orientation. onConfigurationChanged repeats
        // the call after every rotation.
        LivingScreenToggleHelper.screenToggle(controlView, null);
        EventBus.getDefault().register(this);
        ViewGroup playerContainer = findViewById(R.id.lv_player_container);
        // Flag 64 in the room's actions selects CCLivingPlayer, which takes no container.
        // Otherwise GenSeeLivingPlayer is built into lv_player_container.
        player = livingBean.containAction(64) ? new CCLivingPlayer() : new GenSeeLivingPlayer(this, playerContainer);
        // Passing this activity as the listener is what brings the join outcome back through
        // onJoinResult.
        player.startLiving(livingBean, this);
    }

    @Override
    public void onJoinResult(boolean success) {
        // A result that arrives while the room is already closing is dropped, so no toast or
        // fragment touches a finishing activity.
        if (isFinishing()) {
            return;
        }
        // A failed join shows a centered toast and closes the room, and the chat area is never
        // created.
        if (!success) {
            ToastUtils.showCenterToast(getString(R.string.lv_living_join_fail));
            finish();
            return;
        }
        // A null or empty username falls back to the guest string. For example, username ""
        // appears in chat as lv_living_guest.
        String nickName = TextUtils.isEmpty(livingBean.username) ? getString(R.string.lv_living_guest) : livingBean.username;
        chatFragment = new DuiaChatFragment();
        chatFragment.setPlayKit(player);
        // Flag 512 is taken from the same action set as the player choice and passed to the chat
        // info as a boolean.
        chatFragment.setLivingInfo(new LivingInfoBean(livingBean.getAction(), livingBean.containAction(512), nickName,
                livingBean.picUrl, livingBean.title, livingBean.liveId));
        chatFragment.setXNTongzhiListener(this);
        // commitAllowingStateLoss lets the fragment be added even when the join result lands after
        // the activity state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.lv_chat_container, chatFragment).commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LivingScreenToggleHelper.screenToggle(controlView, null);
    }

    /** 聊天区没有处理的返回键：离开直播间 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyDownMsg(OnKeyDownMsg msg) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The chat fragment sees the key only once it exists and is attached. Before a successful
        // join chatFragment is null, and the key gets the default handling.
        if (chatFragment != null && chatFragment.isAdded() && chatFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showXNTongzhiView() {
        xnTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void closXNTongzhiView() {
        xnTip.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate: leaves the event bus, stops the player and drops this activity from
        // stackList.
        EventBus.getDefault().unregister(this);
        player.stopLiving();
        LVDataTransfer.getInstance().getForeverData().stackList.remove(this);
        super.onDestroy();
    }
}
