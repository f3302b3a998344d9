/*
 * Profile screen that shows the logged-in user's avatar, nickname and mobile number, with entries
 * for changing the nickname, the password and the avatar. initInfo copies the cached
 * LoginUserInfoHelper record into the views. It runs in initView, on every onResume so edits made
 * on the other screens appear on return, and after an avatar upload. Tapping the avatar opens a
 * dialog to take a photo or pick one. The chosen image is compressed into a new file and handed to
 * UserInfoPresenter for upload, and the success callback stores the new URL and redraws. Each of
 * the three entries first checks for a network connection and shows a toast if there is none.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.FrescoHelper;
import duia.duiaapp.login.core.helper.LoginSettingHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.Bimp;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.LQRPhotoSelectUtils;
import duia.duiaapp.login.core.util.PicUrlUtils;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.core.view.UserPhotoEditDialog;
import duia.duiaapp.login.ui.userinfo.presenter.UserInfoPresenter;

import java.io.File;

@NBSInstrumented
public class UserInfoActivity extends DActivity implements IUserInfoView.IUserView, TraceFieldInterface {

    private TitleView userinfo_title;
    private SimpleDraweeView act_user_center_photo;
    private TextView act_user_center_username;
    private TextView user_info_username;
    private TextView user_info_view_username_nickname;
    private RelativeLayout user_infor_edit_user_name;
    private RelativeLayout act_user_info_password_edit;

    /**
     * Built in initLQRPhoto. The camera and gallery actions, onActivityResult and the permission
     * callback all rely on it being set.
     */
    private LQRPhotoSelectUtils mLqrPhotoSelectUtils;
    /**
     * Needed by the photo-finished callback and by onDestroy.
     */
    private UserInfoPresenter userInfoPresenter;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.activity_user_info;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        userinfo_title = FBIA(LoginResource.Id.userinfo_title);
        act_user_center_photo = FBIA(LoginResource.Id.act_user_center_photo);
        act_user_center_username = FBIA(LoginResource.Id.act_user_center_username);
        user_info_username = FBIA(LoginResource.Id.user_info_username);
        user_info_view_username_nickname = FBIA(LoginResource.Id.user_info_view_username_nickname);
        user_infor_edit_user_name = FBIA(LoginResource.Id.user_infor_edit_user_name);
        act_user_info_password_edit = FBIA(LoginResource.Id.act_user_info_password_edit);
        // A non-zero background resource from the login settings replaces the header background.
        // Zero means none is configured, and the layout's own background stays.
        if (LoginSettingHelper.getInstance().getSetting().getUserInfoBg() != 0) {
            FBIA(LoginResource.Id.rl_userinfo_bg).setBackgroundResource(LoginSettingHelper.getInstance().getSetting().getUserInfoBg());
        }
    }

    @Override
    public void initDataAfterView() {
        // Built after the views, unlike the nickname and password screens, which build theirs in
        // initDataBeforeView.
        userInfoPresenter = new UserInfoPresenter(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Transparent title bar with white title text and a white back arrow, so the header
        // background shows through.
        userinfo_title.setBgColor(LoginResource.Color2.cl_00000000).setMiddleTv("个人信息", LoginResource.Color2.cl_ffffff).setLeftImageView(LoginResource.Drawable2.v3_0_title_back_img_white, new TitleView.OnClick() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        initInfo();
        //初始化LQR
        initLQRPhoto();
    }

    /*
    * 初始化用户信息
    * */
    private void initInfo() {
        // Both conditions guard the use of ui below. If either fails, the views keep whatever they
        // last showed.
        if (LoginUserInfoHelper.getInstance().isLogin() && LoginUserInfoHelper.getInstance().getUserInfo()!=null) {
            UserInfoEntity ui = LoginUserInfoHelper.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(ui.getPicUrl())) {
                // Collapses every "//r" to "/r" before PicUrlUtils builds the full address. For
                // example, "a//r/x.jpg" becomes "a/r/x.jpg".
                String picUrl=ui.getPicUrl().replace("//r", "/r");
                // The empty-avatar drawable passed here is the same one used below when there is
                // no URL.
                FrescoHelper.setImageUri(act_user_center_photo, PicUrlUtils.getPicUrl(picUrl), LoginResource.Drawable2.duiaapp_wode_empty_user_pic);
            }else {
                // With no picture URL, the default avatar is set as a background stretched to fill
                // the view.
                act_user_center_photo.setScaleType(ImageView.ScaleType.FIT_XY);
                act_user_center_photo.setBackgroundResource(LoginResource.Drawable2.duiaapp_wode_empty_user_pic);
            }
            // The nickname appears both in the header and in its row. The row labelled by
            // user_info_username shows the mobile number.
            act_user_center_username.setText(ui.getUsername());
            user_info_username.setText(ui.getMobile());
            user_info_view_username_nickname.setText(ui.getUsername());
        }
    }

    @Override
    public void initListener() {
        // All three views send their clicks to this activity's onClick, which tells them apart by
        // id.
        BindingClickHelper.setOnClickListener(user_infor_edit_user_name, this);
        BindingClickHelper.setOnClickListener(act_user_info_password_edit, this);
        BindingClickHelper.setOnClickListener(act_user_center_photo, this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == LoginResource.Id.user_infor_edit_user_name) {
            // The nickname and password entries use the str_duia_d_net_error_tip message. The
            // avatar entry below uses net_error_tip.
            if(CommonUtils.hasNetWorkConection()){
                startActivity(new Intent(this, ChangeNickActivity.class));
            }else{
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.str_duia_d_net_error_tip));
            }
        } else if (id == LoginResource.Id.act_user_info_password_edit) {
            if(CommonUtils.hasNetWorkConection()){
                startActivity(new Intent(this, ChangePwActivity.class));
            }else{
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.str_duia_d_net_error_tip));
            }

        }else if(id==LoginResource.Id.act_user_center_photo){
            if(CommonUtils.hasNetWorkConection()){
                UserPhotoEditDialog dialog = new UserPhotoEditDialog(this, LoginResource.DuiaLoginStyleRes.UIKit_Dialog_Fixed);
                dialog.setOnPositionClickListener(new UserPhotoEditDialog.OnPositionClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Positions are compared with CAMERO (0) and PHOTO (1). A value of 0 from
                        // checkSelfPermission means granted. The camera path needs camera and both
                        // storage permissions. Otherwise all three are requested under 10001, and
                        // onRequestPermissionsResult takes the photo once every one is granted.
                        if(position==CAMERO){
                            //调用相机
                            if ((ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) == 0) &&
                                    (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0) &&
                                    (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0)) {
                                //调用相机
                                clickCameraBt();
                            } else {
                                //请求权限
                                ActivityCompat.requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 10001);
                            }
                        }else if(position==PHOTO){
                            //调用图库
                            clickPicsBt();
                        }
                    }
                });
                dialog.show();
            }else{
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getString(LoginResource.StringRes.net_error_tip));
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 点击拍照，按钮
     */
    public void clickCameraBt() {
        // Rechecks only the two storage permissions. If either is missing, the same
        // three-permission 10001 request is made. Any exception from the helper is printed and
        // swallowed, so the screen stays as it is.
        try {
            //Android 6.0以上版本需要动态权限申请
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0)) {
                mLqrPhotoSelectUtils.takePhoto();
            } else {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 10001);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击图库,按钮
     */
    public void clickPicsBt() {
        // The gallery path does no permission check. Exceptions are printed and swallowed.
        try {
            //调用图库
            mLqrPhotoSelectUtils.selectPhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLQRPhoto() {
        //实例化
        mLqrPhotoSelectUtils = new LQRPhotoSelectUtils(this, new LQRPhotoSelectUtils.PhotoSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                // getImgPath gives a separate target file. The returned image is decoded from
                // outputFile and compressed into imgFile. The original is deleted and the copy
                // uploaded only if imgFile exists, so a failed compression uploads nothing and
                // keeps the original.
                File imgFile=new File(mLqrPhotoSelectUtils.getImgPath());
                Bimp.compressImageToFile(Bimp.getLoacalBitmap(outputFile.getAbsolutePath()),imgFile);
                try {
                    if (imgFile.exists()) {
                        outputFile.delete();
                        userInfoPresenter.uploadHeadPic(imgFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true);
    }

    @Override
    public int getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    /**
     * Dialog positions for the two choices, compared in the avatar click handler.
     */
    public static int CAMERO = 0;
    public static int PHOTO = 1;

    /*
    * 修改头像完成
    * */
    @Override
    public void uploadHeadPicSuccess(String headPic) {
        // The value from the upload is turned into a full address and stored in the cached record.
        // initInfo then redraws the avatar and names from that record.
        String url = PicUrlUtils.getPicUrl(headPic);
        ToastHelper.showShort("修改成功");
        LoginUserInfoHelper.getInstance().updatePic(url);
        initInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to this screen, which picks up a nickname saved by
        // ChangeNickActivity.
        initInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity from the presenter built in initDataAfterView.
        userInfoPresenter.removeView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the helper. This activity does not filter request codes
        // itself.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera request needs every result granted; for the gallery request only the first
        // result is checked, other denials are not looked at, and an empty result array would throw.
        if (requestCode == 10001) {
            //拍照
            boolean granted = grantResults.length > 0;
            // Starts true only when at least one result came back, then ANDs in each result. For
            // example, [granted, denied, granted] ends false and no photo is taken. An empty
            // array, which Android sends for an interrupted request, also ends false.
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                mLqrPhotoSelectUtils.takePhoto();
            }
        } else if (requestCode == 10002) {
            //图库
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLqrPhotoSelectUtils.selectPhoto();
            }
        }
    }

    /**
     * Lifecycle overrides report the simple class name to the tracing agent, then call through to
     * the superclass.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

}
