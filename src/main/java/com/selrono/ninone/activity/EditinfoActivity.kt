/*
 * Lets the user edit a profile (avatar, nickname, signature, birthday and sex), starting from the
 * values stored in AppUtil and writing them back on save. ARouter's injector sets toHome before
 * onCreate reads it; when it is true, the stored avatar and name are not loaded and the back
 * button is hidden. The avatar goes through a permission check, then the Matisse picker, then
 * onActivityResult, and all three steps use request code 2. Saving checks the fields in order,
 * starts a scoring request, stores every field, sets RESULT_OK, navigates to "/app/home" in toHome
 * mode and finishes.
 */
package com.selrono.ninone.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.selrono.ninone.R
import com.selrono.ninone.http.NetWordResult
import com.selrono.ninone.http.NetWorkCallBack
import com.selrono.ninone.http.request.NetWorkRequest
import com.selrono.ninone.matisse.GifSizeFilter
import com.selrono.ninone.matisse.MyGlideEngine
import com.selrono.ninone.utils.AppUtil
import com.selrono.ninone.utils.StringUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter

import kotlinx.android.synthetic.main.activity_editinfo.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class EditinfoActivity : BaseActivity() {

    // Filled from the intent extra "toHome" by the ARouter injector
    @JvmField
    var toHome = false

    /**
     * Starts as the stored avatar and is replaced by the picked image's Uri string; while it is
     * blank, save is refused, which in toHome mode forces a pick.
     */
    var headStr: String? = AppUtil.getUserHead()
    /**
     * Birthday in epoch milliseconds, where 0 means unset; onCreate reloads it from storage and
     * the date picker overwrites it.
     */
    var birthDay: Long = 0;
    /**
     * Holds 1 or 2; any stored value other than 2 ends up as 1 when onCreate runs.
     */
    var sex: Int = 0
    val dateFomate = SimpleDateFormat("yyyy年MM月dd日")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editinfo)
        // Must run before toHome is read below; otherwise the field keeps its default of false.
        ARouter.getInstance().inject(this)
        if (toHome) {
            headStr = ""
            Glide.with(this).load(R.mipmap.img_default).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(img_head);
        } else {
            if (!isDestroyed) {
                Glide.with(this).load(AppUtil.getUserHead()).apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(img_head)
            }
            edt_name.setText(AppUtil.getUserName())
        }
        img_back.setOnClickListener {
            finish()
        }
        img_back.setImageResource(R.mipmap.icon_back_black)
        // With the back button gone in toHome mode, the visible way out of the screen is a
        // successful save.
        if (toHome)
            img_back.visibility = View.GONE
        tv_title.setText("个人资料")
        // A stored 0 means no birthday yet, so a prompt is shown instead of a formatted date.
        if (AppUtil.getBirgthday() == 0L) {
            tv_birth.setText("点击选择生日")
        } else
            tv_birth.setText(dateFomate.format(Date(AppUtil.getBirgthday())))
        if (AppUtil.getUserSex() == 2) {
            img_male.setImageResource(R.mipmap.img_male_default)
            img_female.setImageResource(R.mipmap.img_female_selected)
            sex = 2
        } else {
            sex = 1
            img_male.setImageResource(R.mipmap.img_male_selected)
            img_female.setImageResource(R.mipmap.img_female_default)

        }
        img_male.setOnClickListener {
            sex = 1
            img_male.setImageResource(R.mipmap.img_male_selected)
            img_female.setImageResource(R.mipmap.img_female_default)

        }
        img_female.setOnClickListener {
            sex = 2
            img_male.setImageResource(R.mipmap.img_male_default)
            img_female.setImageResource(R.mipmap.img_female_selected)

        }
        birthDay = AppUtil.getBirgthday()
        tv_save.setOnClickListener {
            // The checks run in this order and only the first failure shows its toast; for
            // example, with a blank nickname and a blank signature, only the nickname toast
            // appears and nothing is stored.
            if (StringUtil.isBlank(headStr))
                showCustomToast("请选择头像")
            else if (birthDay == 0L) {
                showCustomToast("请选择出生日期")
            } else if (StringUtil.isBlank(edt_name.text.toString())) {
                showCustomToast("请填写昵称")
            } else if (StringUtil.isBlank(edt_sign.text.toString())) {
                showCustomToast("请填写个人说明")
            } else {
                // The callback ignores every outcome, so the local save below goes ahead without
                // waiting for this request.
                NetWorkRequest.scoring(NetWorkCallBack(object : NetWorkCallBack.BaseCallBack {
                    override fun onEnd() {
                    }

                    override fun onBegin() {
                    }

                    override fun onSuccess(result: NetWordResult?) {
                    }

                    override fun onFail(result: NetWordResult?, msg: String?) {
                    }

                }))
                AppUtil.setUserHead(headStr
                )
                AppUtil.setUserName(edt_name.text.toString())
                AppUtil.setUserSign(edt_sign.text.toString())
                AppUtil.setBirthday(birthDay)
                AppUtil.setUserSex(sex)
                setResult(Activity.RESULT_OK)
                // Navigation is started before finish, so in toHome mode the home screen replaces
                // this one.
                if (toHome)
                    ARouter.getInstance().build("/app/home").navigation(this)
                finish()
            }
        }
        tv_birth.setOnClickListener {
            showTime()
        }
        img_head.setOnClickListener {
            checkAlbum()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 2 matches forResult(2) in openAlbum; maxSelectable(1) means the first Uri in the
        // result is the only one.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            headStr = Matisse.obtainResult(data!!)[0].toString()

            Glide.with(this).load(headStr).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(img_head);
            // The upload starts as soon as a picture is chosen; of its callbacks, only a failure
            // reaches the user, as a toast.
            NetWorkRequest.upload(NetWorkCallBack(object : NetWorkCallBack.BaseCallBack {
                override fun onEnd() {
                }

                override fun onBegin() {
                }

                override fun onSuccess(result: NetWordResult?) {
                }

                override fun onFail(result: NetWordResult?, msg: String?) {
                    showCustomToast(msg!!)
                }

            }))
        }

    }

    /**
     * From Android M on, the grant is checked at runtime; if write access is missing, both storage
     * permissions are requested with code 2 and the answer arrives in onRequestPermissionsResult.
     */
    fun checkAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPersmissionAvaiable(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                openAlbum()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 2)
            }
        } else {
            openAlbum()
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reuses code 2, which is not confused with the picker because permission answers arrive
        // through this separate callback.
        if (requestCode == 2) {
            if (!verifyPermissions(grantResults)) {
                showCustomToast("请开启权限")
            } else {
                openAlbum()
            }
        }
    }

    fun openAlbum() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .maxSelectable(1)//可选的最大数
                .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(MyGlideEngine())
                .forResult(2);
    }

    /**
     * Allows dates from the same month and day 60 years back up to today; if the current year is
     * Y, the earliest selectable year is Y-60.
     */
    fun showTime() {
        var mTimePickerView: TimePickerView;
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(selectedDate.get(Calendar.YEAR) - 60, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH))
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH))
        // On pick, both the millisecond value used by save and the label text are updated; setType
        // shows only the year, month and day wheels.
        mTimePickerView = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            birthDay = date.time
            tv_birth.setText(dateFomate.format(date))
        }).setType(booleanArrayOf(true, true, true, false, false, false)).setTitleSize(15)
                .setTitleText("起始时间").setOutSideCancelable(false)
                .isCyclic(false).setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .build()
        mTimePickerView.show(false)
    }
}
