package com.android.duia.courses.utils

import android.content.Context
import com.evdanix.sku.SkuHelper

/** 课程页所在的课程（考试类型 sku）。 */
object CourseUtils {
    /** 课程 id，即当前 sku */
    @JvmStatic
    fun getCourseId(context: Context): Long = SkuHelper.getSkuId(context)

    /** 宿主提供的课程信息 */
    object Provider {
        /** 课程名，即当前 sku 的名称 */
        @JvmStatic
        fun getCourseName(context: Context): String = SkuHelper.getClassifyName(context)
    }
}
