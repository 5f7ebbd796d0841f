/*
 * Fills the router's route map for the group al_live_push. One path opens the push activity, and
 * one answers the push service as a provider.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.push.activity.AliLivePushActivity
import com.dravator.push.service.AliLivePushServiceImp

public class `ARouter$$Group$$al_live_push` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // The map parameter may be null; in that case nothing is registered.
    if (atlas == null) {
      return
    }
    atlas.put("/al_live_push/activity/AliLivePushActivity", RouteMeta.build(RouteType.ACTIVITY, AliLivePushActivity::class.java, "/al_live_push/activity/AliLivePushActivity", "al_live_push", null, -1, Integer.MIN_VALUE))
    // A PROVIDER route is fetched by its path as a service object rather than started as a screen.
    atlas.put("/al_live_push/service/AliLivePushServiceImp", RouteMeta.build(RouteType.PROVIDER, AliLivePushServiceImp::class.java, "/al_live_push/service/AliLivePushServiceImp", "al_live_push", null, -1, Integer.MIN_VALUE))
  }
}
