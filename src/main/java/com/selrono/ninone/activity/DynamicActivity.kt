/*
 * Shows one post (author avatar and name, text, optional image) with a like button and a list of
 * comments that are stored locally. ARouter injection fills entity and position, and initView then
 * reads them to build the listeners and the list header, so inject must run between setContentView
 * and initView. Posting a comment fires a network request, inserts the comment through greenDAO
 * under the post's circleId, and calls initData. initData refills the shared data list that
 * CommentAdapter displays. On close, a liked post sends its position back to the caller with
 * RESULT_OK.
 */
package com.selrono.ninone.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.greendao.gen.CommentDaoDao
import com.selrono.ninone.R
import com.selrono.ninone.adapter.CommentAdapter
import com.selrono.ninone.base.BaseApplication
import com.selrono.ninone.data.CommentDao
import com.selrono.ninone.entity.CommentEntity
import com.selrono.ninone.entity.DynamicEntity
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.utils.ScreenUtil
import com.selrono.ninone.utils.StringUtil
import com.selrono.ninone.utils.ToastCommon
import com.noober.menu.FloatMenu
import kotlinx.android.synthetic.main.activity_dynamic.*
import java.util.Collections

/**
 *动态详情 带评论
 */
class DynamicActivity : BaseActivity() {

    /**
     * Injection replaces this with the Serializable "entity" extra; fabulous above zero marks the
     * post as liked, which sets the like icon, blocks a second like and decides the close result.
     */
    @JvmField
    var entity: DynamicEntity = DynamicEntity(
        0, "", "", "", "",
        0,
        0,
        0,
        0,
        0,
        0
    )

    /**
     * The caller's list position for this post, returned on close when liked; it keeps 0 if no
     * "position" extra is present.
     */
    @JvmField
    var position = 0

    /**
     * The same list instance is handed to CommentAdapter, so initData must clear and refill it in
     * place rather than replace it.
     */
    var data = ArrayList<CommentEntity>()
    var adapter: CommentAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic)
        // Must come before initView, which reads entity and position while wiring the views.
        ARouter.getInstance().inject(this)
        initView()
    }

    fun initView() {
        img_close.setOnClickListener {
            // Only a liked post sets a result; otherwise finish returns without one.
            if (entity.fabulous > 0) {
                val resultIntent = Intent()
                resultIntent.putExtra("position", position)
                setResult(Activity.RESULT_OK, resultIntent)
            }
            finish()
        }
        Glide.with(this).load(entity.userFace)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(img_head)
        img_head.setOnClickListener(View.OnClickListener {
            ARouter.getInstance().build("/app/otherinfo")
                .withSerializable("entity", entity)
                .navigation(this)
        })
        tv_name.setOnClickListener {
            ARouter.getInstance().build("/app/otherinfo")
                .withSerializable("entity", entity)
                .navigation(this)
        }
        tv_name.text = entity.name
        img_more.setOnClickListener {
            val menu = FloatMenu(this, img_more)
            menu.items(ScreenUtil.dip2px(this, 80f), "举报")
            menu.setOnItemClickListener { _, index ->
                if(index == 0){
                    ToastCommon.showMyToast(this, "举报成功")
                }
            }
            menu.showAsDropDown(img_more)
        }
        rlv.layoutManager = LinearLayoutManager(this)
        adapter = CommentAdapter(this, data)
        rlv.adapter = adapter

        // Inflated against rlv for layout params but not attached (false), because addHeaderView
        // attaches it later.
        val headView =
            LayoutInflater.from(this).inflate(R.layout.head_dynamic, rlv, false)
        headView.findViewById<TextView>(R.id.tv_content).text = entity.content
        // A blank imgUrl hides the image view; otherwise it loads center-cropped with 5dp rounded
        // corners.
        if (StringUtil.isBlank(entity.imgUrl)) {
            headView.findViewById<ImageView>(R.id.img_content).visibility = View.GONE
        } else {
            Glide.with(this).load(entity.imgUrl)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(ScreenUtil.dip2px(this, 5f))
                    )
                ).into(headView.findViewById<ImageView>(R.id.img_content))
        }
        headView.findViewById<ImageView>(R.id.img_content).setOnClickListener {
            ARouter.getInstance().build("/app/image")
                .withString("image", entity.imgUrl)
                .navigation(this)
        }
        //点赞状态
        if (entity.fabulous > 0) {
            headView.findViewById<ImageView>(R.id.img_fabulous).setImageResource(R.mipmap.icon_fabulous_click)
        }
        // Liking works one way: after the increment fabulous stays above zero, so later clicks
        // return early, and the icon changes before the request is sent.
        headView.findViewById<LinearLayout>(R.id.ll_fabulous).setOnClickListener {
            if (entity.fabulous > 0) {
                //点赞过后在点赞 则不调接口
                return@setOnClickListener
            }
            entity.fabulous++
            showCustomToast("点赞成功")
            headView.findViewById<ImageView>(R.id.img_fabulous).setImageResource(R.mipmap.icon_fabulous_click)
            NetWorkRequest.homeData(NetWorkCallBack(object : NetWorkCallBack.BaseCallBack {
                override fun onBegin() {
                }

                override fun onEnd() {
                }

                override fun onFail(result: NetWordResult?, msg: String?) {
                }

                override fun onSuccess(result: NetWordResult?) {
                }

            }))
        }
        rlv.addHeaderView(headView)
        tv_faiao.setOnClickListener {

            // A blank comment stops here, before any request or database write.
            if (StringUtil.isBlank(edt_content.text.toString())) {
                showCustomToast("请输入评论内容")
                return@setOnClickListener
            }
            NetWorkRequest.homeData(NetWorkCallBack(object : NetWorkCallBack.BaseCallBack {
                override fun onFail(result: NetWordResult?, msg: String?) {
                    showCustomToast(msg!!)
                }

                override fun onBegin() {
                }

                override fun onEnd() {
                }

                override fun onSuccess(result: NetWordResult?) {
                }
            }))
            // The comment is saved to the local database right after the request starts, whatever
            // the request's outcome, keyed by this post's circleId.
            BaseApplication.getInstance().daoSession.commentDaoDao.insert(
                CommentDao(
                    null,
                    edt_content.text.toString(),
                    entity.circleId
                )
            )
            // Clearing the input comes before initData, which reloads from the database so the new
            // comment shows.
            edt_content.setText("")
            initData()
            hidenSoftInput()
        }
        initData()
    }

    fun initData() {
        // Clearing first keeps repeated reloads from duplicating comments.
        data.clear()
        val list =
            BaseApplication.getInstance().daoSession.commentDaoDao.queryBuilder()
                .where(CommentDaoDao.Properties.CircleId.eq(entity.circleId)).list()
        for (i in list.indices) {
            val commentDao = list[i]
            data.add(CommentEntity(commentDao.content))
        }
        // Shows the query's last row first; rows returned as [a, b, c] display as [c, b, a].
        Collections.reverse(data)
        rlv.notifyLoadMoreSuccessful(false)
    }

}
