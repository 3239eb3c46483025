/*
 * Shows a paged feed of text posts in a RecyclerView, with native express ads mixed into the same
 * list. onActivityCreated builds the adapter and starts the ad load, then asks for the first page.
 * Each page appends DynamicEntity rows to `data`, and onADLoaded inserts NativeExpressADView
 * objects into that same list, so the adapter tells rows from ads by element type.
 * mAdViewPositionMap holds each ad's current index; binding refreshes it and onADClosed reads it
 * to remove the ad. Tapping a row opens a detail screen, and setFabulous lets the host mark a row
 * as liked.
 */
package com.selrono.ninone.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.selrono.ninone.R
import com.selrono.ninone.activity.BaseActivity
import com.selrono.ninone.entity.CircleListRespone
import com.selrono.ninone.entity.DynamicEntity
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.utils.GsonUtil
import com.selrono.ninone.utils.Logutil
import com.selrono.ninone.utils.ScreenUtil
import com.selrono.ninone.utils.ToastCommon
import com.selrono.ninone.view.NiuRecycleView
import com.noober.menu.FloatMenu
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.constants.AdPatternType
import com.qq.e.comm.pi.AdData
import com.qq.e.comm.pi.AdData.VideoPlayer
import com.qq.e.comm.util.AdError
import com.qq.e.comm.util.GDTLogger
import kotlinx.android.synthetic.main.fragment_recommend.*
import me.yokeyword.fragmentation.SupportFragment

/**
 * Acts as its own ad listener, so every ad load, render, click and close callback comes back to
 * the overrides below.
 */
class RecommendFragment : SupportFragment(), NativeExpressAD.NativeExpressADListener {
    /**
     * Number of ads asked for in the single loadAD call in initNativeExpressAD.
     */
    val AD_COUNT=4
    /**
     * Index in `data` where the first ad is inserted; with ITEMS_PER_AD the targets are 1, 6, 11
     * and 16.
     */
    var FIRST_AD_POSITION = 1
    var ITEMS_PER_AD = 5
    /**
     * Holds the last loaded batch so onDestroy can destroy each ad view.
     */
    private var mAdViewList: List<NativeExpressADView>? = null
    /**
     * The same map instance is handed to the adapter, so positions written in onADLoaded and in
     * bind are the ones onADClosed reads.
     */
    private val mAdViewPositionMap = HashMap<NativeExpressADView, Int>()

    private var mADManager: NativeExpressAD? = null

    /**
     * The synthetic views rlv and ll_publish can only be used after this layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend,container,false)
    }

    /**
     * initView runs first because it sets the adapter that the ad callback and the page request
     * rely on.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        request()
    }

    /**
     * position indexes the combined list, ads included, as passed to the row click listener; it
     * sets the flag to 1 and refreshes through the list's load-more notification.
     */
    fun setFabulous(position: Int){
        (data[position] as DynamicEntity).fabulous = 1
        rlv.notifyLoadMoreSuccessful(true)
    }

