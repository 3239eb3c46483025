/*
 * Chat screen with one contact: it lists messages stored locally for userId. On send it fires a
 * network request, saves the text as a new conversation row, appends it to the list, and creates
 * or updates one summary row in the message list table. id_2 links the screen to that summary row;
 * 0 means none exists yet, and it is replaced by the inserted row's id on the first send. A touch
 * tracker records the last press position so the report menu opens where the user tapped.
 */
package com.selrono.ninone.activity

import android.graphics.Point
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.greendao.gen.ConversationDaoDao
import com.greendao.gen.MessageListDaoDao
import com.selrono.ninone.R
import com.selrono.ninone.base.BaseApplication
import com.selrono.ninone.data.ConversationDao
import com.selrono.ninone.data.MessageListDao
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.utils.ScreenUtil
import com.selrono.ninone.utils.StringUtil
import com.selrono.wx100_112.adapter.ConversationAdapter
import com.selrono.wx100_112.entity.ConversationEntity
import com.noober.menu.FloatMenu
import kotlinx.android.synthetic.main.activity_conversation.*

@Route(path = "/ConversationActivity")
class ConversationActivity : BaseActivity() {
    @JvmField
    var id_2: Long = 0
    @JvmField
    var userId = 0L
    @JvmField
    var userName: String? = ""
    @JvmField
    var userFace: String? = ""

    // Created in initView; initData and the send handler use it with !!, so initView must run
    // first.
    var adapter: ConversationAdapter? = null
    // Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
    // is called.
    var data: ArrayList<ConversationEntity> = ArrayList()
    // Last ACTION_DOWN position in raw screen coordinates, written by dispatchTouchEvent and read
    // when the menu is shown.
    var point = Point()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversation)
        ARouter.getInstance().inject(this)
        initView()
        initData()
    }

    fun initView() {
        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        rl_title.setBackgroundColor(0xFFD88977.toInt())
        tv_title.text = userName
        adapter = ConversationAdapter(this, data)
        rlv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rlv.adapter = adapter
        tv_send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (StringUtil.isBlank(edt_content.text.toString())) {
                    showCustomToast("请输入内容")
                    return
                }

                val callBack: NetWorkCallBack.BaseCallBack = object :
                    NetWorkCallBack.BaseCallBack {
                    override fun onBegin() {

                    }

                    override fun onFail(result: NetWordResult?, msg: String?) {
                        // msg!! throws if the failure carries no message.
                        showCustomToast(msg!!)
                    }

                    override fun onSuccess(result: NetWordResult?) {

                    }

                    override fun onEnd() {

                    }

                }

                // The callback only reacts to failure, so the local save below runs right after
                // this call whatever the request result.
                NetWorkRequest.homeData(
                    NetWorkCallBack(
                        callBack
                    )
                )

                // The text is read again for each row, so every read must happen before the field
                // is cleared at the end of this handler.
                val conversation = ConversationDao(null,userId,edt_content.text.toString())
                BaseApplication.getInstance().daoSession.conversationDaoDao.insert(conversation)
                data.add(ConversationEntity(edt_content.text.toString()))
                adapter!!.notifyDataSetChanged()
                // First send: greenDAO's insert returns the new row id, which is kept in id_2 so
                // later sends update that row instead of adding another.
                if(id_2 == 0L) {
                    val messageDao = MessageListDao(null,userId,userFace,userName,edt_content.text.toString(),System.currentTimeMillis())
                    id_2 = BaseApplication.getInstance().daoSession.messageListDaoDao.insert(messageDao)
                }else {
                    // Takes the first match for id_2; an empty result, from a deleted row or an id
                    // that never existed, throws IndexOutOfBounds.
                    val  messageDao = BaseApplication.getInstance().daoSession.messageListDaoDao.queryBuilder().where(MessageListDaoDao.Properties.Id.eq(id_2)).list()[0]
                    messageDao.lastMessage = edt_content.text.toString()
                    messageDao.time = System.currentTimeMillis()
                    BaseApplication.getInstance().daoSession.messageListDaoDao.update(messageDao)
                }
                edt_content.setText("")
                hidenSoftInput()
            }
        })
        img_right.visibility = View.VISIBLE
        img_right.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val floatMenu = FloatMenu(this@ConversationActivity, img_right)
                // Single item, so position 0 is the only one the listener handles.
                floatMenu.items(ScreenUtil.dip2px(this@ConversationActivity, 70f), "举报")
                floatMenu.setOnItemClickListener(object : FloatMenu.OnItemClickListener {
                    override fun onClick(v: View?, position: Int) {
                        if (position == 0) {
                            val callBack: NetWorkCallBack.BaseCallBack = object :
                                NetWorkCallBack.BaseCallBack {
                                override fun onBegin() {

                                }

                                override fun onFail(result: NetWordResult?, msg: String?) {
                                    showCustomToast(msg!!)
                                }

                                override fun onSuccess(result: NetWordResult?) {
                                    showCustomToast("举报成功")
                                }

                                override fun onEnd() {

                                }

                            }

                            NetWorkRequest.homeData(
                                NetWorkCallBack(
                                    callBack
                                )
                            )
                        }

                    }
                })
                // Opens at the point saved by the ACTION_DOWN that started this click.
                floatMenu.show(point)
            }
        })
    }

    fun initData(){
        // Rows come back in query order for userId; an empty result leaves the list empty, since
        // 0..-1 has no elements.
        var list = BaseApplication.getInstance().daoSession.conversationDaoDao.queryBuilder().where(ConversationDaoDao.Properties.ToUserId.eq(userId)).list()
        for(i in 0..list.size-1) {
            data.add(ConversationEntity(list[i].contentStr))
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //获取触摸动作按下的位置相对于屏幕的坐标
            point.x = ev.getRawX().toInt()
            point.y = ev.getRawY().toInt()
        }
        // Passing the event on keeps normal touch handling; this override only observes it.
        return super.dispatchTouchEvent(ev)
    }
}
