/*
 * Registers the mas group's two provider routes, each pairing a service path with its Impl class,
 * so a lookup of /mas/service/WstService yields WstServiceImpl.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.module_wst.wst.IntegralStatisticServiceImpl
import com.dravator.module_wst.wst.WstServiceImpl

public class `ARouter$$Group$$mas` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // When no map is given, the method returns without registering anything.
    if (atlas == null) {
      return
    }
    atlas.put("/mas/service/WstService", RouteMeta.build(RouteType.PROVIDER, WstServiceImpl::class.java, "/mas/service/WstService", "mas", null, -1, Integer.MIN_VALUE))
    atlas.put("/mas/service/IntegralStatisticService", RouteMeta.build(RouteType.PROVIDER, IntegralStatisticServiceImpl::class.java, "/mas/service/IntegralStatisticService", "mas", null, -1, Integer.MIN_VALUE))
  }
}