    /**
     * Stays null until initView runs; onADClosed checks for that, and onADLoaded dereferences it.
     */
    var adapter: CommendAdapter? = null
    fun initView(){
        // The liked flag passed in is not used here; the detail screen gets the whole entity and
        // its index in `data`.
        var listener = object : CommendAdapter.OnClickListener{
            override fun onClick(position: Int, fabulous: Boolean) {
                // Request code 401 identifies this navigation when the opened screen returns.
                ARouter.getInstance().build("/app/dynamic")
                        .withSerializable("entity",data.get(position) as DynamicEntity)
                        .withInt("position",position)
                        .navigation(activity,401)
            }
        }
        // The adapter keeps references to `data` and the map, not copies, so appends made by
        // request() show up without handing the list over again.
        adapter = CommendAdapter(context!!,data,listener,mAdViewPositionMap)
        rlv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL,false)
        rlv.adapter = adapter
        // The page number goes up before each request, so page 1 comes from onActivityCreated and
        // later pages from scrolling.
        rlv.setLoadMoreListener(object : NiuRecycleView.AutoLoadMoreListener{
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
        // Started after the adapter exists, because onADLoaded dereferences it with !!.
        initNativeExpressAD()
    }

    /**
     * Renders two kinds of rows from one list: the view type comes from the class of each element,
     * not from a separate index.
     */
    class CommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Row view type 0 is a post and 1 is an ad; getItemViewType returns them and
         * onCreateViewHolder checks them.
         */
        var TYPE_DATA = 0
            private set
        val TYPE_AD = 1
        var context: Context? = null
        var mData:ArrayList<Any>? = null
        var listener: OnClickListener? = null
        var mAdViewPositionMap: HashMap<NativeExpressADView, Int>? = null
        /**
         * The no-argument constructor leaves mData null, so every method that dereferences it
         * would fail.
         */
        constructor()
        constructor(context: Context,data:ArrayList<Any>,listener: OnClickListener,mAdViewPositionMap: HashMap<NativeExpressADView, Int>){
            this.context = context
            this.mData = data
            this.listener = listener
            this.mAdViewPositionMap = mAdViewPositionMap
        }
        /**
         * viewType is the value from getItemViewType, so anything other than TYPE_DATA gets the ad
         * container layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            Logutil.printD("onCreate:$viewType")
            return if (viewType==TYPE_DATA)
                ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.inflater_dynamic,parent,false))
            else
                ItemHolderAd(LayoutInflater.from(parent.context).inflate(R.layout.item_express_ad,parent,false))
        }

        /**
         * Looks up the row's child views once per holder, so binding only sets their contents.
         */
        inner class ItemHolder : RecyclerView.ViewHolder{
            var img_head: ImageView = itemView.findViewById(com.xiaow.dabolang.R.id.img_head)
            var tv_name: TextView = itemView.findViewById(com.xiaow.dabolang.R.id.tv_name)
            var img_more: ImageView = itemView.findViewById(com.xiaow.dabolang.R.id.img_more)
            var tv_content: TextView = itemView.findViewById(com.xiaow.dabolang.R.id.tv_content)
            var img_fabulous: ImageView = itemView.findViewById(R.id.img_fabulous)
            var ll_fabulous: LinearLayout = itemView.findViewById(R.id.ll_fabulous)
            var img_content: ImageView = itemView.findViewById(com.xiaow.dabolang.R.id.img_content)
            var ll_bottom: LinearLayout = itemView.findViewById(R.id.ll_bottom)
            constructor(itemView: View):super(itemView)
        }

        inner class ItemHolderAd : RecyclerView.ViewHolder {
            var container: ViewGroup = itemView.findViewById(R.id.express_ad_container)
            constructor(itemView: View):super(itemView)
        }

        /**
         * Positions below zero or at or past the end are ignored, so an ad is never appended at
         * the tail. Nothing is notified here; onADLoaded calls notifyDataSetChanged once after all
         * inserts.
         */
        fun addADViewToPosition(position:Int,adView:NativeExpressADView?) {
            if (position<0 || position>=mData!!.size || adView==null) return
            mData!!.add(position,adView)
        }

        /**
         * position must be the ad's current index in mData, which onADClosed takes from the
         * position map.
         */
        fun removeADView(position: Int, adView: NativeExpressADView) {
            mData!!.removeAt(position)
            notifyItemRemoved(position)
            // Rows after the removed ad shift up one, so all rows, the last included, are rebound
            // to pick up their new positions.
            notifyItemRangeChanged(0, mData!!.size)
        }

        override fun getItemCount(): Int {
            return mData!!.size
        }

        /**
         * An element is an ad only if it is a NativeExpressADView; every other object is bound as
         * a DynamicEntity.
         */
        override fun getItemViewType(position: Int): Int {
            return if (mData!![position] is NativeExpressADView) TYPE_AD else TYPE_DATA
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            if (TYPE_AD == viewType) {
                val adHolder = holder as ItemHolderAd
                val adView = mData!![position] as NativeExpressADView
                // Inserts and removals shift indices, so the ad's position is rewritten on every
                // bind to keep onADClosed accurate.
                mAdViewPositionMap!![adView] = position
                // If this holder already shows this exact ad view, binding returns early and the
                // ad is not rendered again.
                if (adHolder.container.childCount > 0
                        && adHolder.container.getChildAt(0) === adView) {
                    return
                }
                if (adHolder.container.childCount > 0) {
                    adHolder.container.removeAllViews()
                }
                // A view can have only one parent. An ad rebound into a different holder must
                // leave its old container first, or addView throws IllegalStateException.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                adHolder.container.addView(adView)
                // render is called each time the ad view is attached to a new container.
                adView.render()
            } else {
                var itemHolder: ItemHolder = holder as ItemHolder
                itemHolder.tv_name.text = (mData!![position] as DynamicEntity).name
                itemHolder.tv_content.text = (mData!![position] as DynamicEntity).content
                Glide.with(context!!)
                    .load((mData!!.get(position) as DynamicEntity).userFace)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(itemHolder.img_head)
                // Content images are always hidden, so each post row shows only the avatar, name
                // and text.
                itemHolder.img_content.visibility = View.GONE
                // The drop-down menu has a single item, and only a tap on index 0 shows the toast.
                itemHolder.img_more.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var menu = FloatMenu(context,itemHolder.img_more)
                        menu.items(ScreenUtil.dip2px(context,80f),"\u4e3e\u62a5")
                        menu.setOnItemClickListener(object : FloatMenu.OnItemClickListener {
                            override fun onClick(view: View?, position: Int) {
                                if(position == 0)
                                    ToastCommon.showMyToast(context,"\u4e3e\u62a5\u6210\u529f")
                            }
                        })
                        menu.showAsDropDown(itemHolder.img_more)
                    }
                })

