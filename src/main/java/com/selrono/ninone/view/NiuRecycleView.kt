package com.selrono.ninone.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose header views stay above the adapter's rows, and which asks for the next
 * page once when the list is scrolled to its last row.
 */
class NiuRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private val headers = ArrayList<View>()
    private val headerAdapter = HeaderAdapter()
    private var loadMoreListener: AutoLoadMoreListener? = null
    private var loading = false
    private var canLoadMore = true

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = layoutManager as? LinearLayoutManager ?: return
                // loading blocks repeat requests while a page is in flight. itemCount includes the
                // headers, so a list holding only visible headers also triggers a load.
                if (loadMoreListener == null || loading || !canLoadMore || manager.itemCount == 0) return
                if (manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                    loading = true
                    // loading stays true until notifyLoadMoreSuccessful; nothing else resets it.
                    loadMoreListener!!.onLoadMore()
                }
            }
        })
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Headers come first, so the caller's positions are shifted by headers.size. ConcatAdapter
        // keeps each adapter's view types apart by default, so they never clash with the header
        // types.
        super.setAdapter(if (adapter == null) null else ConcatAdapter(headerAdapter, adapter))
    }

    fun addHeaderView(view: View) {
        headers.add(view)
        // This also works after setAdapter, because the header adapter is already part of the
        // concat.
        headerAdapter.notifyItemInserted(headers.size - 1)
    }

    fun setLoadMoreListener(listener: AutoLoadMoreListener) {
        loadMoreListener = listener
    }

    /**
     * Ends the running load and redraws the rows; further loads are allowed only when hasMore.
     */
    fun notifyLoadMoreSuccessful(hasMore: Boolean) {
        loading = false
        canLoadMore = hasMore
        // The wrapped adapters are told, so the ConcatAdapter recounts their rows.
        (adapter as? ConcatAdapter)?.adapters?.forEach { it.notifyDataSetChanged() }
    }

    interface AutoLoadMoreListener {
        fun onLoadMore()
    }

    private inner class HeaderAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = headers.size

        // Each header is its own view type, so its view is never bound to another position.
        override fun getItemViewType(position: Int) = position

        /**
         * The view type is the header's index, so the stored view itself becomes the holder. A
         * header view must not already have a parent.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(headers[viewType]) {}

        /**
         * There is nothing to bind; the caller fills the header view directly.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {}
    }
}
