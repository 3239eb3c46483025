package com.selrono.ninone.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injector looked up by ARouter through its class name; copies the "toHome" extra into the activity.
 */
class `EditinfoActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    // The serialization service is fetched but never used by this injector, which only reads a
    // boolean extra.
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as EditinfoActivity
    // Falls back to the field's current value, so a missing extra keeps toHome false.
    substitute.toHome = substitute.getIntent().getBooleanExtra("toHome", substitute.toHome)
  }
}
