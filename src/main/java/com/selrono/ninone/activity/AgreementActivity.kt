/*
 * Shows one of two long text documents in a scrolling view, with a back button that closes the
 * screen. The route injector fills type from the launching intent before the view is set up, so
 * the document is chosen once at creation.
 */
package com.selrono.ninone.activity

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.R
import kotlinx.android.synthetic.main.activity_agreement.*

@Route(path = "/AgreementActivity")
class AgreementActivity: AppCompatActivity() {
    @JvmField
    var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        ARouter.getInstance().inject(this)
        initView()
    }

    fun initView() {
        rl_title.setBackgroundColor(0xFFFF7353.toInt())
        tv_content.movementMethod = ScrollingMovementMethod.getInstance()
        // Only type 1 selects the privace string. The default 0, used when no extra is passed, or
        // any other value shows the agreement string.
        if(type == 1) {
            tv_title.text = "隐私政策"
            tv_content.setText(R.string.privace)
        }else {
            tv_title.text = "用户协议"
            tv_content.setText(R.string.agreement)
        }
        img_back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
    }
}
