/*
 * Fills ConversationActivity's routed fields from its launch intent: extras "id" and "userId" go
 * into id_2 and userId, and the two string extras go into userName and userFace.
 */
package com.selrono.ninone.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the name "<target class>$$ARouter$$Autowired"
class `ConversationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ConversationActivity
        // Long extras keep the field's current value when absent. The string reads below replace
        // the empty default with null when their extras are missing.
        substitute.id_2 = substitute.getIntent().getLongExtra("id", substitute.id_2);
        substitute.userId = substitute.getIntent().getLongExtra("userId", substitute.userId);
        substitute.userName = substitute.getIntent().getStringExtra("userName");
        substitute.userFace = substitute.getIntent().getStringExtra("userFace");

    }
}
