/*
 * Saves and loads screen data in a DataCache kept in the "MyACache" folder under the app's files
 * directory. Every method opens that cache with the same arguments. The SKU is stored as a Java
 * object under "ssx_sku". Every other entry is a Gson JSON string under a fixed or built key, so
 * each save method must build exactly the key its get method reads. Save methods remove the old
 * entry and then put the new one; get methods parse the string back through a TypeToken. All
 * methods are static and share no in-memory state, only what is on disk.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;

import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.garvador.app.Tiiku.Duia.KJZ.cache.DataCache;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/*
 缓存处理类，慎用，做下说明
 */
public class CacheStore {

    
    //获取当前SKu
    public static BigMainBean getMainSku(Context context){
        File cacheDir = new File(context.getFilesDir(), "MyACache");
        DataCache cacheTemp= DataCache.get(cacheDir, 50 * 1000 * 1000, Integer.MAX_VALUE);
        // This entry is stored and read as a serialized object, not JSON, so the result is
        // whatever saveMainSku last put. StartActivityUtil calls getSkuId() on this result
        // directly, so a SKU must already be cached before those calls.
        BigMainBean beanSku=(BigMainBean)cacheTemp.getAsObject("ssx_sku");
        return beanSku;
    }

    //存储当前Sku
    public static void saveMainSku(BigMainBean beanSku,Context context){
        File cacheDir1 = new File(context.getFilesDir(), "MyACache");
        DataCache cacheTemp1 = DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE);
        cacheTemp1.remove("ssx_sku");
        DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE).put("ssx_sku",beanSku);
    }




    //课程列表界面数据存储
    public static List<BigMainBean> getMainList(Context context){
        File cacheDir = new File(context.getFilesDir(), "MyACache");
        DataCache cacheTemp= DataCache.get(cacheDir, 50 * 1000 * 1000, Integer.MAX_VALUE);
        String jsonClassBeans=cacheTemp.getAsString("main");
        // The anonymous TypeToken subclass keeps the element type List<BigMainBean>, which a plain
        // List.class would lose, so Gson builds BigMainBean elements instead of maps.
        Type type = new TypeToken<List<BigMainBean>>() {
        }.getType();Gson gson = new Gson();
        // gson is always a Gson here, so the NBSGsonInstrumentation branch is the one that runs.
        // No JsonSyntaxException is caught in this method, so malformed cached text reaches the
        // caller.
        List<BigMainBean> classVoList = (List<BigMainBean>) (!(gson instanceof Gson) ? gson.fromJson(jsonClassBeans, type)
                : NBSGsonInstrumentation.fromJson(gson, jsonClassBeans, type));
        return classVoList;
    }

    public static void saveMainList(Context context,List<BigMainBean> classVoList){
        File cacheDir1 = new File(context.getFilesDir(), "MyACache");
        DataCache cacheTemp1 = DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE);
        cacheTemp1.remove("main");
        Gson gs=new Gson();
        DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE).put("main",
                !(gs instanceof Gson) ? gs.toJson(classVoList) : NBSGsonInstrumentation.toJson(gs, classVoList));
    }


    //课程抽屉 数据存储（ 课程列表）
    //存储列表数据
    public static void saveSubjectList(Context context,List<SubjectVo> bigSubjectList){
        File cacheDir1 = new File(context.getFilesDir(), "MyACache");
        DataCache cacheTemp1 = DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE);
        // The key "subgectlist" is spelled the same way in saveSubjectList and getSubjectList;
        // changing only one of them would leave the cached list unreachable.
        cacheTemp1.remove("subgectlist");
        Gson gs=new Gson();
        DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE).put("subgectlist",
                !(gs instanceof Gson) ? gs.toJson(bigSubjectList) : NBSGsonInstrumentation.toJson(gs, bigSubjectList));
    }


    //获取列表数据
    public static List<SubjectVo> getSubjectList(Context context) {
        File cacheDir = new File(context.getFilesDir(), "MyACache");
        DataCache cacheTemp = DataCache.get(cacheDir, 50 * 1000 * 1000, Integer.MAX_VALUE);
        String jsonMyClassBean = cacheTemp.getAsString("subgectlist");
        Type type = new TypeToken<List<SubjectVo>>() {
        }.getType();
        Gson gson = new Gson();
        List<SubjectVo> list = (List<SubjectVo>) (!(gson instanceof Gson) ? gson.fromJson(jsonMyClassBean, type)
                : NBSGsonInstrumentation.fromJson(gson, jsonMyClassBean, type));
        return list;
    }

    //精英试题缓存读取
    public static void saveEliteList(Context context,List<EliteBean> eliteInfosList,int type) {
        File cacheDir1 = new File(context.getFilesDir(), "MyACache");
        DataCache cacheTemp1 = DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE);
        // Each type value gets its own entry: type 3 gives the key "EliteToic3", and getEliteList
        // must be given the same type to find it.
        String cacheFlag="EliteToic"+type;
        cacheTemp1.remove(cacheFlag);
        Gson gs=new Gson();
        DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE).put(cacheFlag,
                !(gs instanceof Gson) ? gs.toJson(eliteInfosList) : NBSGsonInstrumentation.toJson(gs, eliteInfosList));
    }
    
    public static List<EliteBean> getEliteList(Context context,int type) {
    	File cacheDir = new File(context.getFilesDir(), "MyACache");
        String cacheFlag="EliteToic"+type;
        List<EliteBean> cacheBeanList = null;
        // Only JsonSyntaxException is caught, and after it the method returns null, the same value
        // it starts with.
        try {
            DataCache cacheTemp = DataCache.get(cacheDir, 50 * 1000 * 1000, Integer.MAX_VALUE);
            String jsonBeans1 = cacheTemp.getAsString(cacheFlag);
            Type type1 = new TypeToken<List<EliteBean>>() {}.getType();
            Gson gson = new Gson();
            cacheBeanList = (List<EliteBean>) (!(gson instanceof Gson) ? gson.fromJson(jsonBeans1, type1)
                    : NBSGsonInstrumentation.fromJson(gson, jsonBeans1, type1));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    	
        return cacheBeanList;
	}

    //sku专项获取
    //根据sku存储当前专项模块下的 列表数据，根据不同页数和不同类型存储不同数据
    public static void saveSpecialList(Context context,List<PaperList.PaperListItem> beanList,int gradId,int pageNum) {
        File cacheDir1 = new File(context.getFilesDir(), "MyACache");
        DataCache cacheTemp1 = DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE);
        // The underscore keeps keys apart: gradId 1 with page 12 gives "qbankspeciallist1_12",
        // while gradId 11 with page 2 gives "qbankspeciallist11_2". Without the separator, both
        // would become "qbankspeciallist112".
        String cacheFlag="qbankspeciallist"+gradId+"_"+pageNum;
        cacheTemp1.remove(cacheFlag);
        Gson gs=new Gson();
        DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE).put(cacheFlag,
                !(gs instanceof Gson) ? gs.toJson(beanList) : NBSGsonInstrumentation.toJson(gs, beanList));
    }

    public static List<PaperList.PaperListItem> getSpecialList(Context context,int gradId,int pageNum) {
        File cacheDir = new File(context.getFilesDir(), "MyACache");
        String cacheFlag="qbankspeciallist"+gradId+"_"+pageNum;
        List<PaperList.PaperListItem> cacheBeanList = null;
        try {
            DataCache cacheTemp = DataCache.get(cacheDir, 50 * 1000 * 1000, Integer.MAX_VALUE);
            String jsonBeans1 = cacheTemp.getAsString(cacheFlag);
            Type type1 = new TypeToken<List<PaperList.PaperListItem>>() {}.getType();
            Gson gson = new Gson();
            cacheBeanList = (List<PaperList.PaperListItem>) (!(gson instanceof Gson) ? gson.fromJson(jsonBeans1, type1)
                    : NBSGsonInstrumentation.fromJson(gson, jsonBeans1, type1));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return cacheBeanList;
    }

    //专项切换 存储统计数据
    public static void saveStatistics(Context context,UserSubjectStatistics statistics,int gradId,int pageNum){
        File cacheDir1 = new File(context.getFilesDir(), "MyACache");
        DataCache cacheTemp1 = DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE);
        // Uses the same gradId_pageNum scheme as the special list but a different prefix, so the
        // two entries for one pair never overwrite each other.
        String cacheFlag="qbankexteriordataapi"+gradId+"_"+pageNum;
        cacheTemp1.remove(cacheFlag);
        Gson gs=new Gson();
        DataCache.get(cacheDir1, 50 * 1000 * 1000, Integer.MAX_VALUE).put(cacheFlag,
                !(gs instanceof Gson) ? gs.toJson(statistics) : NBSGsonInstrumentation.toJson(gs, statistics));
    }

    //专项切换 缓存读取 统计数据
    public static UserSubjectStatistics getStatistics(Context context,int gradId,int pageNum) {
        File cacheDir = new File(context.getFilesDir(), "MyACache");
        String cacheFlag="qbankexteriordataapi"+gradId+"_"+pageNum;
        UserSubjectStatistics bean = null;
        try {
            DataCache cacheTemp = DataCache.get(cacheDir, 50 * 1000 * 1000, Integer.MAX_VALUE);
            String jsonBeans1 = cacheTemp.getAsString(cacheFlag);
            // A TypeToken is used although the target is not generic; it resolves to the
            // UserSubjectStatistics class.
            Type type1 = new TypeToken<UserSubjectStatistics>() {}.getType();
            Gson gson = new Gson();
            bean = (UserSubjectStatistics) (!(gson instanceof Gson) ? gson.fromJson(jsonBeans1, type1)
                    : NBSGsonInstrumentation.fromJson(gson, jsonBeans1, type1));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