                // position is the one captured at bind time; removeADView rebinds all rows so the
                // captured indices stay current.
                itemHolder.itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        listener!!.onClick(position,(mData!!.get(position) as DynamicEntity).fabulous > 0)
                    }
                })

                // The icon is taken from the entity on each bind, so a recycled holder never keeps
                // another row's like state.
                if ((mData!!.get(position) as DynamicEntity).fabulous > 0){
                    itemHolder.img_fabulous.setImageResource(R.mipmap.icon_fabulous_click)
                }else{
                    itemHolder.img_fabulous.setImageResource(R.mipmap.icon_fabulous)
                }

                itemHolder.ll_bottom.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {

                    }
                })
                // A row already liked returns early, so this tap raises fabulous at most from 0 to
                // 1. The flag and icon change before the network call, and a failure only shows
                // msg in a toast.
                itemHolder.ll_fabulous.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        if ((mData!!.get(position) as DynamicEntity).fabulous>0) return
                        (mData!!.get(position) as DynamicEntity).fabulous++
                        ToastCommon.showMyToast(context,"\u70b9\u8d5e\u6210\u529f")
                        itemHolder.img_fabulous.setImageResource(R.mipmap.icon_fabulous_click)
                        NetWorkRequest.homeData(NetWorkCallBack(object : NetWorkCallBack.BaseCallBack{
                            override fun onBegin() {

                            }

                            override fun onSuccess(result: NetWordResult?) {

                            }

                            override fun onFail(result: NetWordResult?, msg: String?) {
                                ToastCommon.showMyToast(context,msg)
                            }

                            override fun onEnd() {

                            }

                        }))

                    }
                })
            }
        }

        /**
         * position is the index in mData; fabulous is true when the entity's count is above 0.
         */
        interface OnClickListener{
            fun onClick(position: Int,fabulous: Boolean)
        }
    }

    inner class NormalItem {
        var title: String?

        constructor(title: String?) {
            this.title = title
        }

    }

    /**
     * Starts at 1 and is raised by the load-more listener before each later request.
     */
    var page = 1
    val PAGE_SIZE = 20
    /**
     * Holds DynamicEntity posts and NativeExpressADView ads in display order; the adapter reads it
     * directly.
     */
    var data = ArrayList<Any>()
    /**
     * Asks for one page of PAGE_SIZE items for the current page number with the text type
     * constant.
     */
    fun request( ){
        NetWorkRequest.getCircleList(page,PAGE_SIZE,0,NetWorkRequest.TYPE_TEXT,NetWorkCallBack(object : NetWorkCallBack.BaseCallBack{
            override fun onBegin() {

            }

            override fun onSuccess(result: NetWordResult?) {
                Logutil.printD("circle:" + GsonUtil.GsonToString(result))
                // result.data is turned back into JSON and parsed as a list of CircleListRespone,
                // so a null result makes the !! throw.
                var circleList = GsonUtil.GsonToList(GsonUtil.GsonToString(result!!.data),CircleListRespone::class.java)
                for (item in circleList){
                    // Each post is built from the user's id, face, nick, sex and age and the
                    // circle's content and id, with the other arguments fixed at "" or 0.
                    data.add(DynamicEntity(item.userVo.userId,item.userVo.face,item.userVo.nick,item.circleVo.content,"",0,0,item.circleVo.id,0,item.userVo.sex,item.userVo.age))
                }
                // The view is gone when the answer comes after the screen was closed.
                rlv?.notifyLoadMoreSuccessful(true)
            }

            // This assumes the host activity is a BaseActivity and that msg is non-null; once
            // detached there is no activity, and nothing is shown.
            override fun onFail(result: NetWordResult?, msg: String?) {
                (activity as BaseActivity?)?.showCustomToast(msg!!)
            }

            override fun onEnd() {

            }

        }))
    }

    /**
     * Full-width, auto-height ads are requested once, AD_COUNT at a time, and delivered to this
     * fragment's listener methods.
     */
    private fun initNativeExpressAD(){
        var adSize: ADSize = ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT)
        mADManager = NativeExpressAD(context,adSize,"YOUR_GDT_APP_ID","YOUR_GDT_POS_ID",this)
        mADManager!!.loadAD(AD_COUNT)
    }

    /**
     * Builds a log line from the ad's bound data, adding player state for native video ads; it
     * returns null when nothing is bound.
     */
    private fun getAdInfo(nativeExpressADView: NativeExpressADView): String? {
        val adData: AdData? = nativeExpressADView.getBoundData()
        if (adData != null) {
            val builder = StringBuilder()
            builder.append("title:")
            builder.append(adData.getTitle())
            builder.append(",")
            builder.append("desc:")
            builder.append(adData.getDesc())
            builder.append(",")
            builder.append("patternType:")
            builder.append(adData.getAdPatternType())
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                builder.append(", video info: ")
                builder.append(getVideoInfo(adData.getProperty(VideoPlayer::class.java)))
            }
            return builder.toString()
        }
        return null
    }

    /**
     * Only logs the error code and message; the feed then shows posts only.
     */
    override fun onNoAD(adError: AdError) {
        Log.i(
                TAG, String.format(
                "onNoAD, error code: %d, error msg: %s", adError.errorCode,
                adError.errorMsg
        )
        )
    }

    /**
     * Ads are placed only in this callback, so pages appended later by request() get no ads from
     * this code.
     */
    override fun onADLoaded(adList: List<NativeExpressADView>) {
        Log.i(TAG, "onADLoaded: " + adList.size)
        this.mAdViewList = adList
        var index = 0
        var i = 0
        val len: Int = mAdViewList!!.size
        // one ad every ITEMS_PER_AD items, starting at FIRST_AD_POSITION
        while (i < len) {
            // Each insert shifts later rows, so the targets count the ads already placed: after an
            // ad at 1, the ad at 6 leaves four posts between the two.
            val position: Int = FIRST_AD_POSITION + ITEMS_PER_AD * index

            // If the ads arrive before the first page, mData is empty and no ad is placed. Once
            // one target is out of range, index stops rising and every later ad in the batch is
            // skipped too.
            if (position < adapter!!.mData!!.size) {
                GDTLogger.i("ad load[" + i + "]: " + getAdInfo(mAdViewList!!.get(i)))
                val adData: AdData = mAdViewList!!.get(i).getBoundData()
                // Only native video ads get the media listener, whose callbacks just log the
                // player state.
                if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    mAdViewList!!.get(i).setMediaListener(mediaListener)
                }
                mAdViewPositionMap.put(mAdViewList!!.get(i), position)
                adapter!!.addADViewToPosition(position, mAdViewList!!.get(i))
                index++
                Log.d(
                        TAG,
                        (i.toString() + ": eCPM = " + adData.getECPM() + " , eCPMLevel = " + adData.getECPMLevel()
                                + " , videoDuration = " + adData.getVideoDuration())
                )
            }
            i++
        }
        // One full refresh covers all inserts, since addADViewToPosition notifies nothing.
        adapter!!.notifyDataSetChanged()
    }

    override fun onRenderFail(adView: NativeExpressADView) {
        Log.i(TAG, "onRenderFail: $adView")
    }

    override fun onRenderSuccess(adView: NativeExpressADView) {
        Log.i(TAG, "onRenderSuccess: " + adView.toString() + ", adInfo: " + getAdInfo(adView))
    }

    override fun onADExposure(adView: NativeExpressADView) {
        Log.i(TAG, "onADExposure: " + adView)
    }

    override fun onADClicked(adView: NativeExpressADView) {
        Log.i(TAG, "onADClicked: $adView")
    }

    /**
     * The ad is removed from the list by its mapped position and then destroyed; if the adapter is
     * null, it is only destroyed.
     */
    override fun onADClosed(adView: NativeExpressADView) {
        Log.i(TAG, "onADClosed: $adView")
        if(adapter!=null){
            var position = mAdViewPositionMap.get(adView)
            adapter!!.removeADView(position!!, adView)
        }
        adView.destroy()
    }

    /**
     * Destroys every view in the last loaded batch when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAdViewList?.forEach { it.destroy() }
    }

    override fun onADLeftApplication(adView: NativeExpressADView) {
        Log.i(TAG, "onADLeftApplication: " + adView);
    }

    override fun onADOpenOverlay(adView: NativeExpressADView) {
        Log.i(TAG, "onADOpenOverlay: " + adView);
    }

    override fun onADCloseOverlay(adView: NativeExpressADView) {
        Log.i(TAG, "onADCloseOverlay")
    }

    /**
     * Each callback logs the event name and, for most events, the player's state, duration and
     * current position.
     */
    private val mediaListener: NativeExpressMediaListener = object : NativeExpressMediaListener {
        override fun onVideoInit(nativeExpressADView: NativeExpressADView) {
            Log.i(TAG, "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData()
                .getProperty<VideoPlayer>(VideoPlayer::class.java))!!
            )

        }

        override fun onVideoLoading(nativeExpressADView: NativeExpressADView) {
            Log.i(TAG, "onVideoLoading: " + getVideoInfo(nativeExpressADView.getBoundData()
                .getProperty<VideoPlayer>(VideoPlayer::class.java))!!
            )

        }

        override fun onVideoReady(nativeExpressADView: NativeExpressADView, videoDuration: Long) {
            Log.i(TAG, "onVideoReady: " + getVideoInfo(nativeExpressADView.getBoundData()
                .getProperty<VideoPlayer>(VideoPlayer::class.java))!!
            )

        }

        override fun onVideoStart(nativeExpressADView: NativeExpressADView) {
            Log.i(TAG, "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData()
                .getProperty<VideoPlayer>(VideoPlayer::class.java))!!
            )

        }

        override fun onVideoPause(nativeExpressADView: NativeExpressADView) {
            Log.i(TAG, "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData()
                .getProperty<VideoPlayer>(VideoPlayer::class.java))!!
            )

        }

        override fun onVideoComplete(nativeExpressADView: NativeExpressADView) {
            Log.i(TAG, "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData()
                .getProperty<VideoPlayer>(VideoPlayer::class.java))!!
            )

        }

        override fun onVideoError(nativeExpressADView: NativeExpressADView, adError: AdError) {
            Log.i(TAG, "onVideoError")
        }

        override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen")
        }

        override fun onVideoPageClose(nativeExpressADView: NativeExpressADView) {
            Log.i(TAG, "onVideoPageClose")
        }

        override fun onVideoCached(nativeExpressADView: NativeExpressADView) {
            Log.i(TAG, "onVideoCached: " + getVideoInfo(nativeExpressADView.getBoundData()
                .getProperty<VideoPlayer>(VideoPlayer::class.java))!!
            )

        }
    }

    /**
     * Returns null when the ad has no video player, so callers that apply !! to it expect a player
     * to be bound.
     */
    private fun getVideoInfo(videoPlayer: VideoPlayer?): String? {
        if (videoPlayer != null) {
            return ("state:" + videoPlayer.getVideoState()
                    + ",duration:" + videoPlayer.getDuration() + ",position:" + videoPlayer.getCurrentPosition())
        }
        return null
    }

    /**
     * Log tag shared by the ad and video callbacks.
     */
    private val TAG = "RECOMMEND_FRAGMENT"
}
