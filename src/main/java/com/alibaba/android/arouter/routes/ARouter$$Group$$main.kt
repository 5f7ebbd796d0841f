/*
 * Registers the main group's two routes: /main/UrlFragment builds UrlFragment, and /main/url
 * starts UrlActivity, a path that does not carry the class name.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import main.UrlActivity
import main.UrlFragment

public class `ARouter$$Group$$main` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    // A null map leaves nothing registered.
    if (atlas == null) {
      return
    }
    atlas.put("/main/UrlFragment", RouteMeta.build(RouteType.FRAGMENT, UrlFragment::class.java, "/main/UrlFragment", "main", null, -1, Integer.MIN_VALUE))
    atlas.put("/main/url", RouteMeta.build(RouteType.ACTIVITY, UrlActivity::class.java, "/main/url", "main", null, -1, Integer.MIN_VALUE))
  }
}
