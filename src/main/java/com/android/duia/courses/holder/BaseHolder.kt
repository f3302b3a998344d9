/*
 * Generic row holder: the item view is supplied at construction, and subclasses bind one bean of
 * type T in update.
 */
package com.android.duia.courses.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 列表的一行，update 把一条数据绑到行上。 */
abstract class BaseHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun update(bean: T)
}
