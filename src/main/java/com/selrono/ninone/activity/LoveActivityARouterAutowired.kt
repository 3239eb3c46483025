/*
 * Injects the `type` field of LoveActivity from its intent whenever that activity calls ARouter's
 * inject.
 */
package com.selrono.ninone.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoveActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LoveActivity
        // A missing "type" extra leaves the field at its default of 0.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
