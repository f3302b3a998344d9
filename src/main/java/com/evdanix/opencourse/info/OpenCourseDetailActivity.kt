/*
 * onCreate fills the fixed text and wires the two buttons. show redraws the subscriber count and
 * the button state from course, and runs again after every change. subscribe either asks for login
 * or sends the request. On success it updates course in place, redraws and sets the result. The
 * request's Disposable lives in disposables until onDestroy clears it.
 */
package com.evdanix.opencourse.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.duia.courses.net.CourseHelper
import com.evdanix.opencourse.info.model.OpenClassesEntity
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.RxSchedulers
import com.google.gson.Gson
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.disposables.CompositeDisposable

/**
 * 公开课详情：收到 "open_course"（公开课 JSON），显示课名、时间、老师和预约人数，可以预约（要先登录）。
 * 预约后以结果码 72 把更新后的公开课按同一个键交回。
 */
class OpenCourseDetailActivity : Activity() {
    private val disposables = CompositeDisposable()
    private lateinit var course: OpenClassesEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.opencourse_activity_detail)
        // Gson returns null for a null extra. A blank entity with all defaults then replaces it,
        // so the screen opens with empty text instead of crashing.
        course = Gson().fromJson(intent.getStringExtra("open_course"), OpenClassesEntity::class.java) ?: OpenClassesEntity()
        findViewById<TextView>(R.id.opencourse_tv_title).text = course.title
        // startDate D, startTime 19:00, endTime 20:00 and teacher T give "D 19:00-20:00  T", with
        // two spaces before the teacher.
        findViewById<TextView>(R.id.opencourse_tv_time).text =
            "${course.startDate} ${course.startTime}-${course.endTime}  ${course.teacherName}"
        findViewById<TextView>(R.id.opencourse_tv_subscribe).setOnClickListener { subscribe() }
        findViewById<TextView>(R.id.opencourse_tv_back).setOnClickListener { finish() }
        show()
    }

    private fun show() {
        findViewById<TextView>(R.id.opencourse_tv_subscribers).text =
            getString(R.string.opencourse_subscribers, course.subscribeNum)
        findViewById<TextView>(R.id.opencourse_tv_subscribe).apply {
            setText(if (course.state == 1) R.string.opencourse_subscribed else R.string.opencourse_subscribe)
            // Enabled only when not subscribed and states is 0. For example, state 0 with states 2
            // gives a disabled button that still shows the subscribe text.
            isEnabled = course.state != 1 && course.states == 0
        }
    }

    private fun subscribe() {
        if (!LoginUserInfoHelper.getInstance().isLogin) {
            // Returns here, and nothing retries the subscription once the user has logged in.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("COURSE_LOGIN_ACTION"))
            return
        }
        disposables.add(CourseHelper.makeRequest().getSubscribeNum(course.id, 0, LoginUserInfoHelper.getInstance().userId)
            .compose(RxSchedulers.compose())
            .subscribe({
                // A non-zero state shows the server's stateInfo and leaves course unchanged.
                if (it.state != 0) {
                    ToastHelper.show(it.stateInfo)
                    return@subscribe
                }
                course.state = 1
                course.subscribeNum = it.resInfo
                show()
                // The result is set but the activity stays open; the caller receives it when the
                // user leaves.
                setResult(72, Intent().putExtra("open_course", Gson().toJson(course)))
            }, { ToastHelper.show(getString(R.string.opencourse_net_error)) }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the pending request, so its callbacks cannot reach this destroyed
        // activity's views.
        disposables.clear()
    }
}
