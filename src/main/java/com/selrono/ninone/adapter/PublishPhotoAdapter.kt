/*
 * Shows the chosen photo Uris as thumbnails, plus one trailing "add" tile while fewer than six
 * photos are chosen. getItemCount decides whether that tile exists. onBindViewHolder tells photo
 * positions apart from the tile by comparing the position with data.size. Taps go to the
 * OnClickListener: a photo's delete icon reports onDel and the add tile reports onClick, both with
 * the bound position. The adapter only reads data and does not change the list itself.
 */
package com.selrono.ninone.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selrono.ninone.R
import com.selrono.ninone.utils.ScreenUtil

class PublishPhotoAdapter(
    var context: Context,
    var data: ArrayList<Uri>,
    var listener: OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.inflater_photo_publish,
                parent, false
            )
        )
    }

    // One extra slot for the "add photo" item while fewer than 6 photos are chosen
    override fun getItemCount(): Int {
        // For example, 3 photos give 4 items, with positions 0 to 2 as photos and 3 as the add
        // tile, while 6 photos give exactly 6 items and no tile.
        if (data.size < 6)
            return data.size + 1
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var itemHolder: ItemHolder = holder as ItemHolder

        // Positions below data.size are photos, and the single position past the end is the add
        // tile.
        if (position < data.size) {
            itemHolder.img_del.visibility = View.VISIBLE
            itemHolder.img_del.setOnClickListener {
                // This reports the position captured at bind time, which stays with this handler
                // until the holder is bound again.
                listener.onDel(position)
            }
            // CenterCrop runs before RoundedCorners, so the photo first fills the view and only
            // then has its corners rounded, with the radius taken from ScreenUtil.dip2px for 10f.
            Glide.with(context).load(data[position])
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(ScreenUtil.dip2px(context, 10f))
                    )
                )
                .into(itemHolder.img_contnet)
            itemHolder.itemView.setOnClickListener {

            }
        } else if (data.size == 6) {
            itemHolder.img_del.visibility = View.VISIBLE
            itemHolder.img_del.setOnClickListener {
                listener.onDel(position)
            }
            Glide.with(context).load(data[position])
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(ScreenUtil.dip2px(context, 10f))
                    )
                )
                .into(itemHolder.img_contnet)
            itemHolder.itemView.setOnClickListener {

            }
        } else {
            // The add tile reuses the same image view with a fixed icon and hides the delete icon,
            // because a recycled holder may still show it from a photo.
            Glide.with(context).load(R.mipmap.icon_add_photo).into(itemHolder.img_contnet)
            itemHolder.img_del.visibility = View.GONE
            itemHolder.itemView.setOnClickListener {
                // Here the position equals data.size, for example 3 when three photos are chosen.
                listener.onClick(position)
            }
        }


    }

    /**
     * ItemHolder is nested rather than inner, so it keeps no reference to the adapter, and both
     * views are looked up once per inflated item.
     */
    class ItemHolder : RecyclerView.ViewHolder {
        var img_contnet: ImageView
        var img_del: ImageView

        constructor(itemView: View) : super(itemView) {
            img_contnet = itemView.findViewById(com.xiaow.dabolang.R.id.img_content)
            img_del = itemView.findViewById(R.id.img_del)
        }
    }

    /**
     * onClick is for the add tile and onDel is for a photo's delete icon, and both receive the
     * adapter position.
     */
    interface OnClickListener {
        fun onClick(position: Int)
        fun onDel(position: Int)
    }
}
