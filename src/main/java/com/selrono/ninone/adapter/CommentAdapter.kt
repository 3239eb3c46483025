/*
 * Shows a list of CommentEntity items in rows inflated from inflater_comment, all using a single
 * ItemHolder type. Only the text of each row comes from its entry. The avatar and name come from
 * AppUtil on every bind, so all rows show the same user.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.selrono.ninone.R
import com.selrono.ninone.entity.CommentEntity
import com.selrono.ninone.utils.AppUtil

import java.util.ArrayList

class CommentAdapter(var context: Context, var data: ArrayList<CommentEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.inflater_comment, parent, false
            )
        )
    }

    /**
     * The row count follows the backing list directly, so a caller that changes data must notify
     * the adapter itself.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var holder = holder as ItemHolder
        holder.tv_content.text = data[position].content
        // The avatar is circle-cropped by Glide and reloaded on each bind, including when a row is
        // recycled.
        Glide.with(context).load(AppUtil.getUserHead()).apply(RequestOptions.bitmapTransform(CircleCrop())).into(holder.img_head)
        holder.tv_name.text = AppUtil.getUserName()
    }

    /**
     * Finds the three child views once per inflated row, so that binding a row only sets their
     * values.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_head: ImageView = itemView.findViewById(com.xiaow.dabolang.R.id.img_head)
        var tv_name: TextView = itemView.findViewById(com.xiaow.dabolang.R.id.tv_name)
        var tv_content: TextView = itemView.findViewById(com.xiaow.dabolang.R.id.tv_content)
    }
}
