/*
 * Gson turns VideoHelper JSON strings into this module's entity classes, one static method per
 * target type. All methods share one Gson instance, and Gson maps JSON keys onto entity fields by
 * name.
 */
package com.evdanix.videotransfer;

import com.evdanix.videotransfer.entity.Lecture;
import com.evdanix.videotransfer.entity.UploadBean;
import com.evdanix.videotransfer.entity.VideoWatchHistory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 把 VideoHelper 返回的 JSON 读成本模块的实体；空串时为 null
 */
class VideoJsonParser {

    /**
     * Gson is safe to share across threads, so one instance serves every parse.
     */
    private static final Gson gson = new Gson();

    static UploadBean parseUploadBean(String json) {
        return gson.fromJson(json, UploadBean.class);
    }

    static List<UploadBean> parseUploadBeanList(String json) {
        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so the
        // list holds UploadBean objects rather than maps.
        return gson.fromJson(json, new TypeToken<List<UploadBean>>() {
        }.getType());
    }

    static List<VideoWatchHistory> parseWatchHistoryList(String json) {
        return gson.fromJson(json, new TypeToken<List<VideoWatchHistory>>() {
        }.getType());
    }

    static Lecture parseLecture(String json) {
        return gson.fromJson(json, Lecture.class);
    }
}
