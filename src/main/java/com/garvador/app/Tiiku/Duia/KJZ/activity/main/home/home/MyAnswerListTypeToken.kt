/*
 * Gson type token that keeps the element type of an ArrayList of MyAnswerBean for deserialization.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import com.google.gson.reflect.TypeToken
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean

class MyAnswerListTypeToken : TypeToken<ArrayList<MyAnswerBean>>()
