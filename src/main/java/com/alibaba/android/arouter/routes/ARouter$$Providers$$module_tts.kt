/*
 * Adds one provider entry to the map passed to loadInto, so a lookup by the TtsService interface
 * name resolves to TtsServiceImpl at /tts/TtsService.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.tts.TtsServiceImpl

public class `ARouter$$Providers$$module_tts` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) {
      return
    }
    // The group tts matches the first segment of the path.
    providers.put("com.dravator.basic.common.service.TtsService", RouteMeta.build(RouteType.PROVIDER, TtsServiceImpl::class.java, "/tts/TtsService", "tts", null, -1, Integer.MIN_VALUE))
  }
}
