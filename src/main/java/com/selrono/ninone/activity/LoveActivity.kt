/*
 * Shows a fixed article chosen by the `type` extra. Type 1 shows one title with string resource
 * love1, and any other value shows another title with love2.
 */
package com.selrono.ninone.activity

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.R

class LoveActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "type")
    var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_love)
        // This must come before the `type` check below, or `type` would still be 0 and love2 would
        // always show.
        ARouter.getInstance().inject(this)
        findViewById<ImageView>(R.id.img_back).setImageResource(R.mipmap.icon_back_black)
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        // Lets the content TextView scroll its own text when it is taller than the view.
        findViewById<TextView>(R.id.tv_content).movementMethod =
            ScrollingMovementMethod.getInstance()
        // Only the exact value 1 picks love1, so a missing extra (0) falls to love2.
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).text = "实战约会四要素"
            findViewById<TextView>(R.id.tv_content).setText(R.string.love1)
        }else{
            findViewById<TextView>(R.id.tv_title).text = "恋爱篇"
            findViewById<TextView>(R.id.tv_content).setText(R.string.love2)
        }
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
    }
}
