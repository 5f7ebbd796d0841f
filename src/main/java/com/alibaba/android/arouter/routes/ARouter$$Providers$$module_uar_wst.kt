/*
 * Fills the caller's provider map with two PROVIDER routes in group mas, WstService and
 * IntegralStatisticService, each keyed by its interface name; a null map returns early.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.module_wst.wst.IntegralStatisticServiceImpl
import com.dravator.module_wst.wst.WstServiceImpl

public class `ARouter$$Providers$$module_uar_wst` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) {
      return
    }
    // Both paths start with /mas, the group that this module's root loader maps to its group
    // class.
    providers.put("com.dravator.basic.common.service.WstService", RouteMeta.build(RouteType.PROVIDER, WstServiceImpl::class.java, "/mas/service/WstService", "mas", null, -1, Integer.MIN_VALUE))
    providers.put("com.dravator.basic.common.service.statistic.IntegralStatisticService", RouteMeta.build(RouteType.PROVIDER, IntegralStatisticServiceImpl::class.java, "/mas/service/IntegralStatisticService", "mas", null, -1, Integer.MIN_VALUE))
  }
}
