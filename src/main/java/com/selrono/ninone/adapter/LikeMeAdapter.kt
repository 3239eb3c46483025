/*
 * Shows a list of users as cards, one per UserResultEntity in the shared data list.
 * onCreateViewHolder inflates the card layout, and ItemHolder looks up its image and text views
 * once. onBindViewHolder then fills those views from data by position on every bind, so any change
 * to the list must be reported to the adapter before it shows.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selrono.ninone.R
import com.selrono.ninone.http.entity.UserResultEntity
import com.selrono.ninone.utils.Logutil
import com.selrono.ninone.utils.ScreenUtil

class LikeMeAdapter(
    var context: Context,
    var data: ArrayList<UserResultEntity>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logutil.printD("onCreateViewHolder")
        return ItemHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.inflater_like_me,
                viewGroup,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // The row count equals the list size, so an empty list shows no rows.
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var viewHolder: ItemHolder = holder as ItemHolder
        // The face image loads into the holder's image view without blocking the bind, with
        // RoundedCorners sized by ScreenUtil.dip2px for 10f.
        Glide.with(context).load(data[position].face)
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(ScreenUtil.dip2px(context, 10f))
                )
            )
            .into(
                viewHolder.img_content
            )

        viewHolder.tv_name.text = data[position].nick
        // The age number is followed by the 岁 suffix, so an age of 25 shows as "25岁".
        viewHolder.tv_age.text = "${data[position].age}岁"
        viewHolder.itemView.findViewById<View>(com.xiaow.dabolang.R.id.img_message).setOnClickListener {

        }
        viewHolder.itemView.findViewById<View>(com.xiaow.dabolang.R.id.img_content).setOnClickListener {

        }
    }

    /**
     * ItemHolder is an inner class, so it holds a reference to the adapter, and its three view
     * lookups run once per inflated card rather than on every bind.
     */
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_content: ImageView = itemView.findViewById(com.xiaow.dabolang.R.id.img_content)
        var tv_name:TextView=itemView.findViewById(com.xiaow.dabolang.R.id.tv_name)
        var tv_age:TextView=itemView.findViewById(com.xiaow.dabolang.R.id.tv_age)
    }

}
