/*
 * Binds one ClassListBean into a class card row, filling in the section title and spacing by row
 * position, up to three teacher avatars with names, a progress label and bar, the lesson name and
 * time chosen from the class state, and a click action. Views are looked up once in init, from the
 * layout that newInstance inflates. The three-argument update does all the binding and calls
 * showCourseName and showProcess from its class-type branches. showCourseName also measures the
 * text to decide whether the name and time share one line.
 */
package com.android.duia.courses.holder

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.duia.courses.R
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.utils.ImageUrlUtils
import com.evdanix.util.DensityUtil2
import com.evdanix.util.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView

class SSXCourseAiClassHolder(itemView: View) : BaseHolder<ClassListBean>(itemView) {
    /**
     * Heading above the card. Its top margin and the root background depend on whether the row is
     * the first in the list.
     */
    private val tvClassTypeTitle: TextView
    //课程名称
    private val tvCourseName: TextView

    //课程直播时间
    private val tvCourseTime: TextView

    //进度条文字提示
    private val tvPbTip: TextView
    //进度条
    private val pbClassProcess: ProgressBar
    //进度百分比
    private val tvPercent: TextView

    /**
     * Three avatar slots, filled in order from teacherInfo indexes 0, 1 and 2. The name views
     * below pair with them by the same suffix.
     */
    private val ivTeacherImg: SimpleDraweeView
    private val ivTeacherImg1: SimpleDraweeView
    private val ivTeacherImg2: SimpleDraweeView
    private val tvTeacherName: TextView
    private val tvTeacherName1: TextView
    private val tvTeacherName2: TextView

