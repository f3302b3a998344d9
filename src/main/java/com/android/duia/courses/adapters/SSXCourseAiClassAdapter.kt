/*
 * Shows the class list with rows made by SSXCourseAiClassHolder.newInstance. update also receives
 * the position and list size, so a row's binding can depend on where it sits in the list.
 */
package com.android.duia.courses.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.holder.SSXCourseAiClassHolder
import com.evdanix.ai_class.frame.ClassListBean

/** 我的班级列表，一行一个班级。 */
class SSXCourseAiClassAdapter : RecyclerView.Adapter<SSXCourseAiClassHolder>() {
    var classes: List<ClassListBean> = emptyList()

    override fun getItemCount() = classes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SSXCourseAiClassHolder.newInstance(parent.context)

    override fun onBindViewHolder(holder: SSXCourseAiClassHolder, position: Int) {
        holder.update(classes[position], position, classes.size)
    }
}
