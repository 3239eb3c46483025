/*
 * Shows a fixed guide screen: a black back arrow that finishes the screen, a set title, and the
 * long strategy string resource in a TextView that scrolls by itself.
 */
package com.selrono.ninone.activity

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.ImageView
import android.widget.TextView
import com.selrono.ninone.R

class StrategyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_strategy)
        findViewById<ImageView>(R.id.img_back).setImageResource(R.mipmap.icon_back_black)
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = "恋爱攻略"
        // ScrollingMovementMethod lets the TextView scroll its own text without an enclosing
        // ScrollView.
        findViewById<TextView>(R.id.tv_content).movementMethod = ScrollingMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_content).setText(R.string.strategy)
    }
}
