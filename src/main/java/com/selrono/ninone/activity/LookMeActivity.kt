/*
 * Shows a two-column grid of DynamicEntity cards whose content depends on the `type` intent extra.
 * onCreate sets the layout, lets ARouter fill `type`, then builds the views and loads data, in
 * that order. Only type 3 reads rows from the local database and turns each into a DynamicEntity.
 * Every other type hides the grid and shows an empty-state message. Tapping a card routes to
 * "/app/dynamic" with that card's entity.
 */
package com.selrono.ninone.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.R
import com.selrono.ninone.adapter.CircleAdapter
import com.selrono.ninone.base.BaseApplication
import com.selrono.ninone.entity.DynamicEntity

class LookMeActivity : BaseActivity() {

    /**
     * Filled from the "type" intent extra by the injector class. It stays 0 when the extra is
     * absent, and then the title is empty and initData shows the type-1 message.
     */
    @JvmField
    @Autowired(name = "type")
    var type = 0

    /**
     * initData appends to this list, and the click handler looks up the tapped entity in it by
     * position.
     */
    var data = arrayListOf<DynamicEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_look_me)
        // This must run before initView and initData, because both read `type`.
        ARouter.getInstance().inject(this)
        initView()
        initData()
    }

    /**
     * Created in initView. initData dereferences it with !!, so initView has to run first.
     */
    var adapter: CircleAdapter? = null
    fun initView() {
        findViewById<ImageView>(R.id.img_back).setImageResource(R.mipmap.icon_back_black)
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = getContent()
        adapter = CircleAdapter(this, data, object : CircleAdapter.OnClickListener {
            override fun onClick(position: Int, fabulous: Boolean) {
                // `position` indexes `data`, so the tapped entity is passed to the "/app/dynamic"
                // route under the key "entity".
                ARouter.getInstance().build("/app/dynamic")
                    .withSerializable("entity", data[position])
                    .navigation(this@LookMeActivity)
            }
        })
        findViewById<RecyclerView>(R.id.rlv).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
    }

    fun initData() {

        // Only type 3 loads anything. Types 1, 2, 0 and any other value go straight to the empty
        // state.
        if (type == 3) {
            val daoSession = BaseApplication.getInstance().daoSession
            val likeDaoDao = daoSession.likeDaoDao
            val queryBuilder = likeDaoDao.queryBuilder()
            // Loads every row of the like table, with no filter or ordering.
            val datas = queryBuilder.list()
            // When there are no rows, the grid is hidden and the empty TextView stays visible with
            // its prompt text.
            if (datas.size == 0) {
                findViewById<RecyclerView>(R.id.rlv).visibility = View.GONE
                findViewById<TextView>(R.id.tv_empty).text = "快去首页看看有没有喜欢的人吧~"
            } else {
                findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                // Each row becomes one DynamicEntity, so a table with 5 rows gives 5 cards in 3
                // rows of the 2-column grid.
                for (index in 0 until datas.size) {
                    data.add(
                        DynamicEntity(
                            datas[index].userId,
                            datas[index].userFace,
                            datas[index].userName,
                            datas[index].content,
                            datas[index].imgUrl,
                            datas[index].age,
                            datas[index].age,
                            datas[index].circleId,
                            datas[index].timeStamp,
                            datas[index].age,
                            datas[index].age
                        )
                    )
                }
                // Called once, after all rows have been added.
                adapter!!.notifyDataSetChanged()
            }

        } else {
            findViewById<RecyclerView>(R.id.rlv).visibility = View.GONE
            // Type 2 gets its own message, and every other value shares the message used for type
            // 1.
            if (type == 2) findViewById<TextView>(R.id.tv_empty).text = "还没有人喜欢你哦~"
            else findViewById<TextView>(R.id.tv_empty).text = "还没有人看过你哦~"


        }
    }

    /**
     * Maps 1, 2 and 3 to fixed titles. Any other value, including the default 0, gives an empty
     * title.
     */
    fun getContent(): String {
        when (type) {
            1 -> {
                return "看过我"
            }
            2 -> {
                return "喜欢我"
            }
            3 -> {
                return "我喜欢"
            }

        }
        return ""
    }

}
