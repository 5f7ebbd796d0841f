/*
 * Tells the router that routes of the group main are filled by ARouter$$Group$$main; a null map
 * registers nothing.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$module_main` : IRouteRoot {
  override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
    if (routes == null) {
      return
    }
    routes.put("main", `ARouter$$Group$$main`::class.java)
  }
}
