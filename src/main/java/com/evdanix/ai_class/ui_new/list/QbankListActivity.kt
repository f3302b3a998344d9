/*
 * Shows a list of chapters, each of which can open into its courses, for one of two question-bank
 * kinds picked from the incoming intent, and opens the answering screen for a chosen course. The
 * presenter is built and given the intent before any view work, so getQbankType can be read by
 * initView and by the empty-state text. Data goes from presenter.loadData back through
 * showChapters or showEmptyView, which switch between the list and the error panel. Course taps
 * arrive through ClassChapterAdapter's OnCourseClickListener and either open the test paper
 * directly or go back to the presenter.
 */
package com.evdanix.ai_class.ui_new.list

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.hepler.AnswerHelper
import com.evdanix.ai_class.ui_new.list.adapter.ClassChapterAdapter
import com.evdanix.ai_class.ui_new.list.contract.QbankListContract
import com.evdanix.ai_class.ui_new.list.presenter.QbankListPresenter
import com.evdanix.qbank_transfer.QbankTransfer
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.ClickHelper
import com.gyf.immersionbar.ImmersionBar
import java.util.HashMap

class QbankListActivity:DActivity(), QbankListContract.QbankListView {

    /**
     * Assigned in initDataBeforeView; the other hooks that read it assume that method has already
     * run.
     */
    private lateinit var qbankListPresenter: QbankListPresenter

    private lateinit var mClassQbankListFinish: ImageView
    private lateinit var mClassQbankListTitle: TextView
    private lateinit var mClassQbankListError: ConstraintLayout
    private lateinit var mClassQbankListErrorInfo: TextView
    private lateinit var mClassQbankListRecyclerView: RecyclerView

    private var chapterAdapter: ClassChapterAdapter? = null
    /**
     * Stays false until the presenter first reports a result, so the first onResume does not
     * repeat the load started in initDataAfterView; after that, every resume reloads the data.
     */
    private var needRefresh: Boolean = false

    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_qbank_list

    override fun initDataBeforeView() {
        qbankListPresenter = QbankListPresenter(this)

        qbankListPresenter.handleIntent(intent)
    }
    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        mClassQbankListFinish = findViewById(R.id.class_qbank_list_finish)
        mClassQbankListTitle = findViewById(R.id.class_qbank_list_title)
        mClassQbankListError = findViewById(R.id.class_qbank_list_error)
        mClassQbankListErrorInfo = findViewById(R.id.class_qbank_list_error_info)
        mClassQbankListRecyclerView = findViewById(R.id.class_qbank_list_recyclerview)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // Only the exact type "CT" gets the first title; any other value, null included, falls to
        // the second.
        if (qbankListPresenter.getQbankType() == "CT") {
            mClassQbankListTitle.text = "我的错题"
        }else{
            mClassQbankListTitle.text = "我的收藏"
        }
    }

    override fun initDataAfterView() {
        mClassQbankListRecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter is attached before loadData so that showChapters always finds a non-null
        // chapterAdapter to fill.
        chapterAdapter = ClassChapterAdapter()
        mClassQbankListRecyclerView.adapter = chapterAdapter
        qbankListPresenter.loadData()
    }

    override fun initListener() {
        ClickHelper.bindClick(mClassQbankListFinish, this)
    }

    override fun onResume() {
        super.onResume()

        if (needRefresh){
            qbankListPresenter.loadData()
        }
    }

    override fun onClick(v: View?) {
        v?.apply {
            when(this.id){
                R.id.class_qbank_list_finish -> finish()
            }
        }
    }

    override fun showEmptyView() {
        // Set on an empty result too, so returning to this screen reloads and can swap the empty
        // panel for chapters.
        needRefresh = true

        // Uses the same "CT" check as the title, so the empty text always matches the screen's
        // kind.
        mClassQbankListErrorInfo.text = if (qbankListPresenter.getQbankType() == "CT") "暂无错题" else "暂无收藏"

        mClassQbankListError.visibility = View.VISIBLE
        mClassQbankListRecyclerView.visibility = View.GONE
    }

    /**
     * The bank type follows getQbankType: wrongType for "CT", favoriteType otherwise. With isWrong
     * true a fixed paper id, 18 and the supplied map are passed; otherwise the course's own
     * testPaperId, 1 and no map are passed.
     */
    override fun openTestPaper(isWrong: Boolean, course: ClassChapterBeam.CourseListBean, map: HashMap<String, Any>?) {

        if(qbankListPresenter.getQbankType() == "CT"){
            if (isWrong){
                AnswerHelper.startQbank(this,
                    QbankTransfer.QbankType.wrongType(),
                    QbankTransfer.QbankSource.source(),
                    "0",
                    18,map)
            }else{
                AnswerHelper.startQbank(this,
                    QbankTransfer.QbankType.wrongType(),
                    QbankTransfer.QbankSource.source(),
                    course.testPaperId,
                    1, null)
            }
        }else{
            if (isWrong){
                AnswerHelper.startQbank(this,
                    QbankTransfer.QbankType.favoriteType(),
                    QbankTransfer.QbankSource.source(),
                    "00",
                    18,map)
            }else{
                AnswerHelper.startQbank(this,
                    QbankTransfer.QbankType.favoriteType(),
                    QbankTransfer.QbankSource.source(),
                    course.testPaperId,
                    1, null)
            }
        }
    }

    override fun showChapters(list: List<ClassChapterBeam>) {
        needRefresh = true

        mClassQbankListError.visibility = View.GONE
        mClassQbankListRecyclerView.visibility = View.VISIBLE

        chapterAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            chapterAdapter?.expandedPosition = if (chapterAdapter?.expandedPosition == position) -1 else position
            // Indexes the list captured when this listener was set; each showChapters call
            // installs a new listener, so position refers to the newest list.
            chapterAdapter?.selectedChapterId = if (chapterAdapter?.selectedChapterId == list[position].chapterId) -1 else list[position].chapterId
            // A full refresh, so the row that was open before is also rebound and collapses.
            adapter.notifyDataSetChanged()
        })

        chapterAdapter?.setOnCourseClickListener(object : ClassChapterAdapter.OnCourseClickListener{
            override fun onCourseClick(adapter: BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?, view: View?, position: Int) {
                if (adapter == null) throw NullPointerException("")
                val course: ClassChapterBeam.CourseListBean = adapter.data[position]
                // A course with aiStatus 0 opens its paper straight away as not wrong; any other
                // status is handed to the presenter.
                if (course.aiStatus == 0){
                    openTestPaper(false, course, null)
                }else{
                    qbankListPresenter.openCourse(course)
                }
            }
        })

        // The data is set after both listeners, so the first bind already has them in place.
        chapterAdapter?.setNewData(list)

    }

    override fun initImmersionBar() {
        // Status-bar styling for this screen, with keyboard and navigation-bar handling turned
        // off.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.cl_13110f).keyboardEnable(false).navigationBarEnable(false).init()
    }

    companion object

}
