/*
 * Shows image posts one at a time as swipeable cards, using two HotView instances that take turns
 * being on screen. Posts are fetched page by page and appended to data, which works as a queue:
 * data[0] is the card being shown in views[0], and data[1] is preloaded into views[1], which waits
 * off screen to the right. Liking saves the current post to the local database, and both liking
 * and skipping call nextView. nextView slides the cards, swaps the two views, drops data[0] and
 * loads the new data[1]. Sending a message opens a conversation with the current poster.
 */
package com.selrono.ninone.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.R
import com.selrono.ninone.activity.BaseActivity
import com.selrono.ninone.base.BaseApplication
import com.selrono.ninone.data.LikeDao
import com.selrono.ninone.entity.CircleListRespone
import com.selrono.ninone.entity.DynamicEntity
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.utils.GsonUtil
import com.selrono.ninone.utils.Logutil
import com.selrono.ninone.utils.ScreenUtil
import com.selrono.ninone.view.HotView

import java.util.ArrayList

import me.yokeyword.fragmentation.SupportFragment

class HotFragment : SupportFragment() {
    /**
     * Queue of posts still to show; index 0 is always the card on screen.
     */
    var data = ArrayList<DynamicEntity>()
    /**
     * Slot 0 holds the visible card and slot 1 holds the waiting card; nextView swaps the slots
     * after each slide.
     */
    var views = arrayOfNulls<HotView>(2)
    /**
     * True while a slide is running, so extra taps are ignored until it ends.
     */
    var anim = false
    /**
     * Next page to request; nextView increments it before fetching more.
     */
    var page = 1
    val PAGE_SIZE = 20
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hot, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        request(true)
    }


    /**
     * 初始化views
     */
    fun initView(){

        // Both cards start at x = 0, and the second one is moved off screen to the right below.
        views[0] = HotView(context!!)
        views[1] = HotView(context!!)
        requireView().findViewById<RelativeLayout>(R.id.rl_parent).addView(views[0])
        requireView().findViewById<RelativeLayout>(R.id.rl_parent).addView(views[1])

        views[1]!!.x = ScreenUtil.getScreenWidth(context!!).toFloat()


        requireView().findViewById<ImageView>(R.id.img_like).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Copies the post on screen (data[0]) into a row for the likes table before
                // advancing.
                var dao = LikeDao(null,data[0].userId,data[0].userFace,data[0].name,data[0].content,
                    data[0].imgUrl,data[0].circleId,data[0].timeStamp,data[0].timeStamp,data[0].age)
                BaseApplication.getInstance().daoSession.likeDaoDao.insert(dao)
                nextView()
            }

        })


        requireView().findViewById<ImageView>(R.id.img_unlike).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                nextView()
            }

        })

        requireView().findViewById<ImageView>(R.id.img_message).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/conversation").withLong("id",0)
                    .withLong("userId",data[0].userId).withString("userName",data[0].name)
                    .withString("userFace",data[0].userFace).navigation(context)
            }

        })

        

    }


    /**
     * 请求列表数据
     */
    fun request(first: Boolean){
        NetWorkRequest.getCircleList(page,PAGE_SIZE,0,NetWorkRequest.TYPE_IMAGE,NetWorkCallBack(object:NetWorkCallBack.BaseCallBack{
            override fun onSuccess(result: NetWordResult?) {
                Logutil.printD("circle:" + GsonUtil.GsonToString(result))
                // The payload is serialized back to JSON and parsed as a list of
                // CircleListRespone.
                var circleList = GsonUtil.GsonToList(GsonUtil.GsonToString(result!!.data),CircleListRespone::class.java)
                for (i in 0 until circleList.size){
                    val userId = circleList[i].userVo.userId
                    val head = circleList[i].userVo.face
                    val nick = circleList[i].userVo.nick
                    val content = circleList[i].circleVo.content
                    // Only the first resource's URL is used as the card image.
                    val img = circleList[i].circleResourceVos[0].url
                    var likes = circleList[i].circleVo.likes.toInt()
                    val circleId = circleList[i].circleVo.id
                    val sex = circleList[i].userVo.sex
                    val age = circleList[i].userVo.age
                    // Entries are appended after any that are still queued, so a later page
                    // follows the posts already waiting.
                    data.add(DynamicEntity(userId,head,nick,content,img,likes,0,circleId,0,sex,age))
                }
                // Only the first load fills the cards; later pages just extend the queue, and
                // nextView reads from it.
                if (first){
                    views[0]!!.initData(data[0])
                    views[1]!!.initData(data[1])
                }


            }

            override fun onFail(result: NetWordResult?, msg: String?) {
                // Once detached there is no activity, and nothing is shown.
                (activity as BaseActivity?)?.showCustomToast(msg!!)
            }

            override fun onBegin() {
            }

            override fun onEnd() {
            }


        }))
    }


    private fun nextView() {
        if (anim){
            return
        }
        // Both swipe buttons stay disabled until onAnimationEnd turns them back on.
        requireView().findViewById<ImageView>(R.id.img_like).isEnabled = false
        requireView().findViewById<ImageView>(R.id.img_unlike).isEnabled = false
        // The check runs before this swipe removes an entry. With a page size of 20, the size
        // reaches 5 after 15 swipes, and the next page is requested while 4 cards are still
        // queued.
        if (data.size == 5){
            page++
            request(false)
        }
        anim = true
        // The views are moved to their final positions first, and the animations draw them from
        // one screen width to the right. With a width of 1080, views[0] at -1080 appears at 0 and
        // slides out left, while views[1] at 0 appears at 1080 and slides in.
        views[0]!!.x = -ScreenUtil.getScreenWidth(context).toFloat()
        views[1]!!.x = 0f
        val translateAnimation = TranslateAnimation(
            ScreenUtil.getScreenWidth(context).toFloat(),
            0f,
            0f, 0f
        )
        translateAnimation.duration = 200
        views[0]!!.startAnimation(translateAnimation)
        val translateAnimation2 = TranslateAnimation(
            ScreenUtil.getScreenWidth(context).toFloat(),
            0f,
            0f, 0f
        )
        translateAnimation2.duration = 200
        views[1]!!.startAnimation(translateAnimation2)
        // Only the second animation has a listener, so the swap happens once per swipe.
        translateAnimation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                requireView().findViewById<ImageView>(R.id.img_like).isEnabled = true
                requireView().findViewById<ImageView>(R.id.img_unlike).isEnabled = true
                anim = false
                // The card that slid out becomes the waiting card, and the card that slid in
                // becomes views[0].
                val tmp = views[0]
                views[0] = views[1]
                views[1] = tmp
                views[1]!!.x = ScreenUtil.getScreenWidth(context).toFloat()
                data.removeAt(0)
                // After the removal, the old data[1] is data[0] and is already shown, so the
                // waiting card gets the entry after it.
                views[1]!!.initData(data[1])
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

}
