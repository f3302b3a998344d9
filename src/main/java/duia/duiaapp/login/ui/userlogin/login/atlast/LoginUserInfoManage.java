/*
 * Finishes a login once a user entity is known, as a lazily created singleton that shares one
 * presenter and the deep-link values across calls. setUserInfo sends users missing a mobile or
 * nickname to BindPhoneActivity; otherwise it stores the user and asks the presenter for the
 * student record. The presenter then calls back through the IGetUserVip methods here: a student
 * leads to a VIP request, and every branch ends in loginEnd. loginEnd broadcasts, posts events,
 * finishes the activity and opens the saved target URI. Logout and single-keep-status requests
 * also go through the presenter, with logout ending in loginOutSuccess.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mars.xlog.Log;

import java.util.List;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.SharePreHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.atlast.presenter.GetUserVipPresenter;
import duia.duiaapp.login.ui.userlogin.login.event.JumpThreeApp;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting.ThirdAutorityUtils;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

public class LoginUserInfoManage implements LoginView.IGetUserVip {


    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile LoginUserInfoManage mInstance = null;

    private GetUserVipPresenter getUserVipPresenter;
    private LoginOutOnClick outOnClick;
    private LoginIntOnClick intOnClick;
    /**
     * Deep-link values from the launching intent's "scheme" bundle; mUri is the page opened after
     * login ends. They keep their values from the last login whose intent carried that bundle.
     */
    private String mTask,mType,mCommodityid,mUri;
    private LoginUserInfoManage() {
        // The presenter gets this object as its view, so its async results come back to the
        // IGetUserVip callbacks below.
        getUserVipPresenter = new GetUserVipPresenter(this);
    }

    public interface LoginOutOnClick{
        void outSuccess();
    }

    public interface LoginIntOnClick{
        void intSuccess();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads from each creating one.
     */
    public static LoginUserInfoManage getInstance() {

        if (mInstance == null) {
            synchronized (LoginUserInfoManage.class) {
                if (mInstance == null) {
                    mInstance = new LoginUserInfoManage();
                }
            }
        }
        return mInstance;
    }

    public void setUserInfo(Activity activity,UserInfoEntity userInfo){

        // Fields are overwritten only when a bundle is present; otherwise values from an earlier
        // login stay in place.
        if(activity.getIntent().getBundleExtra("scheme")!=null){
          Bundle bundle = activity.getIntent().getBundleExtra("scheme");
          mTask = bundle.getString("task");
          mType = bundle.getString("type");
          mCommodityid = bundle.getString("commodityid");
          mUri = bundle.getString("uri");
        }

        //验证手机号
        if(userInfo.getMobile()==null||TextUtils.isEmpty(userInfo.getMobile())){//手机号为空
            // Without a mobile number the user must bind a phone first; isSetNick is added when
            // the nickname is also empty, so one screen handles both.
            Intent intent = new Intent(activity,BindPhoneActivity.class);
            intent.putExtra("userId",userInfo.getId());
            if(TextUtils.isEmpty(userInfo.getUsername())){
                intent.putExtra("isSetNick",true);
            }
            // The scheme bundle is forwarded so the bind screen receives the same deep-link data.
            intent.putExtra("scheme",activity.getIntent().getBundleExtra("scheme"));
            // The user is stored even though login has not finished, so the helper holds it while
            // the bind screen runs.
            LoginUserInfoHelper.getInstance().setUserInfo(userInfo);
            activity.startActivity(intent);

        }else{
            if(userInfo.getUsername()==null||TextUtils.isEmpty(userInfo.getUsername())){//昵称为空
                Intent intent = new Intent(activity,BindPhoneActivity.class);
                intent.putExtra("userId",userInfo.getId());
                // jump=2 marks the case where a mobile exists and only the nickname is missing.
                intent.putExtra("jump",2);
                intent.putExtra("scheme",activity.getIntent().getBundleExtra("scheme"));
                LoginUserInfoHelper.getInstance().setUserInfo(userInfo);
                activity.startActivity(intent);
            }else{
                LoginUserInfoHelper.getInstance().setUserInfo(userInfo);
                // The user must be stored before getStudent, because getUserId and the later
                // callbacks read it back from the helper.
                getUserVipPresenter.getStudent(activity,userInfo);
            }
        }
    }

    @Override
    public int getUserId(){
        // Assumes setUserInfo already stored a user; with none stored this throws.
        return LoginUserInfoHelper.getInstance().getUserInfo().getId();
    }

    @Override
    public void getStudentError(Activity activity, UserInfoEntity userInfo) {
        // A failed student lookup still completes the login: the authority record is rebuilt from
        // the stored user without VIP data.
        PublicLoginInitDataUtils.deleteAuthorityDB(ApplicationsHelper.context());
        PublicLoginInitDataUtils.insertAuthorityMsg(activity,LoginUserInfoHelper.getInstance().getUserInfo());
        loginEnd(activity);
    }

    @Override
    public void loginOutSuccess(boolean jumpMain) {

        // User data is cleared first, so the main page and the listener only ever see the
        // logged-out state.
        LoginUserInfoHelper.getInstance().resetUserInfo();

        //需要时跳转主页面
        if(jumpMain && !TextUtils.isEmpty(SharePreHelper.getMainScheme())){
            startIntent(SharePreHelper.getMainScheme());
        }

        if (outOnClick!=null){
            outOnClick.outSuccess();
        }

    }

    public void loginOut(){
        // Does nothing when no user is logged in; the result arrives later through
        // loginOutSuccess.
        if(LoginUserInfoHelper.getInstance().isLogin()){
            getUserVipPresenter.loginOut(LoginUserInfoHelper.getInstance().getUserId(),false);
        }
    }

    public void singleKeepStatus(boolean too){
        // Uses the stored user's id and password, so a user must be stored; the flag is passed
        // through unchanged.
        getUserVipPresenter.singleKeepStatus(LoginUserInfoHelper.getInstance().getUserInfo().getId(),LoginUserInfoHelper.getInstance().getUserInfo().getPassword(),too);
    }

    @Override
    public void getStudentSuccess(Activity activity, UserInfoEntity userInfo, StudentIEntity studentIEntity) {
        // A studentId of 0 is treated as "not a student": VIP state 0, the user is stored and the
        // login ends without a VIP request.
        if (studentIEntity != null && studentIEntity.getStudentId() != 0) {
            // Name and id are written on the helper's stored user before the VIP request, so the
            // record written after it includes them.
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentName(studentIEntity.getName());
            LoginUserInfoHelper.getInstance().getUserInfo().setStudentId(studentIEntity.getStudentId());
            getUserVipPresenter.getUserVip(activity,userInfo,studentIEntity.getStudentId());
        }else{
            LoginUserInfoHelper.getInstance().setUserVIPState(0);
            PublicLoginInitDataUtils.deleteAuthorityDB(ApplicationsHelper.context());
            PublicLoginInitDataUtils.insertAuthorityMsg(activity,LoginUserInfoHelper.getInstance().getUserInfo());
            loginEnd(activity);
        }
    }

    @Override
    public void getUserVipSucce(Activity activity, UserInfoEntity userInfo, UserVipEntity userVipEntity) {
        if(userVipEntity!=null){

            try {
                List<UserVipEntity.SkuIdsBean> skuIdsBeens = userVipEntity.getSkuIds();
                // Each entry overwrites the VIP state, so only the last one counts: states [1, 2]
                // give 0, [2, 0] give 1. An empty list leaves the state unchanged, and a null list
                // throws into the catch below.
                for(UserVipEntity.SkuIdsBean skuIdsBeen : skuIdsBeens){
                   if(skuIdsBeen.getState()==0 || skuIdsBeen.getState()==1){
                       LoginUserInfoHelper.getInstance().setUserVIPState(1);
                   }else{
                       LoginUserInfoHelper.getInstance().setUserVIPState(0);
                   }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {

                // In finally, so the authority record, the stored VIP entity and loginEnd still
                // run when reading the sku list fails.
                PublicLoginInitDataUtils.deleteAuthorityDB(ApplicationsHelper.context());
                LoginUserInfoHelper.getInstance().setUserVip(userVipEntity);
                Gson gson = new Gson();
                // The VIP entity is serialised to JSON and stored with the authority record.
                String s = NBSGsonInstrumentation.toJson(gson,userVipEntity);
                PublicLoginInitDataUtils.insertAuthorityMsg(activity,LoginUserInfoHelper.getInstance().getUserInfo(),s);

                loginEnd(activity);
            }

        }else{


            // With no VIP entity the state becomes 0 and login ends, but the authority record is
            // not rebuilt on this path.
            LoginUserInfoHelper.getInstance().setUserVIPState(0);

            loginEnd(activity);
        }

    }


    /**
     * Only one logout listener is held; each call replaces the previous one.
     */
    public void LoginOutOnclickSuccess(LoginOutOnClick outOnClick){
        this.outOnClick = outOnClick;
    }

    public void LoginIntOnclickSuccess(LoginIntOnClick intOnClick){
        this.intOnClick = intOnClick;
    }

    @Override
    public void jumpMian(String uri) {
        startIntent(uri);
    }

    /**
     * Exceptions are caught here so the remaining loginEnd steps still run.
     */
    private void thirdAuthorLogin(Context context, UserInfoEntity user) {

        try {
            ThirdAutorityUtils.insertAuthorityMsg(context,user.getUsername(), user.getId(), user.getQqNum(), user.getPicUrl(), user.getPassword(), user.getMobile(), user.getSex());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Steps run in order: broadcast, toast, third-party record, JumpThreeApp and LoginInSuccessMsg
     * events, finish the activity, open mUri, then the intSuccess listener.
     */
    private void loginEnd(Activity activity) {
        //登陆成功对外通知
        sendLoginReceiver(activity);

        ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.toast_d_login_success));
        thirdAuthorLogin(ApplicationsHelper.context(), LoginUserInfoHelper.getInstance().getUserInfo());
        EventBusHelper.post(new JumpThreeApp(1));

        EventBusHelper.post(new LoginInSuccessMsg());
        if (activity != null) activity.finish();
        //跳转到目标页面
        startIntent(mUri);

        if (intOnClick!=null){
            intOnClick.intSuccess();
        }
    }

    /**
     * 按uri跳转，无匹配页面时跳转主页面
     */
    private void startIntent(String uri){

        // A null URI is parsed as an empty string.
        Uri webUriyu = Uri.parse(uri == null ? "" : uri);

        Intent intent = new Intent(Intent.ACTION_VIEW, webUriyu);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // resolveActivity returns null when no installed activity can handle the URI, so
        // startActivity is called only when a handler exists.
        if (intent.resolveActivity(ApplicationsHelper.context().getPackageManager()) != null) {
            ApplicationsHelper.context().startActivity(intent);
        } else {
            // Falls back to the main scheme once: if the main scheme also fails, it equals uri in
            // the nested call, so recursion stops there. The error is logged at each level that
            // does not resolve.
            if(!TextUtils.isEmpty(SharePreHelper.getMainScheme()) && !SharePreHelper.getMainScheme().equals(uri)){
                startIntent(SharePreHelper.getMainScheme());
            }
            Log.e("登录模块","LoginUserInfoManage没有匹配的URI");
        }



    }

    private void sendLoginReceiver(Activity activity){
        Intent intent = new Intent();
        // The action is the package name followed by ".loginSuccess", so receivers must register
        // that exact string.
        intent.setAction(ApplicationsHelper.context().getPackageName()+".loginSuccess");
        activity.sendBroadcast(intent);
    }


}
