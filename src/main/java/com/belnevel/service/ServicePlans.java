/*
 * Declares the plan and payment endpoints as Retrofit calls. The first four post form-encoded
 * fields to PHP scripts, each with a method name and user id. The two purchase calls also send the
 * plan code name, order id, purchase token and a purchase flag. The rest post a JSON map body or
 * take the user id in the path, and results come back as Plans, Payment or JsonResponse through
 * the Gson converter.
 */
package com.belnevel.service;

import com.belnevel.model.JsonResponse;
import com.belnevel.model.Payment;
import com.belnevel.model.Plans;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ServicePlans {

    @POST("planscredit/plans-credit.php")
    @FormUrlEncoded
    Call<List<Plans>> getPlansCredit(@Field("method") String method,
                                       @Field("userId") long userId);

    @POST("planscredit/plans-credit-slides.php")
    @FormUrlEncoded
    Call<List<Plans>> getPlansCreditSlides(@Field("method") String method,
                                             @Field("userId") long userId);

    /**
     * Overloads the Map variant below by parameter list: this one posts form fields to a script
     * and returns Payment rather than JsonResponse.
     */
    @POST("plans/plans-payments-memory.php")
    @FormUrlEncoded
    Call<Payment> setPlansPaymentMemory(@Field("method") String method,
                                        @Field("userId") long userId,
                                        @Field("plansCodeName") String plansCodeName,
                                        @Field("plansOrderId") String plansOrderId,
                                        @Field("plansMypurchasetoken") String plansMypurchasetoken,
                                        @Field("plansHasPurchase") int plansHasPurchase);

    @POST("planscredit/plans-credit-payments.php")
    @FormUrlEncoded
    Call<Plans> setPlansCreditPayment(@Field("method") String method,
                                        @Field("userId") long userId,
                                        @Field("plansCodeName") String plansCodeName,
                                        @Field("plansOrderId") String plansOrderId,
                                        @Field("plansMypurchasetoken") String plansMypurchasetoken,
                                        @Field("plansHasPurchase") int plansHasPurchase);

    /**
     * The Gson converter serializes the map into the JSON request body.
     */
    @POST("plan/payment/me")
    Call<JsonResponse> setPlansPayment(@Body Map map);

    @POST("plan/payment/memory/me")
    Call<JsonResponse> setPlansPaymentMemory(@Body Map map);

    /**
     * The user id fills the {user_id} segment, so 42 requests plan/key/42/me.
     */
    @GET("plan/key/{user_id}/me")
    Call<Plans> getPlansPublicKey(@Path("user_id") long userId);

    @POST("plan/payment/canceledsubs/me")
        Call<JsonResponse> setPlansCanceledSubs(@Body Map map);

}
