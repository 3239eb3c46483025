package com.selrono.ninone

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrono.ninone.backend.BackendServer
import com.selrono.ninone.http.encrypt.AESUtil
import com.selrono.ninone.http.request.NetWorkStringUtil
import com.selrono.ninone.http.request.OsEnum
import com.selrono.ninone.matisse.GifSizeFilter
import com.selrono.ninone.utils.MD5
import com.selrono.ninone.utils.StringUtil
import com.selrono.ninone.view.NiuRecycleView
import com.selrono.wx100_112.adapter.MessageAdapter
import com.selrono.wx100_112.entity.MessageEntity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun lay(rlv: RecyclerView, height: Int) {
        rlv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        rlv.layout(0, 0, 1080, height)
    }

    @Test
    fun blankTextAndChatListTimes() {
        assertTrue(StringUtil.isBlank(null) && StringUtil.isBlank("") && StringUtil.isBlank("  "))
        assertFalse(StringUtil.isBlank(" a "))
        val now = System.currentTimeMillis()
        assertEquals(SimpleDateFormat("HH:mm").format(Date(now)), StringUtil.getChatListTime(now))
        val dayBefore = now - 24 * 3600_000L
        val sameYear = Calendar.getInstance().apply { timeInMillis = dayBefore }.get(Calendar.YEAR) ==
            Calendar.getInstance().get(Calendar.YEAR)
        assertEquals(SimpleDateFormat(if (sameYear) "MM-dd" else "yyyy-MM-dd").format(Date(dayBefore)),
            StringUtil.getChatListTime(dayBefore))
        val old = Calendar.getInstance().apply { set(2020, Calendar.MARCH, 5, 12, 0) }.timeInMillis
        assertEquals("2020-03-05", StringUtil.getChatListTime(old))
    }

    @Test
    fun gifFilterRefusesSmallOrLargeGifsOnly() {
        fun file(name: String, side: Int, pad: Int = 0) = File(app.cacheDir, name).also {
            ImageIO.write(BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "gif", it)
            it.appendBytes(ByteArray(pad))
        }
        val filter = GifSizeFilter(320, 320, 3000)
        assertTrue(filter.refuses(app, Uri.fromFile(file("small.gif", 10))))
        assertFalse(filter.refuses(app, Uri.fromFile(file("fine.gif", 400))))
        assertTrue(filter.refuses(app, Uri.fromFile(file("heavy.gif", 400, 4000))))
        assertFalse(filter.refuses(app, Uri.fromFile(file("small.jpg", 10, 4000))))
    }

    @Test
    fun requestAndResponseEncryptionMatchTheServer() {
        val text = "{\"nick\":\"晴天\",\"page\":\"1\"}".repeat(8)
        val req = NetWorkStringUtil.requestString(text)
        assertFalse(req.contains('\n'))
        assertEquals(text, BackendServer.decryptRequest(req))
        assertEquals(text, BackendServer.decryptRequest(AESUtil.encrypt(text, AESUtil.REQUEST_KEY, AESUtil.REQUEST_IV)))
        assertEquals(text, NetWorkStringUtil.responseString(BackendServer.encryptResponse(text)))
    }

    @Test
    fun osCodesAndMd5() {
        assertEquals(listOf(OsEnum.NOT_FOUND, OsEnum.ANDROID, OsEnum.IOS, null), (0..3).map { OsEnum.getType(it.toByte()) })
        assertTrue(OsEnum.valid(2))
        assertFalse(OsEnum.valid(3))
        assertEquals(1.toByte(), OsEnum.ANDROID.type)
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMessageDigest("abc".toByteArray()))
    }

    @Test
    fun messageListPutsTheSystemRowFirst() {
        var clicked = -1
        val rlv = RecyclerView(app)
        rlv.layoutManager = LinearLayoutManager(app)
        rlv.adapter = MessageAdapter(app, arrayListOf(MessageEntity(1, 1003, "小鹿", "", "你好", System.currentTimeMillis())),
            object : MessageAdapter.OnClickListener { override fun onClick(position: Int) { clicked = position } })
        lay(rlv, 2000)
        val system = rlv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("系统消息", system.requireViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(View.GONE, system.requireViewById<View>(R.id.tv_time).visibility)
        val first = rlv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("小鹿", first.requireViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(View.VISIBLE, first.requireViewById<View>(R.id.tv_time).visibility)
        first.performClick()
        assertEquals(0, clicked)
    }

    @Test
    fun niuRecycleViewKeepsTheHeaderOnTopAndLoadsMoreOncePerPage() {
        val rows = ArrayList((1..20).map { "row $it" })
        val rlv = NiuRecycleView(app)
        rlv.layoutManager = LinearLayoutManager(app)
        rlv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = rows.size
            override fun onCreateViewHolder(p: ViewGroup, t: Int) = object : RecyclerView.ViewHolder(
                TextView(app).apply { layoutParams = RecyclerView.LayoutParams(-1, 100) }) {}
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, i: Int) { (h.itemView as TextView).text = rows[i] }
        }
        val header = TextView(app).apply { layoutParams = RecyclerView.LayoutParams(-1, 100); text = "header" }
        rlv.addHeaderView(header)
        var loads = 0
        rlv.setLoadMoreListener(object : NiuRecycleView.AutoLoadMoreListener { override fun onLoadMore() { loads++ } })
        lay(rlv, 500)
        assertSame(header, rlv.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("row 1", (rlv.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text)
        assertEquals(0, loads)

        fun toBottom() { rlv.scrollBy(0, -300); lay(rlv, 500); rlv.scrollBy(0, 100_000); lay(rlv, 500) }
        toBottom(); toBottom()
        assertEquals(1, loads)
        rows.addAll((21..30).map { "row $it" })
        rlv.notifyLoadMoreSuccessful(true)
        lay(rlv, 500)
        assertEquals(31, rlv.adapter!!.itemCount)
        toBottom()
        assertEquals(2, loads)
        rlv.notifyLoadMoreSuccessful(false)
        toBottom()
        assertEquals(2, loads)
    }
}
