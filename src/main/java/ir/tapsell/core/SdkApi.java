/*
 * Retrofit interface for two SDK endpoints. One returns a Call that fetches per-app config as a
 * raw map, and one is a suspend-style user-info post.
 */
package ir.tapsell.core;

import ir.tapsell.core.network.model.UserIdRequest;
import ir.tapsell.core.network.model.UserIdResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

public interface SdkApi {
	/**
	 * The leading slash resolves the path from the host root and drops any path in the base URL,
	 * unlike the relative path below.
	 */
	@GET("/api/v1/sdk-config/{appId}")
	Call<Map<String, Object>> fetchSdkConfig(@Path("appId") String appId);

	/**
	 * The Continuation parameter and Object return are the Java shape of a Kotlin suspend
	 * function; app-id is sent as a header.
	 */
	@POST("api/v1/user/info")
	Object postUserInfo(@Header("app-id") String appId, @Body UserIdRequest body, Continuation<? super Response<UserIdResponse>> continuation);
}
