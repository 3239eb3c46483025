/*
 * Checks where the splash screen sends the user. It opens one-key login when no user is stored,
 * the home screen when a user id is stored, and the update screen when the backend reports a newer
 * forced version. routeFromSplash launches MainActivity and waits until follow returns the next
 * started activity.
 */
package com.selrono.ninone

import com.selrono.ninone.activity.EditinfoActivity
import com.selrono.ninone.activity.HomeActivity
import com.selrono.ninone.activity.MainActivity
import com.selrono.ninone.activity.OnekeyActivity
import com.selrono.ninone.update.UpdateActivity
import com.selrono.ninone.utils.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest : AppHost() {

    private fun routeFromSplash(): Class<*> {
        launch(MainActivity::class.java)
        var next: android.app.Activity? = null
        pumpUntil { next = follow(); next != null }
        return next!!.javaClass
    }

    @Test
    fun withoutUserTheSplashOpensOneKeyLogin() {
        assertEquals(OnekeyActivity::class.java, routeFromSplash())
    }

    @Test
    fun withStoredUserTheSplashOpensHome() {
        AppUtil.setUserId(7)
        assertEquals(HomeActivity::class.java, routeFromSplash())
    }

    @Test
    fun newerVersionOpensTheUpdateScreenInsteadOfRouting() {
        // The backend is made to report a higher version and to mark the update as forced.
        server.latestVersion = "2.0"
        server.force = true
        assertEquals(UpdateActivity::class.java, routeFromSplash())
        // After a further 1.5 s nothing else has started, so the update screen takes the place of
        // the normal routing rather than appearing before it.
        pump(1500)
        assertEquals(null, follow())
    }
}
