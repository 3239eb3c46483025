/*
 * Drives UpdateActivity through AppHost's helpers: open starts it with fixed texts, the host
 * server's download URL and a force flag, and takes the activity follow() returns. The tests check
 * where cancel leads with and without a user id, and that a forced update hides cancel, ignores
 * back and queues one download behind a showing ProgressDialog.
 */
package com.selrono.ninone

import android.app.DownloadManager
import android.app.ProgressDialog
import android.content.Context
import android.view.View
import com.selrono.ninone.activity.HomeActivity
import com.selrono.ninone.activity.OnekeyActivity
import com.selrono.ninone.update.UpdateActivity
import com.selrono.ninone.utils.AppUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A view of the screen, for the tests of this package. */
fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!

@RunWith(RobolectricTestRunner::class)
class UpdateTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(force: Boolean): UpdateActivity {
        UpdateActivity.jump(app, "T", "D", server.downloadUrl, "#FF6A6A", "https://img.example/bg.png", force)
        return follow() as UpdateActivity
    }

    @Test
    fun cancelRoutesOnByUser() {
        val a = open(false)
        a.v<View>(R.id.tv_cancel).performClick()
        assertEquals(OnekeyActivity::class.java.name, nextIntent()!!.component!!.className)
        assertTrue(a.isFinishing)

        // Only the user id changes between the two cancels, and it moves the target from
        // OnekeyActivity to HomeActivity.
        AppUtil.setUserId(5)
        val b = open(false)
        b.v<View>(R.id.tv_cancel).performClick()
        assertEquals(HomeActivity::class.java.name, nextIntent()!!.component!!.className)
        assertTrue(b.isFinishing)
    }

    @Test
    fun forcedUpdateHasNoCancelIgnoresBackAndDownloads() {
        val a = open(true)
        assertEquals(View.GONE, a.v<View>(R.id.tv_cancel).visibility)
        a.onBackPressed()
        assertFalse(a.isFinishing)
        a.v<View>(R.id.click_update).performClick()
        pump(100)
        val pd = ShadowDialog.getLatestDialog()
        assertTrue(pd is ProgressDialog && pd.isShowing)
        val dm = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // One click must queue exactly one request in the shadow DownloadManager, for the same URL
        // that open passed to jump.
        assertEquals(1, dm.requestCount)
        assertEquals(server.downloadUrl, shadowOf(dm.getRequest(0)).uri.toString())
    }
}
