package com.torlemex.utils;

import com.torlemex.model.FarmerDetails;
import com.torlemex.model.GlobalRetroResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit calls of the farmer list, relative to Class_Global.Base_Url.
 */
public interface RetrofitAPI {
    /** Fields user_id, farmerName, startLimit; one page of farmers whose name contains farmerName. */
    @FormUrlEncoded
    @POST("getFramerList")
    Call<GlobalRetroResponse<FarmerDetails>> getFramerList(@FieldMap Map<String, String> params);
}
