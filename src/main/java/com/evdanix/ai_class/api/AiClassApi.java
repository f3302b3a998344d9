package com.evdanix.ai_class.api;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassChapterBeam;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.entity.SobotBean;
import com.evdanix.ai_class.entity.TextBookBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.course_home.bean.CourseTcpBean;
import com.evdanix.ai_class.ui_new.course_home.model.CourseServiceBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.RestApi;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 班级接口
 */
public interface AiClassApi {

    /** 我的班级列表 */
    @FormUrlEncoded
    @POST(RestApi.GET_CLASS_LIST)
    Observable<BaseModel<List<ClassListBean>>> getClassList(@Field("userId") long userId, @Field("studentId") long studentId);

    /** 班级的大章与课程，含购买、解锁与观看进度；auditClassId 不为 0 时为旁听班级 */
    @FormUrlEncoded
    @POST(RestApi.GET_CLASS_COURSE)
    Observable<BaseModel<List<ChapterBean>>> getChapters(@Field("userId") int userId, @Field("classId") int classId,
                                                         @Field("classStudentId") int classStudentId, @Field("studentId") int studentId,
                                                         @Field("auditClassId") int auditClassId, @Field("type") int type);

    /** 预约分班状态 */
    @FormUrlEncoded
    @POST(RestApi.GET_CLASS_INTERVIEW)
    Observable<BaseModel<ClassInterViewBean>> getInterview(@Field("classId") int classId, @Field("userId") int userId);

    /** 每节课的观看与作业完成百分比 */
    @FormUrlEncoded
    @POST(RestApi.SCHEDULE_USER_INFO)
    Observable<BaseModel<List<ScheduleUserInfoBean>>> getScheduleUserInfo(@Field("classScheduleId") int classScheduleId,
                                                                         @Field("baseScheduleUuid") String baseScheduleUuid,
                                                                         @Field("classId") int classId, @Field("userId") int userId);

    /** 作业记录 */
    @FormUrlEncoded
    @POST(RestApi.HOMEWORk_RECORD_LIST)
    Observable<BaseModel<List<HomeWorkEntity>>> getHomeworks(@Field("classId") int classId, @Field("userId") int userId);

    /** 班级简要信息：有效期、奖学金、分享解锁，转班/退班/重修状态 */
    @FormUrlEncoded
    @POST(RestApi.GET_CLASS_SHORT_INFO)
    Observable<BaseModel<ClassShortInfo>> getClassShortInfo(@Field("classId") int classId, @Field("skuId") int skuId,
                                                            @Field("userId") long userId);

    /** 班级模考 */
    @FormUrlEncoded
    @POST(RestApi.GETMOCKEXAM)
    Observable<BaseModel<List<MockExamBean>>> getMockExams(@Field("classId") int classId, @Field("userId") long userId);

    /** 我的服务（服务项与其状态） */
    @FormUrlEncoded
    @POST(RestApi.GET_STUDENTSERVICE_AND_STATUS)
    Observable<BaseModel<List<CourseServiceBean>>> getServices(@Field("classId") int classId, @Field("classStudentId") int classStudentId,
                                                               @Field("userId") long userId);

    /** 班级协议 */
    @FormUrlEncoded
    @POST("classes/agreements")
    Observable<BaseModel<List<CourseTcpBean>>> getAgreements(@Field("classId") int classId, @Field("classStudentId") int classStudentId);

    /** 未读的最新公告，没有时 resInfo 为空 */
    @FormUrlEncoded
    @POST(RestApi.GET_NEW_NOTICE)
    Observable<BaseModel<NoticeBean>> getNewNotice(@Field("classId") int classId, @Field("studentId") long studentId);

    /** 公告标为已读 */
    @FormUrlEncoded
    @POST(RestApi.SAVE_NOTICE)
    Observable<BaseModel<Object>> readNotice(@Field("studentId") int studentId, @Field("noticeId") int noticeId, @Field("classId") int classId);

    /** 班级答疑社区 */
    @FormUrlEncoded
    @POST(RestApi.GET_CLASSBBS)
    Observable<BaseModel<ClassBBSInfoBean>> getClassBbs(@Field("classId") int classId);

    /** 关闭班级学习 */
    @FormUrlEncoded
    @POST(RestApi.CLOSE_CLASS)
    Observable<BaseModel<Object>> closeClass(@Field("classStudentId") int classStudentId, @Field("userId") long userId);

    /** 同班型的其他班级（可旁听） */
    @FormUrlEncoded
    @POST(RestApi.GETOTHERCLASS)
    Observable<BaseModel<OtherClassListBean>> getOtherClasses(@Field("classTypeId") int classTypeId, @Field("classId") int classId,
                                                              @Field("startDate") long startDate);

    /** 分享解锁的商品与令牌 */
    @FormUrlEncoded
    @POST(RestApi.GET_USER_RECEIVER_TOKEN)
    Observable<BaseModel<UserReceiveTokenEntity>> getUserReceiveToken(@Field("userId") int userId, @Field("token") String token,
                                                                      @Field("classStudentId") int classStudentId);

    /** 我在班级学习排行中的名次，0 为未上榜 */
    @FormUrlEncoded
    @POST(RestApi.FIND_USER_POSITION)
    Observable<BaseModel<Long>> getUserPosition(@Field("classId") int classId, @Field("userId") long userId);

    /** 作业的错题（CT）与收藏（SC），按章节 */
    @FormUrlEncoded
    @POST(RestApi.GET_WROK_COLLECT)
    Observable<BaseModel<List<ClassChapterBeam>>> getWorkCollect(@Field("classId") int classId, @Field("userId") long userId,
                                                                  @Field("type") String type);

    /** 把作业题加入错题（CT）或收藏（SC） */
    @FormUrlEncoded
    @POST("classes/addWrokCollect")
    Observable<BaseModel<Object>> addWorkCollect(@Field("userId") long userId, @Field("type") String type,
                                                 @Field("questionId") String questionId, @Field("paperId") String paperId,
                                                 @Field("courseId") int courseId, @Field("classId") int classId);

    /** 客服（教务）的接入信息 */
    @FormUrlEncoded
    @POST(RestApi.GET_SKUALLID)
    Observable<BaseModel<SobotBean>> getServiceInfo(@Field("skuId") int skuId, @Field("userId") long userId,
                                                    @Field("classScheduleId") String classScheduleId);

    /** 上传班级课程的观看记录 */
    @FormUrlEncoded
    @POST(RestApi.UPLOAD_CLASS_RECORD)
    Observable<BaseModel<Object>> uploadClassRecord(@Field("userId") long userId, @Field("records") String recordsJson);

    /** 下载班级课程的观看记录 */
    @FormUrlEncoded
    @POST(RestApi.DOWNLOAD_CLASS_RECORD)
    Observable<BaseModel<List<VideoRecordingBean>>> downloadClassRecord(@Field("userId") long userId);

    /** 班型的电子教材 */
    @FormUrlEncoded
    @POST("classes/getTextbooks")
    Observable<BaseModel<List<TextBookBean>>> getTextbooks(@Field("skuId") String skuId, @Field("classTypeId") String classTypeId,
                                                           @Field("classId") int classId);
}
