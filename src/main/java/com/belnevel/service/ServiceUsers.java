/*
 * Posts a contact message as a JSON map and fetches a user's thumbnail by putting the id into the
 * path.
 */
package com.belnevel.service;

import com.belnevel.model.JsonResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ServiceUsers {

    @POST("contact/send")
    Call<JsonResponse> setMessage(@Body Map map);

    @GET("users/{user_id}/thumb")
    Call<JsonResponse> getUserThumb(@Path("user_id") long userId);

}
