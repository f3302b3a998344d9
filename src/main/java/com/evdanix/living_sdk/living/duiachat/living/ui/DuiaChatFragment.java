package com.evdanix.living_sdk.living.duiachat.living.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.util.ApplicationHolder;
import com.evdanix.living_sdk.util.RxBindingHelper;
import com.evdanix.living_sdk.util.ToastUtils;
import com.evdanix.living_sdk.util.ViewListeners;
import com.evdanix.living_sdk.util.XiaonengBroadcast;
import com.evdanix.living_sdk.util2.LogUtils2;
import com.evdanix.living_sdk.util2.NetworkUtils;
import com.evdanix.living_sdk.living.duiachat.living.adapter.DuiaChatAdapter;
import com.evdanix.living_sdk.living.duiachat.living.adapter.DuiaExpAdapter;
import com.evdanix.living_sdk.living.duiachat.living.adapter.DuiaGiftAdapter;
import com.evdanix.living_sdk.living.duiachat.living.adapter.DuiaImgPagerAdapter;
import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.duiachat.living.entity.LivingInfoBean;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatManager;
import com.evdanix.living_sdk.living.duiachat.living.presenter.DuiaChatPresenter;
import com.evdanix.living_sdk.living.duiachat.living.util.ChatUtil;
import com.evdanix.living_sdk.living.duiachat.living.view.CoolingView;
import com.evdanix.living_sdk.living.duiachat.living.view.PercentLemon;
import com.evdanix.living_sdk.living.ui.duiamsg.EventDuiaSDKMsg;
import com.evdanix.living_sdk.living.ui.duiamsg.OnKeyDownMsg;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.util.DensityUtil2;
import com.evdanix.living_sdk.living.util.LivingUtil;
import com.evdanix.living_sdk.living.util.TimeCount;
import com.duiaextral.core.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：聊天布局处理
 */

