/*
 * Settings are stored through PrefsUtils with fixed defaults, and saving the SKU, VIP or live type
 * notifies configNotifier. Reservation flags live in a SharedPreferences file named after the SKU
 * id, keyed by video id, and are mirrored into the database. refreshLive clears the static lists
 * and starts a request chain: the today request, then the week request, then notifyLoadFinished.
 * notifyLoadFinished applies saved reservations, replaces the cached rows, and reports one chosen
 * video to the callback. If the today response has a null body, the chain stops there with
 * onStatusCode(-1).
 */
package com.evdanix.zhibo.live;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.zhibo.api.ApiFactory;
import com.evdanix.util.PrefsUtils;
import com.evdanix.zhibo.util.ZhiboConstants;
import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.JinToday;
import com.evdanix.zhibo.bean.VedioList;
import com.evdanix.zhibo.bean.YuYue;
import com.evdanix.zhibo.db.VedioListDb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static entry point for the live list: keeps the last fetched videos in memory, mirrors them into
 * the database, and reads its settings through PrefsUtils.
 */
public class LiveManager {
    /**
     * Assigned on each refreshLive call.
     */
    public static Context appContext;
    /**
     * Holds today's videos followed by the week's, in arrival order. todayVideos and weekVideos
     * hold the same objects, split by source.
     */
    private static List<VedioList> allVideos = new ArrayList<>();
    private static List<VedioList> todayVideos = new ArrayList<>();
    private static List<VedioList> weekVideos = new ArrayList<>();

    public static ConfigChangeNotifier configNotifier = new ConfigChangeNotifier();

    //刷新直播，会调用网络到服务器获取数据
    public static void refreshLive(Context context, int zhiboType, LiveCallback liveCallback) {
        // Cleared first so results from an earlier refresh do not accumulate.
        allVideos.clear();
        todayVideos.clear();
        weekVideos.clear();
        appContext = context;
        // The login flag is derived as userId > 0, and the stored userId defaults to 0.
        fetchTodayVideos(context, getSkuId(context), zhiboType, getAppType(context), getLiveType(context), liveCallback, getUserId(context) > 0, isSkuVip(context));
    }

    //=========================================点击事件处理===========================================

