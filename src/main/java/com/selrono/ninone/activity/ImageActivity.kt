/*
 * Shows one image cropped to fill the screen, with the image string passed in through ARouter.
 * Tapping either the back icon or the image itself closes the screen.
 */
package com.selrono.ninone.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.selrono.ninone.R

class ImageActivity : BaseActivity() {

    // filled from the "image" intent extra by ARouter's generated injector
    @Autowired
    @JvmField
    var image = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        // Injection has to come before the Glide call, because until then image still holds its
        // initial value.
        ARouter.getInstance().inject(this);
        // CenterCrop scales the image to fill img_content and trims whatever overflows.
        Glide.with(this).load(image)
            .apply(
                RequestOptions.bitmapTransform(
                    CenterCrop()
                )
            )
            .into(findViewById<ImageView>(R.id.img_content))
        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish();
            }

        })
        findViewById<ImageView>(R.id.img_content).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish();
            }

        })
    }

}