    /**
     * Shows the join-study icon, or the living icon while today's lesson is live. It is hidden for
     * expired classes.
     */
    private val ivAction:ImageView
    /**
     * Card root. Its background switches between white and a drawable, and its id is the
     * right-hand anchor for the course time when the text wraps.
     */
    private  val clRoot:ConstraintLayout
    /**
     * Does nothing; every visible field is set by the overload below, which also needs the row
     * position and the list size.
     */
    override fun update(bean: ClassListBean) {
    }
    /**
     * position is zero-based and count is the list size. For example, with count 5 only position 4
     * gets the 25dp bottom margin under the first teacher name, and every other row gets 50dp.
     */
    fun update(bean: ClassListBean,position:Int,count: Int) {
        val layoutParams=tvTeacherName.layoutParams as ConstraintLayout.LayoutParams
        if (position==count-1){
            layoutParams.bottomMargin= DensityUtil2.dip2px(itemView.context,25f)
        }else{
            layoutParams.bottomMargin= DensityUtil2.dip2px(itemView.context,50f)
        }

        // Row 0 gets a white background and a 15dp title margin. Every later row gets the card
        // drawable and a 32dp margin, which sets it apart from the row above.
        if (position!=0){
            clRoot.setBackgroundResource(R.drawable.ssx_course_item_ai_class_bg)
            val layoutParams=tvClassTypeTitle.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = DensityUtil2.dip2px(itemView.context, 32f)
            tvClassTypeTitle.layoutParams=layoutParams
        }else{
            clRoot.setBackgroundColor(clRoot.context.resources.getColor(R.color.ssx_course_white))
            val layoutParams=tvClassTypeTitle.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = DensityUtil2.dip2px(itemView.context, 15f)
            tvClassTypeTitle.layoutParams=layoutParams
        }
        tvClassTypeTitle.text=bean.classTypeTitle

        //处理班级规划的老师图片显示
        ivTeacherImg.visibility = View.GONE
        ivTeacherImg1.visibility = View.GONE
        ivTeacherImg2.visibility = View.GONE
        tvTeacherName.visibility = View.GONE
        tvTeacherName1.visibility = View.GONE
        tvTeacherName2.visibility = View.GONE
        // All six teacher views were hidden just above, so a reused row keeps no avatars from an
        // earlier bean. Only the first teacherCount slots are made visible again.
        if (CommonUtils.isNotEmpty(bean.teacherInfo)) {
            // Caps the slots at three. With five teachers, indexes 0 to 2 are shown and the rest
            // are ignored. The 0 branch leaves everything hidden.
            val teacherCount =  if (bean.teacherInfo.size > 3) 3 else bean.teacherInfo.size
            when (teacherCount) {
                0 -> {}
                1 -> {
                    ivTeacherImg.visibility = View.VISIBLE
                    tvTeacherName.visibility = View.VISIBLE
                    // An empty teacher name falls back to a fixed default label rather than
                    // leaving the name blank.
                    tvTeacherName.text =if (CommonUtils.isNotEmpty(bean.teacherInfo[0].teacherName)) bean.teacherInfo[0].teacherName else "知行课堂老师"
                    ImageUtils.loadImage(itemView.context,
                        ivTeacherImg,
                        Uri.parse(ImageUrlUtils.getImageUrl(bean.teacherInfo[0].teacherPicUrl)),
                        ivTeacherImg.layoutParams.width,
                        ivTeacherImg.layoutParams.height,
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        true,
                        0,
                        0,
                        0)
                }
                2 -> {
                    ivTeacherImg.visibility = View.VISIBLE
                    ivTeacherImg1.visibility = View.VISIBLE
                    tvTeacherName.visibility = View.VISIBLE
                    tvTeacherName1.visibility = View.VISIBLE
                    tvTeacherName.text = if (CommonUtils.isNotEmpty(bean.teacherInfo[0].teacherName)) bean.teacherInfo[0].teacherName else "知行课堂老师"
                    tvTeacherName1.text = if (CommonUtils.isNotEmpty(bean.teacherInfo[1].teacherName)) bean.teacherInfo[1].teacherName else "知行课堂老师"
                    ImageUtils.loadImage(itemView.context,
                        ivTeacherImg,
                        Uri.parse(ImageUrlUtils.getImageUrl(bean.teacherInfo[0].teacherPicUrl)),
                        ivTeacherImg.layoutParams.width,
                        ivTeacherImg.layoutParams.height,
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        true,
                        0,
                        0,
                        0)
                    // The second and third avatars are requested at the first avatar's layout
                    // width and height, not their own.
                    ImageUtils.loadImage(itemView.context,
                        ivTeacherImg1,
                        Uri.parse(ImageUrlUtils.getImageUrl(bean.teacherInfo[1].teacherPicUrl)),
                        ivTeacherImg.layoutParams.width,
                        ivTeacherImg.layoutParams.height,
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        true,
                        0,
                        0,
                        0)
                }
                3 -> {
                    ivTeacherImg.visibility = View.VISIBLE
                    ivTeacherImg1.visibility = View.VISIBLE
                    ivTeacherImg2.visibility = View.VISIBLE
                    tvTeacherName.visibility = View.VISIBLE
                    tvTeacherName1.visibility = View.VISIBLE
                    tvTeacherName2.visibility = View.VISIBLE

                    tvTeacherName.text = if (CommonUtils.isNotEmpty(bean.teacherInfo[0].teacherName)) bean.teacherInfo[0].teacherName else "知行课堂老师"
                    tvTeacherName1.text = if (CommonUtils.isNotEmpty(bean.teacherInfo[1].teacherName)) bean.teacherInfo[1].teacherName else "知行课堂老师"
                    tvTeacherName2.text = if (CommonUtils.isNotEmpty(bean.teacherInfo[2].teacherName)) bean.teacherInfo[2].teacherName else "知行课堂老师"

                    ImageUtils.loadImage(itemView.context,
                        ivTeacherImg,
                        Uri.parse(ImageUrlUtils.getImageUrl(bean.teacherInfo[0].teacherPicUrl)),
                        ivTeacherImg.layoutParams.width,
                        ivTeacherImg.layoutParams.height,
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        true,
                        0,
                        0,
                        0)
                    ImageUtils.loadImage(itemView.context,
                        ivTeacherImg1,
                        Uri.parse(ImageUrlUtils.getImageUrl(bean.teacherInfo[1].teacherPicUrl)),
                        ivTeacherImg.layoutParams.width,
                        ivTeacherImg.layoutParams.height,
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        true,
                        0,
                        0,
                        0)
                    ImageUtils.loadImage(itemView.context,
                        ivTeacherImg2,
                        Uri.parse(ImageUrlUtils.getImageUrl(bean.teacherInfo[2].teacherPicUrl)),
                        ivTeacherImg.layoutParams.width,
                        ivTeacherImg.layoutParams.height,
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                        true,
                        0,
                        0,
                        0)
                }
            }
        }
        //设置学习进度文案提示
        val tip: String
        // hasAllCourseStatus 2 (the online part has ended) labels the bar as learning progress.
        // Any other value labels it as teaching progress.
        tip = if (bean.hasAllCourseStatus == 2) {
            //在线结束
            "学习进度"
        } else {
            //在线未结束
            "授课进度"
        }
        tvPbTip.text=tip
        //根据当前的上课状态显示上课情况
        when (bean.type) {
            1 -> {
                ivAction.visibility = View.VISIBLE
                ivAction.setImageResource(R.drawable.ssx_course_join_study)
                // Type 1 picks which lesson to show: today's lesson unless it has finished (status
                // 3), in which case the next lesson is shown if one exists. With no next lesson,
                // the name is left blank and the time hidden.
                showCourseName("", "")
                if (bean.isHasTodayCourse) {
                    if (bean.todayCourseStatus == 3) {
                        //今天有课 但是今天课完结了
                        if (bean.isHasNextCourseStartTime) {
                            showCourseName(bean.nextCourseName,
                                    DateUtils.getAIClassListTime(bean.nextCourseStartTime,
                                            bean.nextCourseEndTime))
                        }
                    } else {
                        //今天有课 且今天课是正常的
                        showCourseName(bean.todayCourseName,
                                DateUtils.getAIClassListTime(bean.todayCourseStartTime,
                                        bean.todayCourseEndTime))
                        // Status 2 means today's lesson is live, so the join icon set above is
                        // replaced with the living icon. Other non-finished statuses keep the join
                        // icon.
                        if (bean.todayCourseStatus == 2) {
                            //直播中
                            ivAction.setImageResource(R.drawable.ssx_course_class_living)
                        }

                    }
                } else {
                    //今天没有课 有下一节课程
                    if (bean.isHasNextCourseStartTime) {
                        showCourseName(bean.nextCourseName,
                                DateUtils.getAIClassListTime(bean.nextCourseStartTime,
                                        bean.nextCourseEndTime))
                    }
                }
                // Types 1 and 2 both show the bar with the bean's progress value.
                showProcess(true, bean.process)
            }
            2 -> {
                ivAction.visibility = View.VISIBLE
                ivAction.setImageResource(R.drawable.ssx_course_join_study)
                // Type 2 shows a fixed "live lessons finished" message with no time, so
                // showCourseName hides the time view.
                showCourseName("直播课已结束", "")
                showProcess(true, bean.process)
            }
            // Type 6 is expired. The action icon and the whole progress group are hidden, and the
            // row's click shows a toast instead of opening the class.
            6 -> {
                //过期
                showCourseName("班级已过期", "")
                ivAction.visibility = View.GONE
                showProcess(false, 0)
            }
        }

        // The listener is set again on every bind, so it uses the bean this row currently shows.
        // It checks type 6 at click time, which matches the branch above.
        itemView.setOnClickListener {
            if (bean.type!=6){
                AiClassFrameHelper.jumpAiClassActivity(itemView.context, bean)
            }else{
                Toast.makeText(itemView.context,"该课程已过期",Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * True only for type 1 with a lesson today at status 2, the same case in which update swaps in
     * the living icon.
     */
    private fun isLiving(bean: ClassListBean): Boolean {
        return bean.type == 1 && bean.isHasTodayCourse && bean.todayCourseStatus == 2
    }
    @SuppressLint("SetTextI18n")
    private fun showProcess(isShow: Boolean, process: Int) {
        // Shows or hides the label, bar and percent text together, so they never show partly.
        if (isShow) {
            tvPbTip.visibility = View.VISIBLE
            pbClassProcess.visibility = View.VISIBLE
            tvPercent.visibility = View.VISIBLE
            // The same number drives the bar and the text. For example, 45 gives a bar at 45 and
            // the text "45%". The bar itself clamps values outside its 0-to-max range.
            pbClassProcess.progress = process
            tvPercent.text = process.toString() + "%"
        } else {
            // The hidden branch leaves the bar's last progress value in place. A later call with
            // isShow true overwrites it.
            pbClassProcess.visibility = View.GONE
            tvPercent.visibility = View.GONE
            tvPbTip.visibility = View.GONE
        }
    }
    private fun showCourseName(courseName: String, courseTime: String) {
        tvCourseName.text = courseName
        // An empty time hides the time view entirely, so no blank gap is left beside the name.
        if (TextUtils.isEmpty(courseTime)) {
            tvCourseTime.visibility = View.GONE
        } else {
            tvCourseTime.visibility = View.VISIBLE
            tvCourseTime.text = courseTime
        }

        // Compares the full screen width with the measured name width, time width and a 15dp gap,
        // where the gap counts only when a time is present. For example, at 3x density with a
        // screen of 1080px, a 700px name, a 300px time and a 45px gap total 1045, so the two stay
        // on one line. A 760px name totals 1105, which triggers the wrapping layout.
        var screenWidth = DensityUtil2.getScreenWidth(itemView.context)
        var tvNameWidth = 0f
        var tvTimeWidth = 0f
        var str = 0f
        if (CommonUtils.isNotEmpty(courseName)) {
            tvNameWidth = tvCourseName.paint.measureText(courseName)
        }
        if (CommonUtils.isNotEmpty(courseTime)) {
            // The time is measured with the name view's paint, not the time view's own.
            tvTimeWidth = tvCourseName.paint.measureText(courseTime)
             str = DensityUtil2.dip2px(itemView.context, 15f).toFloat()
        }
        val tvTimeLayoutParams=tvCourseTime.layoutParams as ConstraintLayout.LayoutParams
        val tvNameLayoutParams=tvCourseName.layoutParams as ConstraintLayout.LayoutParams
        // name and time do not fit on one line: constrain the time to the root and let the name shrink
        if (screenWidth<=tvNameWidth+tvTimeWidth+str){
            // Pins the time's right edge to the card root and sets the name width to 0, which in
            // ConstraintLayout means match constraints. The name then takes only the space its
            // constraints allow instead of pushing the time off-screen.
            tvTimeLayoutParams.rightToRight=R.id.cl_root
            tvNameLayoutParams.width=0
        }else{
            // When everything fits, the name sizes to its text and the time's right constraint is
            // released, so the time sits right after the name.
            tvNameLayoutParams.width= ConstraintLayout.LayoutParams.WRAP_CONTENT
            tvTimeLayoutParams.rightToRight=ConstraintLayout.LayoutParams.UNSET
        }
    }
    /**
     * Runs once per holder. Every view is looked up by id in the row layout, so these ids must
     * exist in any layout passed to this holder.
     */
    init {
        tvClassTypeTitle=itemView.findViewById(R.id.tv_class_type_title)
        tvCourseName = itemView.findViewById(R.id.tv_course_name)
        tvCourseTime = itemView.findViewById(R.id.tv_course_time)
        tvPbTip = itemView.findViewById(R.id.tv_progress_tip)

        pbClassProcess = itemView.findViewById(R.id.ssx_course_ai_class_progress)

        tvPercent = itemView.findViewById(R.id.ssx_course_tv_pb_percent)

        ivTeacherImg = itemView.findViewById(R.id.sdv_teacher_img)
        ivTeacherImg1 = itemView.findViewById(R.id.sdv_teacher_img1)
        ivTeacherImg2 = itemView.findViewById(R.id.sdv_teacher_img2)

        tvTeacherName = itemView.findViewById(R.id.tv_teacher_name)
        tvTeacherName1 = itemView.findViewById(R.id.tv_teacher_name1)
        tvTeacherName2 = itemView.findViewById(R.id.tv_teacher_name2)

        clRoot=itemView.findViewById(R.id.cl_root)

        ivAction=itemView.findViewById(R.id.ssx_course_iv_action)
    }

    companion object {
        /**
         * Inflates the row layout with no parent view and wraps it in a new holder. init then
         * looks up every child view once.
         */
        fun newInstance(context: Context): SSXCourseAiClassHolder {
            val itemView: View = View.inflate(context,
                    R.layout.ssx_course_item_ai_class, null)
            return SSXCourseAiClassHolder(itemView)
        }
    }
}
