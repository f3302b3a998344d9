/*
 * Connects the AI class screens to the host app in two ways. One shared instance holds a home
 * callback and a custom callback, both registered through init. Instance methods forward each
 * query to the home callback when one is set, and to the custom callback otherwise. When neither
 * is set they show a toast asking for initialization and return a fixed fallback. Static methods
 * find com.evdanix.ai_class.hepler.AiClassHelper and two event classes by name at call time
 * through reflection, and pass objects across that boundary as Gson JSON strings. Any failure is
 * logged, shown in a toast and turned into null, 0 or false; destroy clears everything, so init
 * must run again afterwards.
 */
package com.evdanix.ai_class.frame;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.video.VideoEvent;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.util.List;

public class AiClassFrameHelper {
    /**
     * Marked volatile for the double-checked locking in getInstance, so another thread never reads
     * a reference to a half-built helper.
     */
    private static volatile AiClassFrameHelper mInstance;
    /**
     * When set, this callback takes priority in every method that accepts either callback, and it
     * is the only target for the home-only methods.
     */
    private AiClassHomeCallBack homeCallBack;
    /**
     * Consulted only when homeCallBack is null; getClassListFragment also reads it to choose the
     * fragment path.
     */
    private CustomHomeCallBack customCallBack;

    /**
     * Clears both callbacks before dropping the instance. The next getInstance call then builds an
     * empty helper, so every init call has to be repeated.
     */
    public static void destroy() {
        if (mInstance != null) {
            mInstance.homeCallBack = null;
            mInstance.customCallBack = null;
            mInstance = null;
        }
    }

    private AiClassFrameHelper(){
    }
    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building a helper.
     */
    public static AiClassFrameHelper getInstance() {
        if (mInstance == null) {
            synchronized (AiClassFrameHelper.class) {
                if (mInstance == null) {
                    mInstance = new AiClassFrameHelper();
                }
            }
        }
        return mInstance;
    }

    /**初始化首页回调*/
    public void init(AiClassHomeCallBack homeCallBack){
        // Calling this again replaces the earlier home callback; a custom callback registered
        // through the other overload stays in place.
        this.homeCallBack = homeCallBack;
    }

    /**初始化自定义回调*/
    public void init(CustomHomeCallBack customCallBackk){
        this.customCallBack = customCallBackk;
    }

    /**
     * 通过网络获取用户生日
     **/
    public void getUserBirthdayByNet() {
        // Home-only method: a registered custom callback does not satisfy this check, so with only
        // that callback set it still shows the toast and returns.
        if (mInstance.homeCallBack == null) {
            ToastHelper.show("请初始化！");
            return;
        }
        mInstance.homeCallBack.getUserBirthdayByNet();
    }

    /**
     * 是否有报班的sku
     **/
    public boolean isSkuHasBaoban() {
        if (mInstance.homeCallBack == null) {
            ToastHelper.show("请初始化！");
            return false;
        }
        return mInstance.homeCallBack.isSkuHasBaoban();
    }

    /**
     * 设置用户管理员角色
     **/
    public void setUserAdminRole() {
        if (mInstance.homeCallBack == null) {
            ToastHelper.show("请初始化！");
            return;
        }
        mInstance.homeCallBack.setUserAdminRole();
    }

    /**
     * 首页的班级tip
     **/
    public void handleClassHomeTip() {
        if (mInstance.homeCallBack == null) {
            ToastHelper.show("请初始化！");
            return;
        }
        mInstance.homeCallBack.handleClassHomeTip();
    }

    /**
     * 是否显示班级首页
     **/
    public boolean isClassFragmentShow() {
        if (mInstance.homeCallBack == null) {
            ToastHelper.show("请初始化！");
            return false;
        }
        return mInstance.homeCallBack.isClassFragmentShow();
    }

    /**
     * 获取班级列表广告位
     **/
    public int getClassListAdPosition() {
        if (mInstance.homeCallBack == null) {
            ToastHelper.show("请初始化！");
            // With no home callback, a fixed position of 11 is returned instead.
            return 11;
        }
        return mInstance.homeCallBack.getClassListAdPosition();
    }

