/*
 * Lists the conversation records stored in the local database and opens the chosen conversation
 * when a row is tapped. The adapter is built once around the data list, and initData refills that
 * same list in place before notifying the adapter. The createView flag is set only after the first
 * load, so onSupportVisible reloads the list each time the fragment becomes visible again, but
 * never before the adapter exists.
 */
package com.selrono.ninone.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.R
import com.selrono.ninone.base.BaseApplication
import com.selrono.wx100_112.adapter.MessageAdapter
import com.selrono.wx100_112.entity.MessageEntity

import java.util.ArrayList

import me.yokeyword.fragmentation.SupportFragment

class MessageFragment : SupportFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_message, container, false)
    }
    var adapter : MessageAdapter? = null
    var data = ArrayList<MessageEntity>()
    /**
     * Stays false until onActivityCreated has built the adapter, because initData dereferences
     * adapter with !!.
     */
    var createView = false
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        createView = true
    }


    fun initView(){
        adapter = MessageAdapter(context!!,data,object :MessageAdapter.OnClickListener{
            override fun onClick(position: Int) {
                // Here, position is an index into data, the same list the adapter displays.
                ARouter.getInstance().build("/app/conversation").withLong("id",data[position].id)
                    .withLong("userId",data[position].userId).withString("userName",data[position].name)
                    .withString("userFace",data[position].userFace).navigation(context)
            }

        })
        requireView().findViewById<RecyclerView>(R.id.rlv).layoutManager = LinearLayoutManager(context!!,RecyclerView.VERTICAL,false)
        requireView().findViewById<RecyclerView>(R.id.rlv).adapter = adapter
    }


    fun initData(){
        // Cleared first so that each reload replaces the rows instead of adding duplicates.
        data.clear()
        val daoSession = BaseApplication.getInstance().daoSession
        var messageList = daoSession.messageListDaoDao.queryBuilder().list()
        for (i in 0 until messageList.size){
            data.add(MessageEntity(messageList[i].id,messageList[i].toUserId,messageList[i].toUserName,
                messageList[i].toUserFace,messageList[i].lastMessage,messageList[i].time))
        }
        // Rows are shown in the reverse of the order the query returned them.
        data.reverse()
        adapter!!.notifyDataSetChanged()
    }




    override fun onSupportVisible() {
        super.onSupportVisible()
        if (createView){
            initData()
        }
    }
}
