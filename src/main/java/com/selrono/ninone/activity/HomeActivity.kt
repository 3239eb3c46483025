/*
 * Runs the app's home screen, where a bottom bar of five tabs swaps fragments inside one container
 * while a banner and an interstitial ad load at start. initView builds the fragments list in tab
 * order and wires each tab to restyle the bar and then call switchFragment. switchFragment depends
 * on lastFragment still holding the old index when it runs. onCreate creates the banner through
 * getBanner and the interstitial through getIAD, and onDestroy releases both. Activity results
 * with request codes 401 and 402 pass a position on to the recommend and circle fragments.
 */
package com.selrono.ninone.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selrono.ninone.R
import com.selrono.ninone.fragment.CircleFragment
import com.selrono.ninone.fragment.HotFragment
import com.selrono.ninone.fragment.MessageFragment
import com.selrono.ninone.fragment.MineFragment
import com.selrono.ninone.fragment.RecommendFragment
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import java.util.Locale

/**
 * Hosts five tab fragments in one container and shows a banner plus an interstitial; it also
 * receives both ad SDK callback sets, except the banner's onADReceive, which getBanner handles
 * apart so that only a loaded interstitial is shown.
 */
class HomeActivity : BaseActivity(), UnifiedBannerADListener, UnifiedInterstitialADListener {


