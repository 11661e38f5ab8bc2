/*
 * Declares the Retrofit endpoints that hit an arbitrary URL, and that post callback reports and ad
 * events to paths marked @Gzip.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.core.network.NoStandardHeaders;
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport;
import ir.tapsell.mediation.billboard.ad.event.Event;

import java.util.List;

import kotlin.Unit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import ir.tapsell.core.network.Gzip;

public interface BillboardEventApi {
    @NoStandardHeaders
    @GET
    Object fetchUrl(@Url String cacheBusterUrl, kotlin.coroutines.Continuation<? super Response<Unit>> callback);

    /**
     * Both POSTs take lists, so several reports or events travel in one request.
     */
    @Gzip
    @POST("api/v1/callback/report/gzip")
    Call<ResponseBody> reportCallbacks(@Body List<UrlCallbackReport> reports);

    @Gzip
    @POST("api/v1/ad/events/gzip")
    Call<ResponseBody> sendEvents(@Body List<Event> events);
}
