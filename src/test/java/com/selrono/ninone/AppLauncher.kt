package com.selrono.ninone

import android.app.Activity
import android.widget.TextView
import com.selrono.ninone.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as a person would, under Robolectric: the splash screen, the screens it routes to,
 * then a restart once a user is stored. Prints every screen and saves a PNG of it under target/screens.
 * Run with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher : AppHost() {
    private var shown = 0

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}: ${texts(activity)}")
        save(activity.window.decorView, File("target/screens/${++shown}-${activity.javaClass.simpleName}.png"))
        // getLatestDialog still returns a dismissed dialog, so only one that is still showing is
        // printed.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("   dialog: ${texts(it)}")
            save(it.window!!.decorView, File("target/screens/$shown-dialog.png"))
        }
    }

    /** Shows each activity the app starts, until it starts no more; answers the last one. */
    private fun followAll(first: Activity): Activity {
        var last = first
        var next: Activity? = null
        // Waits up to 20 × 500 ms = 10 s for the first start. Once an activity is found, the
        // remaining rounds do nothing.
        repeat(20) { if (next == null) { pump(500); next = follow() } }
        while (next != null) {
            show(next!!)
            last = next!!
            // Gives each new screen time to settle before looking for the next start.
            pump(300)
            next = follow()
        }
        return last
    }

    @Test
    fun launch() {
        println("backend stand-in at ${server.baseUrl()}")
        println("-- first start")
        val main = launch(MainActivity::class.java)
        show(main)
        val login = followAll(main)
        // On the one-key login screen the person accepts the dialogs and taps the login button,
        // which stores a user.
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_confirm)?.performClick()
        // This reaches the dialog shown after the first one is accepted. The safe calls make it a
        // no-op when there is none.
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_confirm)?.performClick()
        login.findViewById<TextView>(R.id.tv_next)?.performClick()
        followAll(login)
        println("-- second start")
        // This launch runs with the user stored by the first pass.
        val again = launch(MainActivity::class.java)
        show(again)
        followAll(again)
    }
}
