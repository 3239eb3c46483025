package com.selrono.ninone.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.R
import com.selrono.ninone.utils.ActivityCollector
import com.selrono.ninone.utils.AppUtil

class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        findViewById<ImageView>(R.id.img_back).setImageResource(R.mipmap.icon_back_black)
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "设置"
        // Type 2 is the user agreement and type 1 the privacy policy, as on the one-key screen.
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener {
            // Both rows open the same route; only the type extra decides which text is shown.
            ARouter.getInstance().build("/app/agreement").withInt("type", 2).navigation(this)
        }
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            ARouter.getInstance().build("/app/agreement").withInt("type", 1).navigation(this)
        }
        // Logging out wipes the stored profile and closes every screen before the login opens.
        findViewById<TextView>(R.id.tv_logout).setOnClickListener {
            AppUtil.clear()
            ActivityCollector.clearAll()
            // Opened last, after the stored profile is gone and the old screens are closed.
            ARouter.getInstance().build("/app/onekey").navigation(this)
        }
    }
}
