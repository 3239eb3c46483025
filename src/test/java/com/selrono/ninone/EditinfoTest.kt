/*
 * Walks the profile editor under Robolectric through first setup and through later editing. Saving
 * is checked field by field in the order head, birth date, nickname, sign, and each missing field
 * toasts its own message; a full save writes the values through AppUtil. First setup arrives
 * through the ARouter path with toHome set and ends by starting HomeActivity, while a plain launch
 * only finishes. The avatar picker needs the storage permissions, and a refusal toasts instead of
 * opening it.
 */
package com.selrono.ninone

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.activity.EditinfoActivity
import com.selrono.ninone.activity.HomeActivity
import com.selrono.ninone.geturl.UrlValueUtils
import com.selrono.ninone.utils.AppUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class EditinfoTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Returns whatever toast is newest, so after a successful save it may still be an earlier
     * warning; callers ignore it then.
     */
    private fun save(a: Activity): String? {
        a.v<View>(R.id.tv_save).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun firstProfileChecksEachFieldInOrderThenSavesAndOpensHome() {
        UrlValueUtils.setApiUrl(server.baseUrl())
        // A stored head is present, yet first setup still demands a picked one.
        AppUtil.setUserHead("http://files.example/old.jpg")
        // Granted up front so that tapping the head opens the picker directly rather than asking.
        shadowOf(app).grantPermissions(*storage)
        // Navigates by route with toHome set; follow then builds the activity it started.
        ARouter.getInstance().build("/app/editinfo").withBoolean("toHome", true).navigation(app)
        val a = follow() as EditinfoActivity
        assertEquals(View.GONE, a.v<View>(R.id.img_back).visibility)
        assertEquals("请选择头像", save(a))

        a.v<View>(R.id.img_head).performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)
        val head = Uri.parse("content://picker.example/images/7")
        // Feeds the picker's answer back as if the system returned a chosen image.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(head))
        pump(300)
        assertEquals(head.toString(), a.headStr)
        assertEquals("请选择出生日期", save(a))

        a.v<View>(R.id.tv_birth).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Month index 4 is May, shown as 05 in the label checked below.
        val year = Calendar.getInstance().get(Calendar.YEAR) - 25
        picker.updateDate(year, 4, 6)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        pump(100)
        assertEquals("${year}年05月06日", a.v<TextView>(R.id.tv_birth).text.toString())
        // Clearing the name makes the nickname check the next to fail.
        a.v<EditText>(R.id.edt_name).setText("")
        assertEquals("请填写昵称", save(a))
        a.v<EditText>(R.id.edt_name).setText("小雨")
        assertEquals("请填写个人说明", save(a))
        a.v<EditText>(R.id.edt_sign).setText("爱旅行")
        // Female is stored as sex 2, per the assertion below.
        a.v<View>(R.id.img_female).performClick()
        save(a)

        assertEquals(head.toString(), AppUtil.getUserHead())
        assertEquals("小雨", AppUtil.getUserName())
        assertEquals("爱旅行", AppUtil.getUserSign())
        assertEquals(2, AppUtil.getUserSex())
        assertEquals("${year}年05月06日", SimpleDateFormat("yyyy年MM月dd日").format(AppUtil.getBirgthday()))
        assertEquals(HomeActivity::class.java.name, nextIntent()!!.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun laterEditStartsFromStoredProfileAndJustCloses() {
        UrlValueUtils.setApiUrl(server.baseUrl())
        AppUtil.setUserHead("http://files.example/old.jpg")
        AppUtil.setUserName("阿明")
        // Month index 0 must show as 01 in the birth label.
        AppUtil.setBirthday(Calendar.getInstance().apply { set(1990, 0, 2) }.timeInMillis)
        val a = launch(EditinfoActivity::class.java)
        assertEquals("阿明", a.v<EditText>(R.id.edt_name).text.toString())
        assertEquals("1990年01月02日", a.v<TextView>(R.id.tv_birth).text.toString())
        assertEquals(View.VISIBLE, a.v<View>(R.id.img_back).visibility)
        // With head, birth date and name stored, the empty sign is the first check to fail.
        assertEquals("请填写个人说明", save(a))
        a.v<EditText>(R.id.edt_sign).setText("你好")
        save(a)
        // Without a new pick the stored head is kept, and sex stays at 1.
        assertEquals("http://files.example/old.jpg", AppUtil.getUserHead())
        assertEquals(1, AppUtil.getUserSex())
        assertTrue(a.isFinishing)
        // A later edit starts no further activity.
        assertNull(nextIntent())
    }

    @Test
    fun avatarWithoutPermissionAsksAndRefusalIsToasted() {
        val a = launch(EditinfoActivity::class.java)
        a.v<View>(R.id.img_head).performClick()
        val asked = shadowOf(a).lastRequestedPermission
        // The storage request uses request code 2, which the denial below answers.
        assertEquals(2, asked.requestCode)
        assertTrue(Manifest.permission.WRITE_EXTERNAL_STORAGE in asked.requestedPermissions)
        val denied = IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        a.onRequestPermissionsResult(2, asked.requestedPermissions, denied)
        assertEquals("请开启权限", ShadowToast.getTextOfLatestToast())
        // Drains every activity started for result; none of them may be the picker.
        val started = generateSequence { shadowOf(a).nextStartedActivityForResult }.map { it.intent.action }
        assertFalse(Intent.ACTION_GET_CONTENT in started.toList())
    }
}
