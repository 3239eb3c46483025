/*
 * Fills a message list with one fixed system row at position 0, followed by one row per
 * MessageEntity, so adapter position p maps to data[p - 1]. Every row uses the same layout and
 * ItemHolder. onBindViewHolder branches on position: it shows either the fixed texts and icon, or
 * the entry's name, content, formatted time and circle-cropped avatar. Taps on data rows go to the
 * OnClickListener passed in, carrying the data index.
 */
package com.selrono.wx100_112.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.selrono.ninone.R
import com.selrono.ninone.utils.StringUtil
import com.selrono.wx100_112.entity.MessageEntity

import java.util.ArrayList

class MessageAdapter(var context: Context, var data:ArrayList<MessageEntity>, var listener : OnClickListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.inflater_message, parent, false)
        return ItemHolder(itemView)
    }

    override fun getItemCount(): Int {
        // The extra row is the system row, so an empty list still shows one row and three entries
        // give four.
        return data.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is sound since onCreateViewHolder always builds an ItemHolder.
        val itemHolder = holder as ItemHolder
        if (position == 0) {
            itemHolder.tv_name.text = "系统消息"
            itemHolder.tv_content.text = "暂无最新消息"
            // A recycled holder may still have a user's avatar loading and a data row's click.
            Glide.with(context).clear(itemHolder.img_head)
            itemHolder.img_head.setImageResource(R.mipmap.icon_message)
            itemHolder.tv_time.visibility = View.GONE
            itemHolder.itemView.setOnClickListener(null)
            return
        }
        itemHolder.tv_name.text = data[position - 1].name
        itemHolder.tv_content.text = data[position - 1].content
        itemHolder.tv_time.text = StringUtil.getChatListTime(data[position - 1].time)
        // Must be reset on data rows, because a holder last used for the system row comes back
        // with its time hidden.
        itemHolder.tv_time.visibility = View.VISIBLE
        Glide.with(context).load(data[position - 1].userFace)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(itemHolder.img_head)
        // The click listener is only set on data rows (the system row clears it), and passes the
        // data index rather than the adapter position, e.g. adapter position 3 reports 2.
        itemHolder.itemView.setOnClickListener {
            listener.onClick(position - 1)
        }
    }

    class ItemHolder: RecyclerView.ViewHolder {
        var img_head: ImageView
        var tv_name: TextView
        var tv_content: TextView
        var tv_time: TextView
        constructor(itemView: View): super(itemView) {
            img_head = itemView.findViewById(com.xiaow.dabolang.R.id.img_head)
            tv_name = itemView.findViewById(com.xiaow.dabolang.R.id.tv_name)
            tv_content = itemView.findViewById(com.xiaow.dabolang.R.id.tv_content)
            tv_time = itemView.findViewById(R.id.tv_time)
        }
    }

    /**
     * Callback for taps on data rows; its argument indexes data without counting the system row,
     * so it runs from 0 to data.size - 1.
     */
    interface OnClickListener {
        fun onClick(position: Int)
    }
}
