/*
 * Covers one-key login and the fixed text screens it links to. The privacy dialog comes first and
 * the agreement dialog second. Login stores user id 1 and opens profile editing with toHome set.
 * The privacy and agreement links open their pages, ARouter's "/app/love" route picks an article
 * by type, and the image viewer works whether reached through the router or through a direct
 * intent. title and content read the title and body text views of the screen passed in.
 */
package com.selrono.ninone

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.activity.*
import com.selrono.ninone.geturl.UrlValueUtils
import com.selrono.ninone.utils.AppUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun title(a: android.app.Activity) = a.v<TextView>(R.id.tv_title).text.toString()
    private fun content(a: android.app.Activity) = a.v<TextView>(R.id.tv_content).text.toString()

    @Test
    fun oneKeyLoginShowsBothAgreementsThenStoresUserAndOpensEditinfo() {
        // Login sends a request, so the API address must point at the test server.
        UrlValueUtils.setApiUrl(server.baseUrl())
        val a = launch(OnekeyActivity::class.java)
        val privacy = ShadowDialog.getLatestDialog()
        assertTrue(privacy.isShowing && "隐私政策" in texts(privacy))
        // Confirming the privacy dialog dismisses it and brings up the agreement dialog, which
        // becomes the latest dialog.
        privacy.findViewById<View>(R.id.tv_confirm)!!.performClick()
        pump(100)
        val agreement = ShadowDialog.getLatestDialog()
        assertFalse(privacy.isShowing)
        assertTrue(agreement.isShowing && "用户协议" in texts(agreement))

        a.v<View>(R.id.tv_next).performClick()
        // Tapping next stores user id 1, finishes the login screen and starts profile editing.
        assertEquals(1L, AppUtil.getUserId())
        assertTrue(a.isFinishing)
        val edit = follow() as EditinfoActivity
        assertTrue(edit.toHome)
    }

    @Test
    fun privacyAndAgreementLinksOpenTheirPages() {
        val a = launch(OnekeyActivity::class.java)
        a.v<View>(R.id.tv_privacy).performClick()
        val privacy = follow() as AgreementActivity
        // Type 1 is the privacy page. SettingActivity opens the agreement page with type 2 (see
        // MineTest).
        assertEquals(1, privacy.type)
        assertEquals("隐私政策", title(privacy))
        assertEquals(app.getString(R.string.privace), content(privacy))
        a.v<View>(R.id.tv_agreement).performClick()
        val agreement = follow() as AgreementActivity
        assertEquals("用户协议", title(agreement))
        assertEquals(app.getString(R.string.agreement), content(agreement))
    }

    @Test
    fun loveArticlesFollowTheirType() {
        // The route carries an int "type". Type 1 gives the dating article and type 2 the love
        // article, each with its own title and string resource.
        ARouter.getInstance().build("/app/love").withInt("type", 1).navigation(app)
        val one = follow() as LoveActivity
        assertEquals("实战约会四要素", title(one))
        assertEquals(app.getString(R.string.love1), content(one))
        ARouter.getInstance().build("/app/love").withInt("type", 2).navigation(app)
        val two = follow() as LoveActivity
        assertEquals("恋爱篇", title(two))
        assertEquals(app.getString(R.string.love2), content(two))
    }

    @Test
    fun imageViewerTakesTheImageAndClosesOnTap() {
        val url = "https://img.example/p1.jpg"
        ARouter.getInstance().build("/app/image").withString("image", url).navigation(app)
        val routed = follow() as ImageActivity
        assertEquals(url, routed.image)
        routed.v<View>(R.id.img_content).performClick()
        assertTrue(routed.isFinishing)
        // The same "image" extra given in a plain intent fills the image field just as the router
        // does. The back icon also closes the viewer.
        val direct = Robolectric.buildActivity(ImageActivity::class.java,
            android.content.Intent(app, ImageActivity::class.java).putExtra("image", url)).setup().get()
        assertEquals(url, direct.image)
        direct.v<View>(R.id.img_back).performClick()
        assertTrue(direct.isFinishing)
    }
}
