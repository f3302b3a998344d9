/*
 * Gson type token that keeps the element type of a List of VideoVo for deserialization.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import com.google.gson.reflect.TypeToken
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo

class VideoListTypeToken : TypeToken<List<VideoVo>>()
