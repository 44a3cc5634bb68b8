/*
 * Declares Retrofit endpoints in two styles: form-encoded POSTs to .php scripts that take a
 * "method" field plus ids and return typed models, and JSON endpoints that take a raw Map body or
 * path ids and return a JsonResponse. Paths without a leading slash resolve relative to the base
 * URL's path, while those starting with "/" resolve against the host root, so the two groups can
 * land under different prefixes of one base URL. Each method returns an unexecuted Call; the
 * caller chooses execute or enqueue.
 */
package com.belnevel.service;

import com.belnevel.model.Credits;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.Likes;
import com.belnevel.model.LikesPhotos;
import com.belnevel.model.Message;
import com.belnevel.model.Users;
import com.belnevel.model.Visits;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiCOpia {

    @FormUrlEncoded
    @POST("credits/credit-set.php")
    Call<Credits> setCredit(@Field("method") String method,
                            @Field("userId") long userId,
                            @Field("creditAmount") int creditAmount);

    @FormUrlEncoded
    @POST("likes/likes-blue.php")
    Call<Likes> setLikesBlue(@Field("method") String method,
                             @Field("userId") long userId,
                             @Field("likeMyId") long likeMyId,
                             @Field("likeId") long likeId);

    /**
     * limit and offset page through the list; with form encoding each number is sent as its
     * decimal text.
     */
    @FormUrlEncoded
    @POST("likesphotos/likesphotos-get.php")
    Call<List<LikesPhotos>> getLikesPhotosList(@Field("method") String method,
                                               @Field("limit") int limit,
                                               @Field("userId") long userId,
                                               @Field("offset") int offset);

    @FormUrlEncoded
    @POST("likesphotos/likesphotos-set.php")
    Call<LikesPhotos> setLikesPhotosList(@Field("method") String method,
                                         @Field("myUserId") long myUserId,
                                         @Field("userId") long userId,
                                         @Field("photoId") long photoId,
                                         @Field("likePhotoType") int likePhotoType);

    /**
     * The Java parameters userId2 and visitsIdSave are sent under the keys visitsMyId and
     * visitsId, so renaming them does not change the request.
     */
    @FormUrlEncoded
    @POST("visits/visits-blue.php")
    Call<Visits> setVisitsBlue(@Field("method") String method,
                               @Field("userId") long userId,
                               @Field("visitsMyId") long userId2,
                               @Field("visitsId") long visitsIdSave);

    @FormUrlEncoded
    @POST("message/messagesgetsend.php")
    Call<List<Message>> getMessagesSend(@Field("method") String method,
                                        @Field("userId") long userId);

    /**
     * The Map is serialized by whichever converter the Retrofit instance was built with; its keys
     * are not checked here, so the caller must supply the fields the endpoint expects.
     */
    @POST("/messages/list/conversations")
    Call<JsonResponse> getMessages(@Body Map locale);

    @POST("/messages/delete/list")
    Call<JsonResponse> setDeleteMessageInbox(@Body Map locale);

    @POST("/messages/send")
    Call<JsonResponse> setMessage(@Body Map locale);

    @FormUrlEncoded
    @POST("credits/credit-saldo.php")
    Call<Credits> getCreditSaldo(@Field("method") String method,
                                 @Field("userId") long userId);

    /**
     * offset is a long here, while getMatchUser below takes an int offset in the path.
     */
    @FormUrlEncoded
    @POST("match/match-one.php")
    Call<Users> getMatch(@Field("method") String method,
                         @Field("userId") long userId,
                         @Field("offset") long offset,
                         @Field("userIdSave") long userIdSave,
                         @Field("likeType") int likeType);

    @POST("/users/login")
    Call<JsonResponse> getLoginUser(@Body Map locale);

    /**
     * userAppTimeAndroid is sent as a String, so the caller decides its format.
     */
    @FormUrlEncoded
    @POST("login/shared.php")
    Call<Users> getLoginUserShared(@Field("method") String method,
                                   @Field("userId") long userId,
                                   @Field("userEmail") String userEmail,
                                   @Field("userAppTimeAndroid") String userAppTimeAndroid);

    @POST("/users/create/user")
    Call<JsonResponse> getCreateUser(@Body Map locale);

    @POST("/users/profile")
    Call<JsonResponse> getProfile(@Body Map locale);

    @POST("/users/splash")
    Call<JsonResponse> getUserLogado(@Body Map locale);

    @POST("/users/list/me")
    Call<JsonResponse> getUsersList(@Body Map locale);

    @POST("/users/list/me/slide")
    Call<JsonResponse> getUsersListSlide(@Body Map locale);

    @POST("/photos/photo")
    Call<JsonResponse> getPhotosUser(@Body Map locale);

    @POST("/photos/uploads/me")
    Call<JsonResponse> setPhotoUpload(@Body Map locale);

    @POST("/users/preferences/me")
    Call<JsonResponse> setPreferences(@Body Map locale);

    @POST("/settings/notification-app/me")
    Call<JsonResponse> setSettingsNotifications(@Body Map locale);

    /**
     * The user id fills the {user_id} segment, URL-encoded by Retrofit, instead of being sent in a
     * body.
     */
    @GET("/settings/notification-app/{user_id}/me")
    Call<JsonResponse> getNotificationApp(@Path("user_id") long userId);

    @POST("/users/profile/report")
    Call<JsonResponse> setProfileDenuncia(@Body Map locale);

    /**
     * Both path ids must be supplied; this and setDeletePhotoPrincipal use HTTP DELETE and send no
     * body.
     */
    @DELETE("/photos/photo/{user_id}/{photo_id}/delete")
    Call<JsonResponse> setDeletePhoto(@Path("user_id") long userId,@Path("photo_id") long photo_id);

    @DELETE("/users/thumb/{user_id}/delete")
    Call<JsonResponse> setDeletePhotoPrincipal(@Path("user_id") long userId);

    /**
     * The offset is part of the path, so each page is a distinct URL.
     */
    @GET("/match/me/{user_id}/offset/{offset}")
    Call<JsonResponse> getMatchUser(@Path("user_id") long userId,@Path("offset") int offset);

    @GET("/users/match/{user_id}")
    Call<JsonResponse> getMatchList(@Path("user_id") long userId);

    @POST("/messages/list/me")
    Call<JsonResponse> getMessagesInbox(@Body Map locale);

    @POST("/messages/last/me")
    Call<JsonResponse> getLastMessageInbox(@Body Map locale);

    @POST("/likes/list/me")
    Call<JsonResponse> getLikesList(@Body Map locale);

    @POST("/likes/last/me")
    Call<JsonResponse> getLastLike(@Body Map locale);

    @POST("/visits/list/me")
    Call<JsonResponse> getVisitsList(@Body Map locale);

    @POST("/visits/last/me")
    Call<JsonResponse> getLastVisit(@Body Map locale);

    @POST("/likes/like")
    Call<JsonResponse> setProfileLike(@Body Map locale);

    @POST("/messages/contacts")
    Call<JsonResponse> setProfileMessage(@Body Map locale);
    
    @POST("/blocks/list/me")
    Call<JsonResponse> getBlocksList(@Body Map locale);
    
    @POST("/users/profile/block")
    Call<JsonResponse> setProfileBloquear(@Body Map locale);
    
    /**
     * The Facebook login and create calls take the same kind of Map body as the other JSON
     * endpoints; which fields they need is left to the caller.
     */
    @POST("/users/facebook/login")
    Call<JsonResponse> getLoginFacebookUserLogin(@Body Map locale);
    
    @POST("/users/facebook/create")
    Call<JsonResponse> getLoginFacebookUserCreate(@Body Map locale);
    
    /**
     * Same path pattern as getNotificationApp, returning the profile JsonResponse for the given
     * user id.
     */
    @GET("/users/profile/{user_id}/me")
    Call<JsonResponse> getProfileMy(@Path("user_id") long userId);
}
