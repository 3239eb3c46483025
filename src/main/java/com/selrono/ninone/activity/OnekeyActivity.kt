/*
 * One-tap login page. On open it chains two agreement dialogs, then waits for the next button.
 * Tapping next fires the register request, stores user id 1, opens edit-info with toHome set, and
 * closes itself. These steps do not wait for the request's callbacks. The privacy and agreement
 * links open the agreement route with type 1 or 2.
 */
package com.selrono.ninone.activity

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.R
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.utils.AppUtil
import com.selrono.vayne.dialog.AgreementDialog
import kotlinx.android.synthetic.main.activity_onekey.*

class OnekeyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onekey)
        initView()
    }

    fun initView() {
        img_back.visibility = View.GONE
        tv_title.text = "一键登录"
        // The second dialog, of type 2, is created only inside the first one's confirm. So the two
        // dialogs appear one after the other rather than stacked.
        AgreementDialog(this, 1, object : AgreementDialog.ClickListener {
            override fun confirm(index: Int) {
                AgreementDialog(
                    this@OnekeyActivity,
                    2,
                    object : AgreementDialog.ClickListener {
                        // Confirming the second dialog does nothing further.
                        override fun confirm(index: Int) {
                        }
                    }).builder().show()
            }
        }).builder().show()
        tv_next.setOnClickListener {
            // Every callback is empty, so the request's result changes nothing on this page.
            NetWorkRequest.register(NetWorkCallBack(object : NetWorkCallBack.BaseCallBack {
                override fun onBegin() {
                }

                override fun onSuccess(result: NetWordResult?) {
                }

                override fun onEnd() {
                }

                override fun onFail(result: NetWordResult?, msg: String?) {
                }
            }))
            // The id is stored at once, before the request can have answered.
            AppUtil.setUserId(1)
            ARouter.getInstance().build("/app/editinfo").withBoolean("toHome", true)
                .navigation(this)
            // Finishing takes the login page off the back stack, so pressing back on edit-info
            // does not return here.
            finish()
        }
        tv_privacy.setOnClickListener {
            ARouter.getInstance().build("/app/agreement").withInt("type", 1)
                .navigation(this)
        }
        tv_agreement.setOnClickListener {
            ARouter.getInstance().build("/app/agreement").withInt("type", 2)
                .navigation(this)
        }
    }
}
