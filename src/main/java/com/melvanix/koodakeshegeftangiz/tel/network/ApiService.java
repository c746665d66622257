/*
 * Declares the app API's HTTP endpoints as a Retrofit interface, resolved against the base URL of
 * ApiClient's instance. Endpoints typed as ResponseBody return raw bytes that callers parse as
 * JSON themselves. The user endpoints and the lesson list are converted by Gson into model
 * objects.
 */
package com.melvanix.koodakeshegeftangiz.tel.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.melvanix.koodakeshegeftangiz.tel.model.ActivationRequest;
import com.melvanix.koodakeshegeftangiz.tel.model.ActivationResponse;
import com.melvanix.koodakeshegeftangiz.tel.model.SkuInfo;

import java.util.ArrayList;

public interface ApiService {

    @GET("get-inbox")
    Call<ResponseBody> getInboxMessage(@Query("app_id") int app_id,@Query("message_id") int message_id);

    @POST("users/create")
    Call<ActivationResponse> createUser(@Body ActivationResponse phoneNumber);

    @POST("users/send-activation-code")
    Call<ActivationResponse> sendActivationCode(@Body ActivationResponse phoneNumber);

    @POST("users/activate")
    Call<ActivationResponse> activateUser(@Body ActivationRequest activationRequestBody);

    /**
     * The app id is fixed in the path. The caller supplies the whole Authorization value, which
     * BasicActivity builds as "bearer " followed by the stored token.
     */
    @GET("users/subscribe-status?app_id=202")
    Call<ResponseBody> getSubscriptionStatus(@Header("Authorization") String token);

    @GET("get-lessons")
    Call<ArrayList<SkuInfo>> getLessons(@Query("grade") String grade);

    @GET("get-video-url")
    Call<ResponseBody> getVideoUrl(@Query("grade") String grade, @Query("month") String month, @Query("lesson") String lesson);
}
