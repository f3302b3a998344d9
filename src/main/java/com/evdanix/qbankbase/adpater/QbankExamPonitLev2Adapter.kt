/*
 * Pages through second-level exam points, building one shrunken card per point with its name,
 * difficulty, percent, up to four sub-points in a nested list and an action button. setDateList
 * replaces the list and asks the pager to refresh, and getItemPosition then uses the hosting
 * activity's current page index to decide which page is rebuilt. The button opens the report for a
 * finished point, or the answer screen with a key chosen from the point's status.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.data.FilterPopup
import com.evdanix.qbankbase.data.QbankUtils
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity
import com.evdanix.qbankbase.ui.qbanklist.QbankExamPontLev2Actvity

/**
 * 功    能 考点二级列表的适配器
 */
class QbankExamPonitLev2Adapter(context: Context) : PagerAdapter() {
    var mContext = context
    /**
     * These view fields are reassigned on every instantiateItem, so after several pages are built
     * they hold the views of the last one.
     */
    lateinit var tv_lv2_name: TextView
    lateinit var qbank_tv_importent: TextView
    lateinit var qbank_rc_lev3: RecyclerView
    lateinit var qbank_tv_test: TextView
    lateinit var qbank_tv_right_part: TextView
    var examPointLev2List = listOf<ExamPointVo>()

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    fun setDateList(list: List<ExamPointVo>) {
        examPointLev2List = list;
        notifyDataSetChanged();
    }

    override fun getCount(): Int {
        return examPointLev2List.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val examPoint = examPointLev2List[position];
        val view = LayoutInflater.from(mContext).inflate(R.layout.qbank_item_lev2_exam_point, container, false)
        // getItemPosition compares this position tag against the activity's current page index.
        view.tag = position
        tv_lv2_name = view.findViewById(R.id.tv_lv2_name) as TextView;
        qbank_tv_importent = view.findViewById(R.id.qbank_tv_importent) as TextView;
        qbank_tv_test = view.findViewById(R.id.qbank_tv_test) as TextView;
        qbank_rc_lev3 = view.findViewById(R.id.qbank_rc_lev3) as RecyclerView;
        qbank_tv_right_part = view.findViewById(R.id.qbank_tv_right_part) as TextView;
        qbank_rc_lev3.layoutManager = LinearLayoutManager(mContext);

        var k1 = QbankExamPointLev3Adapter();
        val subPoints = examPoint.subPoints
        // More than three sub-points shows the first four, so seven gives indices 0 to 3; three or
        // fewer, or null, is passed through unchanged.
        if (subPoints != null && subPoints.size > 3) {
            k1.setNewData(subPoints.subList(0, 4));
        } else {
            k1.setNewData(subPoints);
        }
        qbank_rc_lev3.adapter = k1;
        //跳转统计页面已完成已进行 等
        tv_lv2_name?.setText(examPoint.name);
        qbank_tv_importent?.setText(QbankUtils.getDifficultyName(examPoint.difficulty));
        qbank_tv_right_part.setText(examPoint.percent.toString() + "%");
        // Status 100 shows the report label, 2 and 4 continue, 0 starts, and any other value shows
        // the unknown-status label.
        if (examPoint.status == 100) {
            qbank_tv_test.setText("查看报告")
        } else if (examPoint.status == 2) {
            qbank_tv_test.setText("继续练习")
        } else if (examPoint.status == 0) {
            qbank_tv_test.setText("开始练习")
        } else if (examPoint.status == 4) {
            qbank_tv_test.setText("继续练习")
        } else {
            qbank_tv_test.setText("未知状态")
        }
        // The listener captures this page's examPoint, so each button acts on its own point even
        // though the view fields are shared.
        qbank_tv_test.setOnClickListener { v ->
            if (examPoint.status == 100) {
                var intent = Intent(mContext, QbankAnswerReportActivity::class.java);
                intent.putExtra("QBANK_USERPAPERNUMBER", examPoint.paperDoId.toString());
                intent.putExtra("QBANK_PAPERTYPE", FilterPopup.Companion.knowledgePointType);
                intent.putExtra("QBANK_MOKAOUNIQUE", "");
                // This adapter sends paper source 2, where RealQuestionsAdapter sends 5.
                intent.putExtra("QBANK_PAPER_SOURCE", 2);
                mContext.startActivity(intent);
            } else {
                goAnswer(examPoint)
            }
        }

        //设置缩小比例
        view.scaleX = 0.8f
        view.scaleY = 0.8f
        container?.addView(view)
        return view;
    }

    private fun goAnswer(examPointVo: ExamPointVo) {
        var intent = Intent(mContext, QbankAnswerActivity::class.java);
        intent.putExtra("QBANK_PAPER_SOURCE", 2);
        // Continuing (2 or 4) passes paperDoId and starting (0) passes paperNumber; any other
        // status starts the activity with no primary key.
        if (examPointVo.status == 2) {
            intent.putExtra("QBANK_PRIMARY_KEY", examPointVo.paperDoId.toString())
        } else if (examPointVo.status == 0) {
            intent.putExtra("QBANK_PRIMARY_KEY", examPointVo.paperNumber.toString())
        } else if (examPointVo.status == 4) {
            intent.putExtra("QBANK_PRIMARY_KEY", examPointVo.paperDoId.toString())
        }
        mContext.startActivity(intent);
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container?.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        val view = `object` as View
        val currentPagerIdx: Int = if (mContext is QbankExamPontLev2Actvity) (mContext as QbankExamPontLev2Actvity).currentPagerIdx else -1
        // -1 is PagerAdapter.POSITION_UNCHANGED, so only the page whose tag equals currentPagerIdx
        // is dropped and rebuilt on notifyDataSetChanged; when the context is not that activity
        // the index is -1 and no page matches.
        return  if (currentPagerIdx == (view.tag)) PagerAdapter.POSITION_NONE else -1
    }
}
