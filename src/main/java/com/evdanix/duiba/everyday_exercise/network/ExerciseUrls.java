/*
 * Builds the full GET URL for the getExerciseSort ranking endpoint. The host is chosen from the
 * EnvConfig environment by the same rules as ApiClient.getBaseUrl, with release as the default and
 * as the fallback for unknown names.
 */
package com.evdanix.duiba.everyday_exercise.network;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.navigation.EnvConfig;

/**
 * 每日一练排名
 */
public class ExerciseUrls {

    public static String buildExerciseSortUrl(Context pContext, int pGroupid, int pUserid) {
        String env = "release";
        if (EnvConfig.hasEnv(pContext)) {
            env = EnvConfig.getEnv(pContext);
        }

        StringBuffer stringBuffer = new StringBuffer();
        if (env.equals("test")) {
            stringBuffer.append("http://test.api.example/app/")
                    .append("getExerciseSort");
        } else if (env.equals("rdtest")) {
            stringBuffer.append("http://rd.api.example/app/")
                    .append("getExerciseSort");
        } else if (env.equals("release")) {
            stringBuffer.append("http://api.example/app/")
                    .append("getExerciseSort");
        } else {
            stringBuffer.append("http://api.example/app/")
                    .append("getExerciseSort");
        }

        stringBuffer.append("?groupId=").append(pGroupid).append("&userId=").append(pUserid);
        return stringBuffer.toString();
    }

}
