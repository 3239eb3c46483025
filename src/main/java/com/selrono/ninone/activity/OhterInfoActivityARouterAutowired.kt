/*
 * Fills OhterInfoActivity.entity from the launching intent's "entity" serializable extra when
 * ARouter.inject runs in onCreate.
 */
package com.selrono.ninone.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.entity.DynamicEntity

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired"
class `OhterInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OhterInfoActivity
        // If the extra is absent, the non-null cast throws, so every route to this activity must
        // supply it.
        substitute.entity = substitute.intent.getSerializableExtra("entity") as DynamicEntity
    }
}
