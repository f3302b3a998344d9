/*
 * Builds the encrypted user=... parameter from a user id, password and app type, or returns an
 * empty string when uid is 0 or the password is null or empty.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//用户参数构建器
public class UserParamsBuilder {
    public static String buildUserParams(int uid, String psw, int appType) {
        if (uid != 0 && psw != null && !psw.equals("")) {
            String userParams = "";
            Map userMap = new HashMap();
            // uid is stored as a number, while psw and appType are stored as strings; the JSON
            // text is then encrypted by DesEncryptUtil with a fixed key.
            userMap.put("uid", uid);
            userMap.put("psw", "" + psw);
            userMap.put("appType", "" + appType);

            JSONObject j = new JSONObject(userMap);
            userParams += "user=" + DesEncryptUtil.encrypt(NBSJSONObjectInstrumentation.toString(j), "YOUR_SECRET_KEY");
            return userParams;
        } else {
            return "";
        }
    }

}
