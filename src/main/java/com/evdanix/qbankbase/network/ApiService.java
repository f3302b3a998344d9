/*
 * Declares the Retrofit endpoints of the question bank and related services. RetrofitClient turns
 * this interface into proxies for three hosts, so a call reaches whichever host its proxy was
 * built for. Almost every exam, paper, collection, error-book, sync and subject call is a POST
 * that takes serialNum as a query parameter and a HashMap body, which the Gson converter writes
 * out as JSON. Those calls return Observable<BaseModle<T>>, which HttpObserver consumes by
 * checking the status and handing getData() to onSuccess. Through the getTikuService proxy, every
 * query also gets skuCode, userId and createTime appended before signing.
 */
package com.evdanix.qbankbase.network;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.AnswerSubmit;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.CollectListVo;
import com.evdanix.qbankbase.bean.EmptyVo;
import com.evdanix.qbankbase.bean.ErrorListVo;
import com.evdanix.qbankbase.bean.ExampointListVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.bean.OnlineHttpBean;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.QbankExamDate;
import com.evdanix.qbankbase.bean.QbankForceShareContentVo;
import com.evdanix.qbankbase.bean.QbankShareContentVo;
import com.evdanix.qbankbase.bean.QbankTimestamp;
import com.evdanix.qbankbase.bean.Score;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.XqListVo;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Several pairs share one path and differ only in the type Gson parses into. submitExam and
 * submitExamTitles both post to app/exam/submits, reading Paper<TitleGroup> or Paper<Title>.
 * getTitlesStatistic and getGroupStatistic both post to app/exam/statistic. The caller must pick
 * the method that matches what its body asks for. getUserInfo already sends userId as a query
 * value, so the tiku interceptor finds it present and does not append its own. reportTitleError,
 * addTitleCollection, addScore and addExamDate use the raw BaseModle, so their data arrives
 * without a declared type.
 */
public interface ApiService {

    /**
     * 获取后台时间戳数据
     */
    @POST("duiaApp/getTimestamp")
    Observable<QbankTimestamp> getTimestamp();


    /**
     * This call is form-encoded rather than JSON. The Java parameter product is sent as the field
     * appType, and no serialNum query is added. The result is not wrapped in BaseModle, so this
     * call, like getTimestamp and publishTopic, cannot be subscribed with HttpObserver, whose
     * Observer type is BaseModle<T>. Through the tiku proxy the interceptor still appends skuCode,
     * userId and createTime, because it rewrites every URL.
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<QbankShareContentVo> findCommonShareList(@Field("appType") int product,
                                                        @Field("shareTypeId") int shareTypeId);

    /**
     * Sends the same two form fields as findCommonShareList to the force-share path and parses the
     * result into QbankForceShareContentVo. In publishTopic below, every field is a String, and
     * the parameter named phone is what fills the appType field, so callers pass the app type
     * there.
     */
    @FormUrlEncoded
    @POST("appShare/findForceShareList")
    Observable<QbankForceShareContentVo> findForceShareList(@Field("appType") int product,
                                                            @Field("shareTypeId") int shareTypeId);

    //分享-提交题目
    @FormUrlEncoded
    @POST("duibaApp/publishTopicNew")
    Observable<OnlineHttpBean> publishTopic(@Field("userId") String userId,
                                            @Field("groupId") String groupId,
                                            @Field("topic") String topic,
                                            @Field("content") String content,
                                            @Field("categoryId") String categoryId,
                                            @Field("sources") String sources,
                                            @Field("appType") String phone);




