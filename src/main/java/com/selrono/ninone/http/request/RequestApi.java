/*
 * Declares the HTTP endpoints that NetWorkRequest calls, each returning an RxJava Observable of
 * NetWordResult. The two list calls are form-encoded POSTs, where the map becomes body fields. The
 * rest are GETs, where the map becomes URL query parameters. In both cases the map NetWorkRequest
 * passes holds only the encrypted "req" entry. Paths are compile-time constants in the nested Api
 * class because annotation values must be constants.
 */
package com.selrono.ninone.http.request;

import com.selrono.ninone.http.NetWordResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

interface RequestApi {
    @FormUrlEncoded
    @POST(Api.USER_LIST)
    Observable<NetWordResult> getUserLIST(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(Api.CIRCLE_LIST)
    Observable<NetWordResult> getCircleList(@FieldMap Map<String, String> map);


    @GET(Api.REGISTER)
    Observable<NetWordResult> register(@QueryMap Map<String, String> map);

    @GET(Api.EDIT_INFO)
    Observable<NetWordResult> editInfo(@QueryMap Map<String, String> map);

    @GET(Api.HOME_DATA)
    Observable<NetWordResult> homeData(@QueryMap Map<String, String> map);

    @GET(Api.UPLOAD)
    Observable<NetWordResult> upload(@QueryMap Map<String, String> map);

    @GET(Api.SCORING)
    Observable<NetWordResult> scoring(@QueryMap Map<String, String> map);

    @GET(Api.PUBLISH)
    Observable<NetWordResult> publish(@QueryMap Map<String, String> map);


    /**
     * The annotation holds an absolute URL, which Retrofit uses as it stands instead of resolving
     * it against the base URL.
     */
    @GET(Api.API_URL)
    Observable<NetWordResult> getApiUrl(@QueryMap Map<String, String> map);


    /**
     * Each path starts with "/", so Retrofit resolves it against the host root and drops any path
     * segment of the base URL.
     */
    class Api {

        static final String USER_LIST = "/encrypt/user/list";
        static final String CIRCLE_LIST = "/encrypt/circle/list";

        static final String REGISTER = "/encrypt/dynamic/user/register";
        static final String EDIT_INFO = "/encrypt/dynamic/user/editinfo";
        static final String HOME_DATA = "/encrypt/dynamic/home/data";
        static final String UPLOAD = "/encrypt/dynamic/upload/img";
        static final String SCORING = "/encrypt/dynamic/scoring/img";
        static final String PUBLISH = "/encrypt/dynamic/publish/dongtai";

        static final String API_URL = "https://files.example/encrypt/1577675156605-100-125-1.png";
    }

}
