/*
 * Runs as a startup screen that first makes sure an API URL is available. If none is stored,
 * checkUrl probes two proxy URLs and, on success, calls request. A successful request schedules
 * navigation after one second and starts an update check on a worker thread. A failed request
 * clears the URL and repeats the probe. The update check can cancel the pending navigation and
 * open UpdateActivity instead.
 */
package com.selrono.ninone.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.selrono.ninone.R
import com.selrono.ninone.geturl.UrlValueUtils
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.http.request.Network
import com.selrono.ninone.update.UpdateActivity
import com.selrono.ninone.update.UpdateBean
import com.selrono.ninone.utils.AppUtil
import com.selrono.ninone.utils.Constant
import com.selrono.ninone.utils.GsonUtil.GsonToString
import com.selrono.ninone.utils.Logutil.printD
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (UrlValueUtils.getApiUrl() == "") {
            checkUrl(Constant.PROXY_SERVER_URL1, Constant.PROXY_SERVER_URL2, listener)
        } else {
            request()
        }
    }

    /**
     * On success the flow continues with request. fail does nothing, so the screen stays open with
     * no navigation.
     */
    val listener: BaseActivity.RequestListener =
        object : BaseActivity.RequestListener {
            override fun success() {
                request()
            }

            override fun fail() {

            }

        }

    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * the main thread's looper.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // A user id of 0 routes to "/app/onekey", and any other id routes to
                    // "/app/home".
                    if (AppUtil.getUserId() == 0L) {
                        ARouter.getInstance().build("/app/onekey").navigation(this@MainActivity)
                    } else {
                        ARouter.getInstance().build("/app/home").navigation(this@MainActivity)
                    }
                    // Finishing removes this screen, so Back from the next screen does not return
                    // here.
                    finish()
                }
            }
            super.handleMessage(msg)
        }
    }

    fun clientApi() {
        // The OkHttp call below blocks, so it runs on its own thread instead of the main thread.
        Thread(Runnable {
            var updateUrl = "${UrlValueUtils.getApiUrl()}/checkAppVersion"
            printD("updateUrl:$updateUrl")
            try {
                val appVersion = applicationContext.packageManager.getPackageInfo(
                    applicationContext.packageName,
                    0
                ).versionName.toString()
                // If the metadata or the TD_CHANNEL_ID key is missing, the exception is caught
                // below and the check ends without touching the pending navigation.
                val appChannel = this.packageManager.getApplicationInfo(
                    this.packageName,
                    PackageManager.GET_META_DATA
                ).metaData.getString("TD_CHANNEL_ID")!!
                val client = OkHttpClient()
                val requestBody: RequestBody = FormBody.Builder()
                    .add("app_name", applicationContext.packageName)
                    .add("app_version", appVersion)
                    .add(
                        "app_channel",
                        appChannel
                    )
                    .build()
                printD("requestParams:" + GsonToString(requestBody))
                val request: Request = Request.Builder()
                    .url(updateUrl)
                    .post(requestBody)
                    .build()
                // Blocks this worker thread until the response arrives.
                val response = client.newCall(request).execute()
                var responseBody: String? = null
                if (response.body() != null) {
                    responseBody = response.body()!!.string()
                }
                var gson = Gson()
                Log.e("update-------", "run: ${responseBody!!}")
                var updateBean = gson.fromJson(responseBody, UpdateBean::class.java)
                var code = updateBean.code
                var title = updateBean.data.title
                var description = updateBean.data.description
                var downloadUrl = updateBean.data.app_download_url
                var color = updateBean.data.color
                var background_image = updateBean.data.background_image
                // Only code 1000 together with channel status "2" starts the update flow. Any
                // other reply leaves the scheduled navigation to run.
                if (code == 1000 && updateBean.data.app_channel_status == "2") {
                    printD("force:" + GsonToString(updateBean.data))
                    // This cancels message 1 only if it has not fired yet. If the reply comes
                    // after 1000 ms, navigation and finish have already happened.
                    handler.removeMessages(1)
                    UpdateActivity.jump(
                        baseContext,
                        title,
                        description,
                        downloadUrl,
                        color,
                        background_image,
                        updateBean.data.isForce
                    )
                }
            } catch (e: Exception) {
                // Network, parsing and missing-field errors are only printed, and the startup flow
                // continues as scheduled.
                e.printStackTrace()
            }
        }
        ).start()
    }

    fun request() {
        NetWorkRequest.register(NetWorkCallBack(object : NetWorkCallBack.BaseCallBack {
            override fun onSuccess(result: NetWordResult?) {
                // The one-second delay gives clientApi time to cancel navigation with
                // removeMessages(1).
                handler.sendEmptyMessageDelayed(1, 1000)
                // Runs clientApi on the main thread after the current message, and clientApi then
                // starts its own worker thread.
                handler.post {
                    clientApi()
                }

            }

            override fun onFail(result: NetWordResult?, msg: String?) {
                // Clears the stored URL and the Network instance so that checkUrl picks a URL
                // again. On success the listener calls request once more, which repeats the cycle.
                UrlValueUtils.setApiUrl("")
                Network.destoryApi()
                checkUrl(Constant.PROXY_SERVER_URL1, Constant.PROXY_SERVER_URL2, listener)
            }

            override fun onBegin() {
            }

            override fun onEnd() {
            }

        }))


    }

}
