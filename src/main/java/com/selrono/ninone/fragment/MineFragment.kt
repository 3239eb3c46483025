/*
 * Builds a profile screen: it inflates a fixed layout, wires its rows and icons to ARouter paths,
 * and fills the header from values read through AppUtil. Click wiring runs once in
 * onActivityCreated, after the layout exists. The header is refilled in onSupportVisible each time
 * the fragment becomes visible, so values changed on other screens show when the user returns.
 * Several rows share one route and differ only by the integer "type" extra they pass.
 */
package com.selrono.ninone.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.selrono.ninone.R
import com.selrono.ninone.utils.AppUtil

import kotlinx.android.synthetic.main.fragment_mine.*
import me.yokeyword.fragmentation.SupportFragment

class MineFragment: SupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, because the fragment framework attaches the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the synthetic view references used by initView already
        // resolve against the inflated layout.
        initView()
    }

    fun initView(){
        rl_strategy.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/strategy").navigation(activity)
            }
        })
        rl_love1.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Both love rows open the same route, and the target tells them apart only by
                // type: 1 here, 2 in the next listener.
                ARouter.getInstance().build("/app/love").withInt("type", 1).navigation(activity)
            }
        })
        rl_love2.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/love").withInt("type", 2).navigation(activity)
            }
        })
        img_setting.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/setting").navigation(activity)
            }
        })
        rl_info.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/editinfo").navigation(activity)
            }
        })
        ll_lookme.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The three counter rows share /app/lookme and pass type 1, 2 and 3 in that order.
                ARouter.getInstance().build("/app/lookme").withInt("type", 1).navigation(activity)
            }
        })
        ll_likeme.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/lookme").withInt("type", 2).navigation(activity)
            }
        })
        ll_ilike.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/lookme").withInt("type", 3).navigation(activity)
            }
        })
    }

    fun setInfo(){
        // The !! throws if the fragment has no context, so this must run only while attached; the
        // avatar is cropped to a circle.
        Glide.with(context!!).load(AppUtil.getUserHead()).apply(RequestOptions.bitmapTransform(CircleCrop())).into(img_head)
        tv_name.text = AppUtil.getUserName()
        // Sex code 1 selects the first label and any other value, including 0, selects the second;
        // for example, age 25 with code 2 gives 25, the age suffix, the separator and the second
        // label.
        tv_sex_age.text = "${AppUtil.getUserAge()}岁·${if (AppUtil.getUserSex()==1) "男" else "女"}"
        tv_sign.text = AppUtil.getUserSign()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        setInfo()
    }
}
