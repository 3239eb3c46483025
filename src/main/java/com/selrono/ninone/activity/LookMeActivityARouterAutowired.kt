/*
 * Injects the `type` field of LookMeActivity from its intent, and it runs when that activity calls
 * ARouter's inject in onCreate.
 */
package com.selrono.ninone.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LookMeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LookMeActivity
        // When the intent has no "type" extra, the field keeps its current value, which is 0.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
