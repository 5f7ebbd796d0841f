package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.scan.ScanServiceStub

/** Route table of the scanner stand-in (stubs/). */
public class `ARouter$$Group$$scan` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    atlas?.put("/scan/ScanService", RouteMeta.build(RouteType.PROVIDER, ScanServiceStub::class.java, "/scan/ScanService", "scan", null, -1, Integer.MIN_VALUE))
  }
}