    /**
     * Set by getIAD, which destroys any prior instance first; shown from onADReceive and destroyed
     * in onDestroy.
     */
    private var interstitialAd: UnifiedInterstitialAD? = null
    /**
     * The current banner; getBanner detaches and destroys the previous one before replacing it,
     * and onADClicked reads its ext map.
     */
    internal var bv: UnifiedBannerView? = null
    var mineFragment = MineFragment();
    var hotFragment = HotFragment();
    var recommendFragment = RecommendFragment();
    var circleFragment = CircleFragment();
    var messageFragment = MessageFragment();
    /**
     * Holds the labels of tabs 2 to 4 only, so index 0 is the label under ll_tab2; tabs 1 and 5
     * are styled through img_tab_mine and img_tab_message instead.
     */
    var tv_tabs: ArrayList<TextView> = ArrayList()
    /**
     * Filled by initView in tab order: 0 mine, 1 hot, 2 recommend, 3 circle, 4 message.
     */
    var fragments: ArrayList<Fragment> = ArrayList();
    /**
     * Index into fragments of the visible tab; it starts at 1 to match the hot fragment added in
     * initView, and each tab handler returns early when it already equals its own index.
     */
    var lastFragment = 1;
    internal var posId = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        initView()
        // getBanner adds the banner to bannerContainer, so it must run after setContentView;
        // loadAD then requests the first ad.
        getBanner().loadAD()
        loadInterstitial();
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 401 && resultCode == Activity.RESULT_OK) {
            // The position defaults to -1 when the extra is missing, and that value is still
            // passed on.
            var position:Int = data!!.getIntExtra("position",-1);
            recommendFragment.setFabulous(position);
        }
        if (requestCode == 402 && resultCode == Activity.RESULT_OK) {
            var position:Int = data!!.getIntExtra("position",-1);
            circleFragment.setFabulous(position);
        }

    }


    fun initView() {
        fragments.add(mineFragment)
        fragments.add(hotFragment)
        fragments.add(recommendFragment)
        fragments.add(circleFragment)
        fragments.add(messageFragment)
        // Only the hot fragment is added up front; switchFragment adds each other fragment the
        // first time its tab is chosen.
        supportFragmentManager.beginTransaction().add(R.id.fl_contair, fragments.get(1))
            .show(hotFragment).commit()
        tv_tabs.add(findViewById<TextView>(R.id.tv_tab2));
        tv_tabs.add(findViewById<TextView>(R.id.tv_tab3));
        tv_tabs.add(findViewById<TextView>(R.id.tv_tab4));
        // Tab 1 opens fragments[0] with dark icons and labels, no enlarged label, and the mine
        // icon cropped to fill.
        findViewById<LinearLayout>(R.id.ll_tab1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (lastFragment == 0) return;
                findViewById<ImageView>(R.id.img_tab_mine).setImageResource(R.mipmap.icon_mine_black);
                findViewById<ImageView>(R.id.img_tab_message)
                    .setImageResource(R.mipmap.icon_message_tab_black);
                for (i in 0 until tv_tabs.size) {
                    tv_tabs.get(i).textSize = 18F
                }
                for (i in 0 until tv_tabs.size) {
                    tv_tabs.get(i).setTextColor(0XFF222222.toInt())
                }
                findViewById<ImageView>(R.id.img_tab_mine)
                    .setScaleType(ImageView.ScaleType.CENTER_CROP);
                findViewById<ImageView>(R.id.img_tab_message)
                    .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // switchFragment hides fragments[lastFragment], so lastFragment may be updated
                // only after this call returns.
                switchFragment(0);
                lastFragment = 0;
            }
        })
        // Tab 2 opens fragments[1] and is the only tab that turns icons and labels white.
        findViewById<LinearLayout>(R.id.ll_tab2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (lastFragment == 1) return;
                //恢复tab2
                for (i in 0 until tv_tabs.size) {
                    tv_tabs.get(i).textSize = 18F
                }
                // Enlarges this tab's own label to 22sp after every label was reset to 18sp.
                tv_tabs.get(0).textSize = 22F
                //恢复头像图标
                findViewById<ImageView>(R.id.img_tab_mine).setImageResource(R.mipmap.icon_mine_white);
                findViewById<ImageView>(R.id.img_tab_message)
                    .setImageResource(R.mipmap.icon_message_white);
                //恢复文字颜色
                for (i in 0 until tv_tabs.size) {
                    tv_tabs.get(i).setTextColor(Color.WHITE)
                }
                findViewById<ImageView>(R.id.img_tab_message)
                    .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                findViewById<ImageView>(R.id.img_tab_mine)
                    .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                switchFragment(1);
                lastFragment = 1;
            }
        })

        // Tab 3 opens fragments[2] and enlarges tv_tabs[1]; tab 4 below does the same with
        // fragments[3] and tv_tabs[2].
        findViewById<LinearLayout>(R.id.ll_tab3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (lastFragment == 2) return;
                findViewById<ImageView>(R.id.img_tab_mine).setImageResource(R.mipmap.icon_mine_black);
                findViewById<ImageView>(R.id.img_tab_message)
                    .setImageResource(R.mipmap.icon_message_tab_black);
                for (i in 0 until tv_tabs.size) {
                    tv_tabs.get(i).setTextColor(0XFF222222.toInt())
                }
                for (i in 0 until tv_tabs.size) {
                    tv_tabs.get(i).textSize = 18F
                }
                tv_tabs.get(1).textSize = 22F
                findViewById<ImageView>(R.id.img_tab_message)
                    .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                findViewById<ImageView>(R.id.img_tab_mine)
                    .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                switchFragment(2);
                lastFragment = 2;
            }


        })

        findViewById<LinearLayout>(R.id.ll_tab4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (lastFragment == 3) return;
                findViewById<ImageView>(R.id.img_tab_mine).setImageResource(R.mipmap.icon_mine_black);
                findViewById<ImageView>(R.id.img_tab_message)
                    .setImageResource(R.mipmap.icon_message_tab_black);
                for (i in 0 until tv_tabs.size) {
                    tv_tabs.get(i).setTextColor(0XFF222222.toInt())
                }
                for (i in 0 until tv_tabs.size) {
                    tv_tabs.get(i).textSize = 18F
                }
                tv_tabs.get(2).textSize = 22F
                findViewById<ImageView>(R.id.img_tab_message)
                    .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                findViewById<ImageView>(R.id.img_tab_mine)
                    .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                switchFragment(3);
                lastFragment = 3;
            }

        })

        // Tab 5 opens fragments[4] and crops the message icon instead of the mine icon, leaving
        // every label at 18sp.
        findViewById<LinearLayout>(R.id.ll_tab5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (lastFragment == 4) return;
                for (i in 0 until tv_tabs.size) {
                    tv_tabs.get(i).textSize = 18F
                }
                findViewById<ImageView>(R.id.img_tab_mine).setImageResource(R.mipmap.icon_mine_black);
                findViewById<ImageView>(R.id.img_tab_message)
                    .setImageResource(R.mipmap.icon_message_tab_black);
                for (i in 0 until tv_tabs.size) {
                    tv_tabs.get(i).setTextColor(0XFF222222.toInt())
                }
                findViewById<ImageView>(R.id.img_tab_message)
                    .setScaleType(ImageView.ScaleType.CENTER_CROP);
                findViewById<ImageView>(R.id.img_tab_mine)
                    .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                switchFragment(4);
                lastFragment = 4;
            }

        })
    }

    /**
     * Hides the fragment at lastFragment, adds the target to fl_contair on first use, then shows
     * it. For example, going from hot (1) to tab 3 hides fragments[1], adds recommendFragment if
     * needed and shows it, after which the caller sets lastFragment to 2.
     */
    fun switchFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(fragments.get(lastFragment));
        if (!fragments.get(index).isAdded) {
            transaction.add(R.id.fl_contair, fragments.get(index));
        }
        // commitNowAllowingStateLoss runs the transaction synchronously, so isAdded is already
        // true on the next switch, and it does not throw after the state has been saved.
        transaction.show(fragments.get(index)).commitNowAllowingStateLoss();

    }


    /**
     * 加载插屏广告
     */
    private fun loadInterstitial() {
        interstitialAd = getIAD();
        interstitialAd!!.loadAD();
    }

    /**
     * 获取插屏广告
     *
     * @return 插屏广告
     */
    private fun getIAD(): UnifiedInterstitialAD {
        // Closes and destroys an earlier interstitial before building a new one, so repeated loads
        // do not keep the old ad alive.
        if (interstitialAd != null) {
            interstitialAd!!.close();
            interstitialAd!!.destroy();
            interstitialAd = null;
        }
        interstitialAd =
            UnifiedInterstitialAD(this, "YOUR_APP_ID", "YOUR_INTERSTITIAL_POS_ID", this);
        return interstitialAd as UnifiedInterstitialAD;
    }

    override fun onDestroy() {
        super.onDestroy()
        // Either SDK object may still be null here, so each is checked before it is released.
        if (bv != null) {
            bv!!.destroy()
        }
        if (interstitialAd != null) {
            interstitialAd!!.destroy()
        }
    }

    /**
     * 在横竖屏切换时改变重新设置LayoutParams以保持在底部居中
     *
     * @param newConfig
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a banner that already exists needs new params; its size is recomputed from the new
        // display width.
        if (bv != null) {
            bv!!.setLayoutParams(getUnifiedBannerLayoutParams())
        }
    }

    /**
     * 获取Banner广告
     *
     */
    private fun getBanner(): UnifiedBannerView {
        // A previous banner is removed from the container and destroyed before its replacement is
        // created.
        if (bv != null) {
            val bannerContainer = findViewById<FrameLayout>(R.id.bannerContainer)
            bannerContainer.removeView(bv)
            bv!!.destroy()
        }

        posId = "YOUR_BANNER_POS_ID"

        // With Kotlin's "by this", the activity's own overrides receive every other banner
        // callback, and only onADReceive is handled by this object.
        bv = UnifiedBannerView(this, "YOUR_APP_ID", posId, object : UnifiedBannerADListener by this {
            override fun onADReceive() {
                Log.i(TAG, "onADReceive: banner")
            }
        })

        // Sets the SDK's automatic banner refresh interval to 30.
        bv!!.setRefresh(30)

        val bannerContainer = findViewById<FrameLayout>(R.id.bannerContainer)
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams())

        return bv as UnifiedBannerView
    }

    /**
     * Uses the full display width and a height of width divided by 6.4. For example, a width of
     * 1080 px gives round(168.75) = 169 px, and a landscape width of 1920 px gives 300 px.
     */
    private fun getUnifiedBannerLayoutParams(): FrameLayout.LayoutParams {
        val screenSize = Point()
        windowManager.defaultDisplay.getSize(screenSize)
        return FrameLayout.LayoutParams(
            screenSize.x,
            Math.round(screenSize.x / 6.4f)
        )
    }

    //Banner 的回调
    private val TAG = "MainActivity"

    /**
     * Both ads report no-fill errors here, and each is logged with its error code and message.
     */
    override fun onNoAD(adError: AdError) {
        Log.e(
            TAG, "onNoAD: " + String.format(
                Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()
            )
        );
    }

    override fun onADOpened() {
        Log.i(TAG, "onADOpened")
    }

    override fun onADReceive() {
        Log.i(TAG, "onADReceive")
        // Only the interstitial's load reaches here; the safe call covers the case where no
        // interstitial exists yet.
        interstitialAd?.show();
    }

    override fun onVideoCached() {
        Log.i(TAG, "onVideoCached")
    }

    override fun onADExposure() {
        Log.i(TAG, "onADExposure")
    }

    override fun onADClosed() {
        Log.i(TAG, "onADClosed")
    }

    override fun onADClicked() {
        // Clicks on both ads land here, and the log reads clickUrl from the banner's ext map
        // either way, or an empty string when that map is null.
        Log.i(
            TAG,
            "onADClicked : " + if (bv!!.getExt() != null) bv!!.getExt()
                .get("clickUrl") else ""
        )
    }

    override fun onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication")
    }

    override fun onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay")
    }

    override fun onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay")
    }
}
