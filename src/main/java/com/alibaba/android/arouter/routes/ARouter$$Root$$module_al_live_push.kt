/*
 * Maps the route group name al_live_push to the class that loads that group's routes; a null map
 * is skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$module_al_live_push` : IRouteRoot {
  override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
    if (routes == null) {
      return
    }
    routes.put("al_live_push", `ARouter$$Group$$al_live_push`::class.java)
  }
}
