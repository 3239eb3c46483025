/*
 * Checks the publish screen: a blank post is refused, photos are picked, deleted and capped, and a
 * submit first fails and then succeeds. tiles measures and lays the photo row out wide enough for
 * every holder to exist. It reports each tile as a photo (delete button visible) or the add tile.
 * pick taps the last tile, checks that it asked for a multi-select GET_CONTENT, and returns n
 * content URIs to the activity in one ClipData.
 */
package com.selrono.ninone

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.selrono.ninone.activity.PublishActivity
import com.selrono.ninone.geturl.UrlValueUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PublishTest : AppHost() {

    /** The photo row laid out: for each tile, whether it shows a delete button (a photo) or not (the add tile). */
    private fun tiles(a: PublishActivity): List<Boolean> {
        val rlv = a.v<RecyclerView>(R.id.rlv)
        // A 4000 by 400 exact size lays out every tile at once, so
        // findViewHolderForAdapterPosition finds a holder for each position.
        rlv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        rlv.layout(0, 0, 4000, 400)
        return (0 until rlv.adapter!!.itemCount).map {
            rlv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.img_del)!!.visibility == View.VISIBLE
        }
    }

    private fun tile(a: PublishActivity, i: Int) = a.v<RecyclerView>(R.id.rlv).findViewHolderForAdapterPosition(i)!!.itemView

    private fun pick(a: PublishActivity, n: Int): List<Uri> {
        tile(a, tiles(a).size - 1).performClick()
        val req = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.action)
        assertTrue(req.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        val uris = (1..n).map { Uri.parse("content://picker.example/images/$it") }
        // The first URI creates the ClipData and the rest are added as items, which is how a
        // multi-select picker returns several images.
        val clip = ClipData.newRawUri("photos", uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        pump(100)
        return uris
    }

    @Test
    fun publishRefusesBlankThenPicksDeletesAndSubmits() {
        UrlValueUtils.setApiUrl(server.baseUrl())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val a = launch(PublishActivity::class.java)
        a.v<View>(R.id.tv_right).performClick()
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        // With no photos, the row holds only the add tile.
        assertEquals(listOf(false), tiles(a))

        val uris = pick(a, 3)
        assertEquals(listOf(true, true, true, false), tiles(a))
        // Deleting the middle photo keeps the other two in their order.
        tile(a, 1).findViewById<View>(R.id.img_del)!!.performClick()
        assertEquals(listOf(uris[0], uris[2]), a.imgData)
        assertEquals(listOf(true, true, false), tiles(a))
        tile(a, 1).findViewById<View>(R.id.img_del)!!.performClick()
        assertEquals(listOf(uris[0]), a.imgData)

        // With one photo held and six picked, the row shows six photo tiles and no add tile.
        pick(a, 6)
        assertEquals(List(6) { true }, tiles(a))

        a.v<EditText>(R.id.edt_content).setText("周末去爬山")
        // The unused port makes the submit fail.
        apiAt("http://127.0.0.1:1")
        a.v<View>(R.id.tv_right).performClick()
        pumpUntil { ShadowToast.getTextOfLatestToast() != "请填写内容" }
        assertFalse(a.isFinishing) // a failed submit says so and keeps the page
        apiAt(server.baseUrl())
        a.v<View>(R.id.tv_right).performClick()
        // A successful submit toasts that the post awaits review and finishes the page.
        pumpUntil { a.isFinishing }
        assertEquals("审核中,通过审核后立即发布", ShadowToast.getTextOfLatestToast())
    }
}
