package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.scan.ScanServiceStub

/** Route table of the scanner stand-in (stubs/), in the build-time tables' style. */
public class `ARouter$$Providers$$stub_scan` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    providers?.put("com.dravator.basic.common.service.ScanService", RouteMeta.build(RouteType.PROVIDER, ScanServiceStub::class.java, "/scan/ScanService", "scan", null, -1, Integer.MIN_VALUE))
  }
}
