/*
 * Registers one provider with the router: loadInto adds an entry to the caller's map, keyed by the
 * full service interface name, that points at SubscribeServiceImp under path
 * /subscribe/mediaService.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.basic.subscribe.service.SubscribeServiceImp

public class `ARouter$$Providers$$module_subscribe` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    // A null map makes the call a no-op, so nothing is registered.
    if (providers == null) {
      return
    }
    providers.put("com.dravator.basic.common.service.SubscribeModuleService", RouteMeta.build(RouteType.PROVIDER, SubscribeServiceImp::class.java, "/subscribe/mediaService", "subscribe", null, -1, Integer.MIN_VALUE))
  }
}