    /**
     * 开始整张试卷考试
     */
    @Headers("Content-Type: application/json")
    @POST("app/exam")
    Observable<BaseModle<Paper<TitleGroup>>> startExam(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 提交整张题组考试结果
     *
     * @param answerSubmit
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/exam/submits")
    Observable<BaseModle<Paper<TitleGroup>>> submitExam(
            @Query("serialNum") String serialNum,
            @Body AnswerSubmit answerSubmit);

    /**
     * 提交单小题考试结果
     *
     * @param answerSubmit
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/exam/submits")
    Observable<BaseModle<Paper<Title>>> submitExamTitles(
            @Query("serialNum") String serialNum,
            @Body AnswerSubmit answerSubmit);

    /**
     * 开始游客模式整张题组考试
     */
    @Headers("Content-Type: application/json")
    @POST("app/exam/anonymous")
    Observable<BaseModle<Paper<TitleGroup>>> startAnonymousExam(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 提交游客模式整张题组考试结果
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/exam/submits/anonymous")
    Observable<BaseModle<Paper<TitleGroup>>> submitAnonymousExam(
            @Query("serialNum") String serialNum,
            @Body AnswerSubmit answerSubmit);

    /**
     * 遍历试卷试题
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/exam/titles")
    Observable<BaseModle<Paper<Title>>> loadTitles(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 获取考试记录
     */
    @Headers("Content-Type: application/json")
    @POST("app/exam/record")
    Observable<BaseModle<TitlesReport>> getExamRecord(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 获取试卷统计信息(试题情况)
     */
    @Headers("Content-Type: application/json")
    @POST("app/exam/statistic")
    Observable<BaseModle<TitlesStatistic<Title>>> getTitlesStatistic(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 获取试卷统计信息(试题组情况)
     */
    @Headers("Content-Type: application/json")
    @POST("app/exam/statistic")
    Observable<BaseModle<TitlesStatistic<TitleGroup>>> getGroupStatistic(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 获取试卷列表
     */
    @Headers("Content-Type: application/json")
    @POST("app/paper/list")
    Observable<BaseModle<PaperList>> listPapers(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 获取错题列表
     */
    @Headers("Content-Type: application/json")
    @POST("app/subject/titlesError")
    Observable<BaseModle<ErrorListVo>> listTitleErrors(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 报告错题
     */
    @Headers("Content-Type: application/json")
    @POST("app/feedback/title_error")
    Observable<BaseModle> reportTitleError(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 增加收藏的试题
     */
    @Headers("Content-Type: application/json")
    @POST("app/subject/addTitleCollection")
    Observable<BaseModle> addTitleCollection(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 移出收藏夹
     */
    @Headers("Content-Type: application/json")
    @POST("app/subject/removeTitleCollection")
    Observable<BaseModle<Object>> removeCollect(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 获取收藏的试题
     */
    @Headers("Content-Type: application/json")
    @POST("app/subject/titlesCollection")
    Observable<BaseModle<CollectListVo>> listTitleCollections(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 获取章节列表。
     */
    @Headers("Content-Type: application/json")
    @POST("app/exampoint/list")
    Observable<BaseModle<ExampointListVo>> listExamPoints(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 获取有效的综合练习年月列表
     */
    @Headers("Content-Type: application/json")
    @POST("app/exampoint/listYear")
    Observable<BaseModle<ListYearVo>> listExamPointYears(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 获取指定科目有效的模拟金考卷年月列表。
     */
    @Headers("Content-Type: application/json")
    @POST("app/paper/listYear")
    Observable<BaseModle<ListYearVo>> listPaperYears(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 同步用户的试卷
     */
    @Headers("Content-Type: application/json")
    @POST("app/sync/userPaper")
    Observable<BaseModle<EmptyVo>> syncUserPapers(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 同步用户的收藏
     */
    @Headers("Content-Type: application/json")
    @POST("app/sync/userTitleCollect")
    Observable<BaseModle<EmptyVo>> syncTitleCollections(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 同步用户的题目错误
     */
    @Headers("Content-Type: application/json")
    @POST("app/sync/userTitleWrong")
    Observable<BaseModle<EmptyVo>> syncTitleErrors(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);



    //科目业务
    /**
     * 移除错题
     */
    @POST("app/subject/removeTitleError")
    Observable<BaseModle<EmptyVo>> removeTitleError(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody
    );

    /**
     * 获取科目列表
     */
    @POST("app/subject/list")
    Observable<BaseModle<ASList<Subject>>> listSubjects(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody
    );



    /**
     * 用户在题库的做题情况（doTitleCount）
     */
    @POST("app/user/info")
    Observable<BaseModle<JsonObject>> getUserInfo(
            @Query("serialNum") String serialNum,
            @Query("userId") long userId,
            @Body HashMap<String, Object> requestBody
    );

    /**
     * 获取科目统计信息(完成数/正确率)
     */
    @POST("app/subject/statistics")
    Observable<BaseModle<UserSubjectStatistics>> getSubjectStatistics(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody
    );



    /**
     * 增加成绩
     */
    @POST("app/subject/score/add")
    Observable<BaseModle> addScore(@Query("serialNum") String serialNum,
                                   @Body HashMap<String, Object> requestBody);

    /**
     * 科目成绩列表
     */
    @POST("app/subject/score/list")
    Observable<BaseModle<Score>> listScores(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 查询计划时间列表
     */
    @POST("app/subject/time/list")
    Observable<BaseModle<QbankExamDate>> listExamDates(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

    /**
     * 新增计划时间
     */
    @POST("app/subject/time/add")
    Observable<BaseModle> addExamDate(@Query("serialNum") String serialNum,
                                      @Body HashMap<String, Object> requestBody);

    /**
     * 小节练习列表
     */
    @Headers("Content-Type: application/json")
    @POST("app/subject/paperChapter/list")
    Observable<BaseModle<XqListVo>> listPaperChapters(
            @Query("serialNum") String serialNum,
            @Body HashMap<String, Object> requestBody);

}
