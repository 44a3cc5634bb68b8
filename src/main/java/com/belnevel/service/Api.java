/*
 * Declares the server calls as Retrofit methods, each returning a Call that sends nothing until it
 * is executed or enqueued. Two styles appear. The first four post form fields to .php paths
 * written without a leading slash. The rest take a Map body, path values or both, on paths that
 * start with a slash. Retrofit resolves these differently against the base URL: with a base path
 * of /api/, credits/credit-set.php becomes /api/credits/credit-set.php, while /users/login stays
 * /users/login at the host root.
 */
package com.belnevel.service;

import com.belnevel.model.Credits;
import com.belnevel.model.JsonResponse;
import com.belnevel.model.LikesPhotos;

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

/**
 * The v2 service of the old screens (ApiRetrofit.getRetrofit()). The paths are ApiCOpia's where it
 * gives them; the other calls follow their neighbours' naming.
 */
public interface Api {

    @FormUrlEncoded
    @POST("credits/credit-set.php")
    Call<Credits> setCredit(@Field("method") String method,
                            @Field("userId") long userId,
                            @Field("creditAmount") int creditAmount);

    @FormUrlEncoded
    @POST("credits/credit-saldo.php")
    Call<Credits> getCreditSaldo(@Field("method") String method,
                                 @Field("userId") long userId);

    /**
     * Paging is left to the caller, who passes limit and offset as they are. Nothing here checks
     * them.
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
     * The converter the Retrofit instance was built with writes the raw Map as the body. Its keys
     * are whatever the caller put in, for example through Users.setAddDataRequest, and nothing
     * here checks them.
     */
    @POST("/users/splash")
    Call<JsonResponse> getUserLogado(@Body Map locale);

    @POST("/users/login")
    Call<JsonResponse> getLoginUser(@Body Map locale);

    @POST("/users/create/user")
    Call<JsonResponse> getCreateUser(@Body Map locale);

    @POST("/users/facebook/login")
    Call<JsonResponse> getLoginFacebookUserLogin(@Body Map locale);

    @POST("/users/facebook/create")
    Call<JsonResponse> getLoginFacebookUserCreate(@Body Map locale);

    @POST("/users/google/login")
    Call<JsonResponse> getLoginGoogleUserLogin(@Body Map locale);

    @POST("/users/google/create")
    Call<JsonResponse> getLoginGoogleUserCreate(@Body Map locale);

    @POST("/users/profile")
    Call<JsonResponse> getProfile(@Body Map locale);

    @GET("/users/profile/{user_id}/me")
    Call<JsonResponse> getProfileMy(@Path("user_id") long userId);

    @POST("/users/list/me")
    Call<JsonResponse> getUsersList(@Body Map locale);

    @POST("/users/preferences/me")
    Call<JsonResponse> setPreferences(@Body Map locale);

    @POST("/users/preferences/get/me")
    Call<JsonResponse> getPreferences(@Body Map locale);

    @POST("/users/location/place")
    Call<JsonResponse> getLocationPlace(@Body Map locale);

    /**
     * PresenterLocation calls this with user_id, latitude and longitude in the map.
     */
    @POST("/users/location/me")
    Call<JsonResponse> setLocationSave(@Body Map locale);

    @POST("/users/evaluation/me")
    Call<JsonResponse> setEvaluation(@Body Map locale);

    @GET("/users/modal/web")
    Call<JsonResponse> getModalWebOne();

    @POST("/users/modal/web/me")
    Call<JsonResponse> setModalWebOne(@Body Map locale);

    @POST("/users/profile/report")
    Call<JsonResponse> setProfileDenuncia(@Body Map locale);

    @POST("/users/profile/block")
    Call<JsonResponse> setProfileBloquear(@Body Map locale);

    @POST("/settings/notification-app/me")
    Call<JsonResponse> setSettingsNotifications(@Body Map locale);

    @POST("/blocks/list/me")
    Call<JsonResponse> getBlocksList(@Body Map locale);

    @POST("/photos/photo")
    Call<JsonResponse> getPhotosUser(@Body Map locale);

    @POST("/photos/uploads/me")
    Call<JsonResponse> setPhotoUpload(@Body Map locale);

    @POST("/photos/uploads/url/me")
    Call<JsonResponse> setPhotoUploadUrl(@Body Map locale);

    /**
     * Both ids go into the path, and the DELETE has no body. For example, user 7 and photo 30 give
     * /photos/photo/7/30/delete.
     */
    @DELETE("/photos/photo/{user_id}/{photo_id}/delete")
    Call<JsonResponse> setDeletePhoto(@Path("user_id") long userId, @Path("photo_id") long photo_id);

    @DELETE("/users/thumb/{user_id}/delete")
    Call<JsonResponse> setDeletePhotoPrincipal(@Path("user_id") long userId);

    @POST("/match/list/me")
    Call<JsonResponse> getListMatchs(@Body Map locale);

    /**
     * The offset travels in the path, not a body, so each page has its own GET URL, such as
     * /match/me/42/offset/20.
     */
    @GET("/match/me/{user_id}/offset/{offset}")
    Call<JsonResponse> getMatchUser(@Path("user_id") long userId, @Path("offset") int offset);

    @POST("/likes/like")
    Call<JsonResponse> setProfileLike(@Body Map locale);

    @POST("/likes/list/i")
    Call<JsonResponse> getLikesIList(@Body Map locale);

    /**
     * This call takes both a body and a path value. Retrofit URL-encodes the visible string, so a
     * space in it becomes %20 in the path.
     */
    @POST("/likes/visible/{visible}")
    Call<JsonResponse> setVisibleUser(@Body Map locale, @Path("visible") String visible);

    @POST("/visits/list/me")
    Call<JsonResponse> getVisitsList(@Body Map locale);

    @POST("/visits/list/i")
    Call<JsonResponse> getIVisitsList(@Body Map locale);

    @POST("/messages/contacts")
    Call<JsonResponse> setProfileMessage(@Body Map locale);

    @POST("/messages/list/contacts")
    Call<JsonResponse> getListContacts(@Body Map locale);

    @POST("/messages/list/contacts/match")
    Call<JsonResponse> getListContactsMatch(@Body Map locale);

    @POST("/messages/list/contacts/solicitation")
    Call<JsonResponse> getListContactsSolicitation(@Body Map locale);

    @POST("/messages/last/contacts/solicitation")
    Call<JsonResponse> getLastContactsSolicitation(@Body Map locale);

    @POST("/messages/solicitation")
    Call<JsonResponse> setSolicitation(@Body Map locale);

    @POST("/messages/list/conversations")
    Call<JsonResponse> getMessages(@Body Map locale);

    @POST("/messages/send")
    Call<JsonResponse> setMessage(@Body Map locale);

    @POST("/messages/read")
    Call<JsonResponse> setMessageRead(@Body Map locale);

    @POST("/messages/delete/list")
    Call<JsonResponse> setDeleteMessageInbox(@Body Map locale);

    @POST("/messages/mqtt/host")
    Call<JsonResponse> getHostServerMqtt(@Body Map locale);
}
