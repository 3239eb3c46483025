/*
 * Shows image posts in a two-column grid, fetching them page by page and appending each page to
 * the list the adapter was built with. onActivityCreated sets up the views and then requests the
 * first page; the grid's load-more callback advances page and requests again, and each successful
 * response turns its items into DynamicEntity objects before refreshing the grid. Tapping a card
 * opens the dynamic screen for result with that item and its position, while setFabulous lets a
 * caller mark one item as liked.
 */
package com.selrono.ninone.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.R
import com.selrono.ninone.activity.BaseActivity
import com.selrono.ninone.adapter.CircleAdapter
import com.selrono.ninone.entity.CircleListRespone
import com.selrono.ninone.entity.DynamicEntity
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.utils.GsonUtil
import com.selrono.ninone.utils.Logutil
import com.selrono.ninone.view.NiuRecycleView

import kotlinx.android.synthetic.main.fragment_circle.*

import me.yokeyword.fragmentation.SupportFragment

class CircleFragment : SupportFragment() {
    var adapter : CircleAdapter? = null

    /**
     * The same list instance is passed to CircleAdapter, and responses only append to it, so
     * earlier pages stay in front.
     */
    var data:ArrayList<DynamicEntity> = ArrayList()
    /**
     * Starts at 1 and is incremented before each load-more request, so the first load-more asks
     * for page 2.
     */
    var page = 1
    val PAGE_SIZE = 20

    /**
     * Sets the item at position to liked (1) and refreshes the grid; position must be a valid
     * index into data or get throws.
     */
    fun setFabulous(position: Int) {
        data.get(position).fabulous = 1
        rlv.notifyLoadMoreSuccessful(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle, container, false)
    }

    /**
     * initView has to run first, because the callback started by request refreshes rlv.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        request()
    }

    fun initView() {
        adapter = CircleAdapter(context!!,data,object : CircleAdapter.OnClickListener {
            override fun onClick(position: Int, fabulous: Boolean) {
                // The request code 402 lets the hosting activity tell a return from the dynamic
                // screen apart, and position identifies which card to update afterwards.
                ARouter.getInstance()
                    .build("/app/dynamic")
                    .withSerializable("entity", data.get(position))
                    .withInt("position",position)
                    .navigation(activity,402)
            }
        })
        rlv.layoutManager = GridLayoutManager(context,2)
        rlv.adapter = adapter
        rlv.setLoadMoreListener(object : NiuRecycleView.AutoLoadMoreListener {
            override fun onLoadMore() {
                page++
                request()
            }
        })
        ll_publish.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/publish")
                    .navigation(activity)
            }

        })
    }

    fun request() {
        val callBack = NetWorkCallBack(object : NetWorkCallBack.BaseCallBack {
            override fun onBegin() {
            }

            override fun onSuccess(result: NetWordResult?) {
                Logutil.printD("circle:" + GsonUtil.GsonToString(result))
                // result must be non-null; its data is turned back into JSON and then parsed as a
                // list of CircleListRespone.
                val circleList = GsonUtil.GsonToList(
                    GsonUtil.GsonToString(result!!.data),
                    CircleListRespone::class.java
                )
                // Each item takes only the URL of its first resource, so an item with an empty
                // resource list makes get(0) throw; the like flag, comment count and timestamp all
                // start at 0 rather than coming from the response.
                for (num in circleList.indices){
                    data.add(DynamicEntity(
                        circleList.get(num).userVo.userId,
                        circleList.get(num).userVo.face,
                        circleList.get(num).userVo.nick,
                        circleList.get(num).circleVo.content,
                        circleList.get(num).circleResourceVos.get(0).url,
                        0,
                        0,
                        circleList.get(num).circleVo.id,
                        0,
                        circleList.get(num).userVo.sex,
                        circleList.get(num).userVo.age
                    ));
                }
                // The view is gone when the answer comes after the screen was closed.
                rlv?.notifyLoadMoreSuccessful(true)
            }

            // Assumes the fragment sits in a BaseActivity and that a failure always comes with a
            // non-null message; once detached there is no activity, and nothing is shown.
            override fun onFail(result: NetWordResult?, msg: String?) {
                (activity as BaseActivity?)?.showCustomToast(msg!!)
            }

            override fun onEnd() {
            }
        })

        // Requests the current page with PAGE_SIZE items of the image type.
        NetWorkRequest.getCircleList(page, PAGE_SIZE, 0, NetWorkRequest.TYPE_IMAGE, callBack)
    }

}
