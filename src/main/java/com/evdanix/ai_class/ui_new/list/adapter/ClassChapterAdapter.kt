/*
 * Binds a list of chapters in which only the rows whose chapterId equals selectedChapterId show a
 * nested list of courses, built by ClassCourseAdapter inside the chapter row. The owner changes
 * selectedChapterId and expandedPosition and then calls notifyDataSetChanged, and convert reads
 * both for each row. Taps on a nested course are passed on through the one OnCourseClickListener
 * kept here. Both adapters share a single row layout and hide the connector views on their last
 * row.
 */
package com.evdanix.ai_class.ui_new.list.adapter

import android.view.View
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassChapterBeam

class ClassChapterAdapter(): BaseQuickAdapter<ClassChapterBeam, BaseViewHolder>(R.layout.ai_class_chapter_item) {

    /**
     * Kept here because the nested adapters are created anew on each bind; while it is null,
     * course taps are ignored.
     */
    private var itemClickListener: OnCourseClickListener? = null  //子列表点击事件

    /**
     * -1 means none; here it is read only by the last-row connector check.
     */
    var expandedPosition: Int = -1//当前展开的条目

    /**
     * -1 means no chapter is open; compared against each item's chapterId.
     */
    var selectedChapterId: Int = -1 //当前展开的章节

    override fun convert(helper: BaseViewHolder, item: ClassChapterBeam?) {

        // The row layout is shared with course rows, so the course-only count, text and image are
        // hidden first.
        helper!!.setText(R.id.class_qbank_list_chapter_name,item?.chapterName)
            .setVisible(R.id.class_qbank_list_chapter_num,false)
            .setGone(R.id.textview1,false)
            .setGone(R.id.imageview1,false)


        // When collapsed, setGone removes the course list without leaving its space, while
        // setVisible(false) keeps the space and only makes the view invisible.
        if (selectedChapterId != item?.chapterId) {
            helper.setGone(R.id.class_qbank_list_chapter_course, false)
                .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
                .setImageResource(R.id.class_qbank_list_chapter_icon,R.drawable.class_qbank_list_add)
                .setVisible(R.id.class_qbank_list_chapter_line, true)
        }else{
            helper.setVisible(R.id.class_qbank_list_chapter_course, true)
                .setVisible(R.id.class_qbank_list_chapter_vertical2, true)
                .setImageResource(R.id.class_qbank_list_chapter_icon,R.drawable.class_qbank_list_minus)
                .setVisible(R.id.class_qbank_list_chapter_line, true)
                .setVisible(R.id.class_qbank_list_chapter_vertical2, true)


            // A new layout manager and adapter are made on each bind, so the nested list always
            // shows the current item's courseList.
            val recyclerView = helper.getView<RecyclerView>(R.id.class_qbank_list_chapter_course)
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            val courseAdapter = ClassCourseAdapter()
            recyclerView.adapter = courseAdapter
            // Passes on the nested adapter itself, so the listener's position indexes that
            // chapter's course data.
            courseAdapter.setOnItemClickListener { adapter, view, position ->
                if (itemClickListener != null){
                    itemClickListener?.onCourseClick(adapter as BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?,view, position)
                }
            }
            courseAdapter.setNewData(item?.courseList)
        }

        // On the last chapter row the connectors are hidden unless that row is expandedPosition.
        // For example, with 5 rows, position 4 and expandedPosition -1, they are hidden.
        if (data.size == helper.layoutPosition + 1 && expandedPosition != helper.layoutPosition){
            helper .setVisible(R.id.class_qbank_list_chapter_line, false)
                .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
        }

    }

    /**
     * Passing null clears the listener, so course taps stop being passed on.
     */
    fun setOnCourseClickListener(listener: OnCourseClickListener?) {
        itemClickListener = listener
    }



    // ================================================ 子目录点击 ====================================================



    class ClassCourseAdapter: BaseQuickAdapter<ClassChapterBeam.CourseListBean, BaseViewHolder>(R.layout.ai_class_chapter_item) {

        override fun convert(helper: BaseViewHolder, item: ClassChapterBeam.CourseListBean?) {
            // Course rows swap in a dot icon and show workNumber in the count view that chapter
            // rows hide.
            helper.setImageResource(R.id.class_qbank_list_chapter_icon,R.drawable.ai_shape_course_dot)
                .setText(R.id.class_qbank_list_chapter_name,item?.courseName)
                .setText(R.id.class_qbank_list_chapter_num,java.lang.String.valueOf(item?.workNumber))
                .setVisible(R.id.class_qbank_list_chapter_vertical1,true)

            // The last course in a chapter drops its connector lines, so the chain ends there.
            if (data.size == helper.layoutPosition + 1){
                helper .setVisible(R.id.class_qbank_list_chapter_line, false)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
            }

        }
    }


    /**
     * The adapter passed in is the nested course adapter, not the chapter adapter.
     */
    interface OnCourseClickListener {
        fun onCourseClick(adapter: BaseQuickAdapter<ClassChapterBeam.CourseListBean,*>? , view:View? , position: Int)
    }


}
