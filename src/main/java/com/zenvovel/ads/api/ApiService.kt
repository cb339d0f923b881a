/*
 * Declares the Retrofit endpoints the SDK posts to: fetching its configuration, logging referrer
 * and activity data, and requesting an ad. Each call is a suspend function that sends its request
 * object as the body and returns the reply wrapped in ApiResponse.
 */
package com.zenvovel.ads.api

import com.zenvovel.ads.AdRequest
import com.zenvovel.ads.AdResult
import com.zenvovel.ads.ActivityLogRequest
import com.zenvovel.ads.ApiResponse
import com.zenvovel.ads.ConfigRequest
import com.zenvovel.ads.ConfigResponse
import com.zenvovel.ads.ReferrerRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ApiService {

    @POST("sdk/config")
    suspend fun config(
        @Body body: ConfigRequest,
        @Query("assetKey") assetKey: String? = null,
    ): ApiResponse<ConfigResponse>

    @POST("log/referrer")
    suspend fun logReferrer(@Body body: ReferrerRequest): ApiResponse<Unit>

    @POST("log/activity")
    suspend fun logActivity(@Body body: ActivityLogRequest): ApiResponse<Unit>

    @POST("sdk/request/ad")
    suspend fun requestAd(
        @Body body: AdRequest,
        @Query("assetKey") assetKey: String? = null,
        @Query("adUnitId") adUnitId: String? = null
    ): ApiResponse<AdResult>

}
