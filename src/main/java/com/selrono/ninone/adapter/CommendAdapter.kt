/*
 * Binds a list of DynamicEntity posts to RecyclerView rows, showing each post's name, text and
 * circle-cropped avatar while hiding the content image. Each bind wires three taps: the row
 * reports to the supplied OnClickListener, the more icon opens a floating menu, and the like area
 * raises fabulous once and sends a network request. The adapter holds the caller's list rather
 * than a copy, so a like recorded here is visible to the caller too. Tap handlers read
 * data[position] when they run, not when the row was bound.
 */
package com.selrono.ninone.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.selrono.ninone.R
import com.selrono.ninone.entity.DynamicEntity
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.utils.Logutil
import com.selrono.ninone.utils.ScreenUtil
import com.selrono.ninone.utils.ToastCommon
import com.noober.menu.FloatMenu

import java.util.ArrayList

class CommendAdapter(var context: Context, var data: ArrayList<DynamicEntity>,var listener:OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface  OnClickListener{
        /**
         * Receives the bound position and true when that item's fabulous count is above zero at
         * the moment of the tap.
         */
        fun onClick(position: Int,fabulous:Boolean)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return ItemHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.inflater_dynamic, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        // Logged on every call, and RecyclerView asks for the count many times during layout.
        Logutil.printD("itemCount:"+data.size)
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        var holder = holder as ItemHolder
        holder.tv_name.text = data[position].name
        holder.tv_content.text = data[position].content
        Glide.with(context).load(data[position].userFace).apply(
            RequestOptions.bitmapTransform(CircleCrop())
        ).into(holder.img_head)
        // Hidden on every bind, so a recycled row never shows an image from an earlier item.
        holder.img_content.visibility = View.GONE
        holder.img_more.setOnClickListener {
            var floatingMenu = FloatMenu(context, holder.img_more)
            var items = arrayOf("举报")
            // The first argument is a width taken from 80f through ScreenUtil.dip2px; the array
            // gives the menu exactly one entry.
            floatingMenu.items(ScreenUtil.dip2px(context, 80f), items)
            floatingMenu.setOnItemClickListener { view, i ->
                when (i) {
                    // Index 0 is the only entry, so this branch just shows a toast; no request is
                    // sent.
                    0 -> {
                        ToastCommon.showMyToast(context,"举报成功")
                    }
                }
            }
            floatingMenu.showAsDropDown(holder.img_more)
        }
        if (holder.itemView != null){
        holder.itemView.setOnClickListener {
            listener.onClick(position,data[position].fabulous>0 )
        }
        }
        // Any count above zero shows the liked icon, and zero or less shows the plain one. Both
        // branches are needed because a recycled holder keeps whatever icon it had before.
        if(data[position].fabulous>0 ){
            holder.img_fabulous.setImageResource(R.mipmap.icon_fabulous_click)
        }else{
            holder.img_fabulous.setImageResource(R.mipmap.icon_fabulous)
        }
        holder.ll_bottom.setOnClickListener {

        }
        holder.ll_fabulous.setOnClickListener {
            // This check makes liking one-way: the count goes from 0 to 1, and later taps on that
            // item do nothing.
            if(data[position].fabulous>0 ){
                return@setOnClickListener
            }
            // The count, toast and icon change before the request is sent, so the row shows as
            // liked even if the call later fails.
            data[position].fabulous++
            ToastCommon.showMyToast(context,"点赞成功")
            holder.img_fabulous.setImageResource(R.mipmap.icon_fabulous_click)
            // A successful result is ignored, and a failure only shows its message; the local
            // count is not rolled back.
            NetWorkRequest.homeData(NetWorkCallBack(object : NetWorkCallBack.BaseCallBack {
                override fun onBegin() {
                }

                override fun onEnd() {

                }

                override fun onSuccess(result: NetWordResult?) {

                }

                override fun onFail(result: NetWordResult?, msg: String?) {
                    ToastCommon.showMyToast(context,msg)
                }


            }))
        }


    }

    /**
     * Looks up each child view once, when the row is inflated, so that binding a row only assigns
     * values.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_head: ImageView = itemView.findViewById(com.xiaow.dabolang.R.id.img_head)
        var tv_name: TextView = itemView.findViewById(com.xiaow.dabolang.R.id.tv_name)
        var img_more: ImageView = itemView.findViewById(com.xiaow.dabolang.R.id.img_more)
        var tv_content: TextView = itemView.findViewById(com.xiaow.dabolang.R.id.tv_content)
        var img_fabulous: ImageView = itemView.findViewById(R.id.img_fabulous)
        var ll_fabulous: LinearLayout = itemView.findViewById(R.id.ll_fabulous)
        var img_content: ImageView = itemView.findViewById(com.xiaow.dabolang.R.id.img_content)
        var ll_bottom: LinearLayout = itemView.findViewById(R.id.ll_bottom)


    }
}
