/*
 * Declares the account settings endpoints for email, account deletion, logout and password, each
 * posting a Map as a JSON body and returning a JsonResponse.
 */
package com.belnevel.service;

import com.belnevel.model.JsonResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ServiceSettings {

    @POST("settings/email/me")
    Call<JsonResponse> setSettingsEmail(@Body Map map);

    @POST("settings/delete/account/me")
    Call<JsonResponse> setSettingsDeleteAccountUser(@Body Map map);

    @POST("settings/logout/me")
    Call<JsonResponse> setLogout(@Body Map map);

    @POST("settings/password/me")
    Call<JsonResponse> setNewPassWord(@Body Map map);

}
