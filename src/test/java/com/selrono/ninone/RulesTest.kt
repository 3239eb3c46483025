/*
 * Checks helper rules under Robolectric, with the application from RuntimeEnvironment as context.
 * GifSizeFilter is fed GIF files written into the cache folder, the request and response ciphers
 * are run in both directions against BackendServer, and OsEnum codes and the MD5 digest are pinned
 * to fixed values.
 */
package com.selrono.ninone

import android.net.Uri
import com.selrono.ninone.backend.BackendServer
import com.selrono.ninone.http.encrypt.AESUtil
import com.selrono.ninone.http.request.NetWorkStringUtil
import com.selrono.ninone.http.request.OsEnum
import com.selrono.ninone.matisse.GifSizeFilter
import com.selrono.ninone.utils.MD5
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun gifFilterRefusesSmallOrLargeGifsOnly() {
        // Writes a side-by-side RGB image in GIF format, then appends pad zero bytes, so the file
        // grows while the image's dimensions stay the same; the name only sets the extension.
        fun file(name: String, side: Int, pad: Int = 0) = File(app.cacheDir, name).also {
            ImageIO.write(BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "gif", it)
            it.appendBytes(ByteArray(pad))
        }
        val filter = GifSizeFilter(320, 320, 3000)
        assertTrue(filter.refuses(app, Uri.fromFile(file("small.gif", 10))))
        assertFalse(filter.refuses(app, Uri.fromFile(file("fine.gif", 400))))
        assertTrue(filter.refuses(app, Uri.fromFile(file("heavy.gif", 400, 4000))))
        // The same small, padded GIF bytes under a .jpg name must still be accepted.
        assertFalse(filter.refuses(app, Uri.fromFile(file("small.jpg", 10, 4000))))
    }

    @Test
    fun requestAndResponseEncryptionMatchTheServer() {
        val text = "{\"nick\":\"晴天\",\"page\":\"1\"}".repeat(8)
        val req = NetWorkStringUtil.requestString(text)
        // The text is 28 UTF-8 bytes times 8, so 224 bytes, padded to 240 by the server's AES-CBC
        // and then 320 Base64 characters, long enough for a wrapping encoder to break lines. The
        // server's MIME decoder would accept such breaks, so only this line checks that there are
        // none.
        assertFalse(req.contains('\n'))
        assertEquals(text, BackendServer.decryptRequest(req))
        assertEquals(text, BackendServer.decryptRequest(AESUtil.encrypt(text, AESUtil.REQUEST_KEY, AESUtil.REQUEST_IV)))
        assertEquals(text, NetWorkStringUtil.responseString(BackendServer.encryptResponse(text)))
    }

    @Test
    fun osCodesAndMd5() {
        assertEquals(listOf(OsEnum.NOT_FOUND, OsEnum.ANDROID, OsEnum.IOS, null), (0..3).map { OsEnum.getType(it.toByte()) })
        assertTrue(OsEnum.valid(2))
        assertFalse(OsEnum.valid(3))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMessageDigest("abc".toByteArray()))
    }
}
