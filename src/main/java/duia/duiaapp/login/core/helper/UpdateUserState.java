package duia.duiaapp.login.core.helper;

import android.content.Intent;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

/**
 * Refreshes the student record from the server and then the VIP record, writing both into
 * LoginUserInfoHelper and telling the host by the login broadcast.
 */
public class UpdateUserState {
    /**
     * Only starts when logged in; the request uses the user id and, on success, chains into
     * getUserVip.
     */
    public static void getUpdateUserState(){
        if ( LoginUserInfoHelper.getInstance().isLogin()) {
            ServiceGenerator.getService(RestClassApi.class)
                    .getStudent(LoginUserInfoHelper.getInstance().getUserId())
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<StudentIEntity>() {
                        @Override
                        protected void onSuccess(StudentIEntity o) {
                            handleStudent(o);
                        }
                        protected void handleStudent(StudentIEntity o){
                            // The student id and name go to the database through UserDaoHelper,
                            // and are then read back through getUserInfo.
                            LoginUserInfoHelper.getInstance().setStudentId(o.getStudentId());
                            LoginUserInfoHelper.getInstance().setStudentName(o.getName());
                            // The VIP request follows only when the student id read back is
                            // non-zero.
                            if (LoginUserInfoHelper.getInstance().getStudentId()!=0){
                                UpdateUserState.getUserVip();
                            }
                        }
                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    public static void getUserVip(){
        // getStudentId returns 0 whenever not logged in, so this condition holds exactly when
        // isLogin does.
        if(LoginUserInfoHelper.getInstance().getStudentId()!=0
                ||LoginUserInfoHelper.getInstance().isLogin()){
            ServiceGenerator.getService(RestClassApi.class)
                    .getUserVip(LoginUserInfoHelper.getInstance().getUserId(),
                            LoginUserInfoHelper.getInstance().getStudentId())
                    .compose(RxSchedulers.<UserVipEntity>compose())
                    .subscribe(new BaseObserver<UserVipEntity>() {
                        @Override
                        protected void onSuccess(final UserVipEntity o) {
                            handleVip(o);
                        }
                        protected void handleVip(UserVipEntity o){
                            try {
                                for(UserVipEntity.SkuIdsBean skuIdsBean:o.getSkuIds()){
                                    // Each sku overwrites the stored flag, so the last sku
                                    // decides: states 0 then 2 store 1 and then 0, leaving 0;
                                    // states 0 or 1 count as VIP.
                                    if (skuIdsBean.getState()==0||skuIdsBean.getState()==1) {
                                        LoginUserInfoHelper.getInstance().setUserVIPState(1);
                                    } else {
                                        LoginUserInfoHelper.getInstance().setUserVIPState(0);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                LoginUserInfoHelper.getInstance().setUserVip(o);
                                Gson gson = new Gson();
                                // gson is always a Gson, so the JSON comes from
                                // NBSGsonInstrumentation.toJson.
                                String userVipJson = !(gson instanceof Gson) ? gson.toJson(o)
                                        : NBSGsonInstrumentation.toJson((Gson) gson, o);
                                // Writes the VIP JSON to the database, beside the in-memory copy
                                // set just before.
                                LoginUserInfoHelper.getInstance().updateVipEntity(userVipJson);
                                // The host hands the new VIP state to its modules as after a login.
                                ApplicationsHelper.context().sendBroadcast(new Intent(ApplicationsHelper.context().getPackageName() + ".loginSuccess"));
                            }
                        }
                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
