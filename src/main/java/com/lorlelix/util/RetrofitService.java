/*
 * Declares the app's HTTP endpoints for Retrofit to implement as a proxy. Every method is a POST
 * with a "Connection: close" header, so OkHttp does not reuse the connection after the response.
 * Each response body arrives as a String, so the Retrofit instance needs a converter that produces
 * String. Form endpoints send a HashMap of fields, and multipart endpoints send a map of text
 * parts plus one file part. Each returned Call runs once through execute() or enqueue(), and a
 * retry needs call.clone().
 */
package com.lorlelix.util;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface RetrofitService
{
	@Headers("Connection: close")
	@Multipart
	@POST
	Call<String> uploadRetryFile(@Url String url, @PartMap Map<String, RequestBody> map,@Part MultipartBody.Part file);

	/**
	 * Each map entry is sent as one form field, with the key as its name and the value's string
	 * form as its value; a null map, key or value makes the call fail with an
	 * IllegalArgumentException.
	 */
	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/ajax/app.addlog.ajax.php")
	Call<String> addActionLog(@FieldMap HashMap<String, Object> options);

	/**
	 * This path, like the other fixed paths starting with "/", is resolved from the host root of
	 * the base URL, dropping any path segments the base URL carries.
	 */
	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/interview/ajax/currentScoreHwPost.ajax.php")
	Call<String> postGameScore(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/admin/aeskey.php")
	Call<String> getAesKey(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/mobileweb/ajax/app.answersetcheck.ajax.php")
	Call<String> getListSubmissionResults(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/ajax/app.getsetinfo_only_experience.ajax.php")
	Call<String> getSetInfoExp(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/ajax/app.getsetinfo.ajax.php")
	Call<String> getAnswersetInfo(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/ajax/app.loadhomeworkdetail.ajax.php")
	Call<String> getAssignmentDetails(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/ajax/app.getsetinfo_experience.ajax.php")
	Call<String> getAnswersetExperienceInfo(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/ajax/app.pre_uploadinterview.ajax.php")
	Call<String> preUploadInterview(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/ajax/set_answerset_complete.ajax.php")
	Call<String> setAnswersetComplete(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/ajax/load_appversioninfo.ajax.php")
	Call<String> getAppVer(@FieldMap HashMap<String, Object> options);

	/**
	 * Fixed-path multipart upload: the map's text parts, in the map's iteration order, are
	 * followed by the single file part in one multipart/form-data body; a ProgressRequestBody can
	 * serve as that part's body.
	 */
	@Headers("Connection: close")
	@Multipart
	@POST("/ajax/app.uploadinterview2.ajax.php")
	Call<String> uploadFile(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

	/**
	 * Same multipart shape as uploadFile, posted to the experience upload path.
	 */
	@Headers("Connection: close")
	@Multipart
	@POST("/ajax/app.uploadinterview2_experience.ajax.php")
	Call<String> uploadExperienceFile(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/ajax/app.check_uploadfail.ajax.php")
	Call<String> checkUploadFail(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/homework/app.homeworkinvite.ajax.php")
	Call<String> signUsingCode(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/homework/ajax/app.is_emailprocess_opened.ajax.php")
	Call<String> sendEmailSuccess(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/homework/ajax/app.experience_codecheck.ajax.php")
	Call<String> getExperienceCodeCheckUrl(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/ajax/app.homeworkpost.ajax.php")
	Call<String> submitInterviewResults(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/admin/ajax/mobileappsetting.get.ajax.php")
	Call<String> getMobileAppSetting(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("demo.interview-app.example/ajax/app.restrictcheck.ajax.php")
	Call<String> checkWhetherHighDefinitionIsPossible(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/live/ajax/waitroom/addWaiterReveal.ajax.php")
	Call<String> addWaiterReveal(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/live/ajax/app.codecheck.ajax.php")
	Call<String> getRealTimeVideoInterviewSessionKeyAndToken(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/live/ajax/billing.ajax.php")
	Call<String> sendRealTimeVideoInterviewConnectingMsg(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/live/ajax/require_end.ajax.php")
	Call<String> leaveRealTimeVideoInterviewRoom(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/outer/ajax/app.set_currentposition.ajax.php")
	Call<String> setCurrentPosition(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/outer/ajax/app.check_currentposition.ajax.php")
	Call<String> checkCurrentPosition(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/interview3/ajax/get_homeworkinfo.ajax.php")
	Call<String> getListAssignmentGame(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/interview3/ajax/guinlog.ajax.php")
	Call<String> addGameActionLog(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/interview/ajax/app.invite2_6_cancel.ajax.php")
	Call<String> cancelFileSubmission(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/interview/ajax/nextGameLoad.ajax.php")
	Call<String> getNextGame(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/interview/ajax/app.invite2_6_upload.ajax.php")
	Call<String> getInterviewFileUploadInformation(@FieldMap HashMap<String, Object> options);

	/**
	 * The path ends in .html rather than .ajax.php; Retrofit treats it like any other path and
	 * still sends form-encoded fields.
	 */
	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/interview3/ajax/tendency_save.html")
	Call<String> saveInclination(@FieldMap HashMap<String, Object> options);

	@FormUrlEncoded
	@Headers("Connection: close")
	@POST("/interview3/ajax/load_submitstep_ipshin_info.ajax.php")
	Call<String> getCompletedInterviewInformation(@FieldMap HashMap<String, Object> options);
}
