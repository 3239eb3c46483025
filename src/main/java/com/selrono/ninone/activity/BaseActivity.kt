/*
 * Base screen that registers each instance with ActivityCollector for its lifetime and offers
 * shared helpers for the keyboard, toasts, full-screen mode and permission checks. It also probes
 * two candidate API addresses: checkUrl alternates which one GetUrlUtils tries first, and the
 * shared urlListener stores a working address through UrlValueUtils before passing the outcome to
 * the listener most recently given to checkUrl.
 */
package com.selrono.ninone.activity

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.selrono.ninone.geturl.GetUrlUtils
import com.selrono.ninone.geturl.UrlValueUtils
import com.selrono.ninone.utils.ActivityCollector
import com.selrono.ninone.utils.Logutil
import com.selrono.ninone.utils.StatusBarUtil
import com.selrono.ninone.utils.ToastCommon
import me.yokeyword.fragmentation.SupportActivity

open class BaseActivity : SupportActivity(){

    var requestListener: RequestListener? = null
    interface RequestListener {
        fun success()
        fun fail()
    }

    /**
     * Each call first bumps checkUrlTimes. The first call makes it 2 (even), so url1 is tried
     * first; the second makes it 3 and swaps the order. Once it passes 6, the listener fails
     * without a request, and nothing here resets the count.
     */
    fun checkUrl(url1: String, url2: String, listener: BaseActivity.RequestListener) {
        Logutil.printD("checkUrl")
        checkUrlTimes += 1
        // Gives up after the sixth attempt and tells the listener it failed.
        if(checkUrlTimes > 6) {
            listener.fail()
            return
        }
        requestListener = listener
        GetUrlUtils.checkUrl(
            if (checkUrlTimes % 2 == 0) url1 else url2, if (checkUrlTimes % 2 == 0) url2 else url1,
            urlListener
        )
    }

    var checkUrlTimes = 1
    /**
     * requestListener must already be set, which checkUrl does before starting the request;
     * otherwise the !! throws.
     */
    val urlListener = object : GetUrlUtils.GetUrlListener {
        override fun success(successUrl: String) {
            UrlValueUtils.setApiUrl(successUrl)
            requestListener!!.success()
        }

        override fun fali() {
            requestListener!!.fail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityCollector.removeActivity(this)
    }

    fun showSoftInput(view: EditText){
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if(inputMethodManager != null) {
            view.requestFocus()
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
    fun hidenSoftInput(){
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if(inputMethodManager.isActive) {
            try {
                // With no focused view the !! throws, and the catch turns that into a logged stack
                // trace.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    fun showCustomToast(text: String){
        ToastCommon.showMyToast(this, text)
    }

    fun fullScreen(blackStatusBarText: Boolean){
        StatusBarUtil.fullScreen(this,blackStatusBarText)
    }

    fun checkPersmissionAvaiable(permissionStr: String): Boolean{
        return checkSelfPermission(permissionStr) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * An empty array returns true.
     */
    fun verifyPermissions(grantResults: IntArray): Boolean {
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

}
