/*
 * Base fragment that, in onCreate, stores the hosting activity as both mActivity and mContext, so
 * subclasses and showToast can use them after creation.
 */
package com.garvador.app.Tiiku.Duia.KJZ.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Fragment的基类,当应用部分使用Fragment时，可将Fragment继承至此类
 */
open class BaseFragment : RxFragment() {
    lateinit var mContext: Context
    lateinit var mActivity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // activity!! throws if onCreate runs without a host, and both lateinit fields throw if
        // read before onCreate.
        mActivity = activity!!
        mContext = activity!!
    }

    fun showToast(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show()
    }
}//必须有空参的构造方法
