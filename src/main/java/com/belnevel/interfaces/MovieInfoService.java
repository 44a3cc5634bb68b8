/*
 * Retrofit service whose one call GETs a given URL and parses the response into a MovieInfo list.
 */
package com.belnevel.interfaces;

import com.belnevel.model.MovieInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * RETROFIT API SERVICE
 */
public interface MovieInfoService {

    @GET
    Call<ArrayList<MovieInfo>> movieInfoList(
            @Url() String url);

}
