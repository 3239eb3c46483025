package com.selrono.ninone.geturl;

import android.os.Handler;
import android.os.Looper;

import com.selrono.ninone.utils.StringUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the API address from a proxy file: the body of a GET is the address as plain text. The
 * first url is tried, then the second; the listener hears on the main thread.
 */
public class GetUrlUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void checkUrl(String url1, String url2, GetUrlListener listener) {
        // The second url is only requested after the first answers null, so the two requests never
        // run at once.
        fetch(url1, address -> {
            if (address != null) {
                listener.success(address);
            } else {
                fetch(url2, address2 -> {
                    if (address2 != null) {
                        listener.success(address2);
                    } else {
                        // Reached only when both urls failed or gave blank bodies.
                        listener.fali();
                    }
                });
            }
        });
    }

    private interface Answer {
        void on(String address);
    }

    /**
     * Answers the trimmed body of a successful GET, or null for a failed or blank one.
     */
    private static void fetch(String url, Answer answer) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posted to the main looper because OkHttp runs these callbacks on its own
                // threads.
                handler.post(() -> answer.on(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() can be read only once, so the text is kept before close; a non-2xx
                // status gives an empty body and so null.
                String body = response.isSuccessful() && response.body() != null ? response.body().string().trim() : "";
                // Closing releases the connection, and it runs for a failed status too.
                response.close();
                handler.post(() -> answer.on(StringUtil.isBlank(body) ? null : body));
            }
        });
    }

    public interface GetUrlListener {
        void success(String url);

        void fali();
    }
}
