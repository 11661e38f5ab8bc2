/*
 * Declares the Retrofit endpoints the billboard network uses to load one or several ads and to
 * fetch an app's config map.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.mediation.billboard.network.model.AdRequestModel;
import ir.tapsell.mediation.billboard.network.model.AdResponseModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BillboardApiService {
    /**
     * The count query asks for that many ads in one request, which are returned as a list.
     */
    @POST("api/v1/ad/load/multiple")
    Call<List<AdResponseModel>> loadMultipleAds(
            @Query("count") int count,
            @Body AdRequestModel requestModel
    );

    @POST("api/v1/ad/load/single/gzip")
    Call<AdResponseModel> loadSingleAd(@Body AdRequestModel requestModel);

    /**
     * A Kotlin suspend function: the Continuation receives the Response, and the Object return
     * follows the coroutine convention.
     */
    @GET("api/v1/configs/{appId}")
    Object fetchConfigs(
            @Path("appId") String appId,
            kotlin.coroutines.Continuation<? super Response<Map<String, Object>>> callback);
}
