/*
 * Drives the recommend, circle and message tabs of the home screen against the test backend under
 * Robolectric. The tests cover paging, likes, ad rows, late page answers and row menus. Each test
 * opens a tab through homeOn and waits for the fragment's data list to reach 20 entries, one page.
 * It then reaches rows through the row extension, which waits until the RecyclerView has bound a
 * holder at that adapter position. Several tests switch the API address with apiAt to a throwaway
 * HttpServer or an unused local port, so later requests fail or are held back in a controlled way.
 */
package com.selrono.ninone

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrono.ninone.activity.ConversationActivity
import com.selrono.ninone.activity.HomeActivity
import com.selrono.ninone.backend.BackendServer
import com.selrono.ninone.base.BaseApplication
import com.selrono.ninone.data.MessageListDao
import com.selrono.ninone.entity.DynamicEntity
import com.selrono.ninone.geturl.UrlValueUtils
import com.selrono.ninone.utils.StringUtil
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.pi.AdData
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class FeedTest : AppHost() {

    /**
     * The URL is set before launch so the first page requests go to the test server. The tab click
     * and the 100 ms pump let the chosen fragment come on screen before the caller reads it.
     */
    private fun homeOn(tab: Int): HomeActivity {
        UrlValueUtils.setApiUrl(server.baseUrl())
        return launch(HomeActivity::class.java).also { it.requireViewById<View>(tab).performClick(); pump(100) }
    }

    /**
     * findViewHolderForAdapterPosition returns null until layout has placed that position, so the
     * wait comes first. The !! on the next line relies on that wait having succeeded.
     */
    private fun RecyclerView.row(i: Int): View {
        pumpUntil { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun recommendAndCircleFillFromTheServerAndLoadTheNextPageAtTheLastRow() {
        val home = homeOn(R.id.ll_tab3)
        // recommend: text posts (ids 5049..), circle: image posts (ids 5001..), 20 a page
        for ((tab, firstId) in listOf(R.id.ll_tab3 to 5049L, R.id.ll_tab4 to 5001L)) {
            home.requireViewById<View>(tab).performClick()
            // The recommend list can hold entries that are not posts (closingAnAdRow... puts an ad
            // view at index 1), so both lists are read as List<Any> and cast per element.
            val fragment = if (tab == R.id.ll_tab3) home.recommendFragment else home.circleFragment
            val data: List<Any> = if (tab == R.id.ll_tab3) home.recommendFragment.data else home.circleFragment.data
            val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rlv)
            pumpUntil { data.size == 20 }
            // The extra pump after the first page gives a next-page request a chance to arrive
            // early. If one did, the size check below would catch a load triggered before the last
            // row.
            pump(300)
            assertEquals(20, data.size) // not at the last row yet: no second page
            assertEquals((data[0] as DynamicEntity).name, list.row(0).text(R.id.tv_name))
            // Showing row 19, the last of page one, triggers page two. The ids must then run
            // without gaps, e.g. 5049 to 5088 for recommend, which shows page two was appended
            // once and in order.
            list.scrollToPosition(19)
            pumpUntil { data.size == 40 }
            pump(300)
            assertEquals((firstId until firstId + 40).toList(), data.map { (it as DynamicEntity).circleId })
            if (tab == R.id.ll_tab4) {
                // Circle lays its image posts out two to a row, and its rows carry the first image
                // URL of each post.
                assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
                assertEquals("https://img.example/p5001_1.jpg", home.circleFragment.data[0].imgUrl)
            }
        }
    }

    @Test
    fun aRecommendLikeIsSetAtOnceSentOnceAndKeptWhenTheRequestFails() {
        val home = homeOn(R.id.ll_tab3)
        val rows = home.recommendFragment.data
        pumpUntil { rows.size == 20 }
        val list = home.recommendFragment.requireView().requireViewById<RecyclerView>(R.id.rlv)
        val paths = CopyOnWriteArrayList<String>()
        // Port 0 picks any free port. Every request is recorded by path and answered with 500 and
        // no body (length -1), so the like request fails on the server side.
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { paths.add(it.requestURI.path); it.sendResponseHeaders(500, -1); it.close() }
            start()
        }
        try {
            apiAt("http://127.0.0.1:${failing.address.port}")
            val row = list.row(1)
            // The row is marked liked and the success toast is shown at once, before the server
            // has answered.
            row.requireViewById<View>(R.id.ll_fabulous).performClick()
            assertEquals(1, (rows[1] as DynamicEntity).fabulous)
            assertEquals("点赞成功", ShadowToast.getTextOfLatestToast())
            // Once a different toast has appeared, the failed answer has been handled. The like
            // must still be there afterwards (checked below), and exactly one request must have
            // been sent.
            pumpUntil { ShadowToast.getTextOfLatestToast() != "点赞成功" }
            assertEquals(listOf("/encrypt/dynamic/home/data"), paths)
            row.requireViewById<View>(R.id.ll_fabulous).performClick() // liked already: no second request
            pump(500)
            assertEquals(1, paths.size)
            // Only row 1 changes: its neighbours at 0 and 2 keep 0, so the like did not land on
            // the wrong index.
            assertEquals(listOf(0, 1, 0), rows.take(3).map { (it as DynamicEntity).fabulous })
            // The row is fetched again so the icon reflects the current binding and not a view
            // read before the click.
            val icon = list.row(1).requireViewById<ImageView>(R.id.img_fabulous)
            assertEquals(R.mipmap.icon_fabulous_click, shadowOf(icon.drawable).createdFromResId)
        } finally {
            // stop(0) releases the port without a grace period, and the finally block does this
            // even when an assertion fails.
            failing.stop(0)
        }
    }

    @Test
    fun closingAnAdRowLeavesTheLastPostRowOpeningItsPost() {
        val home = homeOn(R.id.ll_tab3)
        val fragment = home.recommendFragment
        pumpUntil { fragment.data.size == 20 }
        // A dynamic Proxy stands in for AdData. Methods whose return type is a primitive int give
        // 0, and every other method gives null, which is enough to construct the ad view in the
        // test.
        val ad = NativeExpressADView(home, Proxy.newProxyInstance(AdData::class.java.classLoader, arrayOf(AdData::class.java))
            { _, m, _ -> if (m.returnType == Int::class.javaPrimitiveType) 0 else null } as AdData)
        // Delivering one loaded ad puts it at index 1 of the data, so the list grows from 20 to 21
        // rows.
        fragment.onADLoaded(listOf(ad))
        assertEquals(ad, fragment.data[1])
        apiAt("http://127.0.0.1:1") // the next page fails, so the list keeps its 21 rows
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rlv)
        // Row 20 is bound before the ad is closed. Closing the ad removes it and shifts the posts
        // up, so row 19 is then the last post, and its click must send 19, its current index, as
        // "position".
        list.scrollToPosition(20)
        list.row(20)
        fragment.onADClosed(ad)
        pump(100)
        list.row(19).performClick()
        assertEquals(19, shadowOf(home).nextStartedActivityForResult.intent.getIntExtra("position", -1))
    }

    @Test
    fun aPageAnsweredAfterTheHomeScreenClosedIsDropped() {
        val crashes = CopyOnWriteArrayList<Throwable>() // what a device would crash on: uncaught on the main thread
        val main = Thread.currentThread()
        // Exceptions that escape on the test's main thread are collected here instead of ending
        // the run. The handler is cleared in the finally block before the assertion.
        main.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            // Code 1000 is the backend's success code (see NetworkTest) and comes with an empty
            // data list. Code 1001 is a failure answer, so both the success path and the failure
            // path of a late page are checked.
            for (code in listOf(1000, 1001)) {
                apiAt(server.baseUrl())
                val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
                pumpUntil { home.get().hotFragment.data.size == 20 }
                val release = CountDownLatch(1)
                val answered = AtomicInteger()
                // Each exchange blocks on the latch until the activity is destroyed, so every
                // answer arrives afterwards. answered counts the finished exchanges: two are
                // expected, one page request from the recommend tab and one from the circle tab.
                val held = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                    createContext("/") {
                        release.await()
                        // The body goes through the backend's encryptResponse so the client
                        // decodes it the way it decodes a real answer.
                        val body = BackendServer.encryptResponse("{\"code\":$code,\"msg\":\"忙\",\"data\":[]}").toByteArray()
                        it.sendResponseHeaders(200, body.size.toLong())
                        it.responseBody.use { out -> out.write(body) }
                        answered.incrementAndGet()
                    }
                    start()
                }
                try {
                    apiAt("http://127.0.0.1:${held.address.port}")
                    home.get().requireViewById<View>(R.id.ll_tab3).performClick()
                    home.get().requireViewById<View>(R.id.ll_tab4).performClick()
                    pump(100)
                    // The activity is destroyed before the latch is released, so both answers
                    // reach a screen that no longer exists.
                    home.pause().stop().destroy()
                    release.countDown()
                    pumpUntil { answered.get() == 2 }
                    // The extra pump lets the main-thread callbacks for those answers run. A crash
                    // in them would land in the handler set above.
                    pump(300)
                } finally {
                    release.countDown() // a failure above must not leave the server's thread waiting
                    held.stop(0)
                }
            }
        } finally {
            main.uncaughtExceptionHandler = null
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun theReportMenuOfARecommendRowToastsItsReport() {
        val home = homeOn(R.id.ll_tab3)
        pumpUntil { home.recommendFragment.data.size == 20 }
        home.recommendFragment.requireView().requireViewById<RecyclerView>(R.id.rlv).row(0)
            .requireViewById<View>(R.id.img_more).performClick()
        // The row's "more" icon opens a popup window, which the shadow application reports as its
        // latest popup.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The popup's first child is the report entry. Clicking it toasts the result and dismisses
        // the popup.
        val item = (popup.contentView as ViewGroup).getChildAt(0) as TextView
        assertEquals("举报", item.text.toString())
        item.performClick()
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast())
        assertFalse(popup.isShowing)
    }

    @Test
    fun messagesShowNewestFirstAfterTheSystemRowAndOpenTheirChat() {
        val dao = BaseApplication.getInstance().daoSession.messageListDaoDao
        // The two rows have clearly different times, so newest-first order puts newer at row 1 and
        // older at row 2. Row 0 is the fixed system row, whose time view is hidden.
        val older = MessageListDao(null, 21L, "https://img.example/a.png", "阿南", "早", 1577930400000L)
        val newer = MessageListDao(null, 22L, "https://img.example/b.png", "小北", "晚安", System.currentTimeMillis())
        dao.insert(older); dao.insert(newer)
        val home = homeOn(R.id.ll_tab5)
        val list = home.messageFragment.requireView().requireViewById<RecyclerView>(R.id.rlv)
        assertEquals("系统消息", list.row(0).text(R.id.tv_name))
        assertEquals(View.GONE, list.row(0).requireViewById<View>(R.id.tv_time).visibility)
        for ((i, m) in listOf(newer, older).withIndex()) {
            // The expected time text is built with the same StringUtil.getChatListTime call, so
            // the check does not depend on the exact time format.
            assertEquals(listOf(m.toUserName, m.lastMessage, StringUtil.getChatListTime(m.time)),
                listOf(R.id.tv_name, R.id.tv_content, R.id.tv_time).map { list.row(i + 1).text(it) })
        }
        list.row(1).performClick()
        val intent = nextIntent()!!
        assertEquals(ConversationActivity::class.java.name, intent.component!!.className)
        // newer.id is the key the store assigned on insert, since null was passed. It is sent as
        // "id", next to the chat partner's user id, name and face URL.
        assertEquals(listOf(newer.id, 22L, "小北", "https://img.example/b.png"), listOf(intent.getLongExtra("id", -1),
            intent.getLongExtra("userId", -1), intent.getStringExtra("userName"), intent.getStringExtra("userFace")))

        // a holder that showed a chat and is rebound to the system row opens nothing
        val adapter = home.messageFragment.adapter!!
        // A fresh holder of view type 0 is bound first to a chat row and then to the system row.
        // Its click must start nothing, so binding the system row has to drop the chat row's click
        // target.
        val holder = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(holder, 1)
        adapter.bindViewHolder(holder, 0)
        holder.itemView.performClick()
        assertNull(nextIntent())
    }
}
