/*
 * Retrofit service interface for account endpoints: login by password, SMS code, third-party key
 * or one-key token, registration, verification codes, nickname and password changes, phone
 * binding, VIP lookup, student lookup, logout and avatar upload. Each method returns an RxJava
 * Observable of BaseModel wrapping the typed payload. Retrofit builds the call lazily, so nothing
 * is sent until the Observable is subscribed. Paths with a leading slash resolve from the host
 * root of the base URL, while the others resolve relative to the base URL's path.
 */
package duia.duiaapp.login.api;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 类相关接口
 */
public interface RestClassApi {



    /**
     * Sends userId as a long form field, while several other endpoints here take an int userId.
     * The leading slash resolves the path from the host root.
     */
    @FormUrlEncoded
    @POST("/classes/getStudent")
    Observable<BaseModel<StudentIEntity>> getStudent(@Field("userId") long userId);





    /**
     * 分站注册
     */
    @Multipart
    @POST("users/regist")
    Observable<BaseModel<UserInfoEntity>> otherUsersRegist(
            @Query("loginAccount") String username,
            @Query("passWord") String password,
            @Query("userName") String nickname,
            @Query("loginType") String loginType,
            @Query("token") String token,
            @Query("code") String code,
            @Query("registType") int registType,
            @Query("key") String key,
            @Query("keyType") int keyType
            ,@Part("inputStream\"; filename=\"image.png") RequestBody file
    );

    /**
     * Uses the same users/regist path as the multipart otherUsersRegist above, but sends only
     * seven values as form fields in the body, with no key, keyType or picture. otherUsersRegist
     * instead puts its values in the URL query string and attaches an image part.
     */
    @FormUrlEncoded
    @POST("users/regist")
    Observable<BaseModel<UserInfoEntity>> usersRegist(
            @Field("loginAccount") String username,
            @Field("passWord") String password,
            @Field("userName") String nickname,
            @Field("loginType") String loginType,
            @Field("token") String token,
            @Field("code") String code,
            @Field("registType") int registType
    );
    /**
     * 检验昵称
     *
     * @param nick 昵称
     */
    @FormUrlEncoded
    @POST("users/checkUserName")
    Observable<BaseModel<List<String>>> checkNick(@Field("userName") String nick);

    /**
     * 检验验证码
     *
     * @param phone 手机号
     */
    @FormUrlEncoded
    @POST("phone/checkVerifyCode")
    Observable<BaseModel<String>> checkVcode(@Field("phone") String phone, @Field("code") String vcode, @Field("verifyCodeType") Integer type);

    /**
     * 验证码获取
     */
    @FormUrlEncoded
    @POST("phone/sendVerifyCode")
    Observable<BaseModel<ObtainVcodeBackBean>> obtainVerifyCode(@Field("phone") String phone, @Field("sendType") int sendType, @Field("verifyCodeType") int verifyCodeType);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/users/updateUserPassWord")
    Observable<BaseModel<String>> updateUserPassword(@Field("userId") int userId,@Field("oldPassWord") String oldPassWord,@Field("newPassWord") String newPassWord);


    /**
     * 账号登录
     *
     * @param loginPhoneNum  手机号登录
     * @param loginPassword 登录密码
     */
    @FormUrlEncoded
    @POST("users/login")
    Observable<BaseModel<UserInfoEntity>> passWordLogin(@Field("loginAccount") String loginPhoneNum, @Field("passWord") String loginPassword, @Field("appType") int appType, @Field("token") String token, @Field("type") int type);

    /**
     * Like getStudent, it takes userId as a long. It sends token, password and appType alongside
     * it, and the response payload is a plain String.
     */
    @FormUrlEncoded
    @POST("users/singleKeepStatus")
    Observable<BaseModel<String>> singleKeepStatus(@Field("userId") long userId, @Field("token") String token, @Field("passWord") String passWord, @Field("appType") int appType);

    /**
     * 短信登录
     *
     * @param loginPhoneNum   手机号登录
     * @param messageVcode 短信验证码
     * @param loginType    登录类别
     */
    @FormUrlEncoded
    @POST("users/msgLogin")
    Observable<BaseModel<UserInfoEntity>> MessageLogin(@Field("phone") String loginPhoneNum, @Field("code") String messageVcode, @Field("appType") int appType, @Field("token") String token, @Field("type") int loginType);

    /**
     * 三方登录
     *
     * @param type      登录类别
     */
    @FormUrlEncoded
    @POST("users/otherLogin")
    Observable<BaseModel<UserInfoEntity>> otherLogin(@Field("key") String openId, @Field("keyType") int loginType, @Field("appType") int appType, @Field("token") String token, @Field("type") int type);

    /**
     * 一键登录：运营商认证得到的 loginToken 由服务端换成手机号后登录
     *
     * @param authMode 1 为极光认证，2 为闪验
     */
    @FormUrlEncoded
    @POST("users/oneKeyLogin")
    Observable<BaseModel<UserInfoEntity>> oneKeyLogin(@Field("loginToken") String loginToken, @Field("authMode") int authMode, @Field("appType") int appType, @Field("token") String token, @Field("type") int type);

    /**
     * 绑定手机
     */
    @FormUrlEncoded
    @POST("users/bindPhone")
    Observable<BaseModel<String>> bindPhone(@Field("userId") int userId, @Field("phone") String phone, @Field("code") String code);

    /**
     * 换绑校验原手机验证码
     *
     * @param phone    原手机号
     * @param vcode    原手机验证码
     */
    @FormUrlEncoded
    @POST("users/changeLogin")
    Observable<BaseModel<UserInfoEntity>> changeLogin(@Field("phone") String phone, @Field("code") String vcode, @Field("appType") int appType, @Field("token") String vcodeTag);

    /**
     * 忘记密码
     *
     * @param phone       电话号码
     * @param vcode       手机验证码
     * @param newPassword 用户新的密码
     */
    @FormUrlEncoded
    @POST("users/forgetUserPassWord")
    Observable<BaseModel<String>> forgetUserPassWord(@Field("phone") String phone, @Field("code") String vcode, @Field("newPassWord") String newPassword);

    /**
     * 获取VIP信息
     *
     * @param userId    用户编号
     * @param studentId 学生编号
     */
    @FormUrlEncoded
    @POST("users/getUserVip")
    Observable<BaseModel<UserVipEntity>> getUserVip(@Field("userId") int userId, @Field("studentId") int studentId);

    /**
     * 退出登陆
     */
    @FormUrlEncoded
    @POST("users/loginOut")
    Observable<BaseModel<String>> loginOut(@Field("userId") int userId, @Field("appType") int appType);

    /**
     * 修改昵称
     *
     * @param nickname  新的昵称
     */
    @FormUrlEncoded
    @POST("users/updateUserName")
    Observable<BaseModel<List<String>>> updateUserName(@Field("userId") int userId, @Field("oldUserName") String oldUserName, @Field("newUserName") String nickname);

    /**
     * Multipart upload where userId travels in the query string and the image is the only part.
     * The part name embeds a closing quote and a filename, so the generated Content-Disposition
     * header reads name="inputStream"; filename="image.png". The caller's RequestBody sets the
     * part's media type.
     */
    @Multipart
    @POST("/users/uploadHeadPic")
    Observable<BaseModel<String>> upLoadHeadPic(@Query("userId") int userId,@Part("inputStream\"; filename=\"image.png") RequestBody file);

}
