/*
 * Points group scan at its table.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/** Route table of the scanner stand-in (stubs/). */
public class `ARouter$$Root$$stub_scan` : IRouteRoot {
  override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
    routes?.put("scan", `ARouter$$Group$$scan`::class.java)
  }
}
