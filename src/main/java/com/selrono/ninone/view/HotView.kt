/*
 * Custom view that inflates view_hot into itself and shows one DynamicEntity as a center-cropped
 * content image, a circular avatar, a name and text. Tapping the avatar or the name opens the
 * /app/otherinfo route with the whole entity as a Serializable extra.
 */
package com.selrono.ninone.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.selrono.ninone.R
import com.selrono.ninone.entity.DynamicEntity

import kotlinx.android.synthetic.main.view_hot.view.*

class HotView(context: Context) : RelativeLayout(context) {

    init {
        // Passing this as the root attaches the inflated layout as children, so the synthetic ids
        // resolve inside this view.
        LayoutInflater.from(context).inflate(R.layout.view_hot, this)
    }

    fun initData(entity: DynamicEntity) {
        Glide.with(context).load(entity.imgUrl).apply(RequestOptions.bitmapTransform(CenterCrop()))
            .into(img_content)
        Glide.with(context).load(entity.userFace).apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(img_head)
        tv_name.text = entity.name
        tv_content.text = entity.content
        // Each call to initData replaces the earlier listeners, so a reused view always routes to
        // the entity bound last.
        img_head.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/otherinfo").withSerializable("entity", entity).navigation(context)
            }
        })
        tv_name.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/otherinfo").withSerializable("entity", entity).navigation(context)
            }
        })
    }
}
