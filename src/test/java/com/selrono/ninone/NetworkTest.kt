/*
 * Checks the request layer and the address lookup that the splash screen relies on. Heard records
 * what a NetWorkCallBack passes to its listener. request fires one call and waits for onEnd, so
 * each answer can be checked once it has fully arrived. The tests cover a success (code 1000), a
 * rejected request, a transport error against a stopped server, address lookups where both
 * addresses fail, and splash runs where the first proxy or the stored address fails.
 */
package com.selrono.ninone

import com.selrono.ninone.activity.BaseActivity
import com.selrono.ninone.activity.MainActivity
import com.selrono.ninone.activity.OnekeyActivity
import com.selrono.ninone.backend.BackendServer
import com.selrono.ninone.geturl.GetUrlUtils
import com.selrono.ninone.geturl.UrlValueUtils
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.utils.Constant
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkTest : AppHost() {

    /** What one request's callback heard. */
    class Heard : NetWorkCallBack.BaseCallBack {
        /**
         * ok is set on success. failResult and failMsg are set on failure. ended is set last, in
         * onEnd, and request waits for it.
         */
        var ok: NetWordResult? = null
        var failResult: NetWordResult? = null
        var failMsg: String? = null
        var ended = false
        override fun onBegin() {}
        override fun onSuccess(result: NetWordResult?) { ok = result }
        override fun onFail(result: NetWordResult?, msg: String?) { failResult = result; failMsg = msg }
        override fun onEnd() { ended = true }
    }

    private fun request(call: (NetWorkCallBack) -> Unit) = Heard().also { h ->
        call(NetWorkCallBack(h))
        pumpUntil { h.ended }
    }

    @Test
    fun answersFailuresAndTransportErrorsReachTheCallback() {
        UrlValueUtils.setApiUrl(server.baseUrl())
        // register succeeds with code 1000, which the backend uses for success.
        assertEquals(1000, request { NetWorkRequest.register(it) }.ok!!.code)
        // Page 0 is rejected with a code other than 1000, and the backend's message reaches
        // onFail.
        val bad = request { NetWorkRequest.getCircleList(0, 20, 0, NetWorkRequest.TYPE_IMAGE, it) }
        assertNull(bad.ok)
        assertNotEquals(1000, bad.failResult!!.code)
        assertEquals("分页参数错误", bad.failMsg)

        // While the server is stopped there is no answer at all, so onFail gets a message but no
        // result. A new server is assigned to server before the assertions so that later code has
        // a running backend.
        server.stop()
        val down = request { NetWorkRequest.register(it) }
        server = BackendServer.start()
        assertNull(down.ok)
        assertNull(down.failResult)
        assertNotNull(down.failMsg)
    }

    @Test
    fun proxyLookupReportsWhenBothFilesFail() {
        // Both addresses point at paths the backend does not serve, so the listener's fali is the
        // only answer.
        val missing = server.baseUrl() + "/missing"
        var result: String? = null
        GetUrlUtils.checkUrl(missing, "$missing/2", object : GetUrlUtils.GetUrlListener {
            override fun success(url: String) { result = url }
            override fun fali() { result = "fali" }
        })
        pumpUntil { result != null }
        assertEquals("fali", result)
    }

    @Test
    fun repeatedProxyLookupsEachHearAnAnswerAlsoOnceTheyGiveUp() {
        UrlValueUtils.setApiUrl(server.baseUrl())
        val splash = launch(MainActivity::class.java)
        val missing = server.baseUrl() + "/missing"
        var fails = 0
        val listener = object : BaseActivity.RequestListener {
            override fun success() {}
            override fun fail() { fails++ }
        }
        // Six lookups in a row must each report failure. The i-th loop waits for the count to
        // reach exactly i.
        for (i in 1..6) {
            splash.checkUrl(missing, "$missing/2", listener)
            pumpUntil { fails == i }
        }
    }

    @Test
    fun splashReachesTheNextScreenWhenTheFirstProxyFails() {
        // The first proxy address is made to fail. The splash still reaches login and ends up with
        // the test server as its API address.
        Constant.PROXY_SERVER_URL1 = server.baseUrl() + "/missing"
        launch(MainActivity::class.java)
        var next: android.app.Activity? = null
        pumpUntil { next = follow(); next != null }
        assertEquals(OnekeyActivity::class.java, next!!.javaClass)
        assertEquals(server.baseUrl(), UrlValueUtils.getApiUrl())
    }

    @Test
    fun splashLooksTheAddressUpAgainWhenTheStoredOneFails() {
        // Port 1 on localhost is not served, so the stored address fails. The splash looks the
        // address up again and replaces it with the test server's.
        UrlValueUtils.setApiUrl("http://127.0.0.1:1")
        launch(MainActivity::class.java)
        var next: android.app.Activity? = null
        pumpUntil { next = follow(); next != null }
        assertEquals(OnekeyActivity::class.java, next!!.javaClass)
        assertEquals(server.baseUrl(), UrlValueUtils.getApiUrl())
    }
}
