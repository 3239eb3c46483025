package com.selrono.ninone

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.backend.BackendServer
import com.selrono.ninone.geturl.UrlValueUtils
import com.selrono.ninone.http.request.Network
import com.selrono.ninone.utils.Constant
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part: the backend stand-in on 127.0.0.1 with the proxy settings pointed at it, a
 * real-time pump for the paused main looper, and following the activities the app starts.
 */
abstract class AppHost {
    lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer.start()
        // The proxy addresses are set before destoryApi, so the rebuilt client picks them up.
        Constant.PROXY_SERVER_URL1 = server.proxyUrl1()
        Constant.PROXY_SERVER_URL2 = server.proxyUrl2()
        Network.destoryApi()
    }

    @After
    fun stopServer() {
        server.stop()
        // ARouter's destroy only acts in debug mode. Without openDebug, the next test would find
        // ARouter still initialised.
        ARouter.openDebug()
        ARouter.getInstance().destroy()
    }

    /** Points the app's API at url; Network keeps the client it built for the old address, so it is dropped. */
    fun apiAt(url: String) {
        UrlValueUtils.setApiUrl(url)
        Network.destoryApi()
    }

    /** Lets ms of real time pass on the main looper's clock too, so network answers and delayed messages arrive. */
    fun pump(ms: Long = 400) {
        // Works in 50 ms steps, so the default 400 gives 8 rounds. Any ms under 50 does nothing.
        repeat((ms / 50).toInt()) {
            // The real sleep lets background threads run. idleFor then moves the paused looper's
            // clock forward by the same amount.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Pumps until the condition holds, for at most 10 s. */
    fun pumpUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The deadline is checked before each 50 ms step. After 10 s the wait fails with
            // IllegalStateException.
            check(System.currentTimeMillis() < end) { "timed out" }
            pump(50)
        }
    }

    /** The next activity intent the app started (permission requests aside). */
    fun nextIntent(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: return null
            // Implicit intents carry no component and are skipped. The queue is drained until an
            // explicit intent appears or it runs out.
            if (intent.component != null) return intent
        }
    }

    /** Starts the next activity the app asked for, as the system would. */
    fun follow(): Activity? {
        val intent = nextIntent() ?: return null
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup runs create, start, resume and visible, as a real launch would.
        return Robolectric.buildActivity(cls, intent).setup().get().also { pump(100) }
    }

    fun <T : Activity> launch(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get().also { pump(100) }

    fun texts(view: View): List<String> = when {
        // isShown is false when this view or any ancestor is not VISIBLE, so hidden text is left
        // out.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    fun texts(dialog: Dialog) = texts(dialog.window!!.decorView)

    /** Saves what the view draws as a PNG. */
    fun save(view: View, file: File) {
        // A view that was never laid out has zero size, and createBitmap would throw on it.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
