/*
 * Registers the widget_bcx group's one activity route, whose path ends in the name of the class it
 * starts, MSBUrlActivity; a null map registers nothing.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.widget.bcx.MSBUrlActivity

public class `ARouter$$Group$$widget_bcx` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    if (atlas == null) {
      return
    }
    atlas.put("/widget_bcx/MSBUrlActivity", RouteMeta.build(RouteType.ACTIVITY, MSBUrlActivity::class.java, "/widget_bcx/MSBUrlActivity", "widget_bcx", null, -1, Integer.MIN_VALUE))
  }
}
