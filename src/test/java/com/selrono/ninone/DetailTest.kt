/*
 * Exercises the post detail screen under Robolectric, with a fixed post passed as an extra and the
 * API pointed at the local backend. The tests cover comments stored in the DAO and listed under
 * the post header, the result returned on close, the report popup, and taps that open the author's
 * profile, the image viewer and a chat.
 */
package com.selrono.ninone

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrono.ninone.activity.*
import com.selrono.ninone.base.BaseApplication
import com.selrono.ninone.data.CommentDao
import com.selrono.ninone.entity.DynamicEntity
import com.selrono.ninone.geturl.UrlValueUtils
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailTest : AppHost() {
    private val app = RuntimeEnvironment.getApplication()
    private val comments get() = BaseApplication.getInstance().daoSession.commentDaoDao

    @Before
    fun api() = UrlValueUtils.setApiUrl(server.baseUrl())

    /**
     * The post carries user id 1003, the id 5003 that comments are filed under, and age 24, which
     * later asserts read back as the profile id, the comment circleId and the "24岁" label.
     * Position 4 is what a close after a like must hand back.
     */
    private fun open() = Robolectric.buildActivity(DynamicActivity::class.java, Intent(app, DynamicActivity::class.java)
        .putExtra("entity", DynamicEntity(1003, "https://img.example/u3.png", "小鹿", "新买的花开了",
            "https://img.example/p5003_1.jpg", 0, 0, 5003, 0, 2, 24))
        .putExtra("position", 4)).setup().get().also { pump(100) }

    /**
     * Measuring and laying out at 1080 by 4000 creates the view holders; without a layout pass the
     * lookup finds none and the !! throws.
     */
    private fun row(a: Activity, i: Int): View {
        val rlv = a.requireViewById<RecyclerView>(R.id.rlv)
        rlv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rlv.layout(0, 0, 1080, 4000)
        return rlv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun send(a: Activity, text: String) {
        a.requireViewById<TextView>(R.id.edt_content).text = text
        a.requireViewById<View>(R.id.tv_faiao).performClick()
        pump(100)
    }

    /**
     * The report entry is expected as the first child of the latest popup's content view, and its
     * text is checked before the click.
     */
    private fun tapMenuItem(text: String) {
        val menu = shadowOf(app).latestPopupWindow.contentView as android.view.ViewGroup
        val item = menu.getChildAt(0) as TextView
        assertEquals(text, item.text.toString())
        item.performClick()
    }

    @Test
    fun commentsAreStoredPerPostAndListedNewestFirstUnderTheHeader() {
        // A comment on another post (circleId 9) must stay out of this post's list while still
        // counting toward the table total.
        comments.insert(CommentDao(null, "别的帖子", 9L))
        val a = open()
        assertTrue(texts(row(a, 0)).contains("新买的花开了"))
        send(a, "  ")
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast())
        assertEquals(1, comments.count())
        send(a, "第一条")
        send(a, "第二条")
        assertEquals(listOf("第一条", "第二条"), comments.loadAll().filter { it.circleId == 5003L }.map { it.content })
        // Three rows: the post header at position 0 plus the two new comments.
        assertEquals(3, a.requireViewById<RecyclerView>(R.id.rlv).adapter!!.itemCount)
        assertTrue(texts(row(a, 0)).contains("新买的花开了"))
        // Newest first: the second comment sits directly under the header.
        assertTrue(texts(row(a, 1)).contains("第二条"))
        assertTrue(texts(row(a, 2)).contains("第一条"))
        assertEquals("", a.requireViewById<TextView>(R.id.edt_content).text.toString())
    }

    @Test
    fun closeReturnsThePositionOnlyAfterALike() {
        val plain = open()
        plain.requireViewById<View>(R.id.img_close).performClick()
        assertTrue(plain.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plain).resultCode)

        val liked = open()
        row(liked, 0).requireViewById<View>(R.id.ll_fabulous).performClick()
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast())
        liked.requireViewById<View>(R.id.img_close).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(liked).resultCode)
        // The position extra passed in comes back unchanged after a like.
        assertEquals(4, shadowOf(liked).resultIntent.getIntExtra("position", -1))
    }

    @Test
    fun reportMenuAndTapsOnHeadNameAndImage() {
        val a = open()
        a.requireViewById<View>(R.id.img_more).performClick()
        tapMenuItem("举报")
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast())

        a.requireViewById<View>(R.id.img_head).performClick()
        val head = nextIntent()!!
        assertEquals(OhterInfoActivity::class.java.name, head.component!!.className)
        // The profile screen receives the whole post entity, not just an id.
        assertEquals(1003L, (head.getSerializableExtra("entity") as DynamicEntity).userId)

        row(a, 0).requireViewById<View>(R.id.img_content).performClick()
        val image = nextIntent()!!
        assertEquals(ImageActivity::class.java.name, image.component!!.className)
        assertEquals("https://img.example/p5003_1.jpg", image.getStringExtra("image"))
    }

    @Test
    fun otherUserShowsTheProfileOpensAChatAndReports() {
        open().requireViewById<View>(R.id.tv_name).performClick()
        // follow builds the activity that the name tap started, so the profile's texts can be
        // read.
        val other = follow() as OhterInfoActivity
        assertTrue(texts(other).containsAll(listOf("小鹿", "ID:1003", "24岁")))

        other.requireViewById<View>(R.id.tv_connect).performClick()
        val chat = nextIntent()!!
        assertEquals(ConversationActivity::class.java.name, chat.component!!.className)
        // The chat is opened with the same extras ChatTest supplies by hand: id 0 and the author's
        // id, name and face.
        assertEquals(0L, chat.getLongExtra("id", -1))
        assertEquals(1003L, chat.getLongExtra("userId", -1))
        assertEquals("小鹿", chat.getStringExtra("userName"))
        assertEquals("https://img.example/u3.png", chat.getStringExtra("userFace"))

        other.requireViewById<View>(R.id.img_right).performClick()
        tapMenuItem("举报")
        // Polls rather than asserting at once, giving the report request and main-looper work up
        // to 10 s to raise the toast.
        pumpUntil { ShadowToast.getTextOfLatestToast() == "举报成功" }
    }
}
