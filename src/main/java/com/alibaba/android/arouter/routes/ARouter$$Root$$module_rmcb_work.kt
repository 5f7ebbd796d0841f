/*
 * Registers two route groups, work and video, in the caller's map, each pointing to the class that
 * loads its routes; null input is ignored.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

public class `ARouter$$Root$$module_rmcb_work` : IRouteRoot {
  override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
    if (routes == null) {
      return
    }
    routes.put("work", `ARouter$$Group$$work`::class.java)
    routes.put("video", `ARouter$$Group$$video`::class.java)
  }
}
