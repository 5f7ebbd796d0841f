/*
 * Registers the subscribe group's single provider route, /subscribe/mediaService, which yields
 * SubscribeServiceImp when looked up; a null map leaves it unregistered.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.subscribe.service.SubscribeServiceImp

public class `ARouter$$Group$$subscribe` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    if (atlas == null) {
      return
    }
    atlas.put("/subscribe/mediaService", RouteMeta.build(RouteType.PROVIDER, SubscribeServiceImp::class.java, "/subscribe/mediaService", "subscribe", null, -1, Integer.MIN_VALUE))
  }
}
