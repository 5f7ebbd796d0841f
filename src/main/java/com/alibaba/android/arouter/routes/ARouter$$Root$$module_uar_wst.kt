/*
 * Maps group mas, used by this module's WstService and IntegralStatisticService paths, to its
 * group class; a null map is skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$module_uar_wst` : IRouteRoot {
  override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
    if (routes == null) {
      return
    }
    routes.put("mas", `ARouter$$Group$$mas`::class.java)
  }
}
