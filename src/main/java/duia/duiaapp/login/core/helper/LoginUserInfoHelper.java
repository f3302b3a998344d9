/*
 * Holds the logged-in user's profile and VIP data for the login module in a lazily created
 * singleton. Reads use the in-memory copies first. When those are empty, they fall back to the
 * record that PublicLoginInitDataUtils loads from the database, and single-field updates go
 * through one shared UserDaoHelper. Login state, user id, student id and real name are all derived
 * from getUserInfo, so they read as logged out whenever neither source has a user with a non-zero
 * id.
 */
package duia.duiaapp.login.core.helper;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.UserDaoHelper;

import java.util.List;

public class LoginUserInfoHelper {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private volatile static LoginUserInfoHelper mInstance = null;
    private UserInfoEntity userInfo;
    private UserVipEntity userVipEntity;
    /**
     * Static and created only together with the instance in getInstance, so every DB-backed setter
     * skips silently if it is still null.
     */
    private static UserDaoHelper mDaoHelper;
    /**
     * 私有构造
     */
    private LoginUserInfoHelper(){
    }

    /**
     * 获取单例
     * @return
     */
    public static LoginUserInfoHelper getInstance(){
        if(mInstance == null){
            synchronized (LoginUserInfoHelper.class){
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                if(mInstance == null){
                    mInstance = new LoginUserInfoHelper();
                    mDaoHelper = new UserDaoHelper();
                }
            }

        }
        return mInstance;
    }

    /**
     * 设置用户的基本信息
     * @param userInfo
     */
    public void setUserInfo(UserInfoEntity userInfo){
        if (userInfo!=null) {
            // A null argument is ignored, so this cannot clear the cache; resetUserInfo does that.
            this.userInfo = new UserInfoEntity(userInfo);
        }
    }

    public void insertDBUserInfo(UserInfoEntity entity){
        if (entity != null) {
            PublicLoginInitDataUtils.insertAuthorityMsg(ApplicationsHelper.context(),entity);
        }
    }

    public void setUserType(int type){
        // These single-field setters write through UserDaoHelper only; nothing here changes the
        // cached userInfo field.
        if (mDaoHelper!=null) {
            mDaoHelper.setUserType(type);
        }
    }

    public void setStudentName(String name){
        if (mDaoHelper!=null) {
            mDaoHelper.setStudentName(name);
        }
    }

    public void setStudentId(int studentId){
        if (mDaoHelper!=null) {
            mDaoHelper.setStudentId(studentId);
        }
    }

    /**
     * 获取用户的基本信息
     * @return
     */
    public UserInfoEntity getUserInfo(){
        // With no cached entity, each call loads from the database again, since the loaded result
        // is not stored in userInfo.
        return userInfo == null ? PublicLoginInitDataUtils.getUserInfo(ApplicationsHelper.context()) : userInfo;
    }

    /**
     * 单独设置用户的会员权限信息
     * @param userVipEntity
     */
    public void setUserVip(UserVipEntity userVipEntity){
        if (userVipEntity!=null) {
            this.userVipEntity = new UserVipEntity(userVipEntity);
            if (userInfo!=null) {
                // The cache keeps a new entity built from the argument, but the cached user info
                // is given the argument object itself.
                this.userInfo.setUserVipEntity(userVipEntity);
            }
        }
    }

    public UserVipEntity getUserVipEntity(){
        // Prefers the VIP entity set through setUserVip, then the one attached to the user info,
        // else null.
        return userVipEntity == null ? (getUserInfo() == null ? null : getUserInfo().getUserVipEntity()) : userVipEntity;
    }

    /**
     * 获取普通用户的vip的状态
     * @return
     */
    public boolean isVIP(){
        if (isLogin()) {
            // Reads the VIP flag from the database record even when a cached user info exists;
            // only the value 1 counts as VIP.
            return PublicLoginInitDataUtils.getUserInfo(ApplicationsHelper.context()).getVip() == 1 ? true : false;
        } else {
            return false;
        }
    }

    public void setUserVIPState(int state){
        if (mDaoHelper!=null) {
            mDaoHelper.setVIP(state);
        }
    }

    /**
     * 获取用户VIP类型对象
     * 如果，该对象不存在，则返回null
     * @return
     */
    public List<UserVipEntity.SkuIdsBean> getUserVip(){
        // Looks only at the entity set through setUserVip, not at the one inside the user info,
        // and treats an empty sku list like none.
        if(userVipEntity == null || userVipEntity.getSkuIds().size() == 0){
            Log.e("DUIA","LoginUserInfoHelper的getUserVip没有获取到用户VIP的信息~");
            return null;
        }

        return userVipEntity.getSkuIds();
    }


    /**
     * 判断用户是否登录的方法
     * @return (用户未登录或获取用户信息失败时返回false)
     */
    public boolean isLogin(){
        // An entity with id 0 counts as not logged in.
        return getUserInfo() != null && getUserInfo().getId() != 0;
    }

    /**
     * 传入sku查询是否该Sku下的vip用户
     * @param sku
     * @return false 代表 此人为非此sku的vip用户，具体涵义需用户登录后是否有vip权限
     */
    public boolean isVipSku(long sku) {
        boolean isOk = false;
        if(getUserInfo()!=null && getUserInfo().getUserVipEntity()!=null){
            // Linear scan of the user info's sku list; for skus 101 and 205, isVipSku(205) stops
            // at the second entry and returns true.
            for(int i=0;i<getUserInfo().getUserVipEntity().getSkuIds().size();i++){
                if(getUserInfo().getUserVipEntity().getSkuIds().get(i).getSkuId()==sku){
                    isOk = true;
                    break;
                }
            }
        }
        return isOk;
    }
    /**
     * 获取用户id
     * @return（返回0代表用户未登录或者未取得用户信息）
     */
    public int getUserId(){
        // 0 also stands for not logged in, so callers cannot tell that apart from a real id of 0.
        return isLogin() && getUserInfo() != null ? getUserInfo().getId() : 0;
    }

    public int getStudentId(){
        return isLogin() && getUserInfo() != null ? getUserInfo().getStudentId() : 0;
    }

    /**
     * 重置用户信息的方法
     */
    public void resetUserInfo(){
        if (getUserInfo() != null) {
            //清理或置空用户信息时，同时进行数据库里用户信息的清除
            PublicLoginInitDataUtils.deleteAuthorityDB(ApplicationsHelper.context());
            userInfo = null;//重置用户
            if(mInstance!=null){
                // Drops the singleton, so the next getInstance builds a fresh helper and a fresh
                // UserDaoHelper with empty caches.
                mInstance = null;
            }
        }
    }

    /**
     *获取真实姓名
     * @return
     */
    public String getRealName(){
        // Empty string when not logged in; otherwise the student name stored on the user info.
        return  isLogin()?(getUserInfo()==null?"":getUserInfo().getStudentName()):"";
    }

    public void updatePic(String picUrl){
        if (mDaoHelper!=null) {
            mDaoHelper.updatePic(picUrl);
        }
    }

    public void updatePw(String pdPw){
        if (mDaoHelper!=null) {
            mDaoHelper.updatePW(pdPw);
        }
    }

    public void updateNickName(String nickName){
        if (mDaoHelper!=null) {
            mDaoHelper.updateUserName(nickName);
        }
    }

    public void updateVipEntity(String userVipJson){
        if (mDaoHelper!=null) {
            mDaoHelper.updateVipEntity(userVipJson);
        }
    }

    public void setRealName(String studentName){
        setStudentName(studentName);
    }
}
