/*
 * Retrofit interface for the mediation backend. It reads an app's enabled ad networks, requests a
 * waterfall for one zone or the default ones for an app, and posts batches of reports. Each method
 * returns an unexecuted Call, so the caller chooses whether to execute it or enqueue it.
 */
package ir.tapsell.mediation;

import ir.tapsell.mediation.network.model.AdNetworksConfigResponse;
import ir.tapsell.mediation.network.model.WaterfallRequest;
import ir.tapsell.mediation.network.model.WaterfallResponse;
import ir.tapsell.mediation.report.Report;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import ir.tapsell.core.utils.common.Time;

public interface MediationApi {
	@GET("api/v1/ad-network-app/enabled/{appId}")
	Call<AdNetworksConfigResponse> getEnabledAdNetworks(@Path("appId") String appId);

	/**
	 * Sends the app id and request id as headers and the zone in the path, and gets back a single
	 * response.
	 */
	@POST("api/v1/waterfall/zone/{zoneId}")
	Call<WaterfallResponse> requestZoneWaterfall(@Header("app-id") String appId, @Header("request-id") String requestId, @Path("zoneId") String zoneId, @Body WaterfallRequest body);

	/**
	 * Answers with a map from string keys to responses, not the single response that the zone
	 * request gives.
	 */
	@POST("api/v1/waterfall/default/{appId}")
	Call<Map<String, WaterfallResponse>> requestDefaultWaterfall(@Path("appId") String appId, @Body WaterfallRequest body);

	/**
	 * Carries time context as headers. Retrofit skips any header whose argument is null, so the
	 * boxed Long and Boolean parameters let callers leave individual headers out.
	 */
	@POST("api/v1/report/{appId}")
	Call<ResponseBody> sendReport(@Header("time") Time timeHeader, @Header("ntp-time") Long ntpTimeHeader, @Header("google-ntp-time") Long googleNtpTimeHeader, @Header("timezone") String timezoneHeader, @Header("auto-timezone") Boolean autoTimezoneHeader, @Header("auto-time") Boolean autoTimeHeader, @Path("appId") String appId, @Body List<Report> body);
}
