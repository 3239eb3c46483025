/*
 * Copies the integer extra "type" from the target activity's launch intent into its type field,
 * and keeps the field's current value when the extra is absent.
 */
package com.selrono.ninone.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the name "<target class>$$ARouter$$Autowired"
class `AgreementActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject is handed anything but an AgreementActivity.
        val substitute = target as AgreementActivity
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);

    }
}
