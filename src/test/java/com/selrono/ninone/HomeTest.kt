/*
 * Checks that the home screen shows exactly one tab fragment at a time. It also checks what each
 * tab re-reads when it is shown again, how a like made on the post detail returns to the recommend
 * and circle rows, and how the hot card deck advances and pages. home() points requests at the
 * test server and launches. tap clicks a view and pumps 100 ms so the fragment switch settles.
 * shown() filters the activity's fragments to the visible ones, so comparing it to a one-element
 * list proves that only that fragment is shown.
 */
package com.selrono.ninone

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrono.ninone.activity.DynamicActivity
import com.selrono.ninone.activity.HomeActivity
import com.selrono.ninone.base.BaseApplication
import com.selrono.ninone.data.MessageListDao
import com.selrono.ninone.entity.DynamicEntity
import com.selrono.ninone.geturl.UrlValueUtils
import com.selrono.ninone.utils.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppHost() {

    private fun home(): HomeActivity {
        UrlValueUtils.setApiUrl(server.baseUrl())
        return launch(HomeActivity::class.java)
    }

    private fun HomeActivity.tap(id: Int) {
        requireViewById<View>(id).performClick()
        pump(100)
    }

    private fun HomeActivity.shown() = fragments.filter { it.isVisible }

    private fun HomeActivity.mineText(id: Int) =
        mineFragment.requireView().requireViewById<TextView>(id).text.toString()

    @Test
    fun tabsShowOneFragmentAndRefreshItEachTimeItIsShown() {
        // The profile is stored before launch. Sex 2 is shown as 女 and sex 1 as 男 (checked further
        // down), and the age is followed by 岁.
        AppUtil.setUserName("小林"); AppUtil.setUserAge(25); AppUtil.setUserSex(2); AppUtil.setUserSign("你好呀")
        val home = home()
        assertEquals(listOf(home.hotFragment), home.shown())

        home.tap(R.id.ll_tab1)
        assertEquals(listOf(home.mineFragment), home.shown())
        assertEquals(listOf("小林", "25岁·女", "你好呀"), listOf(R.id.tv_name, R.id.tv_sex_age, R.id.tv_sign).map { home.mineText(it) })
        for ((tab, fragment) in listOf(R.id.ll_tab3 to home.recommendFragment, R.id.ll_tab4 to home.circleFragment,
                R.id.ll_tab5 to home.messageFragment, R.id.ll_tab2 to home.hotFragment)) {
            home.tap(tab)
            assertEquals(listOf(fragment), home.shown())
        }
        // With an empty message store, the list holds only the system row.
        assertEquals(1, home.messageFragment.adapter!!.itemCount)

        // shown again: mine re-reads the stored profile, message reloads the store
        AppUtil.setUserName("阿北"); AppUtil.setUserSex(1)
        // The row is inserted while another tab is showing. Showing the message tab again must
        // reload the store, which raises the count from 1 to 2.
        BaseApplication.getInstance().daoSession.messageListDaoDao
            .insert(MessageListDao(null, 9L, "", "阿南", "在吗", 1L))
        home.tap(R.id.ll_tab1)
        assertEquals(listOf("阿北", "25岁·男"), listOf(R.id.tv_name, R.id.tv_sex_age).map { home.mineText(it) })
        home.tap(R.id.ll_tab5)
        assertEquals(listOf(home.messageFragment), home.shown())
        assertEquals(2, home.messageFragment.adapter!!.itemCount)

        // an emptied name gets a generated one, which is kept
        AppUtil.setUserName("")
        home.tap(R.id.ll_tab1)
        // An empty stored name is replaced by 用户 followed by 100 and two digits. That generated
        // name is then written back to storage.
        assertTrue(home.mineText(R.id.tv_name).matches(Regex("用户100\\d\\d")))
        assertEquals(home.mineText(R.id.tv_name), AppUtil.getUserName())
    }

    @Test
    fun aLikeReturnedFromTheDetailMarksThatRowOfRecommendOrCircle() {
        val home = home()
        // The request codes 401 for recommend and 402 for circle tell the result handler which
        // tab's list to mark.
        for ((tab, code) in listOf(R.id.ll_tab3 to 401, R.id.ll_tab4 to 402)) {
            home.tap(tab)
            val rows: List<Any> = if (code == 401) home.recommendFragment.data else home.circleFragment.data
            pumpUntil { rows.size == 20 }
            val list = (if (code == 401) home.recommendFragment else home.circleFragment).requireView()
                .requireViewById<RecyclerView>(R.id.rlv)
            pumpUntil { list.findViewHolderForAdapterPosition(2) != null }
            list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            val started = shadowOf(home).nextStartedActivityForResult
            assertEquals(code, started.requestCode)
            assertEquals(DynamicActivity::class.java.name, started.intent.component!!.className)
            assertEquals(2, started.intent.getIntExtra("position", -1))
            assertEquals((rows[2] as DynamicEntity).circleId,
                (started.intent.getSerializableExtra("entity") as DynamicEntity).circleId)

            // closed without a like: cancelled, nothing marked
            shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
            assertEquals(0, (rows[2] as DynamicEntity).fabulous)
            // An OK result with position 2 marks only row 2. The list of flags for rows 0 to 3
            // shows that its neighbours stay 0.
            shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("position", 2))
            assertEquals(listOf(0, 0, 1, 0), rows.take(4).map { (it as DynamicEntity).fabulous })
            // The pump lets the adapter rebind row 2 before its icon is read.
            pump(100)
            val icon = list.findViewHolderForAdapterPosition(2)!!.itemView.requireViewById<ImageView>(R.id.img_fabulous)
            assertEquals(R.mipmap.icon_fabulous_click, shadowOf(icon.drawable).createdFromResId)
        }
    }

    @Test
    fun hotCardsLikeOrSkipAdvanceAndTheNextPageComesAtFiveLeft() {
        val hot = home().hotFragment
        pumpUntil { hot.data.size == 20 }
        // card() reads the text of the top card, the view at index 0 of the fragment's views
        // array.
        fun card() = hot.views[0]!!.requireViewById<TextView>(R.id.tv_content).text.toString()
        fun tap(id: Int) {
            hot.requireView().requireViewById<View>(id).performClick()
            pumpUntil { !hot.anim } // the slide's end listener runs once frames are drawn while the clock advances
        }
        // image posts only: the first card is the first image post of the server
        assertEquals("今天的晚霞很好看", card())
        val shown = hot.data[0]
        val next = hot.data[1]
        tap(R.id.img_like)
        val likes = BaseApplication.getInstance().daoSession.likeDaoDao.loadAll()
        // A like stores one row that copies the card's user id, name, face, content, image URL,
        // circle id and age.
        assertEquals(listOf(listOf(shown.userId, shown.name, shown.userFace, shown.content, shown.imgUrl, shown.circleId, shown.age)),
            likes.map { listOf(it.userId, it.userName, it.userFace, it.content, it.imgUrl, it.circleId, it.age) })
        assertEquals(next.content, card())
        assertEquals("https://img.example/p5001_1.jpg", likes[0].imgUrl)

        // A skip stores nothing and drops the card. After one like and one skip, the 20 cards are
        // down to 18.
        tap(R.id.img_unlike)
        assertEquals(1, BaseApplication.getInstance().daoSession.likeDaoDao.count())
        assertEquals(18, hot.data.size)
        assertEquals(hot.data[0].content, card())
        // Each skip removes exactly one card until five remain.
        while (hot.data.size > 5) {
            val before = hot.data.size
            tap(R.id.img_unlike)
            assertEquals(before - 1, hot.data.size)
        }
        tap(R.id.img_unlike) // five left at the tap: page 2 is asked for
        // The tap at five left drops one card, leaving 4. Page 2 then adds 20 more, giving 4 + 20
        // = 24, and the fragment's page counter reads 2.
        pumpUntil { hot.data.size == 24 }
        assertEquals(2, hot.page)
    }
}