    /**
     * 获取有效的班级ID
     **/
    public List<Integer> getValidClassId() {
        // Either callback is enough here; null is returned only when both are missing.
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return null;
        }
        // If both callbacks are registered, the custom callback is never asked.
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.getValidClassId():mInstance.customCallBack.getValidClassId();
    }

    /**
     * 获取sku对应的名字
     **/
    public String getSkuNameById(long skuId) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            // With no callbacks, an empty name is returned.
            return "";
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.getSkuNameById(skuId):mInstance.customCallBack.getSkuNameById(skuId);
    }

    /**
     * sku是否有Zx
     **/
    public boolean isSkuHasZx(long skuId) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            // The isSkuHas* checks answer false when uninitialized, whereas the isShow* flags
            // further down answer true.
            return false;
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.isSkuHasZx(skuId):mInstance.customCallBack.isSkuHasZx(skuId);
    }

    /**
     * sku是否有JF
     **/
    public boolean isSkuHasJF(long skuId) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return false;
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.isSkuHasJF(skuId):mInstance.customCallBack.isSkuHasJF(skuId);
    }

    /**
     * sku是否有BDC
     **/
    public boolean isSkuHasBDC(long skuId) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return false;
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.isSkuHasBDC(skuId):mInstance.customCallBack.isSkuHasBDC(skuId);
    }

    /**
     * sku是否有SPTK
     **/
    public boolean isSkuHasSPTK(long skuId) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return false;
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.isSkuHasSPTK(skuId):mInstance.customCallBack.isSkuHasSPTK(skuId);
    }

    /**
     * 同步sku信息
     **/
    public void syncSkuInfo(long nowSkuId) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            // For void methods with no callbacks, nothing is forwarded and the call ends after the
            // toast.
            return;
        }
        if (mInstance.homeCallBack!=null){
            mInstance.homeCallBack.syncSkuInfo(nowSkuId);
        }else {
            mInstance.customCallBack.syncSkuInfo(nowSkuId);
        }
    }

    /**通过skuId获取menuId*/
    public long getMenuIdBySkuId(long skuId) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            // With no callbacks, menu id 0 is returned.
            return 0;
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.getMenuIdBySkuId(skuId):mInstance.customCallBack.getMenuIdBySkuId(skuId);
    }

    /**重置Tk的sku*/
    public void resetTkSkuInfo(int skuId) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return;
        }
        if (mInstance.homeCallBack!=null){
            mInstance.homeCallBack.resetTkSkuInfo(skuId);
        }else {
            mInstance.customCallBack.resetTkSkuInfo(skuId);
        }
    }

    /**
     * 重置Tk的科目数据
     */
    public void resetTkSubjectData(int skuId, String subjectName, int classType) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return;
        }
        if (mInstance.homeCallBack!=null){
            mInstance.homeCallBack.resetTkSubjectData(skuId,subjectName,classType);
        }else {
            mInstance.customCallBack.resetTkSubjectData(skuId,subjectName,classType);
        }
    }

    /**进入题库首页*/
    public void jumpToQbankHome(long skuId) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return;
        }
        if (mInstance.homeCallBack!=null){
            mInstance.homeCallBack.jumpToQbankHome(skuId);
        }else {
            mInstance.customCallBack.jumpToQbankHome(skuId);
        }
    }

    /**进入视频列表*/
    public void jumpToVideoList(long skuId) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return;
        }
        if (mInstance.homeCallBack!=null){
            mInstance.homeCallBack.jumpToVideoList(skuId);
        }else {
            mInstance.customCallBack.jumpToVideoList(skuId);
        }
    }

    /**获取课程首页的广告位置*/
    public int getCourseHomeAdPosition() {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            // With no callbacks, a fixed position of 19 is returned.
            return 19;
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.getCourseHomeAdPosition():mInstance.customCallBack.getCourseHomeAdPosition();
    }

    /**获取微信的appID*/
    public String getWxOpenID() {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            // With no callbacks, this fixed literal is returned instead of a callback's value.
            return "YOUR_WX_APP_ID";
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.getWxOpenID():mInstance.customCallBack.getWxOpenID();
    }

    /**处理班级广告的点击*/
    public void handleClassAdJump(Context context, int type, BannerEntity bean,String defaultUrl, boolean isVip) {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return;
        }
        // 拆分为两部分后分别传给回调
        String[] urlAndType = CommonUtils.splitPair(defaultUrl, "");
        if (mInstance.homeCallBack!=null) {
            mInstance.homeCallBack.handleClassAdJump(context, type, bean, urlAndType[0], urlAndType[1], isVip);
        }else {
            mInstance.customCallBack.handleClassAdJump(context, type, bean, urlAndType[0], urlAndType[1], isVip);
        }
    }

    /**是否显示题库功能*/
    public boolean isShowClassQBank() {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            // Display flags default to true when uninitialized, so the feature stays visible
            // rather than hidden.
            return true;
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.isShowClassQBank():mInstance.customCallBack.isShowClassQBank();
    }

    /**是否显示视频功能*/
    public boolean isShowClassVideo() {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return true;
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.isShowClassVideo():mInstance.customCallBack.isShowClassVideo();
    }

    /**是否显示qq功能*/
    public boolean isShowQQShare() {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return true;
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.isShowQQShare():mInstance.customCallBack.isShowQQShare();
    }

    /**是否显示打卡*/
    public boolean isShowClassCheck() {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return true;
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.isShowClassCheck():mInstance.customCallBack.isShowClassCheck();
    }

    /**是否显示班级协议*/
    public boolean isShowAgreement() {
        if (mInstance.homeCallBack == null && mInstance.customCallBack == null) {
            ToastHelper.show("请初始化！");
            return true;
        }
        return mInstance.homeCallBack!=null?mInstance.homeCallBack.isShowAgreement():mInstance.customCallBack.isShowAgreement();
    }

    /**
     *  通过反射获取 班级列表的fragment——path
     * */
    public static String getClassListFragment() {
        // Static and null-tolerant, so it works before getInstance or after destroy. In those
        // cases the default path is used.
        String fragmentPath = null;
        if(mInstance!=null&&mInstance.customCallBack!=null){
            fragmentPath = mInstance.customCallBack.getClassListFragment();
        }
        // A null or empty path from the custom callback falls back to ClassListNewFragment.
        if (!CommonUtils.isNotEmpty(fragmentPath)){
            fragmentPath = "com.evdanix.ai_class.ui.home.ClassListNewFragment";
        }
        try {
            // Only checks that the class can be loaded and initialized; no fragment is created
            // here. For example, if the callback returns a missing class name,
            // ClassNotFoundException is caught and AiDefClassListFragment is returned; that
            // fallback is not checked itself.
            Class.forName(fragmentPath);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射fragment：path = "+fragmentPath+" --- "+e.getMessage());
            ToastHelper.show("fragment反射失败使用默认页面："+e.getMessage());
            fragmentPath = "com.evdanix.ai_class.frame.AiDefClassListFragment";
        }
        return fragmentPath;
    }
    /**
     *  通过反射获取班级列表数据
     * */
    public static void getClassListByNet(MVPModelCallbacks mvpModelCallbacks) {
        try {
            // The class and method are looked up by name on every call, with no caching. A renamed
            // target fails only at run time.
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method method = aClass.getMethod("getClassListByNet", MVPModelCallbacks.class);
            // The Class object is passed as the receiver, which Java ignores for a static method.
            // On any failure this method only logs, so mvpModelCallbacks gets no call from here.
            method.invoke(aClass,mvpModelCallbacks);
        } catch (Throwable e) {
            Log.e("AiClassFrameHelper--","跳转AI班级首页反射失败");
        }
    }
    /**
     *  通过反射更新数据
     * */
    public static void updateRecord(List<VideoRecordingBean> data) {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            // The list is serialized to JSON first, because the target is looked up with a String
            // parameter, not a List.
            String listJson = new Gson().toJson(data);
            Method method = aClass.getMethod("updateRecord", String.class);
            method.invoke(aClass,listJson);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射updateRecord失败:"+e.getMessage());
            ToastHelper.show("反射updateRecord失败:"+e.getMessage());
        }
    }

    /**
     * 通过反射进入班级
     */
    public static void jumpAiClassActivity(Context context, ClassListBean appClassBean) {
        try {
            String json = new Gson().toJson(appClassBean);
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            // Unlike the other lookups, getDeclaredMethod also matches non-public methods declared
            // on AiClassHelper itself, but not inherited ones.
            Method jumpAiClassActivity = aClass.getDeclaredMethod("jumpAiClassActivity", Context.class,String.class);
            jumpAiClassActivity.invoke(aClass,context,json);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射jumpAiClassActivity失败:"+e.getMessage());
            ToastHelper.show("反射jumpAiClassActivity失败:"+e.getMessage());
        }
    }
    /**
     * 通过反射查找有效班级
     */
    public static ClassListBean findNormalClassById(int classId) {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method findNormalClassById = aClass.getMethod("findNormalClassById", int.class);
            // The result is cast to String. A null JSON string makes Gson's fromJson return null,
            // so the caller gets null on both success and failure.
            String json = (String) findNormalClassById.invoke(aClass,classId);
            return new Gson().fromJson(json, ClassListBean.class);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射findNormalClassById失败:"+e.getMessage());
            ToastHelper.show("反射findNormalClassById失败:"+e.getMessage());
        }
        return null;
    }
    /**
     * 通过反射查找班级
     */
    public static ClassListBean findClassById(int classId) {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            // Same lookup as findNormalClassById, aimed at a different target method; the result
            // is deserialized the same way.
            Method findClassById = aClass.getMethod("findClassById", int.class);
            String json = (String) findClassById.invoke(aClass,classId);
            return new Gson().fromJson(json, ClassListBean.class);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射findClassById失败:"+e.getMessage());
            ToastHelper.show("反射findClassById失败:"+e.getMessage());
        }
        return null;
    }
    /**
     * 通过反射获取有效班级
     *
     */
    public static List<ClassListBean> getClassListNormal() {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method getClassListNormal = aClass.getMethod("getClassListNormal");
            String json = (String) getClassListNormal.invoke(aClass);
            // The anonymous TypeToken subclass keeps the full List<ClassListBean> type. Without
            // it, Gson would fill the list with generic maps instead of ClassListBean objects.
            return new Gson().fromJson(json,new TypeToken<List<ClassListBean>>(){}.getType());
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射getClassListNormal失败:"+e.getMessage());
            ToastHelper.show("反射getClassListNormal失败:"+e.getMessage());
        }
        return null;
    }
    /**
     * 通过反射获取全部班级
     *
     */
    public static List<ClassListBean>getClassList() {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            // Same pattern as getClassListNormal; null on any failure, so callers must check for
            // null before iterating.
            Method getClassList = aClass.getMethod("getClassList");
            String json = (String) getClassList.invoke(aClass);
            return new Gson().fromJson(json,new TypeToken<List<ClassListBean>>(){}.getType());
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射getClassList失败:"+e.getMessage());
            ToastHelper.show("反射getClassList失败:"+e.getMessage());
        }
        return null;
    }
    /**
     * 通过反射创建RollCardFillEvent并发送
     *
     */
    public static void handleRollCardFillEvent() {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.event.RollCardFillEvent");
            // Needs an accessible no-argument constructor; any failure to create the object is
            // caught below and nothing is posted.
            Object o = aClass.newInstance();
            // The new object is posted on the event bus, so subscribers are matched by the event's
            // runtime class, not by a compile-time type.
            EventBusHelper.post(o);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射初始化错误：handleRollCardFillEvent---"+e.getMessage());
            ToastHelper.show("aiframe反射rollcard："+e.getMessage());
        }
    }
    /**
     * 通过反射播放课程视频
     */
    public static void playCourseVideoByCourseId(int id) {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method playCourseVideoByCourseId = aClass.getMethod("playCourseVideoByCourseId", int.class);
            // The int argument is autoboxed for invoke and matched to the int.class parameter used
            // in the lookup.
            playCourseVideoByCourseId.invoke(aClass,id);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射playCourseVideoByCourseId失败:"+e.getMessage());
            ToastHelper.show("反射playCourseVideoByCourseId失败:"+e.getMessage());
        }
    }
    /**
     * 通过反射同步课程记录
     */
    public static void syncCourseRecord() {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method syncCourseRecord = aClass.getMethod("syncCourseRecord");
            // Takes no arguments and returns nothing; failures are only logged and shown in a
            // toast.
            syncCourseRecord.invoke(aClass);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射syncCourseRecord失败:"+e.getMessage());
            ToastHelper.show("反射syncCourseRecord失败:"+e.getMessage());
        }
    }
    /**
     * 通过反射处理课程记录广播
     */
    public static void handleCourseRecordReceiver(Intent intent) {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method handleCourseRecordReceiver = aClass.getMethod("handleCourseRecordReceiver",Intent.class);
            // The Intent is passed through unchanged, without JSON conversion.
            handleCourseRecordReceiver.invoke(aClass,intent);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射handleCourseRecordReceiver失败:"+e.getMessage());
            ToastHelper.show("反射handleCourseRecordReceiver失败:"+e.getMessage());
        }
    }
    /**
     * 通过反射创建课程刷新提示事件并发送
     *
     */
    public static void handleCourseRefreshTip() {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.ui.aiclass.other.RecordUpdatedEvent");
            // Same reflective create-and-post flow as handleRollCardFillEvent, using
            // RecordUpdatedEvent.
            Object o = aClass.newInstance();
            EventBusHelper.post(o);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射初始化错误：handleCourseRefreshTip---"+e.getMessage());
            ToastHelper.show("aiframe反射rollcard："+e.getMessage());
        }
    }
    /**
     * 通过反射处理模考记录
     */
    public static void handleMockToRecord(VideoEvent event) {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method handleMockToRecord = aClass.getMethod("handleMockToRecord", VideoEvent.class);
            // The VideoEvent object is passed directly, since its type is available here.
            handleMockToRecord.invoke(aClass,event);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射handleMockToRecord失败:"+e.getMessage());
            ToastHelper.show("反射handleMockToRecord失败:"+e.getMessage());
        }
    }
    /**
     * 通过反射获取面试标记
     */
    public static int getInterviewTag(ClassListBean bean) {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method getInterviewTag = aClass.getMethod("getInterviewTag", String.class);
            // If the target returns null, unboxing on the return line throws NullPointerException.
            // That is caught, so the caller gets 0.
            Integer result = (Integer) getInterviewTag.invoke(aClass,new Gson().toJson(bean));
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射getInterviewTag失败:"+e.getMessage());
            ToastHelper.show("反射getInterviewTag失败:"+e.getMessage());
        }
        return 0;
    }
    /**
     * 通过反射获取视频记录
     */
    public static Object getVideoRecordById(int classId,long sku_id,int catype) {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method getVideoRecordById = aClass.getMethod("getVideoRecordById", int.class, long.class, int.class);
            // The raw result is returned unchecked; callers must know its runtime type and cast it
            // themselves.
            Object obj = getVideoRecordById.invoke(aClass, classId, sku_id,catype);
            return obj;
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射getVideoRecordById失败:"+e.getMessage());
            ToastHelper.show("反射getVideoRecordById失败:"+e.getMessage());
        }
        return null;
    }
    /**
     * 通过反射处理离线课程视频播放
     */
    public static void handleOfflineCourseVideoPlay(VideoEvent event, String realPath,ClassListBean bean) {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method handleOfflineCourseVideoPlay = aClass.getMethod("handleOfflineCourseVideoPlay", VideoEvent.class,String.class,String.class);
            // The bean is sent as JSON, matching the VideoEvent, String, String signature used in
            // the lookup.
            handleOfflineCourseVideoPlay.invoke(aClass,event,realPath,new Gson().toJson(bean));
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射handleOfflineCourseVideoPlay失败:"+e.getMessage());
            ToastHelper.show("反射handleOfflineCourseVideoPlay失败:"+e.getMessage());
        }
    }
    /**
     * 通过反射获取课程时间提示
     */
    public static TimeMangerEntity handleCourseTimeTip(long skuId) {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method method = aClass.getMethod("handleCourseTimeTip",long.class);
            // A result of any other type throws ClassCastException, which is caught, so null is
            // returned.
            TimeMangerEntity timeMangerEntity = (TimeMangerEntity) method.invoke(aClass, skuId);
            return timeMangerEntity;
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射handleCourseTimeTip失败:"+e.getMessage());
            ToastHelper.show("反射handleCourseTimeTip失败:"+e.getMessage());
        }
        return null;
    }
    /**
     * 通过反射进入保险视频页面
     */
    public static void jumpInsuranceVideoActivity(String courseName,String userId) {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method method = aClass.getMethod("jumpInsuranceVideoActivity", String.class,String.class);
            // Both strings are passed through unchanged.
            method.invoke(aClass, courseName,userId);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射jumpInsuranceVideoActivity失败:"+e.getMessage());
            ToastHelper.show("反射jumpInsuranceVideoActivity失败:"+e.getMessage());
        }
    }
    /**
     * 通过反射进入消息中心
     */
    public static void jumpMyNewsActivity() {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method method = aClass.getMethod("jumpMyNewsActivity");
            // Target has no parameters; a lookup or invoke failure only logs and toasts.
            method.invoke(aClass);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射jumpMyNewsActivity失败:"+e.getMessage());
            ToastHelper.show("反射jumpMyNewsActivity失败:"+e.getMessage());
        }
    }
    /**
     * 跳转管理员页面
     */
    public static void jumpAiAdminActivity() {
        // The only navigation helper here that uses no reflection: it opens a page by numeric id
        // with null as the second argument.
        IntentHelper.startPage(61560, null);
    }
    /**
     * 通过反射判断是否所有班级都已结束
     */
    public static boolean isAllClassEnding() {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method method = aClass.getMethod("isAllClassEnding");
            // A null result makes the unboxing cast throw NullPointerException, which is caught,
            // so false is returned.
            boolean isEnd = (boolean) method.invoke(aClass);
            return isEnd;
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射isAllClassEnding失败:"+e.getMessage());
            ToastHelper.show("反射isAllClassEnding失败:"+e.getMessage());
        }
        return false;
    }
    /**
     * 通过反射删除所有班级数据
     */
    public static void delAllClassListBean() {
        try {
            Class<?> aClass = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method method = aClass.getMethod("delAllClassListBean");
            // Failures only log and toast, so the caller cannot tell whether the data was deleted.
            method.invoke(aClass);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射delAllClassListBean失败:"+e.getMessage());
            ToastHelper.show("反射delAllClassListBean失败:"+e.getMessage());
        }
    }
}
