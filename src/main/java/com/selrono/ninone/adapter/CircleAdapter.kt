/*
 * Inflates one card layout per item, with a single view type. On each bind it uses Glide to load
 * the post image centre-cropped with rounded corners and the avatar circle-cropped, sets the name,
 * and picks the filled or empty like icon from fabulous. A tap on a card reports to the owner's
 * listener the card's position and whether the item counts as liked.
 */
package com.selrono.ninone.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selrono.ninone.R
import com.selrono.ninone.entity.DynamicEntity
import com.selrono.ninone.utils.ScreenUtil

import java.util.ArrayList

/**
 * Binds each item of data as a card of the two-column grid: image, avatar, name and liked state.
 * Taps go to listener.
 */
class CircleAdapter(var context: Context, var data: ArrayList<DynamicEntity>, var listener: OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnClickListener {
        fun onClick(position: Int, fabulous: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed only
        // so the layout params resolve.
        return ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.inflater_circle, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ItemHolder
        Glide.with(context).load(data[position].imgUrl)
            .transform(MultiTransformation(CenterCrop(), RoundedCorners(ScreenUtil.dip2px(context, 5f))))
            .into(holder.img_content)
        Glide.with(context).load(data[position].userFace)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(holder.img_head)
        holder.tv_name.text = data[position].name
        // Any fabulous above zero counts as liked. Both branches set the icon, because a recycled
        // holder otherwise keeps the icon of the item it showed before.
        if (data[position].fabulous > 0) {
            holder.img_fabulous.setImageResource(R.mipmap.icon_fabulous_click)
        } else {
            holder.img_fabulous.setImageResource(R.mipmap.icon_fabulous)
        }
        // The listener is replaced on every bind and keeps the position this bind saw, so changes
        // to data need a notify call for cards to rebind with current positions.
        holder.itemView.setOnClickListener {
            listener.onClick(position, data[position].fabulous > 0)
        }
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_content: ImageView = itemView.findViewById(R.id.img_content)
        var img_head: ImageView = itemView.findViewById(R.id.img_head)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var img_fabulous: ImageView = itemView.findViewById(R.id.img_fabulous)
    }
}
