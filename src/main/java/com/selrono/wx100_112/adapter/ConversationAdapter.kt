/*
 * Binds a list of ConversationEntity texts into RecyclerView rows, each with the same rounded
 * avatar loaded through Glide. onCreateViewHolder inflates one layout and wraps it in ItemHolder
 * whatever the view type, so the head/item split reported by getItemViewType does not change how a
 * row looks. onBindViewHolder then fills each row from data at the same position, with no offset
 * for the head row.
 */
package com.selrono.wx100_112.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selrono.ninone.R
import com.selrono.ninone.utils.AppUtil
import com.selrono.ninone.utils.ScreenUtil
import com.selrono.wx100_112.entity.ConversationEntity

import java.util.ArrayList

class ConversationAdapter(var context: Context, var data:ArrayList<ConversationEntity>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reported for position 0; it can be read outside the class but only set inside it.
     */
    var TYPE_HEAD = 0
        private set
    val TYPE_ITEM = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView : View = LayoutInflater.from(parent.context).inflate(R.layout.inflater_conversation, parent, false)
        return ItemHolder(itemView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds an ItemHolder for every view type.
        val itemHolder : ItemHolder = holder as ItemHolder
        itemHolder.tv_content.text = data.get(position).content
        // Every row loads the image from AppUtil.getUserHead() rather than from its own entry,
        // cropped to fill and rounded by 10 dp converted to pixels for this screen.
        Glide.with(context).load(AppUtil.getUserHead())
                .transform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(ScreenUtil.dip2px(context, 10f))))
                .into(itemHolder.img_head)
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEAD
        }
        return TYPE_ITEM
    }

    class ItemHolder: RecyclerView.ViewHolder {
        var img_head: ImageView
        var tv_content: TextView
        constructor(itemView: View): super(itemView) {
            img_head = itemView.findViewById(com.xiaow.dabolang.R.id.img_head)
            tv_content = itemView.findViewById(com.xiaow.dabolang.R.id.tv_content)
        }
    }
}
