/*
 * Registers the me group's five routes, one fragment and four activities, under paths whose first
 * segment is the group name me. The fragment's path /me/MeBSGCFragment differs in case from the
 * class MeBsgcFragment, and map keys match case exactly, so callers must use the path as written
 * here.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import me.FeedBackActivity
import me.MeBsgcFragment
import me.ModifyInfoActivity
import me.MyCollectActivity
import me.MyMsgActivity

public class `ARouter$$Group$$me` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    if (atlas == null) {
      // Nothing is registered when the map is null.
      return
    }
    atlas.put("/me/MeBSGCFragment", RouteMeta.build(RouteType.FRAGMENT, MeBsgcFragment::class.java, "/me/MeBSGCFragment", "me", null, -1, Integer.MIN_VALUE))
    atlas.put("/me/MyCollectActivity", RouteMeta.build(RouteType.ACTIVITY, MyCollectActivity::class.java, "/me/MyCollectActivity", "me", null, -1, Integer.MIN_VALUE))
    atlas.put("/me/ModifyInfoActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyInfoActivity::class.java, "/me/ModifyInfoActivity", "me", null, -1, Integer.MIN_VALUE))
    atlas.put("/me/MyMsgActivity", RouteMeta.build(RouteType.ACTIVITY, MyMsgActivity::class.java, "/me/MyMsgActivity", "me", null, -1, Integer.MIN_VALUE))
    atlas.put("/me/FeedBackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity::class.java, "/me/FeedBackActivity", "me", null, -1, Integer.MIN_VALUE))
  }
}
