/*
 * Checks the list screen reached through ARouter's "/app/lookme" route. Type 3 shows the posts the
 * user liked on the hot tab, and a tap on one opens that post. Types 1 and 2 have no stored rows
 * here and show their own empty text in place of the list. lookMe opens the route from the home
 * activity and returns the started screen through follow.
 */
package com.selrono.ninone

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.activity.DynamicActivity
import com.selrono.ninone.activity.HomeActivity
import com.selrono.ninone.activity.LookMeActivity
import com.selrono.ninone.entity.DynamicEntity
import com.selrono.ninone.geturl.UrlValueUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LookMeTest : AppHost() {

    private fun lookMe(from: HomeActivity, type: Int): LookMeActivity {
        ARouter.getInstance().build("/app/lookme").withInt("type", type).navigation(from)
        return follow() as LookMeActivity
    }

    @Test
    fun aLikedHotCardIsListedUnderILikeAndOpensItsPost() {
        UrlValueUtils.setApiUrl(server.baseUrl())
        val home = launch(HomeActivity::class.java)
        pumpUntil { home.hotFragment.data.size == 20 }
        val liked = home.hotFragment.data[0]
        // A like on the top hot card writes a row to the like store, which the type 3 list reads.
        home.v<View>(R.id.img_like).performClick()

        val mine = lookMe(home, 3)
        assertEquals("我喜欢", mine.v<TextView>(R.id.tv_title).text)
        assertEquals(View.GONE, mine.v<TextView>(R.id.tv_empty).visibility)
        // Exactly one entry is listed, with the liked card's circle id and name.
        assertEquals(listOf(liked.circleId to liked.name), mine.data.map { it.circleId to it.name })
        val grid = mine.v<RecyclerView>(R.id.rlv)
        pumpUntil { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A tap on the grid row opens the post detail with the liked post as its entity.
        val post = follow() as DynamicActivity
        assertEquals(liked.circleId, post.entity.circleId)

        // "looked at me" and "likes me" have no stored rows: each shows its own empty text
        for ((type, empty) in listOf(1 to "还没有人看过你哦~", 2 to "还没有人喜欢你哦~")) {
            val page = lookMe(home, type)
            // With nothing stored, the list is hidden and the text view holds the message for that
            // type.
            assertEquals(View.GONE, page.v<RecyclerView>(R.id.rlv).visibility)
            assertEquals(empty, page.v<TextView>(R.id.tv_empty).text)
        }
    }
}
