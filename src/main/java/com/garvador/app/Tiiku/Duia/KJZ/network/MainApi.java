/*
 * Declares the form, map and multipart POST endpoints for the main page, discussion topics, the
 * picture library, verification codes, payments, videos, lives and messages. Paths are relative,
 * so host and prefix come from whichever provider built the instance:
 * RetrofitProvider.getMainService, UserRetrofitProvider.getMainService and
 * UserRetrofitProvider.getUsersService all create a MainApi. Observable methods rely on the
 * RxJava2 adapter that each of those providers adds, and the caller runs the Call methods.
 */
package com.garvador.app.Tiiku.Duia.KJZ.network;

import com.garvador.app.Tiiku.Duia.KJZ.bean.AdBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LiveBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.Mobile;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PayListEntity;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonPostBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonReplyBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration.KjbYCHFTopic;
import com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration.PicCategories;
import com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration.PicCategoriesList;
import com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration.PicMyLikeList;

import duia.duiaapp.login.core.model.UserInfoEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface MainApi {
	
	@FormUrlEncoded
	@POST("duiaApp/getAppMainPageForSku")
	Observable<BaseModle<List<BigMainBean>>>  getMainPage(@Field("appType") int AppType);
	
	/**
	 * Uses the same path and fields as getAnswerTopicsCall but returns an Observable, and the
	 * payload is a list of lists of AnswerBean.
	 */
	@FormUrlEncoded
	@POST("duibaApp/getAnswerTopicList")
	Observable<BaseModle<List<List<AnswerBean>>>> getAnswerTopics(@Field("userId") int userId ,@Field("skuId") int skuId);
	
	/**
	 * Paged by pageIndex; getEliteTopicsCall posts the same fields but returns a Call.
	 */
	@FormUrlEncoded
	@POST("duibaApp/getEliteTopicList")
	Observable<BaseModle<List<EliteBean>>> getEliteTopics(@Field("userId") int userId ,@Field("skuId") int skuId, @Field("pageIndex") int pageIndex);
	
	/**
	 * The path has no prefix, so it resolves directly under the base address of the provider that
	 * built the instance.
	 */
	@FormUrlEncoded
	@POST("otherUptUserMobile")
	Observable<BaseModle<UserInfoEntity>> updateUserMobile(@Field("userId") String userId ,@Field("mobile") String mobile, @Field("password") String password
			,@Field("nickname") String nickname ,@Field("photoUrl") String photoUrl);
	
	/**
	 * The params go into the URL query, not the body. The part name carries a quoted filename, so
	 * the part header reads name inputStream with filename image.jpg.
	 */
	@Multipart
	@POST("uploadPic")
	Observable<BaseModle<UserInfoEntity>> uploadPicture(@QueryMap Map<String, String> params, @Part("inputStream\"; filename=\"image.jpg") RequestBody avatar);
	
	/**
	 * Returns a raw BaseModle, so the payload is left untyped and only the wrapper fields are
	 * usable.
	 */
	@FormUrlEncoded
	@POST("duiaApp/checkCertificationCode")
	Call<BaseModle> checkCertificationCode(@Field("userId") int userId ,@Field("phone") String phone, @Field("code") String code);
	
	@FormUrlEncoded
	@POST("duiaApp/getPictureCategories")
	Call<BaseModle<List<PicCategories>>> getPictureCategories(@Field("skuId") String skuId);
	
	/**
	 * Sends the mobile argument under the form key phone.
	 */
	@FormUrlEncoded
	@POST("duiaApp/getCertificationCode")
	Call<BaseModle<Mobile>> getCertificationCode(@Field("phone") String mobile, @Field("sendType") int sendType);
	
	@FormUrlEncoded
	@POST("duiaApp/viewPicture")
	Call<BaseModle> viewPicture(@Field("userId") String userId ,@Field("pictureId") String pictureId);
	
	/**
	 * The paging values travel as strings, so the caller formats page and pageSize itself.
	 */
	@FormUrlEncoded
	@POST("duiaApp/getLikePictures")
	Call<BaseModle<List<PicMyLikeList>>> getLikePictures(@Field("userId") String userId, @Field("page") String page, @Field("pageSize") String pageSize);
		
	@FormUrlEncoded
	@POST("duiaApp/getPictures")
	Call<BaseModle<List<PicCategoriesList>>> getPictures(@Field("userId") String userId ,@Field("categoryId") String categoryId, @Field("pageSize") String pageSize, @Field("page") String page);
		
	/**
	 * Each map entry becomes one form field, and the caller chooses the keys.
	 */
	@FormUrlEncoded
	@POST("duiaApp/getUserVideoCount")
	Call<BaseModle<Integer>> getUserVideoCount(@FieldMap Map<String, String> params);
	
	@FormUrlEncoded
	@POST("duibaApp/getAnswerTopicList")
	Call<BaseModle<List<List<AnswerBean>>>> getAnswerTopicsCall(@Field("userId") int userId ,@Field("skuId") int cusId);
	
	@FormUrlEncoded
	@POST("duibaApp/getEliteTopicList")
	Call<BaseModle<List<EliteBean>>> getEliteTopicsCall(@Field("userId") int userId ,@Field("skuId") int cusId, @Field("pageIndex") int pageIndex);
	
	@FormUrlEncoded
	@POST("duiaApp/findPayDetails")
	Call<BaseModle<PayListEntity>> getPayDetails(@Field("orderId") String orderId);
	
	@FormUrlEncoded
	@POST("duiaApp/sharePicture")
	Call<BaseModle> sharePicture(@Field("userId") String userId, @Field("pictureId") String pictureId);
	
	/**
	 * status is sent as text exactly as given, and the reply payload is untyped.
	 */
	@FormUrlEncoded
	@POST("duiaApp/likePicture")
	Call<BaseModle> likePicture(@Field("userId") String userId ,@Field("pictureId") String pictureId, @Field("status") String status);

	/**
	 * Like getReplays, getCollects, markRead, getReplayMeCount and getBannerTopics, this method is
	 * map-based, so the field set is decided where the map is built.
	 */
	@FormUrlEncoded
	@POST("duibaApp/getMyTopicList")
	Call<BaseModle<List<PersonPostBean>>> getMyTopics(@FieldMap Map<String, String> params);
	
	/**
	 * Returns an Observable, so it needs a provider that added the RxJava2 adapter.
	 */
	@FormUrlEncoded
	@POST("duiaApp/getVideoListByTypeNewForJs")
	Observable<BaseModle<List<VideoBean>>> getVideoList(@Field("skuId") int skuId, @Field("appType") int appType);
	
	/**
	 * The skuId argument is sent under the key sku, unlike the skuId key used by the other
	 * methods.
	 */
	@FormUrlEncoded
	@POST("duiaApp/getLiveListBySku")
	Call<BaseModle<List<LiveBean>>> getLiveList(@Field("sku") int skuId, @Field("appType") int appType, @Field("liveType") int liveType);
	
	@FormUrlEncoded
	@POST("duiaApp/downloadPicture")
	Call<BaseModle> downloadPicture(@Field("userId") String userId ,@Field("pictureId") String pictureId);

	@FormUrlEncoded
	@POST("duibaApp/getReplaysList")
	Call<BaseModle<List<PersonReplyBean>>> getReplays(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("appMsg/getMsgsBySkuIdAndAppType")
	Call<BaseModle<List<AdBean>>> getMessages(@Field("skuId") int skuId, @Field("appType") int appType, @Field("type") int type);

	@FormUrlEncoded
	@POST("duibaApp/getCollectList")
	Call<BaseModle<List<PersonPostBean>>> getCollects(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("duibaApp/readOver")
	Call<BaseModle<String>> markRead(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("duibaApp/getKJBReplayMeCount")
	Call<BaseModle<Integer>> getReplayMeCount(@FieldMap Map<String, String> params);

	@FormUrlEncoded
	@POST("duibaApp/getBannerTopicList")
	Call<BaseModle<List<KjbYCHFTopic>>> getBannerTopics(@FieldMap Map<String, String> params);
}