    //根据切换是否预约，来修改数据库数据和回调
    public static int toggleYuyue(Context context, VedioList vedio) {
        // The preferences file is named by the video's SKU id, and the key is the video id.
        SharedPreferences sp = context.getSharedPreferences(vedio.getSkuId() + "", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        parseStartTimestamp(vedio);
        int type;
        ContentValues values = new ContentValues();
        // Return codes: 4 when the video is already reserved and toggling is disabled; 2 when a
        // reservation is cancelled; 3 when one is made.
        if (vedio.Getisyuyue()) {
            if (!isYuyueEnabled(context)) {
                type = 4;
            } else {
                values.clear();
                values.put("isyuyue", false);
                // Matches by title, so every cached row sharing this title changes.
                VedioListDb.getInstance().updateByTitle(vedio.getTitle(), values, context);
                vedio.setIsyuyue(false);
                editor.putBoolean(vedio.getId() + "", false);
                // commit() writes synchronously, so the flag is on disk before the request is
                // sent.
                editor.commit();
                submitYuyue(context, vedio);
                type = 2;
            }
        } else {
            values.clear();
            values.put("isyuyue", true);
            VedioListDb.getInstance().updateByTitle(vedio.getTitle(), values, context);
            vedio.setIsyuyue(true);
            editor.putBoolean(vedio.getId() + "", true);
            editor.commit();
            submitYuyue(context, vedio);
            type = 3;
        }
        return type;
    }

    //提交网络预约
    public static void submitYuyue(Context context, VedioList vedio) {
        // The same addYuyue call is sent for reserving and cancelling. Both callbacks are empty,
        // so the server's answer is ignored.
        ApiFactory.getService(context).addYuyue(vedio.getId(), getUserId(context), getLiveType(context)).enqueue(new Callback<YuYue>() {

            @Override
            public void onResponse(Call<YuYue> call,
                                   Response<YuYue> response) {
            }

            @Override
            public void onFailure(Call<YuYue> call, Throwable t) {

            }
        });
    }

    public static void setYuyueEnabled(Context context, boolean isEnabled) {
        PrefsUtils.putBoolean(context, ZhiboConstants.KEY_YUYUE_ENABLED, isEnabled);
    }

    public static boolean isYuyueEnabled(Context context) {
        // Defaults to true when the setting was never saved.
        return PrefsUtils.getBoolean(context, ZhiboConstants.KEY_YUYUE_ENABLED, true);
    }

    /**
     * Returns todayVideos at once. The request is only enqueued, so the list is filled later, when
     * the callback runs.
     */
    public static List<VedioList> fetchTodayVideos(Context context, final int skuId, int zhiboType, int sourceId, int liveType, final LiveCallback callback, boolean isLogin, boolean isVip) {
        ApiFactory.getService(context).getTodayVideos(skuId, zhiboType, sourceId, liveType).enqueue(new Callback<BaseModle<List<JinToday>>>() {

            @Override
            public void onResponse(Call<BaseModle<List<JinToday>>> call, Response<BaseModle<List<JinToday>>> response) {
                // A null body reports -1 and does not start the week request, so
                // notifyLoadFinished never runs for this refresh.
                if (response.body() == null) {
                    if (callback != null) {
                        callback.onStatusCode(-1);
                    }
                } else {
                    if (response.body().getResInfo() != null && response.body().getResInfo().size() > 0) {
                        // Only the first ResInfo entry's list is used as today's videos.
                        List<VedioList> list = response.body().getResInfo().get(0).getList();
                        allVideos.addAll(list);
                        // The week request is only enqueued here, so todayVideos is filled before
                        // its response is handled.
                        fetchWeekVideos(context, skuId, zhiboType, sourceId, liveType, callback, isLogin, isVip);
                        todayVideos.addAll(list);
                    } else {
                        fetchWeekVideos(context, skuId, zhiboType, sourceId, liveType, callback, isLogin, isVip);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<JinToday>>> call, Throwable t) {
                // A failed today request still continues the chain with the week request.
                fetchWeekVideos(context, skuId, zhiboType, sourceId, liveType, callback, isLogin, isVip);
            }
        });
        return todayVideos;
    }

    public static List<VedioList> fetchWeekVideos(Context context, final int skuId, int zhiboType, int appType, int liveType, final LiveCallback callback, final boolean isLogin, final boolean isSkuVip) {
        // zhiboType is not passed on; fixed values are sent in its place.
        ApiFactory.getService(context).getWeekVideos(skuId, 0, appType, 7, liveType).enqueue(new Callback<BaseModle<List<JinToday>>>() {

            @Override
            public void onResponse(Call<BaseModle<List<JinToday>>> call, Response<BaseModle<List<JinToday>>> response) {
                if (response.body() != null) {
                    if (response.body().getResInfo() != null && response.body().getResInfo().size() > 0) {
                        // Every ResInfo entry's list is appended, in order, to both lists.
                        for (int i = 0; i < response.body().getResInfo().size(); i++) {
                            allVideos.addAll(response.body().getResInfo().get(i).getList());
                            weekVideos.addAll(response.body().getResInfo().get(i).getList());
                        }
                    }
                }
                // Runs for any response, including a null or empty body, so the callback is always
                // reached.
                notifyLoadFinished(context, callback, skuId, isLogin, isSkuVip);
            }

            @Override
            public void onFailure(Call<BaseModle<List<JinToday>>> call, Throwable t) {
                notifyLoadFinished(context, callback, skuId, isLogin, isSkuVip);
            }
        });
        return weekVideos;
    }

    public static void notifyLoadFinished(Context context, LiveCallback callback, int skuId, final boolean isLogin, final boolean isSkuVip) {
        VedioList firstPendingVideo = null;
        if (todayVideos != null && todayVideos.size() > 0) {
            // Marks saved reservations on the today objects, which are the same objects held in
            // allVideos.
            firstPendingVideo = markYuyueStates(todayVideos, context, skuId).get(0);
        }
        if (allVideos.size() > 0) {
            VedioList vdList = allVideos.get(0);
            // Deletes the rows for the first video's SKU and then inserts the whole list,
            // replacing the cache for that SKU.
            VedioListDb.getInstance().deleteBySkuId(allVideos.get(0).getSkuId(), context);
            // Reservation flags are read from the file of the skuId argument, not from each
            // video's own SKU.
            List<VedioList> list = markYuyueStates(allVideos, context, skuId);
            for (int i = 0; i < list.size(); i++) {
                //插入数据库
                VedioListDb.getInstance().insert(list.get(i), context);
            }
        }
        // Each refresh that reaches here ends in exactly one call: onVideoReady, or
        // onStatusCode(-1) when no video was found.
        if (callback != null) {
            VedioList first = getCurrentVideo();
            if (first == null) {
                callback.onStatusCode(-1);
            } else {
                callback.onVideoReady(first);
            }
        }
    }

    /**
     * Selection order: the first today video with state 0; otherwise the first today video whose
     * state is neither 0 nor 2; otherwise the first week video; otherwise null. Today states
     * [2,1,0] give the third video; [2,1] give the second; [2] with week [A] gives A.
     */
    public static VedioList getCurrentVideo() {
        VedioList first = null;
        if (todayVideos != null && todayVideos.size() != 0) {
            if (getFirstPendingVideo() != null) {
                return getFirstPendingVideo();
            }
            for (VedioList live : todayVideos) {
                if (live.getStates() != 0 && live.getStates() != 2) {
                    return live;
                }
            }
        }
        // 今日没有合适的直播时，取本周的第一个
        if (weekVideos != null && weekVideos.size() != 0) {
            first = weekVideos.get(0);
        }
        return first;
    }

    /**
     * Linear scan that returns null when todayVideos is empty or has no state-0 entry.
     */
    public static VedioList getFirstPendingVideo() {
        VedioList result = null;
        for (VedioList live : todayVideos) {
            if (live.getStates() == 0) {
                result = live;
                break;
            }
        }
        return result;
    }

    public static List<VedioList> markYuyueStates(List<VedioList> list, Context context, int skuId) {
        // Only sets flags to true. A video already marked stays marked even if its saved flag is
        // false.
        SharedPreferences sp = context.getSharedPreferences(skuId + "", Context.MODE_PRIVATE);
        for (VedioList vedioList : list) {
            if (sp.getBoolean(vedioList.getId() + "", false)) {
                vedioList.setIsyuyue(true);
            }
        }
        return list;
    }

    /**
     * Reads the file for the stored SKU id, not a video's own SKU. An empty or null key returns
     * false without reading.
     */
    public static boolean isSavedYuyue(String key, Context context) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences(getSkuId(context) + "", Context.MODE_PRIVATE);
            result = sp.getBoolean(key, false);
        }
        return result;
    }

    private static long parseStartTimestamp(VedioList item) {
        // rightDate is parsed as epoch milliseconds and formatted as a day in the default time
        // zone, then ":00" is appended to startTime. With startTime "20:30", the string becomes
        // "<day> 20:30:00".
        String strTime = new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(item.getRightDate())) + " " + item.getStartTime() + ":00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final long timestamp1;
        try {
            java.util.Date d = sdf.parse(strTime);
            timestamp1 = d.getTime();
            Log.e("timeparse", timestamp1 + "");
        } catch (ParseException e) {
            e.printStackTrace();
            // Returns 0 when the combined string does not match the pattern.
            return 0;
        }
        return timestamp1;
    }

