package com.evdanix.duiba.everyday_exercise.network;

import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.kjb_lib.entity.KjbResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 每日一练接口
 */
public interface ExerciseService {

    /** 一套题的题目 */
    @FormUrlEncoded
    @POST("getExerciseQuestions")
    Call<KjbResult<List<Question>>> getQuestions(@Field("paperId") int paperId);

    /** 提交答题结果，计入分组排名 */
    @FormUrlEncoded
    @POST("submitExercise")
    Call<KjbResult<Object>> submitExercise(@Field("groupId") int groupId, @Field("paperId") int paperId,
                                           @Field("userId") int userId, @Field("rightNum") int rightNum);
}
