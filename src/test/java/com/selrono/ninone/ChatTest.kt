/*
 * Drives the conversation screen under Robolectric against the local backend and checks the DAO
 * session after each send. A blank message is refused with a toast and stores nothing. Each sent
 * message becomes its own conversation row, while the message list keeps a single row per chat
 * partner that follows the latest message.
 */
package com.selrono.ninone

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrono.ninone.activity.ConversationActivity
import com.selrono.ninone.base.BaseApplication
import com.selrono.ninone.geturl.UrlValueUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatTest : AppHost() {
    private val dao get() = BaseApplication.getInstance().daoSession

    private fun open(userId: Long, name: String) = Robolectric.buildActivity(ConversationActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ConversationActivity::class.java)
            .putExtra("id", 0L).putExtra("userId", userId).putExtra("userName", name)
            .putExtra("userFace", "https://img.example/u3.png")).setup().get().also { pump(100) }

    private fun send(a: ConversationActivity, text: String) {
        a.requireViewById<TextView>(R.id.edt_content).text = text
        a.requireViewById<View>(R.id.tv_send).performClick()
        pump(100)
    }

    private fun shown(a: ConversationActivity): List<String> {
        val rlv = a.requireViewById<RecyclerView>(R.id.rlv)
        // An exact 1080 by 4000 layout gives every row room, so a view holder exists for each
        // adapter position before the rows' texts are read.
        rlv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rlv.layout(0, 0, 1080, 4000)
        return (0 until rlv.adapter!!.itemCount).flatMap { texts(rlv.findViewHolderForAdapterPosition(it)!!.itemView) }
    }

    @Test
    fun sendingStoresTheMessageAndKeepsOneMessageListRowPerChat() {
        UrlValueUtils.setApiUrl(server.baseUrl())
        val a = open(1003, "小鹿")
        assertEquals("小鹿", a.requireViewById<TextView>(R.id.tv_title).text.toString())

        // A lone space counts as empty: it must toast and leave both tables at zero rows.
        send(a, " ")
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        assertEquals(0, dao.conversationDaoDao.count() + dao.messageListDaoDao.count())

        send(a, "你好")
        val first = dao.messageListDaoDao.loadAll().single()
        assertEquals(listOf(1003L, "小鹿", "https://img.example/u3.png", "你好"),
            listOf(first.toUserId, first.toUserName, first.toUserFace, first.lastMessage))
        // Zeroing the stored time means the later time > 0 check proves the second send rewrote
        // this same row.
        first.time = 0L
        dao.messageListDaoDao.update(first)

        send(a, "在吗")
        // Detaching drops the DAO's cached entities, so loadAll reads the rows as stored rather
        // than the objects changed above.
        dao.messageListDaoDao.detachAll()
        val row = dao.messageListDaoDao.loadAll().single()
        assertEquals("在吗", row.lastMessage)
        assertTrue(row.time > 0)
        assertEquals(listOf(1003L, 1003L), dao.conversationDaoDao.loadAll().map { it.toUserId })
        assertEquals(listOf("你好", "在吗"), shown(a))

        // A fresh screen for the same partner reloads both messages, while another partner's
        // screen starts empty.
        assertEquals(listOf("你好", "在吗"), shown(open(1003, "小鹿")))
        assertEquals(emptyList<String>(), shown(open(1004, "远山")))
    }
}
