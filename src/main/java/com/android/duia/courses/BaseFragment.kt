/*
 * Tab base class: subclasses supply a title and a refresh, while the base keeps a refresh header,
 * an error overlay and a container of RxJava disposables. showErrorState inflates the overlay into
 * the ViewGroup named by setContentViewId once per view, then reuses it and only swaps its image,
 * texts and click listener. showContent hides it again.
 */
package com.android.duia.courses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.scwang.smartrefresh.layout.api.RefreshHeader
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 课程页各个 tab 的基类：tab 标题、刷新、刷新头，以及在内容区（setContentViewId）上盖一层出错提示。
 * 加进来的请求在页面销毁时取消。
 */
abstract class BaseFragment : Fragment() {
    private val disposables = CompositeDisposable()
    private var refreshHeader: RefreshHeader? = null
    /**
     * showErrorState looks this id up inside the fragment's view, so it has to be set before the
     * first error.
     */
    private var contentViewId = 0
    /**
     * Reset in onDestroyView so that the next view inflates a fresh overlay instead of reusing one
     * attached to the old view.
     */
    private var errorView: View? = null

    abstract fun getTitle(): String

    abstract fun refreshData()

    fun setRefreshListener(header: RefreshHeader?) {
        refreshHeader = header
    }

    fun getRefreshHeader(): RefreshHeader? = refreshHeader

    fun setContentViewId(id: Int) {
        contentViewId = id
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** 内容区上显示出错提示：图、文字和一个按钮 */
    fun showErrorState(textRes: Int, imageRes: Int, buttonTextRes: Int, listener: View.OnClickListener) {
        // Returns without doing anything when there is no view yet or no matching content view.
        val content = view?.findViewById<ViewGroup>(contentViewId) ?: return
        // With attachToRoot false the overlay gets content's layout params, and addView then puts
        // it in as content's last child.
        val error = errorView ?: LayoutInflater.from(content.context)
            .inflate(R.layout.ssx_course_layout_error, content, false).also {
                content.addView(it)
                errorView = it
            }
        error.findViewById<ImageView>(R.id.ssx_course_iv_error).setImageResource(imageRes)
        error.findViewById<TextView>(R.id.ssx_course_tv_error).setText(textRes)
        error.findViewById<TextView>(R.id.ssx_course_tv_retry).apply {
            setText(buttonTextRes)
            setOnClickListener(listener)
        }
        error.visibility = View.VISIBLE
    }

    fun showContent() {
        errorView?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        errorView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every added request but keeps the container usable. It runs in onDestroy
        // rather than onDestroyView, so requests outlive a view rebuild.
        disposables.clear()
    }
}
