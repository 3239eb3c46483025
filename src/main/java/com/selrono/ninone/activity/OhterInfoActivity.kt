/*
 * Shows another user's profile from a DynamicEntity passed in through the ARouter "entity" extra:
 * name, avatar, ID, age, and a button that opens the conversation route for that user. Injection
 * in onCreate must run before initView, because initView copies entity into the views only once.
 * dispatchTouchEvent saves the raw screen position of every touch-down in point. The click handler
 * on the more icon then opens the floating menu at that position. The menu has a single item,
 * which sends a request and shows the outcome in a toast.
 */
package com.selrono.ninone.activity

import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.selrono.ninone.R
import com.selrono.ninone.entity.DynamicEntity
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.utils.ScreenUtil
import com.noober.menu.FloatMenu
import kotlinx.android.synthetic.main.activity_ohter_info.*

class OhterInfoActivity : BaseActivity() {
    // This placeholder of zeros and empty strings is only seen before ARouter injection replaces
    // it in onCreate.
    @JvmField
    var entity = DynamicEntity(0L, "", "", "", "", 0, 0, 0L, 0L, 0, 0)
    // Holds the raw coordinates of the latest ACTION_DOWN. dispatchTouchEvent writes it, and the
    // menu click reads it.
    var point = Point()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ohter_info)
        // This must come before initView, since every view field is filled from entity there.
        ARouter.getInstance().inject(this)
        initView()
    }

    fun initView() {
        tv_title.text = ""
        img_back.setImageResource(R.mipmap.icon_back)
        img_back.setOnClickListener {
            finish()
        }
        tv_right.visibility = View.GONE
        img_right.setImageResource(R.mipmap.icon_more)
        img_right.visibility = View.VISIBLE
        tv_name.text = entity.name
        img_right.setOnClickListener {
            // A new menu is built on each click, 70dp wide after conversion to pixels, with one
            // item at position 0.
            val menu = FloatMenu(this, img_right)
            menu.items(ScreenUtil.dip2px(this,70f),"举报")
            menu.setOnItemClickListener(object : FloatMenu.OnItemClickListener {
                override fun onClick(view: View?, position: Int) {
                    when(position){
                        0 -> {
                            // On success a fixed toast is shown; on failure the server's message
                            // is shown.
                            NetWorkRequest.homeData(NetWorkCallBack(object : NetWorkCallBack.BaseCallBack {
                                override fun onBegin() {
                                }

                                override fun onSuccess(result: NetWordResult?) {
                                    showCustomToast("举报成功")
                                }

                                override fun onEnd() {
                                }

                                override fun onFail(result: NetWordResult?, msg: String?) {
                                    showCustomToast(msg!!)
                                }

                            }))
                        }
                    }
                }

            })
            // point was recorded on the touch-down that started this click, so the menu opens
            // under the finger.
            menu.show(point)
        }
        // Glide will not start a load for a destroyed activity, so the avatar load is skipped in
        // that case.
        if (!isDestroyed) {
            Glide.with(this).load(entity.userFace)
                .apply(RequestOptions.bitmapTransform(CenterCrop()))
                .into(img_head)
        }

        tv_id.text = "ID:${entity.userId}"

        tv_age.text = "${entity.age}岁"
        tv_connect.setOnClickListener {
            // The conversation route receives id 0 along with the shown user's id, name and
            // avatar.
            ARouter.getInstance().build("/app/conversation")
                .withLong("id", 0)
                .withLong("userId", entity.userId)
                .withString("userName", entity.name)
                .withString("userFace", entity.userFace)
                .navigation(this)
        }
    }

    // The activity receives touch events before any child view, so positions are recorded even for
    // touches that buttons consume. The event is then passed on unchanged.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            point.x = ev.rawX.toInt()
            point.y = ev.rawY.toInt()
        }
        return super.dispatchTouchEvent(ev)
    }
}
