/*
 * Shows the logged-in user's classes from AiClassFrameHelper, optionally limited to the ids given
 * by setChildCourseIds. refreshData first draws whatever classes are already stored, then asks the
 * network for a new list. It redraws in every callback, so the refresh spinner stops however the
 * request ends. showClasses uses the login state to pick between the class list, the login prompt
 * and the empty text.
 */
package com.android.duia.courses.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapters.SSXCourseAiClassAdapter
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import duia.duiaapp.login.core.helper.LoginUserInfoHelper

/**
 * 我的班级 tab：登录用户的班级（由班级模块取得、存下）；setChildCourseIds 给了班级 id 时只列这些班级。
 * 未登录时提示登录（COURSE_LOGIN_ACTION 广播交给宿主打开登录）。
 */
class SSXCourseAIClassFragment : BaseFragment() {
    private val adapter = SSXCourseAiClassAdapter()
    /**
     * Null means no filter. An empty list filters out every class.
     */
    private var courseIds: List<Int>? = null

    override fun getTitle() = "我的班级"

    fun setChildCourseIds(courseIds: List<Int>?) {
        this.courseIds = courseIds
        // Before the view exists, the ids are only stored, and the first refreshData in
        // onViewCreated applies them.
        if (view != null) refreshData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ssx_course_fragment_my_class, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.ssx_course_refresh)
        getRefreshHeader()?.let { refresh.setRefreshHeader(it) }
        refresh.setOnRefreshListener { refreshData() }
        view.findViewById<RecyclerView>(R.id.ssx_course_rv).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@SSXCourseAIClassFragment.adapter
        }
        view.findViewById<TextView>(R.id.ssx_course_tv_login).setOnClickListener {
            LocalBroadcastManager.getInstance(it.context).sendBroadcast(Intent("COURSE_LOGIN_ACTION"))
        }
        refreshData()
    }

    /** 先列出已存的班级，再向服务端取一次 */
    override fun refreshData() {
        showClasses()
        // A logged-out user gets only the login prompt drawn by showClasses above, and no request
        // is made.
        if (!LoginUserInfoHelper.getInstance().isLogin) return
        AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<Any?> {
            override fun onSuccess(list: Any?) = showClasses()
            override fun onException(model: BaseModel<*>?) = showClasses()
            override fun onError(throwable: Throwable?) = showClasses()
        })
    }

    private fun showClasses() {
        // Callbacks may arrive after the view is destroyed, in which case nothing is drawn.
        val view = view ?: return
        view.findViewById<SmartRefreshLayout>(R.id.ssx_course_refresh).finishRefresh()
        val login = LoginUserInfoHelper.getInstance().isLogin
        val ids = courseIds
        adapter.classes = if (login) AiClassFrameHelper.getClassList().orEmpty()
            .filter { ids == null || ids.contains(it.classId) } else emptyList()
        adapter.notifyDataSetChanged()
        view.findViewById<TextView>(R.id.ssx_course_tv_login).visibility = if (login) View.GONE else View.VISIBLE
        // Shown only for a logged-in user with nothing left after filtering, so it never appears
        // together with the login prompt.
        view.findViewById<TextView>(R.id.ssx_course_tv_empty).visibility =
            if (login && adapter.classes.isEmpty()) View.VISIBLE else View.GONE
    }
}
