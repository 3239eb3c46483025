/*
 * Copies the "entity" and "position" intent extras into a DynamicActivity's fields when ARouter
 * injects it.
 */
package com.selrono.ninone.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.selrono.ninone.entity.DynamicEntity

// ARouter resolves this class by name when injecting DynamicActivity
class `DynamicActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DynamicActivity
        substitute.entity = substitute.intent.getSerializableExtra("entity") as DynamicEntity
        // A missing "position" extra keeps the field's current value, which starts at 0.
        substitute.position = substitute.intent.getIntExtra("position", substitute.position)
    }
}
