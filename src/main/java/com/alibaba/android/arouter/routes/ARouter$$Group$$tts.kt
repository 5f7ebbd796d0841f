/*
 * Registers the tts group's one provider route, /tts/TtsService, resolved to TtsServiceImpl; a
 * null map registers nothing.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.tts.TtsServiceImpl

public class `ARouter$$Group$$tts` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    if (atlas == null) {
      return
    }
    atlas.put("/tts/TtsService", RouteMeta.build(RouteType.PROVIDER, TtsServiceImpl::class.java, "/tts/TtsService", "tts", null, -1, Integer.MIN_VALUE))
  }
}
