/*
 * Lazily builds one Retrofit RequestApi and caches it until destoryApi clears it; both methods are
 * synchronized on the class. Its OkHttp interceptor rewrites each successful response body before
 * Gson parses it.
 */
package com.selrono.ninone.http.request;

import com.selrono.ninone.geturl.UrlValueUtils;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the RequestApi once on the stored API address; every successful answer is decrypted
 * before Gson reads it.
 */
public class Network {
    private static RequestApi api;

    public static synchronized RequestApi getApi() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Response response = chain.proceed(chain.request());
                        // Failed or bodiless responses pass through unchanged, so they reach
                        // Retrofit without any decryption attempt.
                        if (!response.isSuccessful() || response.body() == null) {
                            return response;
                        }
                        ResponseBody body = response.body();
                        // string() reads and closes the original body, so a new body with the same
                        // content type has to carry the plain text onward.
                        String plain = NetWorkStringUtil.responseString(body.string());
                        return response.newBuilder().body(ResponseBody.create(body.contentType(), plain)).build();
                    })
                    .build();
            // The base URL is read only here, at build time; a newly stored address takes effect
            // after destoryApi.
            api = new Retrofit.Builder()
                    .baseUrl(UrlValueUtils.getApiUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(RequestApi.class);
        }
        return api;
    }

    /**
     * Drops the built api, so the next request uses the address stored by then.
     */
    public static synchronized void destoryApi() {
        api = null;
    }
}