public class DuiaChatFragment extends BaseFragment
        implements DuiaChatView, DuiaPlayerInterface.IKeyBoardListener, TimeCount.onTimeListener {
    private static final String TAG = "DUIA_CHAT";
    int clickNum = 0;
    int lastDivideNum = 0;
    int currentShowType = -1;

    //计时结束时将点击计数回退到10的整数倍
    @Override
    public void itsTimeToDo(int position) {
        if (position == 1) {
            clickNum -= clickNum % 10;
        }
    }

    public interface XNTongzhiListenr {
        void showXNTongzhiView();

        void closXNTongzhiView();
    }

    private DuiaChatAdapter mAdapter;
    /**
     * 主布局部分
     */
    public FrameLayout rl_duia_consult;
    private ViewPager vp_expression_selector;
    private LinearLayout ll_input_true, lin_chatactionBar;

    private SwipeRefreshLayout srl_chat_content;
    private RecyclerView rv_chat_content;
    private RelativeLayout rl_input_false;
    private ImageView iv_duia_share, iv_kou1_face, iv_kou2_face, iv_xn_redpoint;
    private LinearLayout ll_expression_selector;

    /**
     * 输入框及其相关按钮
     */
    private EditText et_chat_content;
    private ImageButton ib_chat_expression;
    private Button bt_chat_send;
    private TextView tv_tab_expression, tv_tab_gift;

    private DuiaChatPresenter presenter;
    private final int PUBLIC_MSG = 100;
    private ChatHandler mHandler;
    private DuiaPlayerInterface.DuiaPlayingInterface playKit;
    private LivingInfoBean livingInfo;
    private BroadcastReceiver xnReceiver;
    boolean mReceiverTag;
    private String str_sensitive;
    private int counter_sensitive;
    TimeCount timeCount;
    XNTongzhiListenr xnTongzhiListenr;

    private class ChatHandler extends Handler {
        WeakReference<DuiaChatFragment> weakReference;

        public ChatHandler(DuiaChatFragment mFragment) {
            weakReference = new WeakReference<>(mFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() != null) {
                switch (msg.what) {
                    case PUBLIC_MSG:
                        DuiaChatMessage mChatMessage = (DuiaChatMessage) msg.obj;
                        if (mChatMessage != null) {
                            mAdapter.addItem(mChatMessage);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.duia_living_fragment_chat;
    }

    @Override
    protected String getLogTagName() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            Log.e(TAG, "DuiaChatFragment is onActivityCreated playKit" + playKit + "livingInfo" + livingInfo);
            if (playKit == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else { //恢复保存的直播间数据
                if (livingInfo == null) {
                    livingInfo = (LivingInfoBean) savedInstanceState.getSerializable("livingInfo");
                }
            }
            Log.e(TAG, "DuiaChatFragment is onActivityCreated playKit" + playKit + "livingInfo" + livingInfo);
        }
    }

    @Override
    public void findView(View mRootView, Bundle savedInstanceState) {
        super.findView(mRootView, savedInstanceState);
        srl_chat_content = (SwipeRefreshLayout) findViewById(R.id.srl_chat_content);
        rv_chat_content = (RecyclerView) findViewById(R.id.rv_chat_content);
        rl_input_false = (RelativeLayout) findViewById(R.id.rl_input_false);
        ll_input_true = (LinearLayout) findViewById(R.id.ll_input_true);
        ll_expression_selector = (LinearLayout) findViewById(R.id.ll_expression_selector);
        vp_expression_selector = (ViewPager) findViewById(R.id.vp_expression_selector);
        lin_chatactionBar = (LinearLayout) findViewById(R.id.lin_chatactionBar);
        tv_tab_expression = (TextView) findViewById(R.id.tv_tab_expression);
        tv_tab_gift = (TextView) findViewById(R.id.tv_tab_gift);
        iv_duia_share = (ImageView) findViewById(R.id.iv_duia_share);
        rl_duia_consult = (FrameLayout) findViewById(R.id.rl_duia_consult);
        iv_xn_redpoint = (ImageView) findViewById(R.id.iv_xn_redpoint);
        iv_kou1_face = (ImageView) findViewById(R.id.iv_kou1_face);
        iv_kou2_face = (ImageView) findViewById(R.id.iv_kou2_face);

        //输入框
        et_chat_content = (EditText) findViewById(R.id.et_chat_content);
        ib_chat_expression = (ImageButton) findViewById(R.id.ib_chat_expression);
        bt_chat_send = (Button) findViewById(R.id.bt_chat_send);

    }

    @Override
    public void initView(View mRootView, Bundle savedInstanceState) {
        super.initView(mRootView, savedInstanceState);
        LogUtils2.XlogLogger.logError("DuiaChatFragment" + "--playKit is null:" + (playKit == null) + "--livingInfo is null:" + (livingInfo == null));
        if (playKit == null) {
            ToastUtils.showToast("异常！请稍后重新进入");
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            ChatManager.get().init(getActivity(), playKit);
            initExpressionPage();
            if (livingInfo != null && livingInfo.isVIP() && !LivingVodHelper.containAction(livingInfo.getActionConfig(), 2048)) {//没有权限就不显示客服按钮
                rl_duia_consult.setVisibility(View.GONE);
            } else {
                rl_duia_consult.setVisibility(View.VISIBLE);
            }
            RxBindingHelper.bindTextChangesListener(et_chat_content, new ViewListeners.TextChangeListener() {
                @Override
                public void onTextViewChanges(CharSequence s) {

                    if (s.length() > 0) {
                        bt_chat_send.setBackgroundResource(R.drawable.send_button_sel);
                    } else {
                        bt_chat_send.setBackgroundResource(R.drawable.send_button_normal);
                    }
                }
            });
        }
    }

    public boolean getViewpager() {

        if (ll_expression_selector != null && ll_expression_selector.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    private void initExpressionPage() {
        final List<View> viewPagerList = new ArrayList<>();

        GridView gridView = getGridView();
        gridView.setAdapter(new DuiaExpAdapter(getContext(), new DuiaExpAdapter.SelectInterface() {
            @Override
            public void select(String expression, Drawable drawable) {
                presenter.onSelectExp(expression, drawable);
            }
        }));

        GridView gv_gift = getGridView();
        gv_gift.setAdapter(new DuiaGiftAdapter(getContext(), new DuiaGiftAdapter.SelectInterface() {
            @Override
            public void select(String gift, Drawable drawable, View hitView) {
                presenter.onSelectGift(gift, drawable, hitView);
            }
        }));
        viewPagerList.add(gridView);
        viewPagerList.add(gv_gift);

        DuiaImgPagerAdapter imgPagerAdapter = new DuiaImgPagerAdapter(viewPagerList);

        vp_expression_selector.setAdapter(imgPagerAdapter);
    }

    private GridView getGridView() {
        GridView gridView = new GridView(getContext());
        //设置属性
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);
        gridView.setHorizontalSpacing(DensityUtil2.dip2px(getContext(), 20));
        gridView.setVerticalSpacing(DensityUtil2.dip2px(getContext(), 10));
        gridView.setNumColumns(6);
        gridView.setSelector(new ColorDrawable(0));
        return gridView;
    }

    @Override
    public void initListener() {
        super.initListener();
        rl_input_false.setOnClickListener(clickListener);
        iv_duia_share.setOnClickListener(clickListener);
        rl_duia_consult.setOnClickListener(clickListener);

        iv_kou1_face.setOnClickListener(clickListener);
        iv_kou2_face.setOnClickListener(clickListener);

        ib_chat_expression.setOnClickListener(clickListener);
        bt_chat_send.setOnClickListener(clickListener);
        tv_tab_expression.setOnClickListener(clickListener);
        tv_tab_gift.setOnClickListener(clickListener);

        vp_expression_selector.addOnPageChangeListener(pageChangeListener);

        srl_chat_content.setOnRefreshListener(refreshListener);
        srl_chat_content.setColorSchemeColors(ContextCompat.getColor(getActivity(),
                R.color.living_color_refresh));
    }

    @Override
    public void initData() {
        super.initData();
        if (playKit == null || livingInfo == null) {
            return;
        }
        initXNReciver();
        resetXNUI();
        timeCount = new TimeCount(2000, 1000);
        timeCount.setOnTimeFinish(this, 1);
        mHandler = new ChatHandler(this);
        presenter = new DuiaChatPresenter(this);
        presenter.init(livingInfo);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setAddDuration(50);
        rv_chat_content.setItemAnimator(itemAnimator);
        LinearLayoutManager mLManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        mLManager.setStackFromEnd(true);
        mLManager.setReverseLayout(true);
        rv_chat_content.addItemDecoration(new SpaceItemDecoration(30));
        rv_chat_content.setLayoutManager(mLManager);
        mAdapter = new DuiaChatAdapter(getActivity(), presenter, mLManager);
        rv_chat_content.setAdapter(mAdapter);
        rv_chat_content.setHasFixedSize(true);
        rv_chat_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                int action = ev.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (ll_input_true.getVisibility() == View.VISIBLE) {
                        closeInput();
                        try {
                            ChatUtil.closeInputMethod(getActivity());
                        } catch (Exception e) {
                            LogUtils2.logError("DuiaChatFragment", "e:键盘收" + e.toString());
                        }

                    }
                    timeCount.cancel();
                    timeCount.start();
                    EventBus.getDefault().post(new EventDuiaSDKMsg(11, -1));
                    clickNum++;
                    int currentDivideNum = clickNum / 10;
                    if (currentDivideNum != lastDivideNum) {
                        currentShowType = currentDivideNum % 5;
                        EventBus.getDefault().post(new EventDuiaSDKMsg(11, currentShowType));
                        lastDivideNum = currentDivideNum;
                    }
                }
                return false;
            }

        });
        rv_chat_content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    rv_chat_content.post(new Runnable() {
                        @Override
                        public void run() {
                            rv_chat_content.scrollToPosition(0);
                            mAdapter.setIsAutoScroll(true);
                        }
                    });
                }
            }
        });
        rv_chat_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = ((LinearLayoutManager) recyclerView.getLayoutManager())
                            .findFirstVisibleItemPosition();
                    mAdapter.setIsAutoScroll(pos == 0 ? true : false);
                }
            }
        });
        str_sensitive = presenter.getSensitive(getActivity());

    }

    public void setxiaoNeng(boolean isShow) {
        if (iv_xn_redpoint != null) {
            if (isShow) {
                iv_xn_redpoint.setVisibility(View.VISIBLE);
            } else {
                iv_xn_redpoint.setVisibility(View.GONE);
            }
        }
    }

    private void sendMessage() {
        String checkStr = et_chat_content.getText().toString().trim();
        String tip = ChatUtil.checkSendMSG(getActivity(), checkStr);
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.showCenterToast(tip);
        } else if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showCenterToast(LivingUtil.context.getString(R.string.net_error_tip));
        } else {
            DuiaChatMessage chat = new DuiaChatMessage();
            chat.setSendName(livingInfo.getNickName());
            chat.setStr_text(checkStr);
            chat.setStr_rich(checkStr);
            if (TextUtils.isEmpty(str_sensitive) && counter_sensitive < 3) {
                str_sensitive = presenter.getSensitive(getActivity());
                counter_sensitive++;
            }
            if (ChatUtil.checkChat(checkStr, getActivity(), str_sensitive)) {
                presenter.sendBadMessage(chat);
            } else {
                presenter.sendMessage(chat);
            }
            et_chat_content.setText("");
            ChatUtil.closeInputMethod(getActivity());
        }

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.rl_input_false) {
                if (LivingVodHelper.containAction(livingInfo.getActionConfig(), 8)) {
                    ToastUtils.showCenterToast("旁听课不能发言");
                } else {
                    presenter.openInput();
                }

            } else if (id == R.id.iv_duia_share) {
                presenter.onShareMSG(getActivity());
            } else if (id == R.id.rl_duia_consult) {
                presenter.onConsultMSG(getActivity());
                iv_xn_redpoint.setVisibility(View.GONE);
                xnTongzhiListenr.closXNTongzhiView();
                presenter.tongJi(0, getActivity());
            } else if (id == R.id.iv_kou1_face) {
                et_chat_content.setText(R.string.liaotiankou1);
                bt_chat_send.performClick();
            } else if (id == R.id.iv_kou2_face) {
                et_chat_content.setText(R.string.liaotiankou2);
                bt_chat_send.performClick();
            } else if (id == R.id.ib_chat_expression) {
                presenter.openViewPager(1);
            } else if (id == R.id.bt_chat_send) {
                sendMessage();
            } else if (id == R.id.tv_tab_expression) {
                vp_expression_selector.setCurrentItem(0);
            } else if (id == R.id.tv_tab_gift) {
                vp_expression_selector.setCurrentItem(1);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    public void onSelectExp(String expression, Drawable drawable) {
        et_chat_content.getText().insert(et_chat_content.getSelectionStart(),
                presenter.convetToSpan(expression));
    }

    @Override
    public void onSelectGift(String gift, Drawable drawable, View hitView) {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showCenterToast(LivingUtil.context.getString(R.string.net_error_tip));
        } else if (hitView instanceof CoolingView) {
            final CoolingView cv = (CoolingView) hitView;
            if (cv.getIv_Cooling().getVisibility() == View.GONE) {
                cv.resetViewState();
                if (cv.getViewState() == CoolingView.STATE.idle) {
                    et_chat_content.setText(gift);
                    bt_chat_send.performClick();
                    ((CoolingView) hitView).startCount();
                    CoolingView.callBack = new PercentLemon.IdleCallBack() {
                        @Override
                        public void viewIdleOrNot() {
                            cv.resetViewState();
                        }
                    };
                }
            }
        }
    }

    @Override
    public void onMessage(DuiaChatMessage message) {
        Message msg = Message.obtain();
        msg.what = PUBLIC_MSG;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    srl_chat_content.setRefreshing(false);
                    if (!mAdapter.refreshMore()) {
                        ToastUtils.showCenterToast("没有更多数据可加载");
                    }
                }
            }.sendEmptyMessageDelayed(0, 500);
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            if (position == 0) {
                tv_tab_gift.setBackgroundResource(R.color.fff);
                tv_tab_expression.setBackgroundColor(ContextCompat.getColor(getContext(),
                        R.color.cl_e3e3e3));
            } else if (position == 1) {
                tv_tab_gift.setBackgroundColor(ContextCompat.getColor(getContext(),
                        R.color.cl_e3e3e3));
                tv_tab_expression.setBackgroundResource(R.color.fff);
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void openInput() {
        EventBus.getDefault().post(new EventDuiaSDKMsg(11, "gone"));
        rl_input_false.setVisibility(View.GONE);
        ll_input_true.setVisibility(View.VISIBLE);
        et_chat_content.requestFocus();
        lin_chatactionBar.setVisibility(View.VISIBLE);
        ChatUtil.showInputMethod(getContext(), et_chat_content);
    }

    @Override
    public void closeInput() {
        if (LivingVodHelper.containAction(livingInfo.getActionConfig(), 2)) {
            EventBus.getDefault().post(new EventDuiaSDKMsg(11, "hidePeople"));
        } else
            EventBus.getDefault().post(new EventDuiaSDKMsg(11, "visible"));
        et_chat_content.clearFocus();
        rl_input_false.setVisibility(View.VISIBLE);
        ll_input_true.setVisibility(View.GONE);
    }


    @Override
    public void openViewPager(int position) {
        if (ll_expression_selector.getVisibility() == View.VISIBLE) {

            if (((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
                if (position == 1) {
                    closeInput();
                } else {
                    openInput();
                }
            } else {
                closeInput();
            }

            ll_expression_selector.setVisibility(View.GONE);
        } else {
            if (rl_input_false.getVisibility() == View.VISIBLE) {
                openInput();
            } else {
                ll_expression_selector.setVisibility(View.VISIBLE);
                ChatUtil.closeInputMethod(getActivity());
            }
        }
    }

    @Override
    public void keyboadState(int state) {
        switch (state) {
            case -3:
                if (getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() && ll_expression_selector.getVisibility() == View.VISIBLE) {
                        presenter.openViewPager(0);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case -2:
                if (ll_expression_selector.getVisibility() != View.VISIBLE) {
                    presenter.closeInput();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("livingInfo", livingInfo);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        if (xnReceiver != null && mReceiverTag) {
            getActivity().unregisterReceiver(xnReceiver);
        }
        xnReceiver = null;
        super.onDestroy();
    }

    public void setXNTongzhiListener(XNTongzhiListenr xnTongzhiListener) {
        xnTongzhiListenr = xnTongzhiListener;
    }

    public void setPlayKit(DuiaPlayerInterface.DuiaPlayingInterface playKit) {
        this.playKit = playKit;
    }

    public void setLivingInfo(LivingInfoBean livingInfo) {
        this.livingInfo = livingInfo;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (ll_input_true.getVisibility() != View.VISIBLE) {
                EventBus.getDefault().post(new OnKeyDownMsg());
                return true;
            }
            closeInput();
        }
        return false;
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int mSpace;

        public SpaceItemDecoration(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = mSpace;
        }
    }

    /**
     * 小能通知
     */
    private void initXNReciver() {
        if (xnReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(
                    XiaonengBroadcast.buildActionWithPackage(".livingsdk.action.xntips"));
            xnReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(XiaonengBroadcast.buildActionWithPackage(".livingsdk.action.xntips"))) {
                        int mTotal = intent.getIntExtra("total", 0);
                        resetXNUI(mTotal);
                    }
                }
            };
            if (!livingInfo.isVIP() && LivingVodHelper.containAction(livingInfo.getActionConfig(), 2048)) {
                getActivity().registerReceiver(xnReceiver, intentFilter);
                mReceiverTag = true;
            }
        }
    }

    private void resetXNUI() {
        Intent resetIntent = new Intent();
        resetIntent.setAction(ApplicationHolder.getApplication().getPackageName() + "xnunreadmessage");
        getActivity().sendBroadcast(resetIntent);
    }

    private void resetXNUI(int total) {
        if (total != 0) {
            if (!livingInfo.isVIP() && LivingVodHelper.containAction(livingInfo.getActionConfig(), 2048)) {
                iv_xn_redpoint.setVisibility(View.VISIBLE);
                xnTongzhiListenr.showXNTongzhiView();
            }
        } else {
            iv_xn_redpoint.setVisibility(View.GONE);
        }
    }
}
