/*
 * Publishing page with a text box and a horizontal strip of picked photos. imgData is the list
 * shared with PublishPhotoAdapter. Tapping a cell goes through checkAlbum and, if needed, the
 * permission result to the Matisse picker. The picker's result replaces the list, and a delete
 * removes one entry. The publish button rejects blank text and sends the request; only success
 * shows a toast and closes the page. Request code 2 serves both the permission request and the
 * picker result.
 */
package com.selrono.ninone.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.selrono.ninone.R
import com.selrono.ninone.adapter.PublishPhotoAdapter
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.matisse.GifSizeFilter
import com.selrono.ninone.matisse.MyGlideEngine
import com.selrono.ninone.utils.StringUtil
import com.selrono.ninone.utils.ToastCommon
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import kotlinx.android.synthetic.main.activity_publish.*

/**
 *发布页面
 */
class PublishActivity : BaseActivity() {
    // This stays null until initView sets it. The !! uses come later, in callbacks that can only
    // fire after that point.
    var adapter: PublishPhotoAdapter? = null
    // The same list instance is given to the adapter. Changes here appear in the strip once
    // notifyDataSetChanged is called.
    var imgData = ArrayList<Uri>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish)
        initView()
    }

    fun initView() {
        img_back.setOnClickListener {
            finish()
        }
        img_back.setImageResource(R.mipmap.icon_back_black)
        tv_title.text = "发布动态"
        tv_right.visibility = View.VISIBLE
        tv_right.text = "发表"
        rl_title.setBackgroundColor(Color.WHITE)
        tv_right.setBackgroundResource(R.drawable.btn_publish)
        tv_right.setOnClickListener {
            // Blank content stops here with a toast, and no request is sent.
            if (StringUtil.isBlank(edt_content.getText().toString())) {
                showCustomToast("请填写内容")
                return@setOnClickListener
            }
            NetWorkRequest.scoring(NetWorkCallBack(object : NetWorkCallBack.BaseCallBack {
                override fun onBegin() {
                }

                // The toast and finish wait for the request's success; a failure is shown and the
                // page stays open.
                override fun onSuccess(result: NetWordResult?) {
                    showCustomToast("审核中,通过审核后立即发布")
                    finish()
                }

                override fun onEnd() {
                }

                // On failure the page stays open with the message shown, so the user can retry.
                override fun onFail(result: NetWordResult?, msg: String?) {
                    ToastCommon.showMyToast(this@PublishActivity, msg)
                }
            }))
        }
        adapter =
            PublishPhotoAdapter(this, imgData, object : PublishPhotoAdapter.OnClickListener {
                override fun onClick(position: Int) {
                    checkAlbum()
                }

                // The position comes from the adapter and indexes imgData directly.
                override fun onDel(position: Int) {
                    imgData.removeAt(position)
                    adapter!!.notifyDataSetChanged()
                }
            })
        rlv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rlv.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the picker is cancelled, the result is not RESULT_OK and the current photos stay as
        // they are.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // A new pick replaces the earlier one instead of appending to it, so the strip
                // never holds more than the picker's limit of 6.
                imgData.clear()
                imgData.addAll(Matisse.obtainResult(data!!))
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    fun checkAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, holding the write permission opens the picker at once.
            // Otherwise read and write are both requested, and onRequestPermissionsResult
            // continues the flow.
            if (checkPersmissionAvaiable(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openAlbum()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    2
                )
            }
        } else {
            // Below API 23, permissions are granted at install, so the picker opens directly.
            openAlbum()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If verifyPermissions rejects the grant results, only a toast is shown and the picker
        // stays closed.
        if (requestCode == 2) {
            if (!verifyPermissions(grantResults)) {
                showCustomToast("请开启权限")
            } else {
                openAlbum()
            }
        }
    }

    // The picker shows images only, with numbered selection and up to 6 picks. GIFs go through
    // GifSizeFilter with 320, 320 and 5 * K * K, which is 5 MiB with Matisse's K of 1024.
    // Thumbnails use a 0.85 scale and load through MyGlideEngine. The result comes back to
    // onActivityResult under code 2.
    private fun openAlbum() {
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(6)
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(MyGlideEngine())
            .forResult(2)
    }
}
