/*
 * Declares the profile edit endpoints, each posting a raw Map that Gson serializes to JSON and
 * returning a JsonResponse.
 */
package com.belnevel.service;

import com.belnevel.model.JsonResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each call edits one part of the profile under users/profile/edit.
 */
public interface ServiceProfile {

    @POST("users/profile/edit/me")
    Call<JsonResponse> setEditDetalhesAll(@Body Map map);

    @POST("users/profile/edit/local/me")
    Call<JsonResponse> setEditLocation(@Body Map map);

    @POST("users/profile/edit/name/me")
    Call<JsonResponse> setEditName(@Body Map map);

    @POST("users/profile/edit/age/me")
    Call<JsonResponse> setEditAge(@Body Map map);

}
