/*
 * Checks the entries of the mine tab and the settings screen. mine() opens the home screen on the
 * mine tab. open clicks a view on the given screen, reads the next started intent and returns the
 * screen's class with its "type" extra. The tests then check that each entry starts the expected
 * screen and type, that the strategy page shows its text, and that logout clears the stored user,
 * finishes both screens and starts one-key login.
 */
package com.selrono.ninone

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.selrono.ninone.activity.AgreementActivity
import com.selrono.ninone.activity.EditinfoActivity
import com.selrono.ninone.activity.HomeActivity
import com.selrono.ninone.activity.LookMeActivity
import com.selrono.ninone.activity.LoveActivity
import com.selrono.ninone.activity.OnekeyActivity
import com.selrono.ninone.activity.SettingActivity
import com.selrono.ninone.activity.StrategyActivity
import com.selrono.ninone.geturl.UrlValueUtils
import com.selrono.ninone.utils.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineTest : AppHost() {

    private fun mine(): HomeActivity {
        UrlValueUtils.setApiUrl(server.baseUrl())
        return launch(HomeActivity::class.java).also { it.requireViewById<View>(R.id.ll_tab1).performClick(); pump(100) }
    }

    /** Taps the view and returns the started screen's class and its "type" extra (-1: none). */
    private fun open(root: Activity, id: Int): Pair<Class<*>, Int> {
        root.requireViewById<View>(id).performClick()
        val intent = nextIntent()!!
        return Class.forName(intent.component!!.className) to intent.getIntExtra("type", -1)
    }

    @Test
    fun eachMineEntryOpensItsScreen() {
        val home = mine()
        // Each entry is paired with the screen it must start and its "type" extra, -1 where none
        // is sent. The three LookMeActivity entries use types 1, 2 and 3, and the two love entries
        // use types 1 and 2.
        val expected = listOf(
            R.id.rl_strategy to (StrategyActivity::class.java to -1), R.id.rl_love1 to (LoveActivity::class.java to 1),
            R.id.rl_love2 to (LoveActivity::class.java to 2), R.id.img_setting to (SettingActivity::class.java to -1),
            R.id.rl_info to (EditinfoActivity::class.java to -1), R.id.ll_lookme to (LookMeActivity::class.java to 1),
            R.id.ll_likeme to (LookMeActivity::class.java to 2), R.id.ll_ilike to (LookMeActivity::class.java to 3))
        for ((id, screen) in expected) assertEquals(screen, open(home, id))
    }

    @Test
    fun strategyShowsItsText() {
        val home = mine()
        home.requireViewById<View>(R.id.rl_strategy).performClick()
        val strategy = follow() as StrategyActivity
        assertEquals(strategy.getString(R.string.strategy), strategy.requireViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("恋爱攻略", strategy.requireViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun settingsOpenTheAgreementsAndLogoutClearsTheUserAndClosesEverything() {
        // A stored user id is set first so that logout has a user to clear.
        AppUtil.setUserId(7)
        val home = mine()
        home.requireViewById<View>(R.id.img_setting).performClick()
        val setting = follow() as SettingActivity
        // In settings the agreement link sends type 2 and the privacy link type 1.
        assertEquals(AgreementActivity::class.java to 2, open(setting, R.id.tv_agreement))
        assertEquals(AgreementActivity::class.java to 1, open(setting, R.id.tv_privacy))
        // Opening the agreement pages leaves both the home and settings screens open.
        assertTrue(!home.isFinishing && !setting.isFinishing)

        // Logout sets the stored id to 0, finishes the home and settings screens and starts
        // one-key login.
        setting.requireViewById<View>(R.id.tv_logout).performClick()
        assertEquals(0L, AppUtil.getUserId())
        assertTrue(home.isFinishing && setting.isFinishing)
        assertEquals(OnekeyActivity::class.java.name, nextIntent()!!.component!!.className)
    }
}