    //===============================================setter、getter===============================================
    public static void saveLiveConfig(Context context, int skuId, int appType, int userId, boolean isSkuVip, String apiEnv) {
        // The SKU and VIP saves below may notify listeners. The receiver action is the package
        // name plus ".living.receiver".
        PrefsUtils.putInt(context, "appType", appType);
        saveSkuId(context, skuId);
        saveUserId(context, userId);
        saveSkuVip(context, isSkuVip);
        PrefsUtils.putString(context, "apiEnv", apiEnv);
        saveLivingReceiver(context, context.getPackageName() + ".living.receiver");

    }

    public static void saveSkuId(Context context, int value) {
        PrefsUtils.putInt(context, "skuId", value);
        // The notifier compares against its in-memory value, not the stored preference, so after a
        // restart the first save of a nonzero SKU fires.
        configNotifier.setSkuId(value);
    }

    public static void saveUserId(Context context, int value) {
        PrefsUtils.putInt(context, "userId", value);
    }

    public static void saveSkuVip(Context context, boolean value) {
        PrefsUtils.putBoolean(context, "isSkuVip", value);
        configNotifier.setVip(value);
    }

    public static void saveLiveType(Context context, int value) {
        PrefsUtils.putInt(context, "liveType", value);
        // Notifies on every save, even when the value is unchanged.
        configNotifier.notifyZhiboUpdated();
    }

    public static int getLiveType(Context context) {
        return PrefsUtils.getInt(context, "liveType", 1);
    }

    public static int getSkuId(Context context) {
        // Defaults to 1 when never saved, so a refresh still sends a SKU before any saveLiveConfig
        // call.
        return PrefsUtils.getInt(context, "skuId", 1);
    }

    public static int getUserId(Context context) {
        return PrefsUtils.getInt(context, "userId", 0);
    }

    public static boolean isSkuVip(Context context) {
        return PrefsUtils.getBoolean(context, "isSkuVip", false);
    }

    public static String getApiEnv(Context context) {
        return PrefsUtils.getString(context, "apiEnv", "release");
    }

    public static int getAppType(Context context) {
        return PrefsUtils.getInt(context, "appType", 2);
    }

    public static void saveLivingReceiver(Context context, String action) {
        PrefsUtils.putString(context, ZhiboConstants.KEY_LIVING_RECEIVER, action);
    }

    public static void saveAdConfig(Context context, int position, int order) {
        PrefsUtils.putInt(context, "zhibo_ad_position", position);
        PrefsUtils.putInt(context, "zhibo_ad_order", order);
    }

    public static int getAdPosition(Context context) {
        return PrefsUtils.getInt(context, "zhibo_ad_position", 2);
    }

    public static int getAdOrder(Context context) {
        return PrefsUtils.getInt(context, "zhibo_ad_order", 1);
    }

    //===============================================listener===============================================

    @SuppressWarnings("WeakerAccess")
    public static void addConfigListener(ConfigChangeListener listener) {
        configNotifier.addListener(listener);
    }

    @SuppressWarnings("WeakerAccess")
    public static void removeConfigListener(ConfigChangeListener listener) {
        configNotifier.removeListener(listener);
    }


    public interface LiveCallback {
        //最后获取到的第一个需要进入直播间的需要跳转的视频
        void onVideoReady(VedioList vedio);

        void onStatusCode(int statusCode);
    }
}
